/*
 * Runs timed steps for CarShopScene12, chosen by index. Index 0 sets up the animal frame, and 1
 * opens the list page as a fragment on the back stack. Index 2 posts five
 * AlternatingAnimationRunnable steps to the pet view, then a DelayedPetSetup. Any other index
 * raises friend 10001's favor by 2 and posts five PetAnimationRunnable2 steps. delayAnimation is
 * called on the thread running this task, between posts to the pet view's queue.
 */
package com.obrenix.phonegt.scene;

import activity.FragmentHost;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListFragment;
import ui.compat.FragmentUtils;

import java.lang.ref.Reference;

public final class TimedActionTask implements Runnable {
    public final int index;
    public final CarShopScene12 byThis;

    public TimedActionTask(CarShopScene12 yardScene, int i) {
        this.index = i;
        this.byThis = yardScene;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                this.byThis.setupAnimal(this.byThis.animalFrame);
                return;
            case 1: {
                // 打开列表页并加入返回栈
                CarShopScene12 yardScene = this.byThis;
                Reference hostRef = yardScene.contextRef;
                // instanceof is also false for a cleared reference, so a gone or non-FragmentHost
                // context opens nothing.
                if (hostRef != null && hostRef.get() instanceof FragmentHost) {
                    FragmentManager fragmentManager = ((FragmentHost) yardScene.contextRef.get()).getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // The list fragment is added rather than replaced, so it sits over the current
                    // content under the tag ListFragment, and the back stack entry lets back
                    // remove it.
                    transaction.add(2131296448, ListFragment.newInstance(6), "ListFragment");
                    transaction.addToBackStack("ListFragment");
                    // commitAllowingStateLoss commits even after the host saved its state, and the
                    // change is lost if that saved state is later restored.
                    transaction.commitAllowingStateLoss();
                }
                return;
            }
            case 2: {
                CarShopScene12 yardScene = this.byThis;
                try {
                    yardScene.petView.post(new AlternatingAnimationRunnable(this, 0));
                    // With 1200 ms between posts, steps 0 to 4 are queued near 0, 1.2, 2.4, 3.6
                    // and 4.8 s, and DelayedPetSetup runs 1 s after step 4 is queued.
                    CarShopScene12.delayAnimation(yardScene, 1200);
                    yardScene.petView.post(new AlternatingAnimationRunnable(this, 1));
                    CarShopScene12.delayAnimation(yardScene, 1200);
                    yardScene.petView.post(new AlternatingAnimationRunnable(this, 2));
                    CarShopScene12.delayAnimation(yardScene, 1200);
                    yardScene.petView.post(new AlternatingAnimationRunnable(this, 3));
                    CarShopScene12.delayAnimation(yardScene, 1200);
                    yardScene.petView.post(new AlternatingAnimationRunnable(this, 4));
                    yardScene.petView.postDelayed(new DelayedPetSetup(this), 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            default:

                CarShopScene12 carShopScene12 = this.byThis ;
                try {
                    // If getFriend returns null, the exception is caught and no animation step is
                    // posted.
                    Friend frdInfo = GameDBManager.getInstance().getFriend(10001);
                    // A favor of 5 is stored as 7 before any step is posted, so the gain stays
                    // even if a later step throws.
                    frdInfo.setFavorNum(2 + frdInfo.getFavorNum());
                    GameDBManager.getInstance().setFriend(10001, frdInfo);
                    carShopScene12.petView.post(new PetAnimationRunnable2(this, 0));
                    // Delays of 1500, 2500 and 500 ms queue steps 0 to 3 near 0, 1.5, 4 and 4.5 s,
                    // and step 4 runs 1 s after that, near 5.5 s.
                    CarShopScene12.delayAnimation(carShopScene12 , 1500);

                    carShopScene12.petView.post(new PetAnimationRunnable2(this, 1));
                    CarShopScene12.delayAnimation(carShopScene12 , 2500);

                    carShopScene12.petView.post(new PetAnimationRunnable2(this, 2));

                    CarShopScene12.delayAnimation(carShopScene12 , 500);
                    carShopScene12.petView.post(new PetAnimationRunnable2(this, 3));
                    carShopScene12.petView.postDelayed(new PetAnimationRunnable2(this, 4), 1000);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }
}
