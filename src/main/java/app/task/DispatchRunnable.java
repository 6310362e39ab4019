/*
 * Runs one of many small UI, cache and network actions, picked by kind, on whatever thread it is
 * posted to. Each constructor stores a kind, a payload and a target, and run casts those two
 * objects to the types that kind expects, so a mismatched pair fails with ClassCastException only
 * when it runs. The cases refresh friend lists and their page cache, show dialogs and messages,
 * drive short scene animations, and turn incoming peer messages into game orders. Kinds 1 and 9 do
 * nothing, and any kind without its own case falls to the default branch, which expects a
 * TaskRunnable target.
 */
package app.task;

// import app.compat.DialogStep; (library kind 9)
// import app.compat.PetSceneHolder; (library kind 9)

import app.listeners2.DialogClickListener;
import app.listeners2.WifiSyncDialog;
import app.pet.misc.PetTask;
import app.pet.misc.WearCallback;
import app.runtime.AppExecutor;
import app.runtime.AppUtils;
import app.backup.TaggedWrapper;
import app.handlers.DialogConfirmListener;
import app.handlers.PetInfoRunnable;
import app.kick.MessageTask;
import app.callbacks.NoOpClickListener;


import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.gson.Gson;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.bean.ChatResult;
import com.obrenix.phonegt.bean.ConnectData;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.CookContact;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.bean.FriendServerData;
import com.obrenix.phonegt.bean.IOSOrder;
import com.obrenix.phonegt.bean.Order;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.custom.PlantView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.FriendRequestListFragment;
import com.obrenix.phonegt.game.FriendStateFragment2;
import com.obrenix.phonegt.game.InternetFragment;
import com.obrenix.phonegt.game.MyFriendListFragment;
import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.scene.SceneCourtyard;
import com.obrenix.phonegt.scene.FeedScene;
import com.obrenix.phonegt.scene.StairPlaceScene;
import com.obrenix.phonegt.scene.CarShopScene3;
import com.obrenix.phonegt.scene.SceneActionTask;
import app.pet.ui.DualViewRemoveListener;
import com.obrenix.phonegt.scene.CarShopScene6;
import com.obrenix.phonegt.scene.FriendScene;
import com.obrenix.phonegt.scene.ShopEffectRunnable;
import com.obrenix.phonegt.scene.FoodScene;
import com.obrenix.phonegt.scene.FishingRodRunnable;
import com.obrenix.phonegt.scene.StepTask;
import com.obrenix.phonegt.scene.RiverScene;
import com.obrenix.phonegt.scene.RewardScene;
import com.obrenix.phonegt.scene.TaskRunnable;
import com.obrenix.phonegt.scene.FishingScene;
import com.obrenix.phonegt.scene.GameActionTask;
import com.obrenix.phonegt.scene.ViewRemoveListener;
import com.obrenix.phonegt.scene.PetWashScene;
import com.obrenix.phonegt.scene.FriendGiftAnimationListener;
import com.obrenix.phonegt.scene.CarShopScene16;
import com.obrenix.phonegt.scene.WishRewardAnimatorListener;
import com.obrenix.phonegt.util.FriendListCacheHelper;
import com.obrenix.phonegt.util.PetGameUtils;
import com.obrenix.phonegt.util.FriendListTypes;
import com.obrenix.phonegt.util.JsonUtil2;
import com.obrenix.phonegt.tcp.TcpConnectClient;
import com.obrenix.phonegt.tcp.ConnectDataHelper;
import com.obrenix.phonegt.websocket.bean.Result;

import com.obrenix.phonegt.websocket.WebSocketClient;
// import app.drag.Fish; (library kind 9)
import anim.AnimatorEndListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.WeakHashMap;

// Small UI and network tasks posted between threads; kind selects which one runs.
public final class DispatchRunnable implements Runnable {

