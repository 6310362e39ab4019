package app.task;

import android.view.View;

import androidx.fragment.app.i_2;
import androidx.viewpager2.adapter.GameTask;

import app.kick.MessageTask;
import app.listeners2.ActionClickListener;
import app.pet.ui.PetSceneBase;

import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.game.pond.FishPondCanvasView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.scene.CarShopScene3;
import com.obrenix.phonegt.scene.DelayedRewardTask;
import com.obrenix.phonegt.scene.FeedScene;
import com.obrenix.phonegt.scene.FriendGiftAnimationListener;
import com.obrenix.phonegt.scene.FriendScene;
import com.obrenix.phonegt.scene.GreetingRunnable;
import com.obrenix.phonegt.scene.NormalScene;
import com.obrenix.phonegt.scene.PetHomeScene3;
import com.obrenix.phonegt.scene.SceneActionTask;
import com.obrenix.phonegt.scene.SceneTask;
import com.obrenix.phonegt.scene.StairPlaceScene2;
import com.obrenix.phonegt.util.PetGameUtils;

/**
 * A scene's timed sequence, picked by kind, with the scene (target) and one number (value: a gift's
 * menu id, a price, an icon). The gift kinds (3, 4, 7, 12, 13, 14) run on a worker thread: the
 * friend's favor grows (5 for its favorite gift, else 2), the gift fades in, and 3 s later the
 * friend says thanks. Kind 2 books a fish the pond's net caught, 6 settles a divorce, 11 greets a
 * visitor, 5, 8 and 10 show what a gift or purchase brought, 9 ends the ball game. The steps it
 * posts read it back under the names below.
 */
public final class DelayedAction implements Runnable {

    /**
     * kind also fixes the type target must have: a target of another type throws
     * ClassCastException in run.
     */
    public final int kind;

    public final Object target;

    /** target, under the names the posted steps read it by. */
    public final Object owner;

    public final Object scene;

    public final int value;

    /** value, under the names the posted steps read it by. */
    public final int itemId;

    public final int index;

    public final int requestCode;

    public final int price;

    public final int resId;

    /**
     * Every alias is set from the same two arguments, so target and value alone decide what the
     * posted steps see.
     */
    public DelayedAction(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.owner = target;
        this.scene = target;
        this.value = value;
        this.itemId = value;
        this.index = value;
        this.requestCode = value;
        this.price = value;
        this.resId = value;
    }

