/*
 * Runs one of many UI follow-ups chosen by taskId, taking its input from the untyped target field
 * and the success flag. Id 0 is a self-reposting repaint loop for MinesweeperView that ends once
 * success turns true. Ids 1 and 2 fill a result panel and broadcast a star reward. Id 10 installs
 * a new scene state and chains into id 9, which rolls a river reward, stores it and posts its
 * display steps to the pet view. The other ids show a thank-you message that is warmer on success,
 * and id 3 may also grant a collection item and post a scene task.
 */
package app.kick;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.i_2;

import com.obrenix.phonegt.scene.FishState;
import app.pet.misc.PetTask;
import app.runtime.AppExecutor;
import app.runtime.AppUtils;
import app.runtime.MessageEvent;
import app.task.DelayedAction;
import app.task.DispatchRunnable;
import app.pet.ui.FriendGiftRunnable;

import com.obrenix.minersweeper.MinerSweeperActivity;
import com.obrenix.minersweeper.MinerSweeperFragment;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.scene.BackgroundTask;
import com.obrenix.phonegt.scene.CarShopScene12;
import com.obrenix.phonegt.scene.DayNightScene;
import com.obrenix.phonegt.scene.DelayedPostTask;
import com.obrenix.phonegt.scene.EatFoodScene;
import com.obrenix.phonegt.scene.FishingScene;
import com.obrenix.phonegt.scene.GameDataLoader;
import com.obrenix.phonegt.scene.GiftRewardRunnable;
import com.obrenix.phonegt.scene.HarvestTask;
import com.obrenix.phonegt.scene.PetHomeScene;
import com.obrenix.phonegt.scene.PetHomeScene2;
import com.obrenix.phonegt.scene.PetInfoCallback;
import com.obrenix.phonegt.scene.PetNameLoader;
import com.obrenix.phonegt.scene.PetParkScene;
import com.obrenix.phonegt.scene.PetRoomScene;
import com.obrenix.phonegt.scene.PetTypeLoader;
import com.obrenix.phonegt.scene.RiverScene;
import com.obrenix.phonegt.scene.PetAnimationTask;
import com.obrenix.phonegt.scene.SceneCarShopAnimals;
import com.obrenix.phonegt.scene.SceneFriendHome;
import com.obrenix.phonegt.scene.StationInsideScene;
import com.obrenix.phonegt.scene.TaskRunnable;
import com.obrenix.phonegt.util.PetGameUtils;

import java.lang.ref.WeakReference;
import java.util.Random;

/**
 * Runs one of several UI callbacks, selected by taskId.
 */