    /**
     * Picks the branch in run: 0 through 28 have their own cases, and any other value, negative or
     * larger, runs the default branch.
     */
    public final int kind;
    /**
     * Data the chosen case consumes, such as a result list, a message string, a Contact, a Pet or
     * an AnimationDrawable. Its type depends on kind.
     */
    public final Object payload;
    /**
     * Object the case acts on, usually a fragment, a scene, or a task or listener that leads to a
     * scene. It is cast according to kind.
     */
    public final Object target;

    /**
     * Stores the arguments without checks, so a null or wrongly typed payload or target shows up
     * only when run casts or dereferences it.
     */
    public DispatchRunnable(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Copies payload and target into locals, then switches on kind. Each case casts them to its
     * own types and returns after a single action. Only case 19 blocks the running thread; the
     * other cases act at once.
     */
    @Override
    public final void run() {
        // Read once before the switch, but only kinds 24, 27 and 28 call g() on it.
        androidx.fragment.app.i_2 overlayManager = PetGameUtils.cache;
        Object payloadValue = this.payload;
        Object targetValue = this.target;
        switch (kind) {
            case 0: {
                // The typeface is applied only while the wrapper still holds a view; a null target
                // makes this a no-op.
                android.widget.TextView cellBitmaps = (android.widget.TextView) ((TaggedWrapper) payloadValue).target;
                if (cellBitmaps != null) {
                    cellBitmaps.setTypeface((Typeface) targetValue);
                }
                break;
            }
            case 1:
                // Library kind (font-provider reply, posted by DispatchRunnable2's library kind 0): not public API, kept as written:
                // ((Ripple) payloadValue).apply(targetValue);
                break;
            case 2: {
                // Uses the shared client: connect to the dialog's local address first, then send
                // the Order as Gson JSON on that connection.
                TcpConnectClient client = TcpConnectClient.instance;
                WifiSyncDialog wifiSyncDialog = (WifiSyncDialog) targetValue;
                client.connect(wifiSyncDialog.localAddress);
                client.sendText(new Gson().toJson((Order) payloadValue));
                break;
            }
            case 3: {
                FriendRequestListFragment requestFragment = (FriendRequestListFragment) targetValue;
                // Three outcomes: while loading more, append a page; on refresh, on
                // pull-to-refresh, or with an empty list, replace the list and cache it; otherwise
                // leave the list alone and only reset the flags below.
                boolean isLoading = requestFragment.loading;
                ArrayList requestList = requestFragment.items;
                ArrayList resultList = (ArrayList) payloadValue;
                if (isLoading) {
                    // An empty page ends paging but leaves the list and currentPage unchanged, so
                    // a later load-more asks for the same page.
                    if (resultList.isEmpty()) {
                        requestFragment.hasMore = false;
                    } else {
                        requestList.addAll(resultList);
                        requestFragment.currentPage++;
                        // 15 is the full-page size: 15 or more results set hasMore to true, while
                        // 14 results set it to false and stop further paging.
                        requestFragment.hasMore = resultList.size() >= 15;
                    }
                    requestFragment.adapter.notifyDataSetChanged();
                } else if (requestFragment.refreshing
                        || (requestFragment.refreshLayout != null && requestFragment.refreshLayout.isRefreshing())
                        || requestList.isEmpty()) {
                    // The replace path resets to page 1 and also stores this first page, so the
                    // cache always holds page 1, never an appended page.
                    requestList.clear();
                    requestList.addAll(resultList);
                    requestFragment.currentPage = 1;
                    requestFragment.hasMore = resultList.size() >= 15;
                    requestFragment.adapter.notifyDataSetChanged();
                    boolean pageFull = resultList.size() >= 15;
                    Type key = FriendListTypes.friendListType;
                    FriendListCacheHelper.FriendRequestPageCache pageCache = new FriendListCacheHelper.FriendRequestPageCache();
                    pageCache.currentPageNum = 1;
                    pageCache.hasMore = pageFull;
                    pageCache.list = new ArrayList(resultList);
                    // The page is stored as JSON under "friend_request_list" in the
                    // "friend_list_page_cache" preferences; apply() writes in the background.
                    PetApplication.instance.getSharedPreferences("friend_list_page_cache", 0).edit().putString("friend_request_list", JsonUtil2.instance.toJson(pageCache)).apply();
                    if (requestFragment.refreshing
                            || (requestFragment.refreshLayout != null && requestFragment.refreshLayout.isRefreshing())) {
                        // Scrolls to the top only for a refresh, not when an empty list is filled
                        // for the first time.
                        requestFragment.listView.scrollTo(0, 0);
                    }
                }
                // Reached from every path, including a late reply that matched neither branch, so
                // the loading flag, footer, spinner and empty view always end in the idle state.
                requestFragment.refreshing = false;
                boolean refreshing = false;
                requestFragment.loading = false;
                requestFragment.updateFooterText();
                SwipeRefreshLayout refreshLayout = requestFragment.refreshLayout;
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                requestFragment.loading = refreshing;
                requestFragment.updateFooterText();
                requestFragment.updateEmptyView();
                break;
            }
            case 4:
                PetGameUtils.showMessageDialog(((InternetFragment) targetValue).getActivity(), (String) payloadValue);
                break;
            case 5: {
                // getData must be a decimal integer string or parseInt throws
                // NumberFormatException; for example "3" shows "3条好友申请" (3 friend requests).
                int count = Integer.parseInt(((Result) payloadValue).getData());
                ((MyFriendListFragment) targetValue).removeText.setText(count + "条好友申请");
                break;
            }
            case 6: {
                MyFriendListFragment fragment = (MyFriendListFragment) targetValue;
                ArrayList<FriendServerData> friends = fragment.friends;
                // Refills the fragment's own list in place, so the adapter bound to that list sees
                // the new friends.
                friends.clear();
                friends.addAll((ArrayList) payloadValue);
                fragment.friendAdapter.notifyDataSetChanged();
                boolean updateFlag = false;
                int size = friends.size();
                int[] userIDs;
                // Collects the userID of every friend in list order; an empty list gives an empty
                // array and skips the request.
                if (size > 0 && friends.size() > 0) {
                    userIDs = new int[Math.min(size, friends.size())];
                    for (int i = 0; i < userIDs.length; i++) {
                        userIDs[i] = friends.get(i).userID;
                    }
                } else {
                    userIDs = new int[0];
                }
                if (userIDs.length > 0) {
                    ConnectData connectData = ConnectDataHelper.connectData;
                    StringBuilder sb2 = new StringBuilder();
                    // IDs are joined with "|" and no trailing separator, for example 12, 45 and 7
                    // give "12|45|7".
                    for (int i = 0; i < userIDs.length; i++) {
                        if (i > 0) {
                            sb2.append("|");
                        }
                        sb2.append(userIDs[i]);
                    }
                    StringBuilder builder = new StringBuilder();
                    // The request is built by hand as JSON with code 106 and faIds, for example
                    // {"code":106,"faIds":"12|45"}, and sent on the shared WebSocket client.
                    builder.append("{\n")
                            .append("  \"code\":").append(106).append(",\n")
                            .append("  \"faIds\":").append("\"").append(sb2.toString()).append("\"\n")
                            .append("}");
                    String cmd = builder.toString();
                    WebSocketClient.getInstance().sendText(cmd);
                    updateFlag = true;
                }
                fragment.updateEmptyView();
                // After a request is sent, the save and onRefreshDone calls are skipped here; with
                // no friends they run at once.
                if (!updateFlag) {
                    fragment.saveCachedFriends();
                    fragment.onRefreshDone();
                }
                break;
            }
            case 7: {
                PetFragment petFragment = (PetFragment) targetValue;
                // A detached fragment drops the message, and nothing below runs.
                if (!petFragment.isAdded()) {
                    break;
                } else {
                    petFragment.getActivity();
                    FriendStateFragment2 friendStateFragment = (FriendStateFragment2) petFragment.getActivity().getSupportFragmentManager()
                            .findFragmentByTag("FriendStateFragment2");
                    // The friend is parsed from the chat message and marked as a friend before
                    // being stored on the fragment.
                    FriendServerData friendData = FriendServerData.parserServerData(((ChatResult) payloadValue).getMsg());
                    friendData.isFriend = true;
                    petFragment.friendData = friendData;
                    WearCallback wearCallback = WearCallback.instance;
                    // With no fragment tagged "FriendStateFragment2", the time text is shown and a
                    // confirm dialog opens. Otherwise a plain message dialog opens and that
                    // fragment is rebound to the inviting friend in place.
                    if (friendStateFragment == null) {
                        petFragment.timeText.setVisibility(0);
                        // The dialog's button runs the view listener (it does not read the view).
                        DialogClickListener inviteListener = new DialogClickListener(this, friendData, 2);
                        PetGameUtils.showConfirmDialog(wearCallback.getActivity(), "收到一条来自" + friendData.petName + "的拜访邀请",
                                (dialog, which) -> inviteListener.onClick(null));
                    } else {
                        PetGameUtils.showMessageDialog(wearCallback.getActivity(), "收到一条来自" + friendData.petName + "的拜访邀请");
                        friendStateFragment.friendData = friendData;
                        friendStateFragment.fromInvite = true;
                        friendStateFragment.bindPetData();
                        friendStateFragment.updateActionButtons();
                    }
                    // Both paths record the inviter's userID and set isAutoCreateRoom on
                    // GameDBManager's static fields.
                    GameDBManager.friendUserID = petFragment.friendData.userID;
                    GameDBManager.isAutoCreateRoom = true;
                    break;
                }
            }
            case 8: {
                PetFragment petFragment2 = (PetFragment) targetValue;
                // Shows the message only while the fragment is added, so a detached fragment
                // ignores it.
                if (petFragment2.isAdded()) {
                    PetGameUtils.showMessageDialog(WearCallback.instance.getActivity(), (String) payloadValue);
                }
                break;
            }
            case 9: {
                // Library kind (SwipeDismissBehavior's settle runnable): the library runs its own; its
                // drag helper and ViewCompat's animator map are not public API, so the lines stay as written below.
                // Fish parent = ((SwipeDismissBehavior) targetValue).a;
                // // This re-posts itself on every animation frame while the dragged view is still
                // // being dragged. It stops once dragging ends or the parent is gone.
                // if (parent == null || !parent.isDragging()) {
                //     break;
                // } else {
                //     WeakHashMap map1 = DialogStep.viewMap;
                //     // The runnable posts itself, so each frame runs this same case 9 again.
                //     PetSceneHolder.postOnAnimation((View) payloadValue, this);
                //     break;
                // }
                break;
            }
            case 10:
                // Shows a prompt asking whether to load the save data found in the cloud. The two
                // listeners, built with 0 and 1, are passed in the same order as the two button
                // labels before them.
                PetGameUtils.showTwoButtonDialog(((PetInfoRunnable) targetValue).activity,
                        "\u63d0\u793a", "检测到云端存在数据，是否需要从云端获取数据？",
                        " \u4f7f\u7528\u4e91\u5b58\u6863（推荐）", "重新开始",
                        new DialogConfirmListener(this, 0), new DialogConfirmListener(this, 1));
                break;
            case 11:
                ((View) payloadValue).setLayoutParams((ViewGroup.LayoutParams) targetValue);
                break;
            case 12: {
                FriendGiftAnimationListener listener = (FriendGiftAnimationListener) targetValue;
                // The payload string is shown in the scene's container through the listener's
                // scene.
                listener.scene.showMessage(listener.scene.container, (String) payloadValue);
                break;
            }
            case 13: {
                WishRewardAnimatorListener resultListener = (WishRewardAnimatorListener) targetValue;
                // The item name is prefixed with "获得:" (obtained) before it is shown in the
                // scene's container.
                resultListener.scene.showMessage(resultListener.scene.container, "获得:" + ((String) payloadValue));
                break;
            }
            case 14:
                ((StairPlaceScene) targetValue).container.removeView((ImageView) payloadValue);
                break;
            case 15: {
                // Stops the running animation before swapping the image. The new drawable is cast
                // to AnimationDrawable, so the resource must be an animation list.
                AnimationDrawable animationDrawable = (AnimationDrawable) payloadValue;
                animationDrawable.stop();
                CarShopScene3 carShopScene3 = (CarShopScene3) targetValue;
                carShopScene3.sceneImage.setImageResource(2131230827);
                AnimationDrawable animationDrawable2 = (AnimationDrawable) carShopScene3.sceneImage.getDrawable();
                // The replacement animation plays once, while case 17 sets the same resource to
                // loop.
                animationDrawable2.setOneShot(true);
                animationDrawable2.start();
                break;
            }
            case 16:
                ((AnimationDrawable) payloadValue).stop();
                ((CarShopScene6) targetValue).hintView.setImageResource(0);
                break;
            case 17: {
                AnimationDrawable animationDrawable3 = (AnimationDrawable) payloadValue;
                animationDrawable3.stop();
                CarShopScene6 carShopScene6 = (CarShopScene6) targetValue;
                carShopScene6.hintView.setImageResource(2131230827);
                AnimationDrawable animationDrawable4 = (AnimationDrawable) carShopScene6.hintView.getDrawable();
                // Looping playback, which differs from the one-shot setting in case 15.
                animationDrawable4.setOneShot(false);
                animationDrawable4.start();
                break;
            }
            case 18: {
                SceneCourtyard sceneCourtyard = (SceneCourtyard) targetValue;
                sceneCourtyard.waterPlant((PlantView) payloadValue);
                break;
            }
            case 19: {
                FoodScene foodScene = (FoodScene) targetValue;
                try {
                    // Blocks the running thread for about 4 seconds in total: 500 ms, then 2000
                    // ms, then 1500 ms. Every view change is posted to petView.
                    Thread.sleep(500);
                    FoodScene.updateInventory(foodScene, (CookContact) payloadValue);
                    Runnable handleFoodFly = new ShopEffectRunnable(this, 0);
                    foodScene.petView.post(handleFoodFly);
                    Thread.sleep(2000);
                    // The stopped check after each wait throws, so a scene left mid-sequence skips
                    // the later steps and goes to the catch block.
                    if (foodScene.stopped) {
                        throw new IllegalStateException("退出界面了不能再进行动画~");
                    }
                    Runnable handleHappy = new ShopEffectRunnable(this, 1);
                    foodScene.petView.post(handleHappy);
                    Thread.sleep(1500);
                    if (foodScene.stopped) {
                        throw new IllegalStateException("退出界面了不能再进行动画~");
                    }
                    Runnable normal = new PetTask(19);
                    foodScene.petView.post(normal);
                } catch (Exception e) {
                    // Any failure, including the stop check, posts PetTask 20 in place of the
                    // normal PetTask 19.
                    foodScene.petView.post(new PetTask(20));
                    e.printStackTrace();
                }
                break;
            }

            case 20: {
                Contact kimoji = (Contact) payload;
                int emojiRes;

                // Menu IDs 1905 through 1909 each pick their own image; any other ID, for example
                // 1910, gets the default image.
                switch (kimoji.getMenuId()) {
                    case 1905: emojiRes = 2131232638; break;
                    case 1906: emojiRes = 2131231132; break;
                    case 1907: emojiRes = 2131232383; break;
                    case 1908: emojiRes = 2131231706; break;
                    case 1909: emojiRes = 2131232741; break;
                    default:   emojiRes = 2131232649; break;
                }
                StepTask timerTask = (StepTask) target;
                final Type REWARD_QUESTION_LIST_TYPE = RewardScene.QUESTION_LIST_TYPE;
                final RewardScene scene = timerTask.owner;

                // The background image is 140 dp square, centred in the scene container, and added
                // before the foreground.
                final ImageView bg = new ImageView((Context) scene.contextRef.get());
                RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                bgParams.width = AppUtils.dpToPx(140);
                bgParams.height = AppUtils.dpToPx(140);
                bgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                bg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                scene.container.addView(bg, bgParams);
                bg.setImageResource(2131232875);

                // The background turns from 90 to 0 degrees over 1500 ms; the end listener added
                // below is attached after start.
                ObjectAnimator rotation = ObjectAnimator.ofFloat(bg, "rotation", 90, 0);
                rotation.setDuration(1500);
                rotation.start();

                // The foreground is 70 dp, half the background, and is added later, so it draws on
                // top of it.
                final ImageView fg = new ImageView((Context) scene.contextRef.get());
                RelativeLayout.LayoutParams fgParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                fgParams.width = AppUtils.dpToPx(70);
                fgParams.height = AppUtils.dpToPx(70);
                fgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                fg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                scene.container.addView(fg, fgParams);
                fg.setImageResource(emojiRes);

                // The listener gets the animator, both views, the container and code 3, and it is
                // the only object told when the rotation ends.
                DualViewRemoveListener endListener = new DualViewRemoveListener(scene, rotation, fg, bg, scene.container, 3);
                rotation.addListener(endListener);
                break;
            }
            case 21: {
                Contact kimoji = (Contact) payload;
                int emojiRes;
                // Same menu ID table as case 20, used for the emoji in CarShopScene16.
                switch (kimoji.getMenuId()) {
                    case 1905: emojiRes = 2131232638; break;
                    case 1906: emojiRes = 2131231132; break;
                    case 1907: emojiRes = 2131232383; break;
                    case 1908: emojiRes = 2131231706; break;
                    case 1909: emojiRes = 2131232741; break;
                    default:   emojiRes = 2131232649; break;
                }

                // The scene is reached in two hops: the task's target is an AnimatorEndListener,
                // and its scene is cast to CarShopScene16.
                SceneActionTask actionTask = (SceneActionTask) target;
                AnimatorEndListener animatorListener = (AnimatorEndListener) actionTask.target;
                CarShopScene16 scene16 = (CarShopScene16) animatorListener.scene;

                final ImageView bg = new ImageView((Context) scene16.contextRef.get());
                RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                bgParams.width = AppUtils.dpToPx(140);
                bgParams.height = AppUtils.dpToPx(140);
                bgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                bg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                scene16.container.addView(bg, bgParams);
                bg.setImageResource(2131232875);

                ObjectAnimator rotation = ObjectAnimator.ofFloat(bg, "rotation", 90, 0);
                rotation.setDuration(1500);
                rotation.start();

                final ImageView fg = new ImageView((Context) scene16.contextRef.get());
                RelativeLayout.LayoutParams fgParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                fgParams.width = AppUtils.dpToPx(70);
                fgParams.height = AppUtils.dpToPx(70);
                fgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                fg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                scene16.container.addView(fg, fgParams);
                fg.setImageResource(emojiRes);

                // Same layout and rotation as case 20, but the end listener is built with code 5
                // for this scene.
                DualViewRemoveListener endListener = new DualViewRemoveListener(scene16, rotation, fg, bg, scene16.container, 5);
                rotation.addListener(endListener);
                break;
            }
            case 22: {
                SceneActionTask stateTask = (SceneActionTask) target;
                // The GameActionTask is the target of the SceneActionTask, and its owner is the
                // scene the tip and pet refresh act on.
                GameActionTask gameStateTask = (GameActionTask) stateTask.target;
                gameStateTask.owner.showTipText("晒干了");
                Pet minusPet = (Pet) payload;
                // Passes -1000 to addPetWed, then resizes and refreshes the pet view so the change
                // shows.
                minusPet.addPetWed(-1000);
                gameStateTask.owner.petView.resetSize();
                gameStateTask.owner.refreshPet();
                break;
            }
            case 23: {
                Result resultMsg = (Result) payload;
                String dataMsg = resultMsg.getData();
                // The static peerIsIos flag chooses how data is decoded: iOS peers send an
                // IOSOrder, other peers send an Order as JSON.
                boolean isIOS = com.bumptech.glide.ServerConnection.peerIsIos;
                FriendScene friendScene = (FriendScene) target;

                if (isIOS) {
                    Gson gson = new Gson();
                    IOSOrder iosOrder = gson.fromJson(dataMsg, IOSOrder.class);

                    // iOS peers send an action name; translate it into an order code
                    int order = 0;
                    switch (iosOrder.action) {
                        case "acceptmarry":
                            // The proposal reply maps by num: exactly 99 gives order 17, and any
                            // other num gives 18.
                            if (iosOrder.num == 99) {
                                order = 17;
                            } else {
                                order = 18;
                            }
                            break;
                        case "makeFriend":
                            order = 14;
                            break;
                        case "sendgift":
                            // "Radish" gives 12 and "oden" gives 13; any other idname leaves order
                            // at 0, so the gift is dropped.
                            if ("Radish".equals(iosOrder.idname)) {
                                order = 12;
                            } else if ("oden".equals(iosOrder.idname)) {
                                order = 13;
                            }
                            break;
                        case "askmarry":
                            order = 15;
                            break;
                        case "coin":
                            // Only 200, 2000 and 10000 map to an order (9, 10, 11); for example
                            // num 2000 gives 10, while 500 leaves 0.
                            switch (iosOrder.num) {
                                case 200: order = 9; break;
                                case 2000: order = 10; break;
                                case 10000: order = 11; break;
                            }
                            break;
                        case "tea":
                            order = 7;
                            break;
                        case "messages":
                            // Chat text goes to DispatchRunnable2 kind 6 with the content, and
                            // order stays 0, so no Order is handled for it.
                            AppExecutor.post(new DispatchRunnable2(this, iosOrder, iosOrder.content, 6));
                            break;
                        case "friendplay":
                            order = 8;
                            break;
                    }

                    // 0 marks an unknown action or value, and nothing is handled for it; known
                    // codes are wrapped in an Order with an empty string.
                    if (order != 0) {
                        Order decodedOrder = new Order(order, "");
                        FriendScene.handleOrder(friendScene, decodedOrder);
                    }
                } else {
                    Gson gson = new Gson();
                    // Non-iOS data is parsed directly as an Order and handled without translation.
                    Order decodedOrder = gson.fromJson(dataMsg, Order.class);
                    FriendScene.handleOrder(friendScene, decodedOrder);
                }
                break;
            }
            case 24: {
                final PetWashScene petWashScene = (PetWashScene) target;
                // A stopped scene ignores the finished wash animation entirely, so nothing is
                // saved.
                if (!petWashScene.stopped) {
                    AnimationDrawable ad = (AnimationDrawable) payload;
                    ad.stop();
                    petWashScene.contentImage.setImageResource(2131232829);
                    Pet pet = GameDBManager.getInstance().getPet();
                    // Tests bit 64 of the status index, so 65 has it while 63 does not. The pet
                    // from the first read gets the mood bonus and is the one saved below.
                    if ((GameDBManager.getInstance().getPet().getPetStatusIndex() & 64) == 64) {
                        pet.addPetMood(10);
                        ViewGroup viewLayout = (ViewGroup) LayoutInflater.from(petWashScene.contextRef.get()).inflate(2131493153, (ViewGroup) null, false);
                        // The popup is 100 by 30 scaled by AppUtils.scale, centred in the scene
                        // root.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (AppUtils.scale * 100.0f), (int) (AppUtils.scale * 30.0f));
                        params.addRule(13);
                        petWashScene.root.addView(viewLayout, params);
                        ImageView itemIcon = (ImageView) viewLayout.findViewById(2131296737);
                        TextView itemText = (TextView) viewLayout.findViewById(2131297213);
                        itemIcon.setImageResource(2131232711);
                        itemText.setText("+10");
                        // With values relative to the view itself, Y goes from 0 to -1, so the
                        // popup rises by its own height over 1000 ms.
                        Animation animation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
                        animation.setDuration(1000L);
                        viewLayout.startAnimation(animation);
                        animation.setAnimationListener(new ViewRemoveListener(petWashScene, viewLayout, 1));
                    } else {
                        ViewGroup viewLayout = (ViewGroup) LayoutInflater.from(petWashScene.contextRef.get()).inflate(2131493154, (ViewGroup) null, false);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (AppUtils.scale * 100.0f), (int) (AppUtils.scale * 30.0f));
                        params.addRule(13);
                        petWashScene.root.addView(viewLayout, params);
                        ((TextView) viewLayout.findViewById(2131297213)).setText("干净宝宝");
                        Animation animation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
                        animation.setDuration(1000L);
                        viewLayout.startAnimation(animation);
                        animation.setAnimationListener(new ViewRemoveListener(petWashScene, viewLayout, 0));
                    }
                    // Both branches clear the dirty value and save the pet before the pet view is
                    // shown again and restarted.
                    pet.setPetDirty(0);
                    GameDBManager.getInstance().setPet(pet);
                    petWashScene.petView.setVisibility(0);
                    petWashScene.petView.refreshPetView();
                    petWashScene.petView.startAnimation();
                    overlayManager.g();
                }
                break;
            }
            case 25: {
                // The scene is the target's field c, cast to FeedScene.
                FeedScene feedScene = (FeedScene) ((androidx.fragment.app.i_2) target).c;
                Contact feedItem = (Contact) payload;
                // Shows the menu name followed by "+1" in the scene's container.
                feedScene.showToast(feedScene.containerRef.get(), 1, feedItem.getMenuName() + "+1");
                break;
            }
            case 26: {
                RiverScene riverScene = (RiverScene) ((MessageTask) target).target;
                // Shows a spinner in the river scene's root using the payload Contact's picture
                // resource ID.
                riverScene.showSpinner(riverScene.sceneRoot, ((Contact) payload).getPicResourceID());
                break;
            }
            case 27: {
                RiverScene scene = (RiverScene) ((MessageTask) target).target;
                String message = (String) payload;
                // Shows the payload string in the river scene's root, then calls g() on the cached
                // value.
                scene.showMessage(scene.sceneRoot, message);
                overlayManager.g();
                break;
            }
            case 28: {
                DelayedAction action = (DelayedAction) target;
                int requestCode = action.requestCode;
                RiverScene rScene = (RiverScene) action.target;
                // Request code 118 shows the thanks-for-oden line; any other code shows the line
                // asking for oden.
                if (requestCode == 118) {
                    rScene.showMessage("谢谢，关东煮很好吃~");
                    // Both runnables are scheduled only when no fishing rod is owned and the
                    // friend's favor level is at least 2, one at 1 s and one at 2 s.
                    if (!GameDBManager.getInstance().hasFishingRod()
                            && ((Friend) payload).getFavorLevel() >= 2) {
                        rScene.petView.postDelayed(new FishingRodRunnable(this, 0), 1000L);
                        rScene.petView.postDelayed(new FishingRodRunnable(this, 1), 2000L);
                    }
                } else {
                    rScene.showMessage("谢谢，我的愿望是吃一顿关东煮~");
                }
                overlayManager.g();
                break;
            }
            default: {
                // Catches every kind not listed above, so the target must be a TaskRunnable or the
                // cast throws.
                TaskRunnable tr = (TaskRunnable) target;
                FishingScene fs = tr.scene;
                fs.showSpinner(fs.container, ((Contact) payload).getPicResourceID());
                break;
            }
        }
    }

    /**
     * Argument order differs from the first constructor: outer becomes target and captured becomes
     * payload, and the boolean is not stored.
     */
    public DispatchRunnable(Object outer, Object captured, int kind, boolean notReactive) {
        this.kind = kind;
        this.target = outer;
        this.payload = captured;
    }

    /**
     * Always builds kind 9, and case 9 does nothing, so running this instance is a no-op.
     */
    public DispatchRunnable(SwipeDismissBehavior dragHelper, View releasedChild, boolean maybeVelocity) {
        this.kind = 9;
        this.target = dragHelper;
        this.payload = releasedChild;
    }
}
