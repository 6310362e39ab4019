/*
 * Runs the screen shown while visiting a connected friend. attach builds the home layout from
 * ConnectDataHelper.connectData: the pet, clothing, selected furnishings and toilet icons. onEnter
 * then registers the event bus, the websocket callback and the TCP listener, and starts the
 * follow-dog walk; stop undoes all of these. Remote TCP orders enter through handleOrder, which
 * maps each order code to a local action code for handleAction. Menu choices call handleAction
 * directly, which moves coins and item stock, raises favorability, and forwards some codes with
 * ConnectDataHelper.postToHandler. Favorability lives in the static GameDBManager.sFavourite and
 * friendUserID: it is loaded in attach, raised by addFavorite and zeroed in stop.
 */
package com.obrenix.phonegt.scene;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.ConnectData;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.bean.FriendFavorite;
import com.obrenix.phonegt.bean.Order;
import com.obrenix.phonegt.bean.Partner;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.bean.Talk;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomedVisitView;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.FullContactGetter;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.PreferencesManager;
import com.obrenix.phonegt.db.V1000024Manager;
import com.obrenix.phonegt.game.RemoteChatBottomDialogFragment;
import com.obrenix.phonegt.tcp.ConnectDataHelper;
import com.obrenix.phonegt.tcp.TcpClient;
import com.obrenix.phonegt.tcp.TcpConnectionManager;
import com.obrenix.phonegt.util.PetGameUtils;

import app.listeners2.NetworkWorker;
import app.listeners2.MessageHandler;
import app.listeners2.OrderResponseHandler;
import app.runtime.AppUtils;
import app.runtime.MessageEvent;
import app.runtime.ThreadPools;
import app.task.DelayedAction;
import app.pet.ui.PetSceneBase;
import ui.compat.FragmentUtils;
import pet.dispatch.SceneHandler;
import activity.FragmentHost;
import com.obrenix.phonegt.websocket.WebSocketClient;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Scene object for a friend visit. Helper objects such as WeddingEventTask,
 * RemoveViewAnimationListener5, HomeClickListener and NetworkWorker are handed this in their
 * constructors and work against its public fields.
 */
public final class FriendScene extends PetSceneBase {
    /**
     * Pet copied from ConnectData in attach. It is drawn in playerPetView, while friendPetView
     * draws the pet returned by GameDBManager.
     */
    public Pet pet;
    /**
     * Copied from ConnectData.furnitureData; attach reads the selected entries of its sub menus to
     * choose the images of the body part views.
     */
    public Contact furnitureData;
    /**
     * Clothing data from ConnectData. attach enriches each sub menu through parseAdditionalData
     * before bindViews hands it to playerPetView.
     */
    public Contact clothes;
    /**
     * Added to TcpConnectionManager.connections in onEnter (at most once, thanks to the contains
     * check) and removed again in stop.
     */
    public OrderResponseHandler connectListener;

    /**
     * At most one chat dialog exists: case 2301 dismisses any previous one before creating a new
     * one, stop dismisses it, and order code 16 refreshes its message adapter.
     */
    public RemoteChatBottomDialogFragment chatDialog;

    /**
     * Passed to the chat dialog as its dialogCallback when case 2301 opens it; stop clears that
     * link again.
     */
    public androidx.fragment.app.i_2 overlayManager;

    /**
     * Context held weakly; every inflation dereferences it with get(). attach skips building the
     * layout when the reference is empty.
     */
    public WeakReference contextRef;

    /**
     * Registered with WebSocketClient in onEnter only while ServerConnection.connected is true,
     * but stop removes it unconditionally.
     */
    public MessageHandler busSubscriber;

    /**
     * 动物界面动画移动帧
     */
    public NetworkWorker animalThread;

    /**
     * 陪伴动物
     */
    public AnimalFrameView animalView;

    /**
     * 移动速度
     */
    public float moveSpeed;

    /**
     * Container passed to attach; every tip, bubble, gift image and the dog view is added to it.
     */
    public ViewGroup sceneRoot;

    /**
     * Set by the first offline order so that repeated code 5 orders do nothing.
     */
    public boolean leaving = false;

    /**
     * Part views looked up in bindViews. stop frees the drawing caches of a subset of them, and
     * only when bodyView is non-null, i.e. after bindViews has run.
     */
    public ImageView toiletIconOne, toiletIconTwo, toiletIconThree, headView, tailView, bodyView, armView, eyeView,
            legView, bagView, faceView, wingView, extraView, topHatView, shoeView;
    public ImageView glassesView, backButton;
    /**
     * playerPetView shows the ConnectData pet and is clickable; friendPetView shows the locally
     * stored pet.
     */
    public CustomedVisitView playerPetView, friendPetView;

    /**
     * Adds 10 to the in-memory favorability every time, and persists it only when a friend id is
     * set. Example: sFavourite 15 with friendUserID 42 and no stored entry for 42 gives sFavourite
     * 25 and a new FriendFavorite(42, 25) appended, after which the whole list is written back.
     */
    public static void addFavorite(){
            //直接改数
            GameDBManager.sFavourite += 10;

            // friendUserID 0 means no friend is identified (stop resets it to 0), so the raise
            // stays in memory only.
            if (GameDBManager.friendUserID == 0) return;
            //修改db好感度
            List<FriendFavorite> data = V1000024Manager.getInstance().getFavoritetList();
            boolean bMod = false;
            // Only the first entry with a matching user id is updated; the break leaves any later
            // duplicates unchanged.
            for (FriendFavorite fav : data) {
                if (fav.getUserID() == GameDBManager.friendUserID) {
                    fav.setFavorite(GameDBManager.sFavourite);
                    bMod = true;
                    break;
                }
            }
            if (!bMod) {
                data.add(new FriendFavorite(GameDBManager.friendUserID, GameDBManager.sFavourite));
            }
            V1000024Manager.getInstance().setFavoritetList(data);
    }

