/*
 * Runs work for a SushiShopScene, chosen by variant. Variant 0 opens a SushiGameFragment with
 * auto_close set to true in R.id.anim_frame, puts it on the back stack under its class name, and
 * links the fragment to a HelpRewardHandler built from this runnable. Any other variant is a timed
 * message sequence: three pauses of 1500 ms, each followed by a PetMessageRunnable (0, 1, then 2)
 * posted to the UI thread, about 4.5 s in all.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.os.Bundle;

import activity.FragmentHost;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import ui.compat.FragmentUtils;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.game.SushiGameFragment;

public final class SceneTaskRunnable3 implements Runnable {
    public final int variant;
    public final SushiShopScene host;

    @Override
    public void run() {
        switch (variant) {
            case 0: {
                Context context = (Context) host.contextRef.get();
                HelpRewardHandler rewardHandler = new HelpRewardHandler(this);
                // If the context was collected or is not a FragmentHost, nothing is shown and the
                // handler goes unused.
                if (context instanceof FragmentHost) {
                    FragmentManager manager = ((FragmentHost) context).getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    SushiGameFragment fragment = new SushiGameFragment();
                    Bundle arguments = new Bundle();
                    arguments.putBoolean("auto_close", true);
                    fragment.setArguments(arguments);
                    transaction.add(R.id.anim_frame, fragment, "SushiGameFragment");
                    transaction.addToBackStack("SushiGameFragment");
                    transaction.commitAllowingStateLoss();
                    fragment.scene = rewardHandler;
                }
                break;
            }
            default: {
                // An exception from any pause or post is printed and skips the remaining messages.
                // The finally block posts StubTask(7) in every case, after the break and after the
                // early return alike.
                try {
                    host.sleepChecked(1500);
                    host.postToUiThread(new PetMessageRunnable(this, 0));
                    host.sleepChecked(1500);
                    host.postToUiThread(new PetMessageRunnable(this, 1));
                    host.sleepChecked(1500);
                    host.postToUiThread(new PetMessageRunnable(this, 2));
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                } finally {
                    host.postToUiThread(new StubTask(7));
                }
            }
        }
    }

    public SceneTaskRunnable3(SushiShopScene host, int variant) {
        this.variant = variant;
        this.host = host;
    }
}
