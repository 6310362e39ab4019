/*
 * Runs a timed background sequence for a friend, in one of two forms picked by the constructor.
 * Type 0 raises a friend's favor by 2, then posts PetAnimRunnable steps 0 to 4 through the
 * presenter, with sleepChecked calls between them. Type 1 gives an item to a Friend, scores it,
 * consumes it and then posts an ActionRunnable and a MessageTask. Any exception is printed and
 * ends the sequence, so later steps are never posted.
 */
package app.pet.ui;

import android.view.View;
import android.view.ViewGroup;

import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;

import app.kick.MessageTask;
import app.listeners.ActionRunnable;

public final class FriendGiftRunnable implements java.lang.Runnable {

    public final ViewGroup container;
    /**
     * A View in type 0 (the one PetAnimRunnable bounces and moves), a Friend in type 1.
     */
    public final Object target;
    /**
     * The CustomedPetView in type 0, the second constructor's last argument in type 1.
     */
    public final Object petView;
    /**
     * In type 0 this int is looked up as a friend id, not as a gift.
     */
    public final int giftId;
    public final PetSceneBase presenter;
    public final int actionType;

    public FriendGiftRunnable(final PetSceneBase presenter,
                              final int giftId,
                              final View view,
                              final CustomedPetView petView,
                              final ViewGroup container) {
        this.actionType = 0;
        this.presenter = presenter;
        this.giftId = giftId;
        this.target = view;
        this.petView = petView;
        this.container = container;
    }

    public FriendGiftRunnable(final PetSceneBase presenter,
                              final Friend friend,
                              final int giftId,
                              final ViewGroup container,
                              final androidx.fragment.app.i_2 overlays) {
        this.actionType = 1;
        this.presenter = presenter;
        this.target = friend;
        this.giftId = giftId;
        this.container = container;
        this.petView = overlays;
    }

    @Override
    public final void run() {
        switch (actionType) {

            case 0: {

                final FriendGiftRunnable task = this;
                PetSceneBase presenter = task.presenter;

                try {
                    // Passing giftId to getFriend means the first constructor's int must be a
                    // friend id.
                    Friend friend = GameDBManager.getInstance().getFriend(task.giftId);
                    // Adds 2 to favor, e.g. 10 becomes 12, and saves before any animation runs.
                    friend.setFavorNum(friend.getFavorNum() + 2);
                    GameDBManager.getInstance().setFriend(friend.getFriendId(), friend);
                    presenter.postToUiThread(new PetAnimRunnable(this, 0));
                    // If a wait or post throws, step 4 is never posted, and step 4 is what makes
                    // the pet and target view clickable again.
                    presenter.sleepChecked(1500);

                    presenter.postToUiThread(new PetAnimRunnable(this, 1));
                    presenter.sleepChecked(2500);

                    presenter.postToUiThread(new PetAnimRunnable(this, 2));
                    presenter.sleepChecked(500);

                    presenter.postToUiThread(new PetAnimRunnable(this, 3));
                    presenter.sleepChecked(1000);

                    presenter.postToUiThread(new PetAnimRunnable(this, 4));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            }
            default: {

                final FriendGiftRunnable task = this;
                PetSceneBase presenter = task.presenter;

                try {
                    Friend friend = (Friend) task.target;
                    friend.setReceivedGiftTime(System.currentTimeMillis());

                    // A favorite gift adds 5 instead of 2: with favor 10, it becomes 15 for the
                    // favorite and 12 otherwise.
                    boolean isFavoriteGift = friend.getFavariteGift() == task.giftId;
                    if (isFavoriteGift) {
                        friend.setFavorNum(friend.getFavorNum() + 5);
                    } else {
                        friend.setFavorNum(friend.getFavorNum() + 2);
                    }
                    GameDBManager.getInstance().setFriend(friend.getFriendId(), friend);
                    // The item is consumed only after the friend record has been saved.
                    PetGameUtils.consumeFoodOrCrop(task.giftId);
                    presenter.sleepChecked(200);

                    presenter.postToUiThread(new ActionRunnable(19, ((java.lang.Object)this)));
                    presenter.sleepChecked(3000);

                    // isFavoriteGift travels with the MessageTask, so the follow-up message can
                    // reflect which bonus was applied.
                    presenter.postToUiThread(new MessageTask(this, 3, isFavoriteGift));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }
}