public final class MessageTask implements Runnable {
    /**
     * Chooses the branch of run and is fixed at construction; any id without its own case, meaning
     * 11 and above or any negative value, falls to the StationInsideScene thank-you in default.
     */
    public final int taskId;
    /**
     * Input for the chosen branch, cast to a different type per id: a WeakReference to the view
     * for 0, an activity or fragment for 1 and 2, a FriendGiftRunnable for 3, a GiftRewardRunnable
     * for 7, a RiverScene for 9, a PetAnimationTask for 10 and a DelayedAction wrapping a scene
     * for the other thank-you ids.
     */
    public Object target;
    /**
     * Carries two meanings: for id 0 it is the stop flag that MinesweeperView raises when play
     * ends, and for every other id it picks the success or failure wording and reward.
     */
    public boolean success;
    @Override
    public final void run() {
        final String failLabel = "失败";
        // Read once up front, but only the gift branch of id 3 uses it, calling a with the scene's
        // context just before posting that scene's follow-up task.
        i_2 overlayManager = PetGameUtils.cache;
        switch (taskId) {
            case 0: {
                // repaints the view every 100 ms until stopped
                try {
                    // Checked at the start of every run, so once setOver or onDraw sets success
                    // the next run cancels any pending copy and stops reposting.
                    if (success) {
                        AppExecutor.cancel(this);
                        return;
                    } else {
                        // A target that is not a WeakReference throws at this cast, and the outer
                        // catch prints it, which also ends the loop because nothing is reposted.
                        WeakReference<MinesweeperView> ref = (WeakReference<MinesweeperView>)target;
                        // A null reference ends the loop without reposting; the no-argument
                        // constructor leaves target null until the view assigns it.
                        if (ref == null) {
                            return;
                        } else {
                            try {
                                // Holding the view only weakly lets a discarded view be collected;
                                // once get returns null the task is not reposted and the loop
                                // ends.
                                if (ref.get() != null) {

                                    ref.get().invalidate();
                                    // Reposting after the invalidate is what makes this a loop;
                                    // onDraw advances the cell countdowns on each redraw, so this
                                    // 100 ms period largely sets how fast cells expire.
                                    AppExecutor.postDelayed(this, 100);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 1: {
                try {
                    MinerSweeperActivity activity = (MinerSweeperActivity)target;
                    // Elapsed whole seconds, truncated by integer division: a startTime 125400 ms
                    // earlier gives 125.
                    int duration = (int)((System.currentTimeMillis() - activity.startTime) / 1000);

                    // A win pays ten stars per level and a loss a flat 20 whatever the level:
                    // level 3 gives 30 on success and 20 on failure.
                    int stars = success ? (activity.level * 10) : 20;

                    // Joins the success or failure word with the string resource formatted with
                    // the star count, and this text goes to statusText.
                    String msg = (success ? "成功" : failLabel) + " " +
                                       String.format(activity.getString(2131755264), stars);

                    activity.statusText.setText(msg);
                    activity.timerText.setText(String.format("用时：%d秒", duration));

                    // The panel is shown only after both texts are set, so it appears with the
                    // current result.
                    activity.panel.setVisibility(View.VISIBLE);

                    // Broadcasts the star amount with code 666666; case 2 sends the same payload
                    // with 666678, and the host type and this code are the only differences
                    // between the two cases.
                    AppUtils.postEvent(new MessageEvent(666666, stars));
                } catch (Exception ex) {
                    // A wrong target type or a null field ends up here and is printed, so the
                    // panel stays hidden and no event is posted.
                    ex.printStackTrace();
                }

                return;
            }
            case 2: {
                try {
                        // Same flow as case 1 for a fragment host; a fragment's getString throws
                        // if it is not attached, and that exception is printed by the catch below.
                        MinerSweeperFragment fragment = (MinerSweeperFragment)target;
                        int duration = (int)((System.currentTimeMillis() - fragment.startTime) / 1000);

                        int stars = success ? (fragment.level * 10) : 20;

                        String msg = (success ? "成功" : failLabel) + " " +
                                           String.format(fragment.getString(2131755264), stars);

                        fragment.statusText.setText(msg);
                        fragment.timerText.setText(String.format("用时：%d秒", duration));

                        fragment.panel.setVisibility(View.VISIBLE);

                        // The event code differs from case 1, 666678 versus 666666, while the star
                        // rule is identical.
                        AppUtils.postEvent(new MessageEvent(666678, stars));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                return;
            }
            case 3: {
                // Unlike cases 1 and 2 this branch has no try, so a wrong target type or a null
                // field throws out of run.
                FriendGiftRunnable giftTask = (FriendGiftRunnable)target;
                if (success) {
                    // The thank-you toast is shown first on every success; the collection reward
                    // below is extra and runs only when petView is set.
                    giftTask.presenter.showToast(giftTask.container, 0, "谢谢，我很喜欢");
                    // petView is read as an i_2: the switch below branches on its b field and each
                    // case casts its c field to its own scene type.
                    i_2 overlay = (i_2) giftTask.petView;
                    if (overlay != null) {
                        Friend friend = (Friend) giftTask.target;
                        // Every case follows the same steps: require favor level 2 or more, with
                        // some also requiring a scene field to equal 10016, mark the scene's
                        // collection entry as owned, call a with the scene's context, then post
                        // the scene's next task. Any b other than 10, 12, 14, 15, 19 and 21 goes
                        // to default.
                        switch (overlay.b) {
                            case 10: {
                                // Favor below 2 skips the reward entirely; the toast above has
                                // already run.
                                if (friend.getFavorLevel() >= 2) {
                                    PetHomeScene2 scene = (PetHomeScene2) overlay.c;

                                    // A null collection contact skips the ownership check, so the
                                    // context call and task post below still happen.
                                    Contact collect = GameDBManager.getInstance().getCollectContact();
                                    if (collect != null) {
                                        boolean collected = false;
                                        // Only the first submenu with id 1910 is considered; if
                                        // none matches, collected stays false and the reward goes
                                        // ahead without anything being saved.
                                        for (Contact sub : collect.getSubMenus()) {
                                            if (sub.getMenuId() == 1910) {
                                                // An amount of zero or less means not yet owned: it
                                                // is raised to exactly 1 and the whole collection is
                                                // written back, so a repeat gift finds 1 and counts
                                                // as collected.
                                                if (sub.getAmount() <= 0) {
                                                    sub.setAmount(1);
                                                    GameDBManager.getInstance().setCollectContact(collect);
                                                } else {
                                                    collected = true;
                                                }
                                                break;
                                            }
                                        }
                                        // already collected: nothing more to do
                                        if (collected) {
                                            // This break leaves the switch on overlay.b, not a
                                            // loop, skipping the context call and the posted task
                                            // for an item already owned.
                                            break;
                                        }
                                    }
                                    // Reached for an item not owned before, or when there is no
                                    // collection data; the context comes from a reference held by
                                    // the scene.
                                    overlayManager.a((Context) scene.contextRef.get());
                                    AppExecutor.post(new androidx.viewpager2.adapter.GameTask(14, scene));
                                }
                                break;
                            }
                            case 12: {
                                DayNightScene scene = (DayNightScene) overlay.c;
                                // Unlike cases 10 and 14, this case and every later one rewards
                                // only when a scene field holds 10016, and all of them share
                                // collection id 1913.
                                if (scene.stateCode == 10016) {
                                    if (friend.getFavorLevel() >= 2) {
                                        Contact collect = GameDBManager.getInstance().getCollectContact();
                                        if (collect != null) {
                                            boolean collected = false;
                                            for (Contact sub : collect.getSubMenus()) {
                                                if (sub.getMenuId() == 1913) {
                                                    if (sub.getAmount() <= 0) {
                                                        sub.setAmount(1);
                                                        GameDBManager.getInstance().setCollectContact(collect);
                                                    } else {
                                                        collected = true;
                                                    }
                                                    break;
                                                }
                                            }
                                            // already collected: nothing more to do
                                            if (collected) {
                                                // As in case 10, this break exits the switch on
                                                // overlay.b and skips the posted loader.
                                                break;
                                            }
                                        }

                                        overlayManager.a(scene.contextRef.get());
                                        AppExecutor.post(new GameDataLoader(scene,1));
                                    }
                                }
                                break;
                            }
                            case 14: {
                                if (friend.getFavorLevel() >= 2) {
                                    PetHomeScene scene = (PetHomeScene) overlay.c;

                                    Contact collect = GameDBManager.getInstance().getCollectContact();
                                    if (collect != null) {
                                        boolean collected = false;
                                        for (Contact sub : collect.getSubMenus()) {
                                            // Case 14 checks collection id 1911, distinct from
                                            // 1910 in case 10 and 1913 in the gated cases, so each
                                            // of these items is tracked separately.
                                            if (sub.getMenuId() == 1911) {
                                                if (sub.getAmount() <= 0) {
                                                    sub.setAmount(1);
                                                    GameDBManager.getInstance().setCollectContact(collect);
                                                } else {
                                                    collected = true;
                                                }
                                                break;
                                            }
                                        }
                                        // already collected: nothing more to do
                                        if (collected) {
                                            break;
                                        }
                                    }

                                    overlayManager.a(scene.contextRef.get());
                                    AppExecutor.post(new DelayedPostTask(scene,2));
                                }
                                break;
                            }
                            case 15: {

                                // HarvestTask takes the scene role here, and its pendingValue
                                // field holds the 10016 gate.
                                HarvestTask scene = (HarvestTask) overlay.c;
                                if (scene.pendingValue == 10016) {
                                    if (friend.getFavorLevel() >= 2) {


                                        Contact collect = GameDBManager.getInstance().getCollectContact();
                                        if (collect != null) {
                                            boolean collected = false;
                                            for (Contact sub : collect.getSubMenus()) {
                                                if (sub.getMenuId() == 1913) {
                                                    if (sub.getAmount() <= 0) {
                                                        sub.setAmount(1);
                                                        GameDBManager.getInstance().setCollectContact(collect);
                                                    } else {
                                                        collected = true;
                                                    }
                                                    break;
                                                }
                                            }
                                            // already collected: nothing more to do
                                            if (collected) {
                                                break;
                                            }
                                        }

                                        overlayManager.a((Context) scene.contextRef.get());
                                        AppExecutor.post(new BackgroundTask(scene, 1));
                                    }
                                }
                                break;
                            }
                            case 19: {
                                PetRoomScene scene = (PetRoomScene) overlay.c;
                                if (scene.pendingCount == 10016) {
                                    if (friend.getFavorLevel() >= 2) {


                                        Contact collect = GameDBManager.getInstance().getCollectContact();
                                        if (collect != null) {
                                            boolean collected = false;
                                            for (Contact sub : collect.getSubMenus()) {
                                                if (sub.getMenuId() == 1913) {
                                                    if (sub.getAmount() <= 0) {
                                                        sub.setAmount(1);
                                                        GameDBManager.getInstance().setCollectContact(collect);
                                                    } else {
                                                        collected = true;
                                                    }
                                                    break;
                                                }
                                            }
                                            // already collected: nothing more to do
                                            if (collected) {
                                                break;
                                            }
                                        }

                                        overlayManager.a(scene.contextRef.get());
                                        AppExecutor.post(new PetTypeLoader(scene, 1));
                                    }
                                }
                                break;
                            }
                            case 21: {
                                FishingScene scene = (FishingScene) overlay.c;
                                if (scene.pendingCount == 10016) {
                                    if (friend.getFavorLevel() >= 2) {


                                        Contact collect = GameDBManager.getInstance().getCollectContact();
                                        if (collect != null) {
                                            boolean collected = false;
                                            for (Contact sub : collect.getSubMenus()) {
                                                if (sub.getMenuId() == 1913) {
                                                    if (sub.getAmount() <= 0) {
                                                        sub.setAmount(1);
                                                        GameDBManager.getInstance().setCollectContact(collect);
                                                    } else {
                                                        collected = true;
                                                    }
                                                    break;
                                                }
                                            }
                                            // already collected: nothing more to do
                                            if (collected) {
                                                break;
                                            }
                                        }

                                        overlayManager.a((Context) scene.contextRef.get());
                                        AppExecutor.post(new TaskRunnable(scene,0));}
                                }
                                break;
                            }
                            default: {
                                // Catch-all for every other b; the cast throws ClassCastException
                                // if c is not a PetParkScene.
                                PetParkScene scene = (PetParkScene) overlay.c;
                                if (scene.pendingCount == 10016) {
                                    if (friend.getFavorLevel() >= 2) {


                                        Contact collect = GameDBManager.getInstance().getCollectContact();
                                        if (collect != null) {
                                            boolean collected = false;
                                            for (Contact sub : collect.getSubMenus()) {
                                                if (sub.getMenuId() == 1913) {
                                                    if (sub.getAmount() <= 0) {
                                                        sub.setAmount(1);
                                                        GameDBManager.getInstance().setCollectContact(collect);
                                                    } else {
                                                        collected = true;
                                                    }
                                                    break;
                                                }
                                            }
                                            // already collected: nothing more to do
                                            if (collected) {
                                                break;
                                            }
                                        }

                                        overlayManager.a(scene.contextRef.get());
                                        AppExecutor.post(new PetNameLoader(scene, 1));
                                    }
                                }
                                break;
                            }
                        }
                    }

                } else {
                    // A failed gift gets only the plain thanks, with no favor check or collection
                    // update.
                    giftTask.presenter.showToast(giftTask.container, 0, "谢谢！");
                }

                return;
            }
            case 4: {
                if (success) {
                    // Cases 4, 5, 6 and 8 and the default share one pattern: target is a
                    // DelayedAction whose own target is the scene, and success picks the warmer
                    // reply over the plain thanks.
                    EatFoodScene scene = (EatFoodScene) ((DelayedAction)target).target;
                    scene.showTextBubble("谢谢，我很喜欢~");
                } else {
                    EatFoodScene scene = (EatFoodScene) ((DelayedAction)target).target;
                    scene.showTextBubble("谢谢！");
                }

                return;
            }
            case 5: {
                if (success) {
                    SceneFriendHome scene = (SceneFriendHome) ((DelayedAction)target).target;
                    scene.showToast("谢谢，我很喜欢~");
                } else {
                    SceneFriendHome scene = (SceneFriendHome) ((DelayedAction)target).target;
                    scene.showToast("谢谢！");
                }

                return;
            }
            case 6: {
                if (success) {
                    CarShopScene12 scene = (CarShopScene12) ((DelayedAction)target).target;
                    scene.showMessage("谢谢，我很喜欢~");
                } else {
                    CarShopScene12 scene = (CarShopScene12) ((DelayedAction)target).target;
                    scene.showMessage("谢谢！");
                }

                return;
            }
            case 7: {
                // Here target is the GiftRewardRunnable itself rather than a DelayedAction, and
                // the reply goes through its owner's showToast with 1 as the second argument,
                // where case 3 passes 0.
                GiftRewardRunnable task =  (GiftRewardRunnable)target;
                if (success) {
                    task.owner.showToast(task.owner.container, 1, "谢谢，我很喜欢~");
                } else {
                    task.owner.showToast(task.owner.container, 1, "谢谢！");
                }

                return;
            }
            case 8: {
                if (success) {
                    SceneCarShopAnimals scene = (SceneCarShopAnimals) ((DelayedAction)target).target;
                    scene.showBubble("谢谢，我很喜欢~");
                } else {
                    SceneCarShopAnimals scene = (SceneCarShopAnimals) ((DelayedAction)target).target;
                    scene.showBubble("谢谢！");
                }

                return;
            }
            case 9: {
                // This branch blocks its thread with sleeps, so every view change is handed to
                // petView.post, which runs it on the view's main thread instead of here.
                RiverScene scene = (RiverScene)target;
                try {

                    // Half-second pause before the roll; an InterruptedException is caught below
                    // like any other failure.
                    Thread.sleep(500);
                    // Filled in on every normal path before the first post: a material or coin
                    // entry on success, the picked entry on failure.
                    Contact cachedContact = null;
                    String message;
                    if (success) {
                        // nextInt(100) yields 0 to 99, so 70 to 99 (30 values in 100) give the
                        // item and 0 to 69 (70 in 100) give 50 coins.
                        int rand = (new Random()).nextInt(100);
                        if (rand >= 70) {
                            message = "生锈齿轮";
                            // Built only for display with amount 0; the stored count is changed on
                            // the material contact below.
                            cachedContact = new Contact(1910, GameDBManager.getString(2131755358), 0, 0, 2131231553, false, null);

                            Contact contact = GameDBManager.getInstance().getMaterialContact();
                            if (contact != null) {
                                // Adds one to the first submenu with id 1910 and saves; if none
                                // matches the contact is saved unchanged, and a null contact skips
                                // storage while the message still shows.
                                for (Contact subMenu : contact.getSubMenus()) {
                                    if (subMenu.getMenuId() == 1910) {
                                        subMenu.setAmount(subMenu.getAmount() + 1);
                                        break;
                                    }
                                }

                                GameDBManager.getInstance().setMaterialContact(contact);
                            }
                        } else {
                            message = "金币+50";
                            // Uses the same id and name string as the item entry but a different
                            // drawable id, so only the picture tells the two rewards apart.
                            cachedContact = new Contact(1910, GameDBManager.getString(2131755358), 0, 0, 2131231569, false, null);
                            int money = GameDBManager.getInstance().getMoney();
                            // Reads the balance and writes it back raised by 50, so 120 becomes
                            // 170.
                            GameDBManager.getInstance().saveMoney(money + 50);
                        }
                    } else {
                        // A failed roll still pays: one random entry from the scene is added to
                        // the stored crops, matched by menu id.
                        Contact contact = RiverScene.pickRandomContact(scene);
                        cachedContact = contact;
                        Contact riverContact = GameDBManager.getInstance().getCropsContact();
                        if (riverContact != null) {
                            for (Contact subMenu : riverContact.getSubMenus()) {
                                if (subMenu.getMenuId() == contact.getMenuId()) {
                                    subMenu.setAmount(subMenu.getAmount() + 1);
                                    break;
                                }
                            }

                            GameDBManager.getInstance().setCropsContact(riverContact);
                        }

                        // The message is the picked entry's name followed by "+1".
                        message = contact.getMenuName() + "+1";
                    }

                    // Two posts in order: code 0x1a carries the reward entry, then after
                    // sleepUnlessExited code 0x1b carries the text, so the entry reaches the view
                    // before the message.
                    scene.petView.post(new DispatchRunnable(this, cachedContact, 0x1a, false));
                    RiverScene.sleepUnlessExited(scene, 2000);
                    scene.petView.post(new DispatchRunnable(this, message, 0x1b, false));
                } catch (Exception e) {
                    // On any failure a PetTask with code 0x1b is posted instead, the same code the
                    // normal path ends with, so the view still receives that final step.
                    scene.petView.post(new PetTask(0x1b));
                    e.printStackTrace();
                }

                return;
            }
            case 10: {
                PetAnimationTask action = (PetAnimationTask)target;

                // Order matters: a fresh PetInfoCallback becomes the scene state before
                // FishState.start receives it with the rod button, and only then is case 9 posted
                // with the same RiverScene and success flag.
                RiverScene parentScene = action.owner;
                parentScene.sceneState = new PetInfoCallback(parentScene);
                FishState.start(parentScene.sceneState, parentScene.rodButton);
                AppExecutor.post(new MessageTask(action.owner, 9, success));
                return;
            }
            default: {
                    // Reached for taskId 11 and above or any negative id; each is handled as a
                    // StationInsideScene thank-you through a DelayedAction.
                    if (success) {
                        StationInsideScene scene = (StationInsideScene) ((DelayedAction)target).target;
                        scene.showHint("谢谢，我很喜欢~");
                    } else {
                        StationInsideScene scene = (StationInsideScene) ((DelayedAction)target).target;
                        scene.showHint("谢谢！");
                    }

                    return;
                }
        }
    }
    /**
     * Argument order is target first, then taskId, then success; case 10 builds its case 9 task in
     * this order.
     */
    public MessageTask(Object task, int taskId, boolean success) {
        this.taskId = taskId;
        this.target = task;
        this.success = success;
    }
    /**
     * Builds the id 0 repaint loop with success false and target null; MinesweeperView assigns a
     * WeakReference to itself before posting it.
     */
    public MessageTask() {
        this.taskId = 0;
    }
}
