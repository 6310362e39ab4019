package ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionBarOverlayLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.scene.EggRewardClickListener;
import com.obrenix.phonegt.scene.FriendScene;
import com.obrenix.phonegt.scene.HomeClickListener;

// import l1.l_2; (library internals, kept as text)
import ui.compat.FragmentUtils;
import activity.FragmentHost;

/**
 * Shared end and cancel listener; kind chooses the target type and the action.
 */
public final class AnimatorEventDispatcher extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public AnimatorEventDispatcher(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch(kind) {
            // Cancel clears the same fields as end, so the overlay does not stay marked as
            // animating.
            case 4: {
                // Library internals (ActionBarOverlayLayout's hide animator) that no project code reaches; kept as text:
                // ActionBarOverlayLayout overlay = (ActionBarOverlayLayout)target;
                // overlay.x = null;
                // overlay.l = false;
                return;
            }
            default:
                super.onAnimationCancel(animation);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch(this.kind) {
            case 0: {
                ((WanderTask)this.target).sprite.stopAnimation();
                break;
            }
            case 1: {
                // Library internals (HideBottomViewOnScrollBehavior's current animator) that no project code reaches; kept as text:
                // ((HideBottomViewOnScrollBehavior)this.target).c = null;
                break;
            }
            case 2: {
                super.onAnimationEnd(animation);
                // The barn door has slid open: the barn (CourtyardPetScene, menu extra only) opens.
                ((EggRewardClickListener)this.target).owner.host.openContactScene(null);
                break;
            }
            case 3: {
                super.onAnimationEnd(animation);
                // The transaction runs only while the context is still alive and is a
                // FragmentHost.
                FriendScene scene = ((HomeClickListener)this.target).owner;
                if(scene.contextRef != null && (scene.contextRef.get() instanceof FragmentHost)) {
                    FragmentManager manager = ((FragmentHost)scene.contextRef.get()).getSupportFragmentManager();
                    FragmentTransaction transaction = FragmentUtils.createTransaction(manager, manager);
                    transaction.add(2131296448, ListFragment.newInstance(51), "ListFragment");
                    transaction.addToBackStack("ListFragment");
                    transaction.commitAllowingStateLoss();
                }

                break;
            }
            case 4: {
                // Library internals (ActionBarOverlayLayout's hide animator) that no project code reaches; kept as text:
                // ActionBarOverlayLayout overlay = (ActionBarOverlayLayout)this.target;
                // overlay.x = null;
                // overlay.l = false;
                break;
            }
            default: {
                // Library internals (an obfuscated library toggle) that no project code reaches; kept as text:
                // l_2 toggle = (l_2)this.target;
                // toggle.c.setChecked(toggle.j);
                // toggle.p.start();
                break;
            }
        }
    }
}
