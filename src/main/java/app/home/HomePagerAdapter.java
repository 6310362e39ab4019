package app.home;

import androidx.viewpager2.adapter.e_2;

import com.obrenix.phonegt.home.HomeActivity;

/**
 * Page count comes from the activity's fragment list, so the list must be filled before the pager
 * asks for a size.
 */
public final class HomePagerAdapter extends e_2 {

    public final HomeActivity activity;

    /**
     * The first activity supplies the fragments and the second is passed to the superclass.
     */
    public HomePagerAdapter(HomeActivity home, HomeActivity host) {
        super(host);
        this.activity = home;
    }

    @Override
    public final int a() {
        return activity.fragments.size();
    }

}
