package activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The AppCompat activity that every screen extends through BaseActivity; scenes cast their
 * context to it to reach the support fragment manager.
 */
public class FragmentHost extends AppCompatActivity {
}
