/*
 * Acts when property animations end, with the value of which set at construction choosing the
 * action. Kind 0 shows the ice-cream fragment's bubble and may show one style hint, counting it
 * and pausing. Kind 1 hides the bubble, clears the order image, picks a new order and slides the
 * truck in. Any other kind casts the target to i_2, does nothing if it is null, and otherwise
 * switches on its b field and casts its c field to a click listener, reaching a scene through it.
 * Each of those branches then puts a ListFragment on top of that scene's host activity.
 */
package app.listeners2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import activity.FragmentHost;
import com.obrenix.phonegt.db.OtherManager;
import com.obrenix.phonegt.game.IcecreamTruckFragment;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.scene.ButtonClickListener;
import com.obrenix.phonegt.scene.ActionClickListener2;
import com.obrenix.phonegt.scene.DelayedClickListener;
import com.obrenix.phonegt.scene.PetHomeScene;
import com.obrenix.phonegt.scene.PetHomeScene2;
import com.obrenix.phonegt.scene.PetHomeScene3;
import com.obrenix.phonegt.scene.PetPlayScene;
import com.obrenix.phonegt.scene.SceneClickListener;
import com.obrenix.phonegt.scene.SceneClickListener2;
import com.obrenix.phonegt.scene.SushiShopScene;