    /**
     * Shows a "+value" mood tip of 100x30 dp centred in sceneRoot. The mood is added at once to
     * the local pet through addPetMoodQuickly, independent of the animation.
     */
    public static void showMoodUp(FriendScene scene, int value) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from((Context) scene.contextRef.get()).inflate(R.layout.layout_add_mood, null, false);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.dpToPx(100), AppUtils.dpToPx(30));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        scene.sceneRoot.addView(layout, params);
        ImageView img = layout.findViewById(R.id.addMoodImg);
        TextView text = layout.findViewById(R.id.tip);

        img.setImageResource(R.mipmap.mood);
        text.setText("+" + value);

        GameDBManager.getInstance().addPetMoodQuickly(value);
        //提示向上移动一段距离
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                -1);

        anim.setDuration(1000);
        layout.startAnimation(anim);

        // 设置动画监听器
        anim.setAnimationListener(new RemoveViewAnimationListener5(scene, layout, 1));
    }
    /**
     * Moves friendPetView to translationY -12 (raw pixels, not dp). One REVERSE repeat brings it
     * back, so a single hop lasts 2 x 150 ms.
     */
    public static void bounceFriendPet(FriendScene scene){
        // 设置属性动画：模拟宠物来回蹦
        ObjectAnimator bounceAnimator = ObjectAnimator.ofFloat(scene.friendPetView, "translationY", -12);
        bounceAnimator.setRepeatCount(1); // 蹦一次
        bounceAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        bounceAnimator.setDuration(150);
        bounceAnimator.start();
    }
    /**
     * Same single 300 ms hop as bounceFriendPet, applied to playerPetView.
     */
    public static void bouncePlayerPet(FriendScene scene){
        // 设置属性动画：模拟宠物来回蹦
        ObjectAnimator bounceAnimator = ObjectAnimator.ofFloat(scene.playerPetView, "translationY", -12);
        bounceAnimator.setRepeatCount(1); // 蹦一次
        bounceAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        bounceAnimator.setDuration(150);
        bounceAnimator.start();
    }
    /**
     * Floating 180x40 dp bubble. Type 1 selects one background image and any other value the
     * alternative; it then slides up one height and is removed like showTip.
     */
    public static void showBubble(FriendScene scene, int type, String content){
        ViewGroup layout = (ViewGroup) LayoutInflater.from((Context) scene.contextRef.get()).inflate(R.layout.layout_eating_tip, null, false);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.dpToPx(180), AppUtils.dpToPx(40));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        scene.sceneRoot.addView(layout, params);
        if(type == 1){
            layout.setBackgroundResource(R.mipmap.tips_msg_ver3);
        }else{
            layout.setBackgroundResource(R.mipmap.tips_msg2_ver3);
        }

        TextView text = layout.findViewById(R.id.tip);

        text.setText(content);

        //提示向上移动一段距离
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                -1);

        anim.setDuration(1000);
        layout.startAnimation(anim);

        // 设置动画监听器
        anim.setAnimationListener(new RemoveViewAnimationListener5(scene, layout, 0));
    }
    /**
     * 等待动画
     */
    public static void waitAnimation(FriendScene scene, int delay) throws InterruptedException {
        // Blocks the calling thread for delay milliseconds, so callers must run on a worker thread
        // rather than the UI thread.
        Thread.sleep(delay);
        // Throwing here aborts the caller's animation sequence once the scene has been stopped
        // during the sleep.
        if (scene.stopped) {
            throw new IllegalStateException("退出界面了不能再进行动画~");
        }
    }
    /**
     * TCP connections are closed only while LanConnection reports connected, but the
     * ConnectDataHelper state is reset in every case.
     */
    public static void disconnectNetwork(){
        if (com.bumptech.glide.LanConnection.connected) {
            TcpConnectionManager.INSTANCE.disconnect();
            TcpClient.instance.disconnect();
        }
        ConnectDataHelper.resetState();
    }
    /**
     * Turns a remote order into local behaviour. Code 5 handles the friend going offline, 15 an
     * incoming proposal and 16 a chat line; 6 to 14, 17 and 18 map to handleAction codes. Example:
     * order.code 9 becomes handleAction(2318), which credits 200 coins.
     */
    public static void handleOrder(FriendScene normalFriend, Order order) {
        switch (order.code) {
            case 5:
                if (normalFriend.leaving) {
                    break;
                }
                normalFriend.leaving = true;
                normalFriend.showTip("小伙伴离线了");
                // Hides the ConnectData pet view, the view that shows the friend's pet.
                normalFriend.playerPetView.setVisibility(View.INVISIBLE);
                disconnectNetwork();
                Log.d("SceneNormalFriend", "小伙伴离线了");
                break;
            case 6:
                normalFriend.handleAction(2312);
                break;
            case 7:
                normalFriend.handleAction(2313);
                break;
            case 8:
                normalFriend.handleAction(2314);
                break;
            case 9:
                normalFriend.handleAction(2318);
                break;
            case 10:
                normalFriend.handleAction(2319);
                break;
            case 11:
                normalFriend.handleAction(2320);
                break;
            case 12:
                normalFriend.handleAction(2321);
                break;
            case 13:
                normalFriend.handleAction(2322);
                break;
            case 14:
                normalFriend.handleAction(2316);
                break;
            case 15:
                // Three checks reject an incoming proposal: a local NPC lover, a partner whose id
                // differs from the caller, or no partner while the caller is married. Each
                // rejection shows a tip and replies with postToHandler(2324). Example: partner.id
                // "42" and connectData.userID 42 compare equal, so the proposal goes on.
                if (GameDBManager.hasNpcLover()) {
                    normalFriend.showTip("你已经有对象了~");
                    ConnectDataHelper.postToHandler(2324);
                    break;
                }else{
                    Partner partner = GameDBManager.getInstance().getPartner();
                    // The numeric userID becomes a String so that TextUtils.equals can compare it
                    // with partner.id; that comparison also accepts nulls.
                    String nowUserId =  String.valueOf(ConnectDataHelper.connectData.userID);
                    if(partner != null){
                        if(!TextUtils.equals(partner.id,nowUserId)){
                            normalFriend.showTip("你已经有对象了~");
                            ConnectDataHelper.postToHandler(2324);
                            break;
                        }
                    }else if(ConnectDataHelper.connectData.isMarry){
                        normalFriend.showTip("小伙伴已经有对象了~");
                        ConnectDataHelper.postToHandler(2324);
                        break;
                    }
                }
                // Only a proposal that passes every check shows the spinner and, 1200 ms later,
                // runs WeddingEventTask in mode 4.
                normalFriend.showSpinner(normalFriend.sceneRoot, R.mipmap.bad_request_tip);
                normalFriend.postDelayed(new WeddingEventTask(normalFriend, 4), 1200);
                break;
            case 16:
                // The message is stored as a Talk of type 1 in pendingRequests before the toast,
                // so the adapter refresh that follows finds it there.
                ConnectDataHelper.pendingRequests.add(new Talk(1, order.data));
                normalFriend.showToast(normalFriend.sceneRoot, 0, order.data);
                if (normalFriend.chatDialog != null) {
                    normalFriend.chatDialog.messageAdapter.notifyDataSetChanged();
                }
                break;
            case 17:
                normalFriend.handleAction(2325);
                break;
            case 18:
                normalFriend.handleAction(2326);
                break;
            default:
                break;
        }
    }
    /**
     * Picks the dog's next target and speed. For r > 90 the dog heads to playerPetView, offset 40
     * dp right and 62 dp down, with status 2. Otherwise it wanders to a random point with status
     * 1. The duration comes from randomStep and is stored as stopTime.
     */
    public final void initAnimalMove(AnimalFrameView animal) {
        // 定义随机移动路径
        int r = FragmentUtils.randomInt(100);
        long moveTime;
        if (r > 90) {//去主人身边
            animal.setPixelMap(R.mipmap.bag_01);//去玩耍
            animal.targetX = playerPetView.getX() + AppUtils.dpToPx(40);
            animal.targetY = playerPetView.getY() + AppUtils.dpToPx(40 + 22);
            animal.status = 2;
            moveSpeed = 2.0f;
            int healthValue = animal.getAnimal().getHealth();
            // Only in the r > 95 part of the branch, and only below 100 health, the stored dog
            // gains 1 health. Math.min caps it, so 99 becomes 100.
            if(healthValue < 100 && r > 95){
                //加血
                Dog dogData = GameDBManager.getInstance().getDog();
                dogData.setHealth(Math.min(healthValue+1,100));
                GameDBManager.getInstance().setDog(dogData);
            }
            moveTime = FragmentUtils.randomStep(6, 1000, 2000);
        } else {//乱走
            animal.setPixelMap(R.mipmap.bag_04);//去自由活动
            float newX = new Random().nextFloat() * AppUtils.dpToPx(250);
            // X spans 0 up to 250 dp; Y is 200 to 240 multiplied by AppUtils.scale rather than
            // converted through dpToPx.
            float newY = (new Random().nextFloat() * 40 + 200) * AppUtils.scale;
            animal.status = 1;
            animal.targetX = newX;
            animal.targetY = newY;
            moveSpeed = 1.0f;
            moveTime = FragmentUtils.randomStep(6, 1000, 2000);
        }
        animal.startAnimation();

        animal.stopTime = moveTime;
        // 逐步移动到指定位置，并加上水平和垂直方向上的增量
        animal.direction = animal.getX() > animal.targetX ? 0 : 1;
        float disX = FragmentUtils.distanceX(animal, animal.targetX);
        float disY = FragmentUtils.distanceY(animal, animal.targetY);
        // The longer axis gets moveSpeed and the other is scaled so both arrive together. Example:
        // disX 100, disY 50, speed 2 gives speedX 2 and speedY 50/(100/2) = 1.
        if (disX > disY) {//步长和方向有关系
            animal.speedX = moveSpeed;
            animal.speedY = disY / (disX / animal.speedX);
        } else {
            animal.speedY = moveSpeed;
            // Example: disX 30, disY 60, speed 1 gives speedY 1 and speedX 30/(60/1) = 0.5. When
            // both distances are 0 this branch runs, and the disY == 0 check yields 0 instead of
            // 0/0 = NaN.
            animal.speedX = disY == 0 ? 0 : disX / (disY / animal.speedY);
        }
    }
    /**
     * Finds every part view inside the inflated home layout and loads both pet views. attach calls
     * it after inflating and again at its end; the second call re-finds the same views and
     * refreshes both pets once more.
     */
    public final void bindViews() {
        toiletIconOne = sceneRoot.findViewById(R.id.toiletIcon1);
        toiletIconTwo = sceneRoot.findViewById(R.id.toiletIcon2);
        toiletIconThree = sceneRoot.findViewById(R.id.toiletIcon3);
        headView = sceneRoot.findViewById(R.id.headView);
        tailView = sceneRoot.findViewById(R.id.tailView);
        bodyView = sceneRoot.findViewById(R.id.bodyView);
        armView = sceneRoot.findViewById(R.id.armView);
        faceView = sceneRoot.findViewById(R.id.faceView);
        bagView = sceneRoot.findViewById(R.id.bagView);
        legView = sceneRoot.findViewById(R.id.legView);
        eyeView = sceneRoot.findViewById(R.id.eyeView);
        wingView = sceneRoot.findViewById(R.id.wingView);
        extraView = sceneRoot.findViewById(R.id.extraView);
        topHatView = sceneRoot.findViewById(R.id.topHatView);
        ImageView spareIcon = sceneRoot.findViewById(2131296705);
        glassesView = sceneRoot.findViewById(R.id.glasses);
        shoeView = sceneRoot.findViewById(R.id.shoeView);
        ImageView spareDecor = sceneRoot.findViewById(2131296585);
        backButton = sceneRoot.findViewById(R.id.backButton);
        playerPetView = sceneRoot.findViewById(R.id.playerPetView);
        friendPetView = sceneRoot.findViewById(R.id.friendPetView);

        // playerPetView gets the ConnectData pet and clothes, while friendPetView gets
        // GameDBManager's pet and the clothes stored by PreferencesManager.
        playerPetView.setPet(pet);
        playerPetView.setClothsContact(clothes);
        playerPetView.refreshPetView();

        Pet friendPet = GameDBManager.getInstance().getPet();
        friendPetView.setPet(friendPet);
        friendPetView.setClothsContact(PreferencesManager.getInstance().getClothsContact());
        friendPetView.refreshPetView();

        // HomeClickListener mode 1 handles taps on playerPetView; attach gives backButton mode 0.
        playerPetView.setOnClickListener(new HomeClickListener(this, 1));
    }

    /**
     * Dispatches both local menu codes (2301 to 2311) and remote codes mapped by handleOrder (2312
     * to 2326). Several cases return from inside loops, so their final break is reached only when
     * the data lookup finds nothing.
     */
    public final void handleAction(int menuId) {
        switch (menuId) {
            // Recreates the chat dialog rather than reusing it. It is made non-cancelable on the
            // fragment and, if one already exists, on its Dialog, because getDialog returns null
            // before show creates it.
            case 2301: {//开启聊天
                if (chatDialog != null) {
                    //关闭
                    chatDialog.dismissAllowingStateLoss();
                    chatDialog = null;
                }
                FragmentHost fragmentHost = (FragmentHost) contextRef.get();
                chatDialog = new RemoteChatBottomDialogFragment();
                chatDialog.setCancelable(false);
                Dialog dlg = chatDialog.getDialog();
                if (dlg != null) {
                    dlg.setCancelable(false);
                }
                chatDialog.dialogCallback = this.overlayManager;
                chatDialog.show(fragmentHost.getSupportFragmentManager(), "remote");
                // The pet views are captured after show and given to the dialog as the left and
                // right images.
                Bitmap pet1 = AppUtils.captureView(playerPetView);
                Bitmap pet2 = AppUtils.captureView(friendPetView);
                chatDialog.leftBitmap = pet1;
                chatDialog.rightBitmap = pet2;
                break;
            }
            case 2302://赠送礼物
                // Example: 800 coins starts the gift animation (its delayed action receives 2302),
                // saves 300 and raises favorability by 10. With 499 coins only the tip appears.
                if (GameDBManager.getInstance().getMoney() >= 500) {
                    //播放动画
                    playGiftEffect(menuId);
                    // Math.max keeps the stored money from going below zero; after the >= 500
                    // check the difference is already non-negative.
                    GameDBManager.getInstance().saveMoney(Math.max(0,GameDBManager.getInstance().getMoney() - 500));
                    addFavorite();
                } else {
                    showTip("金币不足500");
                }
                break;
            case 2303: {
                // Same effect as remote code 2314: WeddingEventTask mode 1 on the thread pool plus
                // a favorability raise.
                ThreadPools.pools.execute(new WeddingEventTask(this, 1));
                addFavorite();
                break;
            }
            case 2305://添加好友了
                showTip("成功添加对方好友~");

                ConnectDataHelper.postToHandler(menuId);
                break;
            // Proposal sent by the local player. It uses the same partner checks as order 15 but
            // sends no 2324 reply, then also needs a ring and favorability of at least 20.
            // Example: from 0, two accepted gifts (+10 each) reach 20.
            case 2306: {//求婚
                if (GameDBManager.hasNpcLover()) {
                    showTip("你已经有对象了~");
                    break;
                }else{
                    Partner partner = GameDBManager.getInstance().getPartner();
                    String nowUserId =  String.valueOf(ConnectDataHelper.connectData.userID);
                    if(partner != null){
                        if(!TextUtils.equals(partner.id,nowUserId)){
                            showTip("你已经有对象了~");
                            break;
                        }
                    }else if(ConnectDataHelper.connectData.isMarry){
                        showTip("小伙伴已经有对象了~");
                        break;
                    }
                }
                //检查物品
                if (!GameDBManager.getInstance().hasRing()) {
                    showTip("没有戒指~");
                    break;
                }
                if (GameDBManager.sFavourite < 20) {
                    showTip("好感度不够~");
                    break;
                }
                showSpinner(sceneRoot, R.mipmap.bad_request_tip);
                ConnectDataHelper.postToHandler(menuId);
                break;
            }
            case 2307://赠送200
                // Codes 2307, 2308 and 2309 all deduct the amount first and then run
                // WeddingEventTask in modes 5, 6 and 7 after one second.
                if (GameDBManager.getInstance().getMoney() >= 200) {
                    GameDBManager.getInstance().saveMoney(Math.max(0,GameDBManager.getInstance().getMoney() - 200));
                    showTip("给小伙伴赠送200");
                    //动画
                    postDelayed(new WeddingEventTask(this, 5),1000);
                } else {
                    showTip("金币不足200");
                }
                break;
            case 2308://赠送2000
                if (GameDBManager.getInstance().getMoney() >= 2000) {
                    GameDBManager.getInstance().saveMoney(Math.max(0,GameDBManager.getInstance().getMoney() - 2000));
                    showTip("给小伙伴赠送2000");
                    //动画
                    postDelayed(new WeddingEventTask(this, 6),1000);
                } else {
                    showTip("金币不足2000");
                }
                break;
            case 2309://赠送10000
                if (GameDBManager.getInstance().getMoney() >= 10000) {
                    showTip("给小伙伴赠送10000");
                    GameDBManager.getInstance().saveMoney(Math.max(0,GameDBManager.getInstance().getMoney() - 10000));
                    //动画
                    postDelayed(new WeddingEventTask(this, 7),1000);
                } else {
                    showTip("金币不足10000");
                }
                break;
            case 2310: {//赠送萝卜
                // The tip appears before stock is checked. Only the first entry with menu id 700
                // in type 34 data counts: one is removed and the data saved through
                // setCropsContact, or "no carrot" is shown at zero.
                showTip("给小伙伴赠送萝卜");
                Contact systemC = DataProvider.getInstance().getDataByType(34);
                if (systemC != null) {
                    List<Contact> c0s = systemC.getSubMenus();
                    if (c0s != null) {
                        for (Contact contact : c0s) {
                            if (contact.getMenuId() == 700) {
                                if (contact.getAmount() > 0) {
                                    contact.setAmount(contact.getAmount() - 1);
                                    GameDBManager.getInstance().setCropsContact(systemC);
                                } else {
                                    showTip("你没有萝卜");
                                }
                                // This return leaves handleAction as soon as the first matching
                                // entry is handled; the return after the loop also ends it when
                                // the list has no such entry.
                                return;
                            }
                        }
                        return;
                    }
                }
                break;
            }
            case 2311: {//赠送关东煮
                // Same pattern as 2310, but it takes one from the first entry with menu id 118 in
                // type 2 data and saves through setFoodContact.
                showTip("给小伙伴赠送关东煮");
                Contact systemC = DataProvider.getInstance().getDataByType(2);
                if (systemC != null) {
                    List<Contact> c0s = systemC.getSubMenus();
                    if (c0s != null) {
                        for (Contact contact : c0s) {
                            if (contact.getMenuId() == 118) {
                                if (contact.getAmount() > 0) {
                                    contact.setAmount(contact.getAmount() - 1);
                                    GameDBManager.getInstance().setFoodContact(systemC);
                                } else {
                                    showTip("你没有关东煮");
                                }
                                return;
                            }
                        }
                        return;
                    }
                }
                break;
            }
            case 2312: {
                // Remote code 6 runs WeddingEventTask in mode 0 on the thread pool and raises
                // favorability.
                ThreadPools.pools.execute(new WeddingEventTask(this, 0));
                addFavorite();
                break;
            }
            case 2313:
                // Remote code 7 plays the gift animation with menuId 0, so its delayed
                // DelayedAction receives 0 rather than 2302.
                playGiftEffect(0);
                addFavorite();
                break;
            case 2314: {
                ThreadPools.pools.execute(new WeddingEventTask(this, 1));
                addFavorite();
                break;
            }
            case 2316://被对方添加好友了
                showTip("对方已经把你添加为好友~");
                break;
            case 2318://小伙伴送的200
                showTip("收到小伙伴赠送的200");
                // Remote coin gifts are added straight to the saved money, with no upper limit
                // checked.
                GameDBManager.getInstance().saveMoney(Math.max(0, GameDBManager.getInstance().getMoney() + 200));
                break;
            case 2319://小伙伴送的2000
                showTip("收到小伙伴赠送的2000");
                GameDBManager.getInstance().saveMoney(Math.max(0, GameDBManager.getInstance().getMoney() + 2000));
                break;
            case 2320://小伙伴送的10000
                showTip("收到小伙伴赠送的10000");
                GameDBManager.getInstance().saveMoney(Math.max(0, GameDBManager.getInstance().getMoney() + 10000));
                break;
            case 2321: {//小伙伴送的萝卜
                // Adds one to the first type 34 entry with menu id 700 and saves it; nothing
                // changes if no such entry exists.
                showTip("萝卜+1");
                Contact systemC = DataProvider.getInstance().getDataByType(34);
                if (systemC != null) {
                    List<Contact> c0s = systemC.getSubMenus();
                    if (c0s != null) {
                        for (Contact contact : c0s) {
                            if (contact.getMenuId() == 700) {
                                contact.setAmount(contact.getAmount() + 1);
                                GameDBManager.getInstance().setCropsContact(systemC);
                                return;
                            }
                        }
                        return;
                    }
                }
                break;
            }
            case 2322: {//小伙伴赠送关东煮
                // Adds one to the first type 2 entry with menu id 118 and saves it through
                // setFoodContact.
                showTip("关东煮+1");
                Contact systemC0 = DataProvider.getInstance().getDataByType(2);
                if (systemC0 != null) {
                    List<Contact> c0s = systemC0.getSubMenus();
                    if (c0s != null) {
                        for (Contact contact : c0s) {
                            if (contact.getMenuId() == 118) {
                                contact.setAmount(contact.getAmount() + 1);
                                GameDBManager.getInstance().setFoodContact(systemC0);
                                return;
                            }
                        }
                        return;
                    }
                }
                break;
            }
            case 2325:
                // Remote code 17 leaves this scene through host.openSimpleScene.
                host.openSimpleScene();
                break;
            case 2326://对方拒绝了你的求婚！
                showTip("对方拒绝了你的求婚！");
                break;
            default:
                break;
        }
    }
    /**
     * Drops a 34 dp gift image from the 90 dp, 50 dp margin point and then blinks it out.
     * HomeClickListener-free cleanup is done by AnimatorCleanupListener mode 3 at the end.
     * Whatever happens with the image, a DelayedAction carrying menuId is posted 1500 ms later.
     */
    public final void playGiftEffect(int menuId) {
        //播放动画
        try {
            // Without a live context the image is skipped, but the delayed action below is still
            // posted.
            if (contextRef != null && contextRef.get() != null) {
                ImageView img = new ImageView((Context) contextRef.get());
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.width = AppUtils.dpToPx(34);
                lp.height = AppUtils.dpToPx(34);
                lp.leftMargin = AppUtils.dpToPx(90);
                lp.topMargin = AppUtils.dpToPx(50);
                img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                sceneRoot.addView(img, lp);
                img.setImageResource(R.mipmap.gift_effetc);

                // 设置动画

                ObjectAnimator fallAnimator = ObjectAnimator.ofFloat(img, "translationY", AppUtils.dpToPx(120));

                fallAnimator.setDuration(600);

                // 闪烁动画

                ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(img, "alpha", 1f, 0.0f);

                scaleAnimator.setDuration(500);

                // repeatCount 2 plays the 500 ms fade three times from full alpha, 1500 ms in all.
                scaleAnimator.setRepeatCount(2);

                // 组合两个动画

                AnimatorSet animatorSet = new AnimatorSet();

                // Played in sequence, the set runs 600 ms of falling plus 1500 ms of fading, 2100
                // ms in total.
                animatorSet.playSequentially(fallAnimator, scaleAnimator);

                // 开始动画

                animatorSet.start();

                // Mode 3 of the listener receives both the scene and the image that is to be
                // cleaned up after the set.
                animatorSet.addListener(new AnimatorCleanupListener(3, this, img));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //等待动画播放完
        postDelayed(new DelayedAction(this, menuId, 10), 1500);
    }
    /**
     * Like showBubble with type 1, but its listener uses mode 2. Every call adds a new view, so
     * rapid tips stack in the centre until each one's animation ends.
     */
    public final void showTip(String content){
        ViewGroup layout = (ViewGroup) LayoutInflater.from((Context) contextRef.get()).inflate(R.layout.layout_eating_tip, null, false);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.dpToPx(180), AppUtils.dpToPx(40));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        sceneRoot.addView(layout, params);
        layout.setBackgroundResource(R.mipmap.tips_msg_ver3);
        TextView text = layout.findViewById(R.id.tip);

        text.setText(content);

        //提示向上移动一段距离
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                -1);

        anim.setDuration(1000);
        layout.startAnimation(anim);

        // 设置动画监听器
        anim.setAnimationListener(new RemoveViewAnimationListener5(this, layout, 2));
    }

    @Override
    public final void stop() {
        super.stop();
        // With friendUserID back at 0, any later addFavorite call changes memory only and writes
        // nothing.
        GameDBManager.friendUserID = 0;
        GameDBManager.sFavourite = 0;
        AppUtils.unregisterEventBus(this);
        WebSocketClient.getInstance().removeCallback(busSubscriber);
        // A null bodyView means bindViews never ran, so the other part views are also unset.
        if (bodyView != null) {
            bodyView.destroyDrawingCache();
            headView.destroyDrawingCache();
            tailView.destroyDrawingCache();
            wingView.destroyDrawingCache();
            extraView.destroyDrawingCache();
            eyeView.destroyDrawingCache();
            faceView.destroyDrawingCache();
            bagView.destroyDrawingCache();
            legView.destroyDrawingCache();
        }

        if(friendPetView != null){
            friendPetView.destroy();
        }
        if(playerPetView != null){
            playerPetView.destroy();
        }

        if (chatDialog != null) {
            // The overlayManager link is cleared before dismissal, so the dialog no longer refers
            // to it after this scene stops.
            chatDialog.dialogCallback = null;
            chatDialog.dismissAllowingStateLoss();
            chatDialog = null;
        }
        if (animalThread != null) {
            try {
                // A failure to stop the worker is printed and ignored so that the rest of the
                // tear-down still runs.
                animalThread.setStop(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        animalThread = null;
        TcpConnectionManager.INSTANCE.connections.remove(connectListener);
        PetGameUtils.cache.clear();
        // The connection is left open while ConnectDataHelper reports syncing.
        if (!ConnectDataHelper.isSyncing()) {
            disconnectNetwork();
        }
    }

    @Override
    public final void onEnter(Intent intent) {
        super.onEnter(intent);

        AppUtils.registerEventBus(this);
        if (com.bumptech.glide.ServerConnection.connected) {
            try {
                WebSocketClient.getInstance().addCallback(busSubscriber);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        // 设置动物界面动画帧
        Dog dog = GameDBManager.getInstance().getDog();
        // All four conditions must hold: a dog exists, it was bought, it follows, and it is not
        // sleeping.
        if (dog != null && dog.isBuy() && dog.isFollow() && !PetGameUtils.isDogSleeping()) {
            PetGameUtils.updateDogStatus();
            animalView = new AnimalFrameView((Context) contextRef.get());

            RelativeLayout.LayoutParams lp = FragmentUtils.createAnimalLayoutParams(animalView,dog,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sceneRoot.addView(animalView, lp);
            int w = AppUtils.dpToPx(36);
            animalView.setAnimalSize(w, w);
            float defaultX = AppUtils.dpToPx(120);
            float defaultY = AppUtils.dpToPx(200);
            // 设置动画、自定义组件的初始位置
            animalView.setVisibility(View.VISIBLE);
            animalView.setReverse(true);
            // The dog starts at 120 dp, 200 dp in a 36 dp square, facing the reversed direction
            // with its heart hidden.
            animalView.setX(defaultX);
            animalView.setY(defaultY);
            animalView.hideHeart();
            animalView.setPixelMap(R.mipmap.bag_03);
            // 开启帧动画
            animalView.startAnimation();
            // WeddingEventTask mode 2 runs 500 ms after the dog appears, and the NetworkWorker is
            // started right after it is built.
            postDelayed(new WeddingEventTask(this, 2), 500);
            animalThread = new NetworkWorker(0x000C, this);
            animalThread.start();
        }
        TcpConnectionManager manager = TcpConnectionManager.INSTANCE;
        CopyOnWriteArrayList listeners = manager.connections;
        // The contains check keeps the listener from being added twice when onEnter runs again
        // without a stop in between.
        if (!listeners.contains(connectListener)) {
            listeners.add(connectListener);
        }
    }

    @Override
    public final void attach(Context context, ViewGroup sceneRoot) {
        super.attach(context, sceneRoot);
        this.sceneRoot = sceneRoot;
        contextRef = new WeakReference<>(context);
        ConnectData connectData = ConnectDataHelper.connectData;

        //判断数据是否存在
        if (connectData == null) {
            ConnectDataHelper.resetState();
            host.openSceneOrMenu(0);
            return;
        }

        pet = connectData.petData;
        furnitureData = connectData.furnitureData;
        clothes = connectData.clothData;
        if (clothes != null) {
            List<Contact> subSubs = clothes.getSubMenus();
            if (subSubs != null) {
                for (Contact contact1 : subSubs) {
                    // Each clothing entry is enriched with the data FullContactGetter returns for
                    // its menu id.
                    contact1.parseAdditionalData(FullContactGetter.getCloths(contact1.getMenuId()));

                }
            }
        }

        if (this.sceneRoot == null) {
            AppUtils.logError("SceneNormal", "界面错误，根部局丢失");
        } else {
            // Any views left from a previous scene are removed before layout_home is inflated.
            this.sceneRoot.removeAllViews();

            if (this.contextRef == null || this.contextRef.get() == null) {
                AppUtils.logError("SceneNormal", "界面错误，Context被回收了");
            } else {
                LayoutInflater inflater = LayoutInflater.from((Context) this.contextRef.get());
                View ruleFragment_home = inflater.inflate(R.layout.layout_home, null, false);
                this.sceneRoot.addView(ruleFragment_home);
                // 绑定控件
                bindViews();
                //加载装修数据
                if (furnitureData != null) {
                    // Only selected furnishing entries change views, and menu ids with no case are
                    // ignored. Selected entries that target the same view overwrite each other in
                    // list order: with 1006 then 1007 both selected, the leg shows right_leg2.
                    for (Contact contact : furnitureData.getSubMenus()) {
                        if (!contact.isSelected()) continue;
                        //更新界面效果
                        switch (contact.getMenuId()) {
                            case 1000:
                                bodyView.setImageResource(R.mipmap.body_eve_evil);
                                break;
                            case 1001:
                                bodyView.setImageResource(R.mipmap.body_eve_stare);
                                break;
                            case 1002:
                                faceView.setImageResource(R.mipmap.eye_dot);
                                break;
                            case 1003:
                                faceView.setImageResource(R.mipmap.eye_red);
                                break;
                            case 1004:
                                eyeView.setImageResource(R.mipmap.arm_left_foot);
                                armView.setImageResource(R.mipmap.arm_left);
                                eyeView.setVisibility(View.VISIBLE);
                                break;
                            case 1005:
                                bodyView.setImageResource(R.mipmap.mood_tail_heart);
                                break;
                            case 1006:
                                legView.setImageResource(R.mipmap.right_leg);
                                break;
                            case 1007:
                                legView.setImageResource(R.mipmap.right_leg2);
                                break;
                            case 1008:
                                bagView.setImageResource(R.mipmap.bag_pack_02);
                                break;
                            case 1009:
                                bagView.setImageResource(R.mipmap.bag_pack_03);
                                break;
                            case 1010:
                                bagView.setImageResource(R.mipmap.bag_pack_05);
                                break;
                            case 1011:
                                // Some ids pick a variant based on season or time: 1011 checks the
                                // New Year season, 1014 winter and 1025 night.
                                if (PetGameUtils.isNewYearSeason()) {
                                    headView.setImageResource(R.mipmap.head_hair_newyear);
                                } else {
                                    headView.setImageResource(R.mipmap.head_hair_templar);
                                }
                                break;
                            case 1012:
                                headView.setImageResource(R.mipmap.head_hair_shell);
                                break;
                            case 1013:
                                bagView.setImageResource(R.mipmap.bag_pack_06);
                                break;
                            case 1014:
                                if (PetGameUtils.isWinterSeason()) {
                                    wingView.setImageResource(R.mipmap.wing_winter);
                                } else {
                                    wingView.setImageResource(R.mipmap.wing_wing_sweet);
                                }
                                break;
                            case 1015:
                                this.wingView.setImageResource(R.mipmap.wing_wing_stopfly2_frame);
                                // The cast expects the resource to be a frame animation drawable;
                                // start begins its frames at once.
                                AnimationDrawable petFlyAnimation2 = (AnimationDrawable) wingView.getDrawable();
                                petFlyAnimation2.start();
                                break;
                            case 1016:
                                glassesView.setVisibility(View.VISIBLE);
                                break;
                            case 1022:
                                topHatView.setVisibility(View.VISIBLE);
                                topHatView.setImageResource(R.mipmap.top_hat_cap);
                                break;
                            case 1023:
                                faceView.setImageResource(R.mipmap.eye_heart_icon);
                                break;
                            case 1024:
                                faceView.setImageResource(R.mipmap.eye_stare);
                                break;
                            case 1025:
                                if(PetGameUtils.isNightTime()){
                                    legView.setImageResource(R.mipmap.right_leg_bell);
                                }else{
                                    legView.setImageResource(R.mipmap.right_leg3);
                                }
                                break;
                            case 1026:
                                legView.setImageResource(R.mipmap.right_leg4);
                                break;
                            case 1027:
                                headView.setImageResource(R.mipmap.head_hair_shell2);
                                break;
                            case 1028:
                                headView.setImageResource(R.mipmap.head_hair_bow);
                                break;
                            case 1029:
                                shoeView.setVisibility(View.VISIBLE);
                                shoeView.setImageResource(R.mipmap.foot_tao_qi);
                                break;
                            case 1030:
                                bodyView.setImageResource(R.mipmap.body_eve_happy);
                                break;
                            case 1031:
                                bodyView.setImageResource(R.mipmap.body_eve_evil2);
                                break;
                            case 1032:
                                bodyView.setImageResource(R.mipmap.body_eve_fire);
                                break;
                            case 1033:
                                bodyView.setImageResource(R.mipmap.body_eve_stare2);
                                break;
                            case 1034:
                                faceView.setImageResource(R.mipmap.eye_red2);
                                break;
                            case 1035:
                                faceView.setImageResource(R.mipmap.eye_fitful);
                                break;
                            case 1036:
                                faceView.setImageResource(R.mipmap.eye_fitful_kiss);
                                break;
                            case 1037:
                                faceView.setImageResource(R.mipmap.eye_dudu);
                                break;
                            case 1038:
                                faceView.setImageResource(R.mipmap.eye_fortune);
                                break;
                            case 1039:
                                eyeView.setImageResource(R.mipmap.arm_left_purple);
                                armView.setImageResource(R.mipmap.arm_left2);
                                eyeView.setVisibility(View.VISIBLE);
                                break;
                            case 1040:
                                eyeView.setImageResource(R.mipmap.arm_bubble);
                                eyeView.setVisibility(View.VISIBLE);
                                armView.setVisibility(View.INVISIBLE);
                                break;
                            case 1041:
                                legView.setImageResource(R.mipmap.right_leg_white);
                                break;
                            case 1042:
                                legView.setImageResource(R.mipmap.right_leg_alia);
                                break;
                            case 1043:
                                legView.setImageResource(R.mipmap.right_leg_pink);
                                break;
                            case 1044:
                                legView.setImageResource(R.mipmap.right_leg_purple);
                                break;
                            case 1045:
                                bagView.setImageResource(R.mipmap.bag_pack_05_white);
                                break;
                            case 1046:
                                bagView.setImageResource(R.mipmap.bag_pack_moon);
                                break;
                            case 1047:
                                bagView.setImageResource(R.mipmap.bag_pack_moon_white);
                                break;
                            case 1048:
                                bagView.setImageResource(R.mipmap.bag_pack_pink_lily);
                                break;
                            case 1049:
                                bagView.setImageResource(R.mipmap.bag_pack_white_lily);
                                break;
                            case 1050:
                                bagView.setImageResource(R.mipmap.bag_pack_bib_white);
                                break;
                            case 1051:
                                headView.setImageResource(R.mipmap.head_hair_flower_red);
                                break;
                            case 1052:
                                headView.setImageResource(R.mipmap.head_hair_qian_xun);
                                tailView.setVisibility(View.VISIBLE);
                                tailView.setImageResource(R.mipmap.tail_fish);
                                AnimationDrawable tailFrameAnim = (AnimationDrawable) tailView.getDrawable();
                                tailFrameAnim.start();
                                break;
                            case 1053:
                                this.wingView.setImageResource(R.mipmap.wing_wing_stopfly3_frame);
                                AnimationDrawable petFlyAnimation = (AnimationDrawable) wingView.getDrawable();
                                petFlyAnimation.start();
                                break;
                            case 1054:
                                this.wingView.setImageResource(R.mipmap.wing_diamond_basic);
                                break;
                            case 1055:
                                this.wingView.setImageResource(R.mipmap.wing_pink_black);
                                break;
                            case 1056:
                                this.wingView.setImageResource(R.mipmap.wing_devil_pink);
                                break;
                            case 1057:
                                this.wingView.setImageResource(R.mipmap.wing_draw_effect_frame);
                                extraView.setVisibility(View.VISIBLE);
                                this.extraView.setImageResource(R.mipmap.wing_devil_pink_back);
                                AnimationDrawable petFlyAnimation3 = (AnimationDrawable) extraView.getDrawable();
                                petFlyAnimation3.start();
                                break;
                        }
                    }
                }
                // Exactly 1, 2 or 3 waiting toilets show that many icons; any other positive count
                // shows none.
                if (pet != null && pet.getPetToiletWait() > 0) {
                    int waitNum = pet.getPetToiletWait();
                    if(waitNum == 3){
                        toiletIconOne.setVisibility(View.VISIBLE);
                        toiletIconTwo.setVisibility(View.VISIBLE);
                        toiletIconThree.setVisibility(View.VISIBLE);
                    }else if(waitNum == 2){
                        toiletIconOne.setVisibility(View.VISIBLE);
                        toiletIconTwo.setVisibility(View.VISIBLE);
                    }else if(waitNum == 1){
                        toiletIconOne.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        bindViews();
        // HomeClickListener mode 0 handles the back button.
        backButton.setOnClickListener(new HomeClickListener(this, 0));
        // 从数据库获取好感度
        List<FriendFavorite> data = V1000024Manager.getInstance().getFavoritetList();
        // The loop has no break, so with duplicate entries the last match sets sFavourite; with no
        // match it keeps its current value.
        for (FriendFavorite fav : data) {
            if (fav.getUserID() == GameDBManager.friendUserID) {
                GameDBManager.sFavourite = fav.getFavorite();
            }
        }
    }

    /**
     * EventBus到了
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(MessageEvent msg) {
        // Delivered on the main thread; only events with code 666686 are inspected.
        if (msg != null && msg.code == 666686) {
            msg.payload.toString();
        }
    }

    /**
     * Only passes the SceneHandler to the base; the scene's state is set up later by attach and
     * onEnter.
     */
    public FriendScene(SceneHandler sceneHandler) {
        super(sceneHandler);
    }
}
