/*
 * Animator listener that blocks taps on a stair scene's image while an animation runs, then
 * re-enables them when it ends and may open a list page. Action 0 treats the target as a
 * StairPlaceScene and its bed image; any other action treats it as a StairPlaceScene2 and its
 * marriage image. With showList set, the end handler for action 0 either plays a three-step hint
 * sequence on the first pass or adds a ListFragment through the host's fragment manager; the other
 * action always goes straight to the list.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.pet.ui.WeatherPetScene;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.game.ListFragment;

import activity.FragmentHost;
import ui.compat.FragmentUtils;

/**
 * 动画期间切换视图可点击状态的监听器
 */
public final class ClickableToggleAnimatorListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationStart(Animator animation, boolean isReverse) {
        super.onAnimationStart(animation,isReverse);
        // The cast depends on action, so the constructor's target must match: a StairPlaceScene
        // for action 0, otherwise a StairPlaceScene2, or a ClassCastException follows.
        switch (this.action){
            case 0 -> {
                StairPlaceScene s = (StairPlaceScene) target;
                s.bedImage.setClickable(false);
            }
            default -> {
                StairPlaceScene2 s2 = (StairPlaceScene2) target;
                s2.marriageImage.setClickable(false);
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        super.onAnimationEnd(animation,isReverse);
        switch (this.action){
            case 0 -> {
                StairPlaceScene s = (StairPlaceScene) target;
                s.bedImage.setClickable(true);
                if (showList){
                    // Until the fountain is fixed, the first end shows a toast and schedules three
                    // hints at 1.5 s, 3 s and 4.5 s; setting ready makes the next end open list 56
                    // instead.
                    if (!s.fixedFountain&&!s.ready){
                        s.showToast(s.container, 0, "杂草都长到雕像脸上了");
                        s.postDelayed(new HintRunnable(this, 0), 1500);
                        s.postDelayed(new HintRunnable(this, 1), 3000);
                        s.postDelayed(new HintRunnable(this, 2), 4500);
                        s.ready = true;
                    } else {
                        // The context is held weakly, so the page opens only if it is still alive
                        // and is a FragmentHost.
                        if (s.contextRef!=null &&
                                s.contextRef.get() instanceof FragmentHost host){

                            FragmentManager fm = host.getSupportFragmentManager();
                            FragmentTransaction transaction = fm.beginTransaction();
                            // The pet page's list container (activity_pet_info), where the other lists go too.
                            transaction.add(R.id.container, ListFragment.newInstance(56), "ListFragment");
                            transaction.addToBackStack("ListFragment");
                            // A state-loss commit lets the page open even when the activity has
                            // already saved its state, which can happen because an animation may
                            // end after that point.
                            transaction.commitAllowingStateLoss();
                        }
                    }
                }
            }
            default -> {
                StairPlaceScene2 s2 = (StairPlaceScene2) target;
                s2.marriageImage.setClickable(true);
                if (showList){
                    if (s2.contextRef!=null &&
                            s2.contextRef.get() instanceof FragmentHost host){
                        FragmentManager fm = host.getSupportFragmentManager();
                        FragmentTransaction transaction = fm.beginTransaction();
                        // The pet page's list container (activity_pet_info), where the other lists go too.
                        transaction.add(R.id.container, ListFragment.newInstance(54), "ListFragment");
                        transaction.addToBackStack("ListFragment");
                        transaction.commitAllowingStateLoss();
                    }
                }
            }
        }
    }
    public final WeatherPetScene target;
    public final boolean showList;
    public final int action;
    public ClickableToggleAnimatorListener(WeatherPetScene container,
                                           boolean showList, int task) {
        super();
        this.action=task;
        this.target = container;
        this.showList = showList;
    }
}
