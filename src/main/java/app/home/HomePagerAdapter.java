package app.home;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.obrenix.phonegt.home.HomeActivity;

/**
 * Page count comes from the activity's fragment list, so the list must be filled before the pager
 * asks for a size.
 */
public final class HomePagerAdapter extends FragmentStateAdapter {

    public final HomeActivity activity;

    /**
     * The first activity supplies the fragments and the second is passed to the superclass.
     */
    public HomePagerAdapter(HomeActivity home, HomeActivity host) {
        super(host);
        this.activity = home;
    }

    @Override
    public final int getItemCount() {
        return activity.fragments.size();
    }

    // Each page is the fragment the activity put in its list at that position.
    @Override
    public final Fragment createFragment(int position) {
        return (Fragment) activity.fragments.get(position);
    }

}