import java.lang.ref.Reference;
import ui.compat.FragmentUtils;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    /**
     * Values 0 and 1 expect an IcecreamTruckFragment target; any other value expects an i_2 or
     * null.
     */
    public final int which;
    public final Object target;

    public AnimationEndListener(int which, Object target) {
        this.which = which;
        this.target = target;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator, boolean isReverse) {
        switch (this.which) {
            case 0: {
                super.onAnimationEnd(animator, isReverse);
                IcecreamTruckFragment fragment = (IcecreamTruckFragment) this.target;
                fragment.bubbleImage.setVisibility(View.VISIBLE);
                // Hints appear only while the fragment is not paused and fewer than 10 have been
                // shown; each hint shown raises hintCount, saves it through OtherManager and sets
                // paused.
                if (!fragment.paused && fragment.hintCount < 10) {
                    // A hint shows only when the order and isSpecialOrder disagree: an order
                    // starting with "s" while the flag is false, or any other order while it is
                    // true.
                    if (fragment.targetOrder.startsWith("s")) {
                        if (!fragment.isSpecialOrder) {
                            fragment.showFloatingText(0, "点击冰淇淋筒可以切换冰棍~");
                            fragment.hintCount += 1;
                            OtherManager.getInstance().setIceStyleHintCount(fragment.hintCount);
                            fragment.paused = true;
                        }
                    } else if (fragment.isSpecialOrder) {
                        fragment.showFloatingText(0, "点击冰棍可以切换冰淇淋筒~");
                        fragment.hintCount += 1;
                        OtherManager.getInstance().setIceStyleHintCount(fragment.hintCount);
                        fragment.paused = true;
                    }
                }
                return;
            }
            case 1: {
                super.onAnimationEnd(animator, isReverse);
                IcecreamTruckFragment fragment = (IcecreamTruckFragment) this.target;
                fragment.bubbleImage.setVisibility(View.INVISIBLE);
                // Resource 0 clears the image before a new order is picked.
                fragment.orderImage.setImageResource(0);
                // The order is picked before the truck slides in, in the same sequence
                // TruckHintRunnable kind 0 uses.
                IcecreamTruckFragment.pickRandomOrder(fragment);
                IcecreamTruckFragment.slideTruckIn(fragment);
                return;
            }
            default:
                super.onAnimationEnd(animator, isReverse);
                // A null target ends the callback after the super call, with no fragment opened.
                androidx.fragment.app.i_2 manager = (androidx.fragment.app.i_2) this.target;
                if (manager != null) {
                    // Field b chooses the scene, which is reached through the click listener in
                    // field c that started the bounce, and receives the matching ListFragment argument.
                    switch (manager.b) {
                        case 9: {
                            PetHomeScene2 scene = ((SceneClickListener) manager.c).owner;
                            Reference contextRef = scene.contextRef;
                            // Nothing opens unless the context reference exists and its referent
                            // is a FragmentHost.
                            if (contextRef != null && contextRef.get() instanceof FragmentHost) {
                                androidx.fragment.app.FragmentManager fragmentManager = ((FragmentHost) scene.contextRef.get()).getSupportFragmentManager();
                                // The ListFragment with argument 68 is added to the same container
                                // id as in the other cases, under the tag "ListFragment", and
                                // pushed on the back stack so that Back removes it.
                                androidx.fragment.app.FragmentTransaction backStackRecord = FragmentUtils.createTransaction(fragmentManager, fragmentManager);
                                backStackRecord.add(2131296448, ListFragment.newInstance(68), "ListFragment");
                                backStackRecord.addToBackStack("ListFragment");
                                // commitAllowingStateLoss still commits after the host has saved
                                // its state, but the change can be lost if that state is restored.
                                backStackRecord.commitAllowingStateLoss();
                            }
                            return;
                        }
                        case 11: {
                            // Same steps as case 9, with PetPlayScene and argument 66.
                            PetPlayScene scene = ((SceneClickListener2) manager.c).owner;
                            Reference contextRef = scene.contextRef;
                            if (contextRef != null && contextRef.get() instanceof FragmentHost) {
                                androidx.fragment.app.FragmentManager fragmentManager = ((FragmentHost) scene.contextRef.get()).getSupportFragmentManager();
                                androidx.fragment.app.FragmentTransaction backStackRecord = FragmentUtils.createTransaction(fragmentManager, fragmentManager);
                                backStackRecord.add(2131296448, ListFragment.newInstance(66), "ListFragment");
                                backStackRecord.addToBackStack("ListFragment");
                                backStackRecord.commitAllowingStateLoss();
                            }
                            return;
                        }
                        case 13: {
                            // Same steps, with argument 62, but here the scene comes from the
                            // listener's scene field rather than from owner.
                            PetHomeScene scene = ((DelayedClickListener) manager.c).scene;
                            Reference contextRef = scene.contextRef;
                            if (contextRef != null && contextRef.get() instanceof FragmentHost) {
                                androidx.fragment.app.FragmentManager fragmentManager = ((FragmentHost) scene.contextRef.get()).getSupportFragmentManager();
                                androidx.fragment.app.FragmentTransaction backStackRecord = FragmentUtils.createTransaction(fragmentManager, fragmentManager);
                                backStackRecord.add(2131296448, ListFragment.newInstance(62), "ListFragment");
                                backStackRecord.addToBackStack("ListFragment");
                                backStackRecord.commitAllowingStateLoss();
                            }
                            return;
                        }
                        case 18: {
                            // Same steps as case 9, with PetHomeScene3 and argument 71.
                            PetHomeScene3 scene = ((ActionClickListener2) manager.c).owner;
                            Reference contextRef = scene.contextRef;
                            if (contextRef != null && contextRef.get() instanceof FragmentHost) {
                                androidx.fragment.app.FragmentManager fragmentManager = ((FragmentHost) scene.contextRef.get()).getSupportFragmentManager();
                                androidx.fragment.app.FragmentTransaction backStackRecord = FragmentUtils.createTransaction(fragmentManager, fragmentManager);
                                backStackRecord.add(2131296448, ListFragment.newInstance(71), "ListFragment");
                                backStackRecord.addToBackStack("ListFragment");
                                backStackRecord.commitAllowingStateLoss();
                            }
                            return;
                        }
                        default:
                            // Any other b value hands the owner of the ButtonClickListener to
                            // SushiShopScene.showListFragment.
                            SushiShopScene.showListFragment(((ButtonClickListener) manager.c).owner);
                            return;
                    }
                }
                return;
        }
    }
}
