/*
 * Runs the scene shown while visiting a connected friend's home. It builds the room from the
 * friend's pet, furniture and clothing data in TcpManager.sConnectData, and it runs interaction
 * commands such as chat, tea, play, gifts and proposals. The same commands are replayed when they
 * arrive from the peer. Peer traffic comes from the nearby TCP server (type 1) or as WebSocket
 * relays (code 7, with iOS action names first mapped to numeric codes). All of it goes through
 * parseRemoteAndroidOrder into refreshView. A 30 ms background loop walks a follower dog around
 * the room. Static favourite state in GameDBManager is shared and is reset on destroy.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.obrenix.base.DisplayUtil;
import com.obrenix.base.Event;
import com.obrenix.base.EventBusUtil;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.ImageUtil;
import com.obrenix.base.LogUtil;
import com.obrenix.base.ScreenUtil;
import com.obrenix.base.VibrateHelp;
import com.obrenix.golden.GoldenMinerFragment;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.bean.FriendFavorite;
import com.obrenix.phonegt.bean.IOSOrder;
import com.obrenix.phonegt.bean.NearByFriend;
import com.obrenix.phonegt.bean.Order;
import com.obrenix.phonegt.bean.Partner;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.bean.Talk;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomedVisitView;
import com.obrenix.phonegt.custom.DialogView;
import com.obrenix.phonegt.custom.MyThread;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.FullContactGetter;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.PreferencesManager;
import com.obrenix.phonegt.db.V1000024Manager;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.game.RemoteChatBottomDialogFragment;
import com.obrenix.phonegt.game_interface.BaseScene;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.tcp.TcpManager;
import com.obrenix.phonegt.tcp.TcpNearbyClient;
import com.obrenix.phonegt.tcp.TcpNearbyConfig;
import com.obrenix.phonegt.tcp.TcpNearbyServer;
import com.obrenix.phonegt.tcp.TcpRemoteConfig;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.TimeUtil;
import com.obrenix.phonegt.util.TouchFilterManager;
import com.obrenix.phonegt.websocket.WebSocketClient;
import com.obrenix.phonegt.websocket.bean.Result;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import okio.ByteString;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The scene must get initLayout before execute, because execute adds views to componentContainer
 * and posts work to the pet views. destroy undoes every registration that execute makes.
 */
public class SceneNormalFriend extends BaseScene {
    /**
     * 图片
     */
    public static String sFriendPic = "";
    /**
     * 远程聊天窗口
     */
    RemoteChatBottomDialogFragment bottomSheetDialog;
    /**
     * socket client端
     */
    WebSocketClient client;
    private Contact clothsContact;
    /**
     * Holds the visited friend's pet, taken from sConnectData. It feeds mCustomedPetView and the
     * toilet-wait markers counted in checkIfHaveShit.
     */
    private Pet mFriend;
    private Contact furnitureContact;
    /**
     * Held weakly so the scene does not keep the activity alive. get() returns null once the
     * context is collected; updateBG and playTeaAnimation check for that before inflating.
     */
    private WeakReference<Context> mContext;
    /**
     * mCustomedPetView shows the friend's pet with the friend's clothes. mCustomedPartner shows
     * the local player's own pet with locally saved clothes.
     */
    private CustomedVisitView mCustomedPetView, mCustomedPartner;
    private ImageView mImgBg, mImgBgAnim, mImgChair, mImgExitHome;
    private ImageView mImgBookShelf, mImgCyberBookShelfAnim;
    private ImageView mImgDesk, mImgPic, mImgFm, mImgCarpet, mImgLight;
    private ImageView mImgToy, mImgToySelect, mImgFootball;
    private ImageView mImgLazy;
    private ImageView mImgArrow;
    private ViewGroup componentContainer;
    /**
     * Records which FM variant addFurniture applied: 1004, 1039 or 1040.
     */
    private int fmType;
    private MyThread mDogThread;
    /**
     * These flags are set by addFurniture when the matching furniture item is selected. They are
     * never cleared inside this class.
     */
    private boolean hasFm, hasLazy, hasTv, hasToy;
    private boolean isInviteFriend = false;
    private AnimalFrameView mDogView;
    /**
     * Up to three markers made visible by checkIfHaveShit, according to the friend pet's
     * toilet-wait count.
     */
    private ImageView mShit1, mShit2, mShit3;
    private boolean isSleep;
    private boolean isPlaying = false, isFirePlaying;
    private boolean isFmPlaying, isToyPlaying, isTvPlaying;
    private int marryFriendID;

    /**
     * Latch that makes the offline order (code 5) run at most once. The exit button also sets it,
     * so a peer offline notice that arrives during the exit delay is ignored.
     */
    private boolean mCutConnection = false;

    public SceneNormalFriend(BaseSceneChanger changer) {
        super(changer);
    }

    /**
     * Requires TcpManager.sConnectData. Without it the scene clears the connection and falls back
     * to the normal scene before touching any view. The friend data is copied into fields before
     * updateBG, because addFurniture, checkIfHaveShit and refreshPetView all read those fields.
     */
    @Override
    public void initLayout(Context context, ViewGroup parent) {
        super.initLayout(context, parent);
        this.componentContainer = parent;
        mContext = new WeakReference<Context>(context);
        // Without connection data there is no pet or furniture to show. The scene leaves at once
        // and the remaining setup is skipped.
        if (TcpManager.sConnectData == null) {
            TcpManager.clearConnected();
            mBaseSceneChanger.changeToNormalScene(0);
            return;
        }
        mFriend = TcpManager.sConnectData.petData;
        furnitureContact = TcpManager.sConnectData.furnitureData;
        clothsContact = TcpManager.sConnectData.clothData;
        // Each clothing sub-menu gets its details from FullContactGetter by menu id. This happens
        // before the pet views render with these contacts.
        if (clothsContact != null) {
            List<Contact> contacts = clothsContact.getSubMenus();
            if (contacts != null) {
                for (Contact contact : contacts) {
                    contact.parseAdditionalData(FullContactGetter.getCloths(contact.getMenuId()));
                }
            }
        }
        // updateBG inflates and decorates the room, and it already binds the views. The later
        // initComponents call binds the same views again and reruns refreshPetView. initListener
        // must come after binding because it uses mImgExitHome.
        updateBG();
        initComponents();
        initListener();
        initData();
    }

    /**
     * Finds the friend's entry in the saved friend list and loads the stored favourite for
     * GameDBManager.friendUserID. If no FriendFavorite matches, sFavourite keeps its current
     * value, which destroy resets to 0 when a visit ends.
     */
    private void initData() {
        mNearbyFriend = getFriend();
        List<FriendFavorite> fList = V1000024Manager.getInstance().getFavoritetList();
        for (FriendFavorite f : fList) {
            // Every entry is checked without breaking, so if the saved list holds duplicates for
            // the same user, the last one wins.
            if (f.getUserID() == GameDBManager.friendUserID) {
                GameDBManager.sFavourite = f.getFavorite();
            }
        }
        LogUtil.debug("song", "song userID == " + GameDBManager.friendUserID);
        LogUtil.debug("song", "song sFavourite == " + GameDBManager.sFavourite);
    }