    @Override
    public void run() {
        // run sleeps between steps, so it belongs on a worker thread; on the UI thread it would
        // freeze the screen through the waits.
        try {
            switch (this.kind) {
                case 2: {
                    // The pond's net lifted a fish (value is its kind): the pond scene books the catch.
                    FishPondCanvasView pond = (FishPondCanvasView) this.target;
                    // Without a listener the catch is not booked and nothing else happens.
                    if (pond.listener != null) {
                        ((FeedScene) ((i_2) pond.listener).c).onFishCaught(this.value);
                    }
                    break;
                }
                case 3:
                    // Kind 3: friend 10002, favourite 706; the last argument is true only when the
                    // favourite was given.
                    giveGift(10002, 706, new GameTask(5, this), new MessageTask(this, 4, this.value == 706));
                    break;
                case 4:
                    giveGift(10005, 113, new GameTask(16, this), new MessageTask(this, 5, this.value == 113));
                    break;
                case 5: {
                    // The friend's present: its picture pops up in the stair scene.
                    FriendGiftAnimationListener listener = (FriendGiftAnimationListener) this.target;
                    listener.scene.showSpinner(listener.scene.container, this.value);
                    break;
                }
                case 6: {
                    // Divorce: 200000 goes first, then half of the rest; then home.
                    CarShopScene3 church = (CarShopScene3) this.target;
                    // Steps go to the UI thread while this worker waits, so the three run about 0,
                    // 1.5 and 3 s after the start.
                    church.postToUiThread(new DelayedRewardTask(this, 0));
                    church.sleepChecked(1500);
                    church.postToUiThread(new DelayedRewardTask(this, 1));
                    church.sleepChecked(1500);
                    church.postToUiThread(new DelayedRewardTask(this, 2));
                    break;
                }
                case 7:
                    giveGift(10001, 708, new GameTask(22, this), new MessageTask(this, 6, this.value == 708));
                    break;
                case 8: {
                    // The ice-cream truck was bought: its price is shown going out.
                    StairPlaceScene2 stairs = (StairPlaceScene2) ((ActionClickListener) this.target).payload;
                    stairs.showMessage(stairs.container, "金币-" + this.value);
                    break;
                }
                case 9: {
                    // After the ball game (value = hits): the mood gain shows, and the things the
                    // game hid come back (the football pair only where it was set out).
                    NormalScene home = (NormalScene) ((i_2) this.target).c;
                    // The gain shown equals the hit count, e.g. 7 hits show +7.
                    home.showStatIncrease(1, this.value);
                    home.cabinetIcon.setVisibility(View.VISIBLE);
                    if (home.sweepEnabled) {
                        home.sitIconView.setVisibility(View.VISIBLE);
                        home.sweepIconView.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                case 10: {
                    // A gift for the friend online: the pet is glad (+20 mood); the gift's 500 coins
                    // are shown a moment later.
                    FriendScene friendScene = (FriendScene) this.target;
                    friendScene.showStatIncrease(1, 20);
                    // Only value 2302 gets the delayed coins step; any other gift stops at the
                    // mood gain.
                    if (this.value == 2302) {
                        friendScene.postDelayed(new SceneActionTask(27, this), 1200L);
                    }
                    break;
                }
                case 11: {
                    // A visit: two greetings 1.5 s apart, then the snack the host offers.
                    PetHomeScene3 home = (PetHomeScene3) this.target;
                    home.postToUiThread(new GreetingRunnable(this, 0));
                    home.sleepChecked(1500);
                    home.postToUiThread(new GreetingRunnable(this, 1));
                    home.sleepChecked(1500);
                    home.postToUiThread(new GreetingRunnable(this, 2));
                    break;
                }
                case 12:
                    giveGift(10000, 705, new SceneTask(2, this), new MessageTask(this, 8, this.value == 705));
                    break;
                case 13: {
                    Friend friend = GameDBManager.getInstance().getFriend(10003);
                    // Kind 13 thanks through DispatchRunnable with the friend read just above, not
                    // through MessageTask.
                    giveGift(10003, 118, new SceneTask(9, this), new DispatchRunnable(28, friend, this));
                    break;
                }
                case 14:
                    // MessageTask's default case is the station friend's thanks.
                    giveGift(10004, 119, new SceneTask(22, this), new MessageTask(this, 11, this.value == 119));
                    break;
                // Unknown kinds do nothing.
                default:
                    break;
            }
        } catch (InterruptedException | IllegalStateException e) {
            // sleepChecked throws once the scene was left while the sequence waited: the rest is
            // dropped.
            e.printStackTrace();
        }
    }

    /**
     * A gift (menu id value) for friend friendId, once a day: the friend's favor grows by 5 for its
     * favorite gift and by 2 for any other, the gift leaves the stock, the gift's icon shows after
     * 200 ms and the thanks 3 s later.
     */
    private void giveGift(int friendId, int favoriteGift, Runnable showGift, Runnable thanks) throws InterruptedException {
        PetSceneBase giftScene = (PetSceneBase) this.target;
        Friend friend = GameDBManager.getInstance().getFriend(friendId);
        friend.setReceivedGiftTime(System.currentTimeMillis());
        // Favour 40 becomes 45 for the favourite gift and 42 for any other.
        friend.setFavorNum(friend.getFavorNum() + (this.value == favoriteGift ? 5 : 2));
        GameDBManager.getInstance().setFriend(friendId, friend);
        PetGameUtils.consumeFoodOrCrop(this.value);
        // Favour, stamp and stock are all settled before the first wait, so leaving the scene
        // during the 200 ms or 3 s drops only the icon and the thanks.
        giftScene.sleepChecked(200);
        giftScene.postToUiThread(showGift);
        giftScene.sleepChecked(3000);
        giftScene.postToUiThread(thanks);
    }
}