    /**
     * Registers for EventBus events, attaches the WebSocket callback when a remote session exists,
     * spawns the dog if there is one and listens to the nearby TCP server. destroy reverses each
     * of these steps.
     */
    @Override
    public void execute(Intent intent) {
        super.execute(intent);

        EventBusUtil.register(this);
        try {
            // The WebSocket callback is attached only for a remote session; nearby sessions arrive
            // through mIreceiveMessage instead. The catch exists only because connect declares
            // InterruptedException.
            if (TcpRemoteConfig.sConnected) {
                connect();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        checkDog();
        // The listener is removed again in destroy, so the server does not keep delivering orders
        // to a dead scene.
        TcpNearbyServer.getInstance().addIReceveMessage(mIreceiveMessage);
    }

    /**
     * Only orders tagged type 1 are handled; every other type is dropped.
     */
    private TcpNearbyServer.IReceveMessage mIreceiveMessage = new TcpNearbyServer.IReceveMessage() {
        @Override
        public void receive(int type, Order order) {
            if (type == 1) {
                parseRemoteAndroidOrder(order);
            }
        }
    };

    /**
     * 处理远程消息
     *
     * @param order
     */
    private void parseRemoteAndroidOrder(Order order) {
        // Maps peer order codes to actions. Code 5 marks the peer offline, 15 is a proposal and 16
        // is a chat line. Codes 6 to 14, 17 and 18 become refreshView commands in the 23xx range
        // that replay the peer's action locally. For example, order 6 becomes refreshView(2312),
        // which plays the conversation and adds 10 favourite. Unknown codes are ignored.
        switch (order.code) {
            case 5: {
                // The latch is checked before it is set, so a second offline notice from either
                // channel changes nothing.
                if (mCutConnection) return;
                mCutConnection = true;
                showTips("\u5c0f\u4f19\u4f34\u79bb\u7ebf\u4e86");
                // Only the friend's pet is hidden. The local pet view and the rest of the room
                // stay on screen until the player leaves.
                mCustomedPetView.setVisibility(View.INVISIBLE);
                disconnect();
                Log.d("SceneNormalFriend", "\u5c0f\u4f19\u4f34\u79bb\u7ebf\u4e86");
                break;
            }
            case 6: {
                refreshView(2312);
                break;
            }
            case 7: {
                refreshView(2313);
                break;
            }
            case 8: {
                refreshView(2314);
                break;
            }
            // Codes 9, 10 and 11 credit 200, 2000 and 10000 coins through refreshView cases 2318
            // to 2320.
            case 9: {//金币200
                refreshView(2318);
                break;
            }
            case 10: {//金币2000
                refreshView(2319);
                break;
            }
            case 11: {//金币10000
                refreshView(2320);
                break;
            }
            case 12: {//萝卜
                refreshView(2321);
                break;
            }
            case 13: {//关东煮
                refreshView(2322);
                break;
            }
            case 14: {
                refreshView(2316);
                break;
            }
            // The proposal is turned down, with reply 2324, in three cases: the local player has
            // an NPC lover, has a partner who is not this peer, or has no partner while the peer
            // is already married. When the local partner is this same peer, the proposal is
            // allowed through.
            case 15: {//求婚
                if (GameDBManager.hasNpcLover()) {
                    showTips("\u4f60\u5df2\u7ecf\u6709\u5bf9\u8c61\u4e86~");
                    TcpManager.sendTcpMassage(2324);
                    break;
                }
                Partner partner = GameDBManager.getInstance().getPartner();
                // sConnectData.userID is turned into a string so it can be compared with
                // Partner.id, which is a string.
                String userID = String.valueOf(TcpManager.sConnectData.userID);
                if (partner != null) {
                    if (!TextUtils.equals(partner.id, userID)) {
                        showTips("\u4f60\u5df2\u7ecf\u6709\u5bf9\u8c61\u4e86~");
                        TcpManager.sendTcpMassage(2324);
                        break;
                    }
                } else if (TcpManager.sConnectData.isMarry) {
                    showTips("\u5c0f\u4f19\u4f34\u5df2\u7ecf\u6709\u5bf9\u8c61\u4e86~");
                    TcpManager.sendTcpMassage(2324);
                    break;
                }
                // The diamond animation plays first, and the accept/refuse dialog follows 1200 ms
                // later so the two do not overlap.
                showBonusAnimation(componentContainer, R.drawable.diamond);
                delayUITask(new Runnable() {
                    @Override
                    public void run() {
                        showAskMarryDialog();
                    }
                }, 1200);
                break;
            }
            case 16: {//消息

                // The line is stored as type 1 in the shared TcpManager.sListTalks so the chat
                // dialog can list it, while the floating bubble uses type 0 (the tipbg2 style).
                TcpManager.sListTalks.add(new Talk(1, order.data));
                showTalkTips(componentContainer, 0, order.data);
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.notifyDataSetChanged();
                }
                break;
            }
            case 17: {//对方同意求婚
                refreshView(2325);
                break;
            }
            case 18: {//对方拒绝求婚
                refreshView(2326);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Shows one, two or three markers for a count of 1, 2 or 3. A count above 3 matches no branch
     * and shows none. Nothing here hides markers, so a recount depends on updateBG inflating
     * fresh, hidden views.
     */
    private void checkIfHaveShit() {
        if (mFriend == null || mFriend.getPetToiletWait() <= 0) return;
        int count = mFriend.getPetToiletWait();
        if (count == 3) {
            mShit1.setVisibility(View.VISIBLE);
            mShit2.setVisibility(View.VISIBLE);
            mShit3.setVisibility(View.VISIBLE);
        } else if (count == 2) {
            mShit1.setVisibility(View.VISIBLE);
            mShit2.setVisibility(View.VISIBLE);
        } else if (count == 1) {
            mShit1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens ListFragment on the given page over R.id.container and adds it to the back stack, so
     * Back returns to this scene. commitAllowingStateLoss avoids an exception when the activity
     * has already saved its state. Nothing happens unless the context is an AppCompatActivity.
     */
    private void gotoFriendListPage(int page) {
        if (mContext != null && mContext.get() instanceof AppCompatActivity) {
            FragmentTransaction transaction = ((AppCompatActivity) mContext.get()).getSupportFragmentManager()
                    .beginTransaction();
            transaction.add(R.id.container, ListFragment.newInstance(page), "ListFragment");
            transaction.addToBackStack("ListFragment");
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 添加家具
     */
    private void addFurniture() {
        // Applies every selected furniture sub-menu to its view by menu id. Items are handled in
        // list order, so when two selected items target the same view (for example two chairs),
        // the later one's image wins. Ids with no case leave the room unchanged.
        if (furnitureContact == null) return;
        List<Contact> contacts = furnitureContact.getSubMenus();
        for (Contact contact : contacts) {
            if (contact.isSelected()) {
                switch (contact.getMenuId()) {
                    case 1000:
                        mImgChair.setImageResource(R.drawable.chair);
                        break;
                    case 1001:
                        mImgChair.setImageResource(R.drawable.chair1);
                        break;
                    case 1002:
                        mImgCarpet.setImageResource(R.drawable.carpet);
                        break;
                    case 1003:
                        mImgCarpet.setImageResource(R.drawable.carpet1);
                        break;
                    case 1004:
                        // The small FM unit also swaps the desk to its empty variant, which takes
                        // the place that 1039 would fill.
                        mImgFm.setImageResource(R.drawable.fmtype1);
                        mImgFm.setVisibility(View.VISIBLE);
                        mImgDesk.setImageResource(R.drawable.dest_empty);
                        fmType = 1004;
                        break;
                    case 1005:
                        // The television is drawn into the chair view, so it replaces any chair
                        // set earlier in the list.
                        mImgChair.setImageResource(R.drawable.television);
                        hasTv = true;
                        break;
                    case 1006:
                        mImgPic.setImageResource(R.drawable.pic);
                        break;
                    case 1007:
                        mImgPic.setImageResource(R.drawable.pic1);
                        break;
                    case 1008:
                        mImgLight.setImageResource(R.drawable.light);
                        break;
                    case 1009:
                        mImgLight.setImageResource(R.drawable.light1);
                        break;
                    case 1010:
                        mImgLight.setImageResource(R.drawable.light2);
                        break;
                    case 1011:
                        // The seasonal background is chosen by the current date at inflate time.
                        // It does not change while the scene stays open.
                        if (TimeUtil.isNewYear()) {
                            mImgBg.setImageResource(R.drawable.homebg_newyear);
                        } else {
                            mImgBg.setImageResource(R.drawable.homebg2);
                        }
                        break;
                    case 1012:
                        mImgBg.setImageResource(R.drawable.homebg1);
                        break;
                    case 1013:
                        mImgLight.setImageResource(R.drawable.light3);
                        break;
                    case 1014:
                        if (TimeUtil.isChristmas()) {
                            mImgBookShelf.setImageResource(R.drawable.bookshelf_christmas);
                        } else {
                            mImgBookShelf.setImageResource(R.drawable.bookshelf);
                        }
                        break;
                    case 1015:
                        // The resource must be an animation list, because the drawable is cast to
                        // AnimationDrawable and started right away.
                        mImgBookShelf.setImageResource(R.drawable.anim_fireplace);
                        ((AnimationDrawable) mImgBookShelf.getDrawable()).start();
                        isFirePlaying = true;
                        break;
                    case 1016:
                        mImgFootball.setVisibility(View.VISIBLE);

                        break;
                    case 1022://玩具
                        hasToy = true;
                        mImgToy.setVisibility(View.VISIBLE);
                        mImgToy.setImageResource(R.drawable.toy1);
                        break;

                    case 1023:
                        mImgCarpet.setImageResource(R.drawable.carpet2);
                        break;
                    case 1024:
                        mImgCarpet.setImageResource(R.drawable.carpet3);
                        break;
                    case 1025:
                        // The window picture is chosen once, at inflate time, by TimeUtil.isNight.
                        if (TimeUtil.isNight()) {
                            mImgPic.setImageResource(R.drawable.windownight);
                        } else {
                            mImgPic.setImageResource(R.drawable.pic2);
                        }
                        break;
                    case 1026:
                        mImgPic.setImageResource(R.drawable.pic3);
                        break;
                    case 1027:
                        mImgBg.setImageResource(R.drawable.homebg4);
                        break;
                    case 1028:
                        mImgBg.setImageResource(R.drawable.homebg3);
                        break;
                    case 1029:
                        hasLazy = true;
                        mImgLazy.setVisibility(View.VISIBLE);
                        mImgLazy.setImageResource(R.drawable.chairlazy);
                        break;
                    case 1030:
                        mImgChair.setImageResource(R.drawable.chair3);
                        break;

                    case 1031:
                        mImgChair.setImageResource(R.drawable.chair4);
                        break;

                    case 1032:
                        mImgChair.setImageResource(R.drawable.chair5);
                        break;

                    case 1033:
                        mImgChair.setImageResource(R.drawable.chair6);
                        break;

                    case 1034:
                        mImgCarpet.setImageResource(R.drawable.carpet4);
                        break;

                    case 1035:
                        mImgCarpet.setImageResource(R.drawable.carpet5);
                        break;
                    case 1036:
                        mImgCarpet.setImageResource(R.drawable.carpet6);
                        break;

                    case 1037:
                        mImgCarpet.setImageResource(R.drawable.carpet7);
                        break;

                    case 1038:
                        mImgCarpet.setImageResource(R.drawable.carpet8);
                        break;

                    case 1039://房间家具
                        mImgFm.setImageResource(R.drawable.fmtype2);
                        mImgFm.setVisibility(View.VISIBLE);


                        mImgDesk.setImageResource(R.drawable.dest2);
                        hasFm = true;
                        fmType = 1039;
                        break;

                    case 1040://房间家具
                        mImgFm.setImageResource(R.drawable.fmtype3);
                        mImgFm.setVisibility(View.VISIBLE);
                        // This FM model hides the desk completely instead of swapping its image.
                        mImgDesk.setVisibility(View.INVISIBLE);

                        hasFm = true;
                        fmType = 1040;
                        break;

                    case 1041:
                        mImgPic.setImageResource(R.drawable.pic4);
                        break;

                    case 1042:
                        mImgPic.setImageResource(R.drawable.pic5);
                        break;
                    case 1043:
                        mImgPic.setImageResource(R.drawable.pic6);
                        break;

                    case 1044:
                        mImgPic.setImageResource(R.drawable.pic7);
                        break;

                    case 1045:
                        mImgLight.setImageResource(R.drawable.light4);
                        break;
                    case 1046:
                        mImgLight.setImageResource(R.drawable.light5);
                        break;

                    case 1047:
                        mImgLight.setImageResource(R.drawable.light6);
                        break;
                    case 1048:
                        mImgLight.setImageResource(R.drawable.light7);
                        break;
                    case 1049:
                        mImgLight.setImageResource(R.drawable.light8);
                        break;
                    case 1050:
                        mImgLight.setImageResource(R.drawable.light9);
                        break;

                    case 1051:
                        mImgBg.setImageResource(R.drawable.homebg5);
                        break;
                    case 1052:
                        // The animated overlay sits on its own view above the static background,
                        // so both are shown together.
                        mImgBg.setImageResource(R.drawable.homebg6);//房间背景
                        mImgBgAnim.setVisibility(View.VISIBLE);
                        mImgBgAnim.setImageResource(R.drawable.anim_homebg);
                        ((AnimationDrawable) mImgBgAnim.getDrawable()).start();
                        break;

                    case 1053:
                        mImgBookShelf.setImageResource(R.drawable.anim_fireplace2);
                        ((AnimationDrawable) mImgBookShelf.getDrawable()).start();
                        isFirePlaying = true;
                        break;
                    case 1054:
                        mImgBookShelf.setImageResource(R.drawable.bookshelf3);
                        break;

                    case 1055:
                        mImgBookShelf.setImageResource(R.drawable.bookshelf4);
                        break;

                    case 1056:
                        mImgBookShelf.setImageResource(R.drawable.bookshelf5);
                        break;

                    case 1057:
                        mImgBookShelf.setImageResource(R.drawable.bookshelf6);
                        // Pairs a static shelf image with an animated overlay on a separate view,
                        // the same layering used for background 1052.
                        mImgCyberBookShelfAnim.setVisibility(View.VISIBLE);
                        mImgCyberBookShelfAnim.setImageResource(R.drawable.anim_fireplace3);
                        ((AnimationDrawable) mImgCyberBookShelfAnim.getDrawable()).start();
                        break;
                }
            }
        }
    }

    /**
     * Rebuilds the room from scratch. It removes every child of the container (tips, dog view,
     * dialogs), inflates the friend layout, binds the views, then applies furniture and toilet
     * markers. If the context is gone after the removal, the container is left empty.
     */
    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error("SceneNormal", "\u754c\u9762\u9519\u8bef\uff0c\u6839\u90e8\u5c40\u4e22\u5931");
            return;
        }
        componentContainer.removeAllViews();
        if (null == mContext || mContext.get() == null) {
            LogUtil.error("SceneNormal", "\u754c\u9762\u9519\u8bef\uff0cContext\u88ab\u56de\u6536\u4e86");
            return;
        }
        // With a null parent the layout root's own layout_ attributes are not applied, so addView
        // gives it default layout parameters.
        View bg = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_normal_friend, null, false);

        componentContainer.addView(bg);
        // Must run before addFurniture and checkIfHaveShit, since the old view references point
        // into the layout that was just removed.
        initComponents();

        addFurniture();
        checkIfHaveShit();
    }

    /**
     * Resets the static friend id and favourite so the next visit starts clean. It then
     * unregisters the listeners, frees the pet views and the chat dialog, and stops the dog
     * thread. The connection is torn down only when TcpManager no longer reports a live
     * connection.
     */
    @Override
    public void destroy() {
        super.destroy();
        // These statics are shared with initData and addFavourite. Leaving them set would carry
        // this friend's favourite into the next visit.
        GameDBManager.friendUserID = 0;
        GameDBManager.sFavourite = 0;

        EventBusUtil.unregister(this);
        WebSocketClient.getInstance().removeCallback(callback);
        // Drawing caches are released on every room view that addFurniture may have filled with
        // images.
        mImgChair.destroyDrawingCache();
        mImgBg.destroyDrawingCache();
        mImgBgAnim.destroyDrawingCache();
        mImgBookShelf.destroyDrawingCache();
        mImgCyberBookShelfAnim.destroyDrawingCache();
        mImgFm.destroyDrawingCache();
        mImgCarpet.destroyDrawingCache();
        mImgLight.destroyDrawingCache();
        mImgPic.destroyDrawingCache();
        if (mCustomedPartner != null) {
            mCustomedPartner.destroy();
        }
        if (mCustomedPetView != null) {
            mCustomedPetView.destroy();
        }
        if (bottomSheetDialog != null) {
            // The send callback is cleared before dismiss, so a late send cannot reach this scene
            // after it is gone.
            bottomSheetDialog.setISendCallback(null);
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
        }
        // Stopping the thread ends the 30 ms loop that posts dogMove to the UI thread.
        stopDogTimer();
        TcpNearbyServer.getInstance().remove(mIreceiveMessage);
        TouchFilterManager.getInstance().removeToucherFilter();

        if (!TcpManager.isConnected()) {
            disconnect();
        }
    }

    /**
     * ThreadMode.MAIN delivers events on the UI thread, so receiveEvent can touch scene state
     * without posting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        if (event != null) {
            receiveEvent(event);
        }
    }

    private void receiveEvent(Event event) {
        // An event with code 666686 carries a friend id. If it matches the visited friend,
        // mNearbyFriend is dropped. After that, 2305 treats the peer as not yet a friend, and
        // favourite changes are no longer written to the saved friend list.
        if (event.getCode() == 666686) {
            String id = event.getData().toString();
            if (mNearbyFriend != null) {
                if (TextUtils.equals(id, mNearbyFriend.id)) {
                    mNearbyFriend = null;
                }
            }
        }
    }

    /**
     * Exiting shows a tip and waits 1000 ms before tearing down the session and returning to the
     * normal scene.
     */
    private void initListener() {
        mImgExitHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the delay starts, so a peer offline notice that lands during that
                // second does not show a second tip or disconnect twice.
                mCutConnection = true;
                showTips("\u8981\u56de\u5bb6\u4e86!");
                delayUITask(new Runnable() {
                    @Override
                    public void run() {
                        // For a nearby session, TcpNearbyClient.exit runs on a worker thread.
                        // Server and client are disconnected on the UI thread 500 ms later, which
                        // gives the exit time to go out. clearConnected runs at once, without
                        // waiting for that worker.
                        if (TcpNearbyConfig.sConnected) {
                            GlobalThreadManager.getInstance().addRun(new Runnable() {
                                @Override
                                public void run() {
                                    TcpNearbyClient.getInstance().exit();
                                    GlobalThreadManager.delayUITask(new Runnable() {
                                        @Override
                                        public void run() {
                                            TcpNearbyServer.getInstance().disconnect();
                                            TcpNearbyClient.getInstance().disconnect();
                                        }
                                    }, 500);
                                }
                            });
                            TcpManager.clearConnected();
                        }
                        // For a remote session, the room is left first and then the local
                        // connection state is cleared.
                        if (TcpRemoteConfig.sConnected) {
                            TcpManager.leaveRoom();
                            disconnect();
                        }
                        // The scene change happens last, after both kinds of session have been
                        // handled.
                        mBaseSceneChanger.changeToNormalScene(0);
                    }
                }, 1000);
            }
        });
    }

    /**
     * The three animated TV drawables that getRandomTv picks from. nextInt(3) below must match the
     * array length, so adding an entry needs both changed.
     */
    private int[] resTelevision = new int[]{
            R.drawable.anim_tv, R.drawable.anim_tv2, R.drawable.anim_tv3,
    };

    private int getRandomTv() {
        int getRandomtv = new Random().nextInt(3);
        return resTelevision[getRandomtv];
    }


    /**
     * Binds every room view by id inside componentContainer, so it only works after the friend
     * layout has been inflated into it. It ends by refreshing both pet views.
     */
    private void initComponents() {
        mShit1 = componentContainer.findViewById(R.id.img_shit1);
        mShit2 = componentContainer.findViewById(R.id.img_shit2);
        mShit3 = componentContainer.findViewById(R.id.img_shit3);

        mImgBg = componentContainer.findViewById(R.id.bg);
        mImgBgAnim = componentContainer.findViewById(R.id.bg_anim);
        mImgChair = componentContainer.findViewById(R.id.img_chair);

        mImgDesk = componentContainer.findViewById(R.id.img_desk);
        mImgCarpet = componentContainer.findViewById(R.id.img_carpet);
        mImgLight = componentContainer.findViewById(R.id.img_light);
        mImgPic = componentContainer.findViewById(R.id.img_pic);
        mImgFm = componentContainer.findViewById(R.id.img_fm);
        mImgBookShelf = componentContainer.findViewById(R.id.img_dest1);
        mImgCyberBookShelfAnim = componentContainer.findViewById(R.id.img_dest1_anim);
        mImgToy = componentContainer.findViewById(R.id.img_toy);
        mImgToySelect = componentContainer.findViewById(R.id.img_selecttoy);
        mImgFootball = componentContainer.findViewById(R.id.img_football);

        mImgLazy = componentContainer.findViewById(R.id.img_lazy);
        mImgArrow = componentContainer.findViewById(R.id.img_arrow);
        mImgExitHome = componentContainer.findViewById(R.id.img_exit);
        mCustomedPetView = componentContainer.findViewById(R.id.img_pet);
        mCustomedPartner = componentContainer.findViewById(R.id.img_partner);
        refreshPetView();

    }

    /**
     * The friend's pet is dressed with the friend's clothing contact from the connection. The
     * partner view shows the local pet with clothes from PreferencesManager. Tapping the friend's
     * pet bounces it 16 px up and back (one reversed repeat of 200 ms each) and, once the bounce
     * ends, opens friend list page 51.
     */
    private void refreshPetView() {
        mCustomedPetView.setPet(mFriend);
        mCustomedPetView.setClothsContact(clothsContact);
        mCustomedPetView.refreshPetView();

        Pet pet = GameDBManager.getInstance().getPet();
        mCustomedPartner.setPet(pet);
        Contact clothesC = PreferencesManager.getInstance().getClothsContact();
        mCustomedPartner.setClothsContact(clothesC);
        mCustomedPartner.refreshPetView();

        mCustomedPetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mCustomedPetView, "translationY", -16f);
                objectAnimator.setRepeatCount(1);
                objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
                objectAnimator.setDuration(200);
                objectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        gotoFriendListPage(51);
                    }
                });
                objectAnimator.start();
            }
        });
    }


    /**
     * Sleeps the calling worker thread, then aborts once the scene is destroyed. The
     * IllegalStateException breaks out of the scripted sequences in showTalk and playTogether
     * before they post to views that are gone. The flag is checked only after sleeping, so one
     * step may still post during teardown.
     */
    private void sleep(int i) throws Exception {
        Thread.sleep(i);
        if (isDestroy) {
            throw new IllegalStateException("\u9000\u51fa\u754c\u9762\u4e86\u4e0d\u80fd\u518d\u8fdb\u884c\u52a8\u753b~");
        }
    }

    /**
     * Returns the saved friend whose id equals sConnectData.id, or null when the peer is not in
     * the saved list.
     */
    private NearByFriend getFriend() {
        List<NearByFriend> list = V1000024Manager.getInstance().getFriendsList();
        for (NearByFriend f : list) {
            if (TextUtils.equals(f.id, TcpManager.sConnectData.id)) return f;
        }
        return null;
    }

    /**
     * Copies the peer's latest profile and pet from the connection into mNearbyFriend, then into
     * the matching saved entry, and writes the whole list back. It does nothing when the peer is
     * not a saved friend.
     */
    private void updateFriendFromConnect() {
        if (mNearbyFriend == null) {
            return;
        }
        mNearbyFriend.reputaion = TcpManager.sConnectData.reputaion;
        mNearbyFriend.education = TcpManager.sConnectData.education;
        mNearbyFriend.cons = TcpManager.sConnectData.constellation;
        mNearbyFriend.pet = TcpManager.sConnectData.petData;
        mNearbyFriend.pic = sFriendPic;
        List<NearByFriend> list = V1000024Manager.getInstance().getFriendsList();
        for (NearByFriend f : list) {
            if (TextUtils.equals(f.id, mNearbyFriend.id)) {
                f.reputaion = mNearbyFriend.reputaion;
                f.education = mNearbyFriend.education;
                f.cons = mNearbyFriend.cons;
                f.favourite = mNearbyFriend.favourite;
                f.pet = mNearbyFriend.pet;
                f.pic = mNearbyFriend.pic;
                V1000024Manager.getInstance().setFriendsList(list);
                break;
            }
        }
    }

    /**
     * Writes mNearbyFriend.favourite into the matching saved entry and saves the list. If the
     * friend is missing from the list, nothing is written.
     */
    private void updateFriendFavourite() {
        if (mNearbyFriend == null) {
            return;
        }
        List<NearByFriend> list = V1000024Manager.getInstance().getFriendsList();
        for (NearByFriend f : list) {
            if (TextUtils.equals(f.id, mNearbyFriend.id)) {
                f.favourite = mNearbyFriend.favourite;
                V1000024Manager.getInstance().setFriendsList(list);
                break;
            }
        }
    }

    /**
     * Renders the friend's pet view to a bitmap and encodes it as Base64 through ImageUtil.
     */
    private String picToBase64() {
        Bitmap bmp = ImageUtil.viewToBitmap(mCustomedPetView);
        return ImageUtil.bitmapToBase64(bmp, 10);
    }

    /**
     * Null when the peer is not in the saved friend list or after an EventBus removal; every use
     * checks for null.
     */
    private NearByFriend mNearbyFriend;

    /**
     * Adds 10 to the shared favourite. The static value has no upper bound, but the value stored
     * on the saved friend is capped at 100. For example, from 95 the static value becomes 105, the
     * friend entry stores 100, and the FriendFavorite record stores 105. A zero friendUserID skips
     * the per-user record.
     */
    private void addFavourite() {
        GameDBManager.sFavourite += 10;
        if (mNearbyFriend != null) {
            mNearbyFriend.favourite = Math.min(100, GameDBManager.sFavourite);
            updateFriendFavourite();
        }

        // When no record exists for this user yet, a new FriendFavorite is appended. Either way
        // the whole list is saved.
        if (GameDBManager.friendUserID != 0) {
            List<FriendFavorite> fList = V1000024Manager.getInstance().getFavoritetList();
            boolean b = false;
            for (FriendFavorite f : fList) {
                if (f.getUserID() == GameDBManager.friendUserID) {
                    f.setFavorite(GameDBManager.sFavourite);
                    b = true;
                    break;
                }
            }
            if (!b) {
                FriendFavorite f = new FriendFavorite(GameDBManager.friendUserID, GameDBManager.sFavourite);
                fList.add(f);
            }
            V1000024Manager.getInstance().setFavoritetList(fList);
        }
    }

    /**
     * Commands 2301 to 2311 are the local player's actions. 2312 to 2326 replay actions the peer
     * performed, as mapped by parseRemoteAndroidOrder. Coin costs are checked against
     * GameDBManager money before anything is taken. Unknown commands do nothing.
     */
    public void refreshView(int command) {
        switch (command) {
            // Opens a fresh, non-cancelable chat sheet and passes it snapshots of both pet views.
            case 2301://对话
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                    bottomSheetDialog = null;
                }
                // Assumes the weakly held context is still alive and is a FragmentActivity.
                FragmentActivity activity = ((FragmentActivity) mContext.get());
                bottomSheetDialog = new RemoteChatBottomDialogFragment();
                bottomSheetDialog.setCancelable(false);
                bottomSheetDialog.setISendCallback(mISendCallback);
                bottomSheetDialog.show(activity.getSupportFragmentManager(), "remote");
                Bitmap bmp1 = ImageUtil.viewToBitmap(mCustomedPetView);
                Bitmap bmp2 = ImageUtil.viewToBitmap(mCustomedPartner);
                bottomSheetDialog.setBitmap(bmp1, bmp2);
                break;
            case 2302:
                // Tea costs 500 coins. With 700 coins the balance becomes 200. With 499, only the
                // shortage tip is shown and favourite is unchanged. Math.max keeps a saved balance
                // from going below zero.
                if (GameDBManager.getInstance().getMoney() >= 500) {//500元
                    drinkTea(command);
                    GameDBManager.getInstance().saveMoney(Math.max(0, GameDBManager.getInstance().getMoney() - 500));
                    addFavourite();
                } else {
                    showTips("\u91d1\u5e01\u4e0d\u8db3500");
                }
                break;
            // Playing together is free and always adds 10 favourite.
            case 2303:
                playTogether();
                addFavourite();
                break;
            // A saved friend only gets a tip. Otherwise the add request 2305 is sent to the peer.
            case 2305:
                if (mNearbyFriend != null) {
                    showTips("\u5bf9\u65b9\u5df2\u7ecf\u662f\u4f60\u7684\u597d\u53cb\u4e86");
                } else {
                    showTips("\u6210\u529f\u6dfb\u52a0\u5bf9\u65b9\u597d\u53cb~");
                    TcpManager.sendTcpMassage(2305);
                }
                break;
            // Applies the same partner checks as a peer proposal (case 15), but on failure it only
            // shows a tip and sends no reply. It then requires a ring and a favourite of at least
            // 20. For example, one interaction (10) is not enough, while two (20) pass.
            case 2306://求婚。检查。
                if (GameDBManager.hasNpcLover()) {
                    showTips("\u4f60\u5df2\u7ecf\u6709\u5bf9\u8c61\u4e86~");
                    break;
                }
                Partner partner = GameDBManager.getInstance().getPartner();
                String userID = String.valueOf(TcpManager.sConnectData.userID);
                if (partner != null) {
                    if (!TextUtils.equals(partner.id, userID)) {
                        showTips("\u4f60\u5df2\u7ecf\u6709\u5bf9\u8c61\u4e86~");
                        break;
                    }
                } else if (TcpManager.sConnectData.isMarry) {
                    showTips("\u5c0f\u4f19\u4f34\u5df2\u7ecf\u6709\u5bf9\u8c61\u4e86~");
                    break;
                }
                //判断客户端是否有戒指
                boolean hasRing = GameDBManager.getInstance().hasRing();
                if (!hasRing) {
                    showTips("\u6ca1\u6709\u6212\u6307~");
                    break;
                }
                if (GameDBManager.sFavourite < 20) {
                    showTips("\u597d\u611f\u5ea6\u4e0d\u591f~");
                    break;
                }
                showBonusAnimation(componentContainer, R.drawable.diamond);
                TcpManager.sendTcpMassage(command);//求婚
                break;
            // Cases 2307, 2308 and 2309 deduct 200, 2000 or 10000 coins when the balance allows. A
            // second tip with the amount follows 1000 ms later. Only the local balance changes in
            // these cases.
            case 2307:
                if (GameDBManager.getInstance().getMoney() >= 200) {
                    int m = GameDBManager.getInstance().getMoney();
                    int money = Math.max(0, m - 200);
                    GameDBManager.getInstance().saveMoney(money);
                    showTips("\u7ed9\u5c0f\u4f19\u4f34\u8d60\u9001200");
                    delayUITask(new Runnable() {
                        @Override
                        public void run() {
                            showTips("\uffe5-200");
                        }
                    }, 1000);
                } else {
                    showTips("\u91d1\u5e01\u4e0d\u8db3200");
                }
                break;
            case 2308:
                if (GameDBManager.getInstance().getMoney() >= 2000) {
                    int m = GameDBManager.getInstance().getMoney();
                    m = Math.max(0, m - 2000);
                    GameDBManager.getInstance().saveMoney(m);
                    showTips("\u7ed9\u5c0f\u4f19\u4f34\u8d60\u90012000");
                    delayUITask(new Runnable() {
                        @Override
                        public void run() {
                            showTips("\uffe5-2000");
                        }
                    }, 1000);
                } else {
                    showTips("\u91d1\u5e01\u4e0d\u8db32000");
                }
                break;
            case 2309:
                if (GameDBManager.getInstance().getMoney() >= 10000) {
                    showTips("\u7ed9\u5c0f\u4f19\u4f34\u8d60\u900110000");
                    int m = GameDBManager.getInstance().getMoney();
                    m = Math.max(0, m - 10000);
                    GameDBManager.getInstance().saveMoney(m);
                    delayUITask(new Runnable() {
                        @Override
                        public void run() {
                            showTips("\uffe5-10000");
                        }
                    }, 1000);
                } else {
                    showTips("\u91d1\u5e01\u4e0d\u8db310000");
                }
                break;
            // The radish lives in data type 34 under menu id 700. One is taken and saved only when
            // the amount is positive. The gift tip is shown before that check.
            case 2310:
                showTips("\u7ed9\u5c0f\u4f19\u4f34\u8d60\u9001\u841d\u535c");
                Contact crops = DataProvider.getInstance().getDataByType(34);
                if (crops != null) {
                    List<Contact> contacts = crops.getSubMenus();
                    if (contacts != null) {
                        for (Contact contact : contacts) {
                            if (contact.getMenuId() == 700) {
                                if (contact.getAmount() > 0) {
                                    contact.setAmount(contact.getAmount() - 1);
                                    GameDBManager.getInstance().setCropsContact(crops);
                                } else {
                                    showTips("\u4f60\u6ca1\u6709\u841d\u535c");
                                }
                                break;
                            }
                        }
                    }
                }
                break;
            // The oden lives in data type 2 under menu id 118, and is handled the same way as the
            // radish above.
            case 2311:
                showTips("\u7ed9\u5c0f\u4f19\u4f34\u8d60\u9001\u5173\u4e1c\u716e");
                Contact food = DataProvider.getInstance().getDataByType(2);
                if (food != null) {
                    List<Contact> contacts = food.getSubMenus();
                    if (contacts != null) {
                        for (Contact contact : contacts) {
                            if (contact.getMenuId() == 118) {
                                if (contact.getAmount() > 0) {
                                    contact.setAmount(contact.getAmount() - 1);
                                    GameDBManager.getInstance().setFoodContact(food);
                                } else {
                                    showTips("\u4f60\u6ca1\u6709\u5173\u4e1c\u716e");
                                }
                                break;
                            }
                        }
                    }
                }

                break;
            // Peer actions replay locally. 2312 is the conversation, 2313 is tea with command 0 so
            // no cost tip appears, and 2314 is play. Each adds 10 favourite.
            case 2312:
                showTalk();
                addFavourite();
                break;
            case 2313:
                drinkTea(0);
                addFavourite();
                break;
            case 2314:
                playTogether();
                addFavourite();
                break;
            case 2316:
                showTips("\u5bf9\u65b9\u5df2\u7ecf\u628a\u4f60\u6dfb\u52a0\u4e3a\u597d\u53cb~");
                break;
            // Coins sent by the peer are added to the local balance.
            case 2318://收到金币
                showTips("\u6536\u5230\u5c0f\u4f19\u4f34\u8d60\u9001\u7684200");
                int m = GameDBManager.getInstance().getMoney();
                m = Math.max(0, m + 200);
                GameDBManager.getInstance().saveMoney(m);
                break;
            case 2319://收到金币
                showTips("\u6536\u5230\u5c0f\u4f19\u4f34\u8d60\u9001\u76842000");
                // m was declared in case 2318. Java scopes a local declared in a case to the whole
                // switch block, so the later coin cases reuse it.
                m = GameDBManager.getInstance().getMoney();
                m = Math.max(0, m + 2000);
                GameDBManager.getInstance().saveMoney(m);
                break;
            case 2320://收到金币
                showTips("\u6536\u5230\u5c0f\u4f19\u4f34\u8d60\u9001\u768410000");
                m = GameDBManager.getInstance().getMoney();
                m = Math.max(0, m + 10000);
                GameDBManager.getInstance().saveMoney(m);
                break;

            // A received radish adds one to menu 700 and saves the crops. Nothing is added if that
            // item is missing.
            case 2321://收到萝卜
                showTips("\u841d\u535c+1");
                Contact crops2 = DataProvider.getInstance().getDataByType(34);
                if (crops2 != null) {
                    List<Contact> contacts = crops2.getSubMenus();
                    if (contacts != null) {
                        for (Contact contact : contacts) {
                            if (contact.getMenuId() == 700) {
                                contact.setAmount(contact.getAmount() + 1);
                                GameDBManager.getInstance().setCropsContact(crops2);
                                break;
                            }
                        }
                    }
                }
                break;
            case 2322://收到关东煮
                showTips("\u5173\u4e1c\u716e+1");
                Contact food2 = DataProvider.getInstance().getDataByType(2);
                if (food2 != null) {
                    List<Contact> contacts = food2.getSubMenus();
                    if (contacts != null) {
                        for (Contact contact : contacts) {
                            if (contact.getMenuId() == 118) {
                                contact.setAmount(contact.getAmount() + 1);
                                GameDBManager.getInstance().setFoodContact(food2);
                                break;
                            }
                        }
                    }
                }

                break;
            // An accepted proposal goes straight to the church scene.
            case 2325://对方接受求婚
                mBaseSceneChanger.changeToChurchInsideMerryScene();
                break;
            case 2326://对方拒绝求婚
                showTips("\u5bf9\u65b9\u62d2\u7edd\u4e86\u4f60\u7684\u6c42\u5a5a\uff01");
                break;
            default:
                break;

        }
    }

    /**
     * Echoes each message the player sends from the chat sheet as a bubble of type 1.
     */
    private RemoteChatBottomDialogFragment.ISendCallback mISendCallback = new RemoteChatBottomDialogFragment.ISendCallback() {
        @Override
        public void send(String message) {
            showTalkTips(componentContainer, 1, message);

        }
    };


    /**
     * A short 12 px hop of the local pet, up and back over 150 ms each way, played alongside its
     * chat bubble.
     */
    private void petJump() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mCustomedPartner, "translationY", -12f);
        objectAnimator.setRepeatCount(1);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.setDuration(150);
        objectAnimator.start();
    }

    /**
     * The same hop for the friend's pet.
     */
    private void friendJump() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mCustomedPetView, "translationY", -12f);
        objectAnimator.setRepeatCount(1);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.setDuration(150);
        objectAnimator.start();
    }

    /**
     * Starts the tea animation. After 1500 ms it shows +20 mood and adds 20 mood to the local pet.
     * Only the paid command 2302 then shows the cost tip, 1200 ms after that.
     */
    private void drinkTea(final int command) {
        playTeaAnimation();
        delayUITask(new Runnable() {
            @Override
            public void run() {
                showAddMood(20);
                GameDBManager.getInstance().getPet().addPetMood(20);
                if (command == 2302) {
                    delayUITask(new Runnable() {
                        @Override
                        public void run() {
                            showTips("\uffe5-500");
                        }
                    }, 1200);
                }
            }
        }, 1500);
    }

    /**
     * Adds a 34 dp tea icon at (90, 50) dp. It drops 120 dp in 600 ms, then fades three times (two
     * repeats of 500 ms), about 2.1 s in all, and is removed when the set ends. Any exception,
     * such as a missing context, is caught so tea never breaks the scene.
     */
    private void playTeaAnimation() {
        try {
            if (mContext == null || mContext.get() == null) {
                return;
            }
            ImageView tea = new ImageView(mContext.get());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = DisplayUtil.dip2px(34);
            params.height = DisplayUtil.dip2px(34);
            params.leftMargin = DisplayUtil.dip2px(90);
            params.topMargin = DisplayUtil.dip2px(50);
            tea.setScaleType(ImageView.ScaleType.FIT_CENTER);
            componentContainer.addView(tea, params);
            tea.setImageResource(R.drawable.tea);

            ObjectAnimator translation = ObjectAnimator.ofFloat(tea, "translationY", DisplayUtil.dip2px(120));
            translation.setDuration(600);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(tea, "alpha", 1f, 0f);
            alpha.setDuration(500);
            alpha.setRepeatCount(2);
            AnimatorSet set = new AnimatorSet();
            set.playSequentially(translation, alpha);
            set.start();
            // The listener is added after start, which still works because the end callback comes
            // long after this line.
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    componentContainer.removeView(tea);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a worker thread, five bubbles are posted 1200 ms apart. They alternate between the local
     * pet (type 1) and the friend (type 0), starting and ending with the local pet. Each UI step
     * is posted through mCustomedPetView so it runs on the main thread.
     */
    private void showTalk() {
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try {
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            petJump();
                            playAddTalkAnimator(1, CommonUtil.getTalkMsg());
                        }
                    });
                    sleep(1200);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            //对方
                            friendJump();
                            playAddTalkAnimator(0, CommonUtil.getTalkMsg());
                        }
                    });
                    sleep(1200);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            petJump();
                            playAddTalkAnimator(1, CommonUtil.getTalkMsg());
                        }
                    });
                    sleep(1200);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            friendJump();
                            playAddTalkAnimator(0, CommonUtil.getTalkMsg());
                        }
                    });
                    sleep(1200);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            petJump();
                            playAddTalkAnimator(1, CommonUtil.getTalkMsg());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Inflates a 180 by 40 dp bubble centered in the room, styled by speaker (type 1 uses tipbg,
     * anything else tipbg2). It slides up by its own height over one second and is then removed.
     * Removal is skipped once destroyed, since the container may already be torn down.
     */
    private void playAddTalkAnimator(int type, String msg) {
        final ViewGroup container = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(180), DisplayUtil.dip2px(40));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(container, params);
        if (type == 1) container.setBackgroundResource(R.drawable.tipbg);
        else container.setBackgroundResource(R.drawable.tipbg2);
        TextView tv = container.findViewById(R.id.tx_value);
        tv.setText(msg);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        translateAnimation.setDuration(1000);
        container.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isDestroy) return;
                componentContainer.removeView(container);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Both pets slide left off screen by one screen width in one second, then slide back from
     * there to their resting place in another second.
     */
    private void moveLeft() {
        ObjectAnimator move = ObjectAnimator.ofFloat(mCustomedPartner, "translationX", -ScreenUtil.width);
        move.setDuration(1000);
        ObjectAnimator move2 = ObjectAnimator.ofFloat(mCustomedPetView, "translationX", -ScreenUtil.width);
        move2.setDuration(1000);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(move, move2);
        set.start();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator move = ObjectAnimator.ofFloat(mCustomedPartner, "translationX", -ScreenUtil.width, 0);
                move.setDuration(1000);
                ObjectAnimator move2 = ObjectAnimator.ofFloat(mCustomedPetView, "translationX", -ScreenUtil.width, 0);
                move2.setDuration(1000);
                AnimatorSet set = new AnimatorSet();
                set.playTogether(move, move2);
                set.start();
            }
        });
    }

    /**
     * The mirror of moveLeft: out to the right by one screen width, then back to zero.
     */
    private void moveRight() {
        ObjectAnimator move = ObjectAnimator.ofFloat(mCustomedPartner, "translationX", 0, ScreenUtil.width);
        move.setDuration(1000);
        ObjectAnimator move2 = ObjectAnimator.ofFloat(mCustomedPetView, "translationX", 0, ScreenUtil.width);
        move2.setDuration(1000);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(move, move2);
        set.start();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator move = ObjectAnimator.ofFloat(mCustomedPartner, "translationX", ScreenUtil.width, 0);
                move.setDuration(1000);
                ObjectAnimator move2 = ObjectAnimator.ofFloat(mCustomedPetView, "translationX", ScreenUtil.width, 0);
                move2.setDuration(1000);
                AnimatorSet set = new AnimatorSet();
                set.playTogether(move, move2);
                set.start();
            }
        });
    }

    /**
     * Runs a 6.5 s sequence on a worker thread: a bubble, 1.5 s pause, moveLeft, 2.5 s, moveRight,
     * 2.5 s, then +5 mood. isPlaying stays true for that span and is cleared on both normal and
     * aborted exits.
     */
    private void playTogether() {
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try {
                    isPlaying = true;
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            playAddTalkAnimator(1, "Yoo!\u51fa\u53bb\u73a9\u54af~");
                        }
                    });
                    sleep(1500);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            moveLeft();
                        }
                    });
                    sleep(2500);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            moveRight();
                        }
                    });
                    sleep(2500);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            showAddMood(5);
                        }
                    });
                    isPlaying = false;
                } catch (Exception e) {
                    isPlaying = false;
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows a 100 by 30 dp "+mood" badge that rises and is removed, like the tips. It also credits
     * the mood through addPetMoodQuickly, so calling it both displays and applies the gain.
     */
    private void showAddMood(int mood) {
        final ViewGroup container = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips, null, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(100), DisplayUtil.dip2px(30));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(container, params);
        ImageView img = container.findViewById(R.id.img_type);
        TextView tv = container.findViewById(R.id.tx_value);
        img.setImageResource(R.drawable.talk);
        tv.setText("+" + mood);
        GameDBManager.getInstance().addPetMoodQuickly(mood);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        translateAnimation.setDuration(1000);
        container.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isDestroy) return;
                componentContainer.removeView(container);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Every call adds a new bubble view with the tipbg style. It is removed after its one-second
     * rise, so several tips can stack at the center.
     */
    private void showTips(String msg) {
        final ViewGroup container = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(180), DisplayUtil.dip2px(40));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(container, params);
        container.setBackgroundResource(R.drawable.tipbg);
        TextView tv = container.findViewById(R.id.tx_value);
        tv.setText(msg);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        translateAnimation.setDuration(1000);
        container.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isDestroy) return;
                componentContainer.removeView(container);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    //Check dog
    private void checkDog() {
        // A dog appears only when it is bought, set to follow and awake. It starts at (120, 200)
        // dp with 36 dp frames facing reversed, picks its first target after 500 ms, and is then
        // driven by the 30 ms timer.
        Dog dog = GameDBManager.getInstance().getDog();
        if (dog != null && dog.isBuy() && dog.isFollow()) {
            if (!TimeUtil.isDogSleep()) {//醒着的状态
                CommonUtil.checkDogDays();
                mDogView = new AnimalFrameView(mContext.get());
                mDogView.setAnimal(dog);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                componentContainer.addView(mDogView, params);
                int size = DisplayUtil.dip2px(36);
                mDogView.setAnimalSize(size, size);
                float dogX = DisplayUtil.dip2px(120);
                float dogY = DisplayUtil.dip2px(200);
                mDogView.setVisibility(View.VISIBLE);
                mDogView.setReverse(true);
                mDogView.setX(dogX);
                mDogView.setY(dogY);
                mDogView.hideHeart();
                mDogView.setPixelMap(R.drawable.anim_dogstop);
                mDogView.startAnimation();
                delayUITask(new Runnable() {
                    @Override
                    public void run() {
                        generateNextDogPosition(mDogView);
                    }
                }, 500);
                startDogTimer();
            }
        }
    }

    /**
     * Every 30 ms the loop posts one dogMove step to the UI thread until stop is set. While
     * GoldenMinerFragment.isRunning is true, steps are skipped but the thread keeps running.
     */
    private void startDogTimer() {
        mDogThread = new MyThread() {
            @Override
            public void run() {
                while (!stop) {
                    if (!GoldenMinerFragment.isRunning) {
                        postUiTask(new Runnable() {
                            @Override
                            public void run() {
                                if (mDogView == null) return;
                                dogMove();
                            }
                        });
                    }
                    SystemClock.sleep(30);
                }
            }
        };
        mDogThread.start();
    }

    /**
     * One step toward the target. Arrival is judged only on the x axis in the direction of travel.
     * Once arrived, each tick removes 50 from stopTime, so 2000 lasts 40 ticks, about 1.2 s at 30
     * ms. When stopTime runs out, a new target is picked and the dog moves in that same tick.
     */
    private void dogMove() {
        boolean canMove = true;
        if (mDogView.direction == 0) {
            if (mDogView.getX() <= mDogView.targetX) canMove = false;
        } else {
            if (mDogView.getX() >= mDogView.targetX) canMove = false;
        }
        if (!canMove) {
            stopDogMove();
            // While the pause lasts, the dog stays put and shows its stop frames.
            if (mDogView.stopTime > 0) {
                mDogView.stopTime -= 50;
                return;
            } else {
                generateNextDogPosition(mDogView);
            }
        }
        // Direction 0 means heading left, which shows the reversed frames.
        mDogView.setReverse(mDogView.direction == 0);
        // Each axis moves by its own speed toward the target, so x and y arrive at about the same
        // tick.
        mDogView.setX(mDogView.getX() + (mDogView.getX() > mDogView.targetX ? -mDogView.speedX : mDogView.speedX));
        mDogView.setY(mDogView.getY() + (mDogView.getY() > mDogView.targetY ? -mDogView.speedY : mDogView.speedY));
    }

    /**
     * A dog that was running (status 2) does four small hops of 10 percent of its height, 200 ms
     * each, reversed. Its status then drops to 0 so the hops play once per arrival. The stop
     * frames are set only when missing, so the animation does not restart on every paused tick.
     */
    private void stopDogMove() {
        if (mDogView.status == 2) {
            TranslateAnimation tsa = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -0.1f);
            tsa.setDuration(200);
            tsa.setRepeatCount(3);
            tsa.setInterpolator(new LinearInterpolator());
            tsa.setRepeatMode(Animation.REVERSE);
            tsa.setFillAfter(false);
            mDogView.startAnimation(tsa);
            mDogView.status = 0;
        }
        if (mDogView.getResID() != R.drawable.anim_dogstop) {
            mDogView.setPixelMap(R.drawable.anim_dogstop);
            mDogView.startAnimation();
        }
    }

    /**
     * Pixels per 30 ms tick along the dominant axis: 2 when running to the friend's pet, 1 when
     * walking.
     */
    private float baseDogSpeed = 1f;

    /**
     * 生成新的位置+速度等信息
     */
    private void generateNextDogPosition(AnimalFrameView dogView) {
        // nextInt(100) gives 0 to 99, so values 91 to 99 (9 in 100) send the dog running to a spot
        // offset 40 and 62 dp from the friend's pet. Above 95, a dog below 100 health also gains 1
        // health. Otherwise it walks to a random point 0 to 250 dp across and 200 to 240 dp down.
        int nextInt = new Random().nextInt(100);
        int stopTime;
        if (nextInt > 90) {//run
            dogView.setPixelMap(R.drawable.anim_dogrun);
            dogView.targetX = mCustomedPetView.getX() + DisplayUtil.dip2px(40);
            dogView.targetY = mCustomedPetView.getY() + DisplayUtil.dip2px(62);
            dogView.status = 2;
            baseDogSpeed = 2;
            int health = dogView.getAnimal().getHealth();
            if (health < 100 && nextInt > 95) {
                Dog d = GameDBManager.getInstance().getDog();
                d.setHealth(Math.min(health + 1, 100));
                GameDBManager.getInstance().setDog(d);
            }
            // Pause length after arrival is 2000 plus 0 to 5 whole seconds, giving 2000 to 7000.
            stopTime = 2000 + new Random().nextInt(6) * 1000;
        } else {
            dogView.setPixelMap(R.drawable.anim_dogwalk);
            float maxX = DisplayUtil.dip2px(250);
            dogView.targetX = new Random().nextFloat() * maxX;
            // The y range is scaled by ScreenUtil.density directly instead of through dip2px.
            dogView.targetY = (200 + new Random().nextFloat() * 40) * ScreenUtil.density;
            dogView.status = 1;
            baseDogSpeed = 1f;
            stopTime = 2000 + new Random().nextInt(6) * 1000;
        }
        dogView.startAnimation();
        dogView.stopTime = stopTime;
        // Direction is fixed when the target is picked. dogMove uses it to judge arrival and to
        // flip the frames.
        dogView.direction = dogView.getX() > dogView.targetX ? 0 : 1;
        float xDiff = Math.abs(dogView.targetX - dogView.getX());
        float yDiff = Math.abs(dogView.targetY - dogView.getY());
        // The longer axis moves at base speed and the shorter one is scaled to finish at the same
        // time. For example, xDiff 300 and yDiff 60 at speed 1 give speedX 1 and speedY 0.2,
        // arriving after 300 ticks, about 9 s.
        if (xDiff > yDiff) {
            dogView.speedX = baseDogSpeed;
            dogView.speedY = yDiff / (xDiff / baseDogSpeed);
        } else {
            dogView.speedX = xDiff / (yDiff / baseDogSpeed);
            dogView.speedY = baseDogSpeed;
        }
    }

    /**
     * Sets the stop flag so the loop in startDogTimer ends after its current sleep, then drops the
     * reference.
     */
    private void stopDogTimer() {
        if (mDogThread != null) {
            try {
                mDogThread.setStop(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mDogThread = null;
    }

    private final long drawInterval = 30;

    /**
     * Does not open a connection itself. It only registers this scene's callback on the shared
     * WebSocket client.
     */
    public void connect() throws InterruptedException {
        client = WebSocketClient.getInstance();
        client.addCallback(callback);
    }

    /**
     * Only text frames are handled. Each is parsed with Gson into a Result and passed to
     * dealwithMsg, which does its UI work by posting to the main thread. Connect, binary, close
     * and failure events are ignored here.
     */
    private WebSocketClient.WebSocketCallback callback = new WebSocketClient.WebSocketCallback() {
        @Override
        public void onConnected() {

        }

        @Override
        public void onTextMessage(String text) {
            Result data = new Gson().fromJson(text, Result.class);
            dealwithMsg(data);
        }

        @Override
        public void onBinaryMessage(ByteString data) {
        }

        @Override
        public void onClosed(int code, String reason) {
        }

        @Override
        public void onFailure(Throwable exception) {
        }
    };

    /**
     * Closes both nearby sockets only when a nearby session is up, and always clears TcpManager's
     * connection state. The WebSocket itself is not closed here.
     */
    private void disconnect() {
        if (TcpNearbyConfig.sConnected) {
            TcpNearbyServer.getInstance().disconnect();
            TcpNearbyClient.getInstance().disconnect();
        }
        TcpManager.clearConnected();
    }

    /**
     * Code 4 means the peer left and becomes a synthetic offline order 5. Code 7 carries a relayed
     * order. Other codes are ignored.
     */
    private void dealwithMsg(Result data) {
        switch (data.getCode()) {
            case 4:
                // 对端退出了
                postUiTask(new Runnable() {
                    @Override
                    public void run() {
                        parseRemoteAndroidOrder(new Order(5, ""));
                    }
                });
                break;
            case 7:
                //转发消息
                GlobalThreadManager.postUITask(new Runnable() {
                    @Override
                    public void run() {
                        String relayData = data.getData();
                        // An iOS peer sends action names, which are mapped to Android order codes.
                        // Example: action "coin" with num 2000 gives 10, which becomes
                        // refreshView(2319) and credits 2000 coins. A coin amount other than 200,
                        // 2000 or 10000, or an unknown action, leaves 0 and is dropped. Chat
                        // messages are handled inline instead.
                        if (TcpRemoteConfig.sIsIOS) {// IOS需要额外解析一次
                            IOSOrder order = new Gson().fromJson(relayData, IOSOrder.class);
                            int command = 0;
                            switch (order.action) {
                                case "coin":
                                    if (order.num == 200) command = 9;
                                    else if (order.num == 2000)
                                        command = 10;
                                    else if (order.num == 10000)
                                        command = 11;
                                    break;
                                case "tea":
                                    command = 7;
                                    break;
                                case "messages": {
                                    final String content = order.content;
                                    // The code is already on the UI thread here. Posting again
                                    // only queues the chat update after the current task.
                                    GlobalThreadManager.postUITask(new Runnable() {
                                        @Override
                                        public void run() {
                                            TcpManager.sListTalks.add(new Talk(1, order.content));
                                            showTalkTips(componentContainer, 0, content);
                                            if (bottomSheetDialog != null) {
                                                bottomSheetDialog.notifyDataSetChanged();
                                            }
                                        }
                                    });
                                    break;
                                }
                                case "sendgift":
                                    // idname: Radish / oden
                                    if ("Radish".equals(order.idname))
                                        command = 12;
                                    else if ("oden".equals(order.idname))
                                        command = 13;
                                    break;
                                case "friendplay":
                                    command = 8;
                                    break;
                                case "askmarry":
                                    command = 15;
                                    break;
                                // Only num 99 means accepted; every other value counts as a
                                // refusal.
                                case "acceptmarry"://接受求婚  num :99=同意  其他=拒绝
                                    if (order.num == 99)
                                        command = 17;
                                    else
                                        command = 18;
                                    break;
                                case "makeFriend":
                                    command = 14;
                                    break;
                            }
                            if (command != 0) {
                                parseRemoteAndroidOrder(new Order(command, ""));
                            }
                        } else {
                            // An Android peer relays Order JSON directly, so it needs no action
                            // mapping.
                            Order order = new Gson().fromJson(relayData, Order.class);
                            parseRemoteAndroidOrder(order);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Overlays a centered accept/refuse dialog on the room. The empty click listener makes the
     * dialog clickable, so taps on it do not fall through to views beneath. Refusing sends 2324.
     * Accepting sends 2323 and then switches to the church scene. The dialog stays until a button
     * is pressed or updateBG clears the container.
     */
    private void showAskMarryDialog() {
        DialogView dialogView = new DialogView(mContext.get());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(dialogView, params);
        String hintString = "\u606d\u559c!\u5c0f\u4f19\u4f34\u5411\u4f60\u6c42\u5a5a\u4e86!";
        dialogView.setHint(String.format(hintString));
        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialogView.setCancelButtonText("\u62d2\u7edd");
        dialogView.setConfirmButtonText("\u540c\u610f");
        dialogView.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibrateHelp.vibrate();
                componentContainer.removeView(dialogView);
                TcpManager.sendTcpMassage(2324);//拒绝结婚
            }
        });
        dialogView.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibrateHelp.vibrate();
                componentContainer.removeView(dialogView);
                TcpManager.sendTcpMassage(2323);//同意结婚
                mBaseSceneChanger.changeToChurchInsideMerryScene();
            }
        });
    }

}
