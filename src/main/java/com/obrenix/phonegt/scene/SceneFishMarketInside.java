/*
 * Runs the inside of the fish market scene. It inflates the scene layout into the container, wires
 * up the exit and friend NPC taps, and answers refreshScene signals with talk, play, gift and
 * fish-order flows. initLayout must run before execute, because execute uses the views found by
 * initComponents and then computes the day's order into fishOrderDic. The order flow goes from
 * delegate to showDialog, which reads that order and sets missionPay; on confirmation it checks
 * the stored catch and calls missionPay() to pay. Timed talk sequences sleep on
 * GlobalThreadManager, post each UI change with postUiTask, and block scene touches through
 * TouchFilterManager until they end.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obrenix.base.DoubleClickChecker;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.base.VibrateHelp;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.DialogView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.game_interface.BaseScene;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.ISimpleEvent;
import com.obrenix.phonegt.game_interface.TravalBaseScene;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SceneFishMarketInside extends TravalBaseScene {
    private String TAG = "SceneFishMarketInside";
    /**
     * Held weakly, so the scene does not stop the Context from being collected; readers go through
     * get(), and several check it for null first.
     */
    private WeakReference<Context> mContext;
    private ViewGroup componentContainer;
    private CustomedPetView mCustomedPetView;
    private ImageView mImgExit,mImgFriend,mImgFishBox;
    /**
     * Reward for the current order. showDialog sets it, and missionPay() reads it later when the
     * payout task runs.
     */
    private int missionPay = 0;
    /**
     * The day's order from getFishOrderDic, with a Contact under "fish" and an Integer under
     * "needNum"; null when there is no order fish.
     */
    private Map<String,Object> fishOrderDic;
    public SceneFishMarketInside(BaseSceneChanger baseSceneChanger) {
        super(baseSceneChanger);
    }

    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        super.initLayout(context, componentContainer);
        this.componentContainer = componentContainer;
        mContext = new WeakReference<>(context);
        // Inflating comes first because initComponents looks its views up in componentContainer,
        // and initListener needs those views.
        updateBG();
        initComponents();
        initListener();
    }

    @Override
    public void execute(Intent args) {
        super.execute(args);
        playPetMoveAnimation();
        // The fish box image's drawable must be an AnimationDrawable, or this cast throws.
        AnimationDrawable fishBoxAnimation = (AnimationDrawable) mImgFishBox.getDrawable();
        fishBoxAnimation.start();

        // Recomputed on each execute, so the order follows the date at the moment the scene is
        // entered.
        fishOrderDic = this.getFishOrderDic();
    }

    private void updateBG(){
        if(componentContainer == null){
            LogUtil.error(TAG,"界面错误，根部局丢失");
            return;
        }
        // Clears whatever was left in the shared container before this scene's layout is added.
        componentContainer.removeAllViews();
        if(mContext == null || mContext.get() == null ){
            LogUtil.error(TAG,"界面错误，Context被回收了");
            return;
        }
        // With a null root, the root element's layout_ attributes are ignored, and addView below
        // gives it default params.
        View root = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_fishmarket_in,null,false);
        componentContainer.addView(root);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Drops any touch filter a talk sequence still holds if the scene is destroyed
        // mid-sequence.
        TouchFilterManager.getInstance().removeToucherFilter();
    }

    private void initListener() {
        mImgExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseSceneChanger.changeToFishMarketOutside();
            }
        });
        mImgFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only goes on when DoubleClickChecker allows the tap; the friend list opens from
                // the jump's callback, after the NPC jump.
                if(DoubleClickChecker.isClickable()) {
                    npcJump(mImgFriend, -10, new ISimpleEvent() {
                        @Override
                        public void call() {
                            gotoFriendList();
                        }
                    });
                }
            }
        });
    }

    private void gotoFriendList() {
        // Fragments need the support FragmentManager, so nothing happens unless the Context is
        // still alive and is an AppCompatActivity.
        if (mContext != null && mContext.get() instanceof AppCompatActivity){
            FragmentManager fragmentManager = ((AppCompatActivity) mContext.get()).getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.container, ListFragment.newInstance(62), "ListFragment");
            // The back stack entry lets the back key remove the list; commitAllowingStateLoss lets
            // the commit run even after the activity saved its state, and the transaction may then
            // be lost on restore.
            transaction.addToBackStack("ListFragment");
            transaction.commitAllowingStateLoss();
        }
    }

    private void initComponents() {
        mCustomedPetView = componentContainer.findViewById(R.id.imgpet);
        mCustomedPetView.refreshPetView();
        mCustomedPetView.setLoopCount(3);
        mImgExit = componentContainer.findViewById(R.id.img_exit);
        mImgFishBox = componentContainer.findViewById(R.id.img_fishbox);
        mImgFriend = componentContainer.findViewById(R.id.img_friend);

    }

    private void playPetMoveAnimation() {
        try {
            // Skips the animation once the Context is gone; any exception from starting it is
            // printed instead of leaving execute.
            if (mContext != null && mContext.get() != null) {
                mCustomedPetView.startAnimation();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void refreshScene(int sign) {
        // Dispatches on the sign: 1477 talks with the friend NPC and 1478 plays with it. Gift-menu
        // signs send a gift, 1486 starts the fish order, and any other sign does nothing.
        switch (sign){
            case 1477:
                talkWithFriend(mCustomedPetView,mImgFriend);
                break;
            case 1478:
                playWithFriend(mCustomedPetView,mImgFriend,10012);
                break;
            default:
                if (CommonUtil.isGiftMenu(sign)){
                    sendNpcGift(sign, 10012, new BaseScene.IMatchGiftListener() {
                        @Override
                        public void match(Friend f) {
                            // The extra reward only comes at favor level 2 or more; a matched gift
                            // at a lower level gives nothing here.
                            if (f.getFavorLevel() >= 2){
                                getCollection();
                            }
                        }
                    });
                }else if (sign == 1486){
                    delegate();
                }
                break;
        }
    }

    private void delegate(){
        // Touches stay blocked for the whole scripted talk; the finally block posts the removal,
        // so the filter comes off even if a step throws.
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try {
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            npcJump(mImgFriend,-10);
                            showTalkTips(componentContainer,0,"最近很多客人想买鱼");
                        }
                    });
                    // The sleeps run on the background thread, not the UI thread; the two lines
                    // and the dialog come about 1.5 seconds apart, 3 seconds in all.
                    threadSleep(1500);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            npcJump(mImgFriend,-10);
                            showTalkTips(componentContainer,0,"但有些鱼越来越难找了");
                        }
                    });
                    threadSleep(1500);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            showDialog();
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            TouchFilterManager.getInstance().removeToucherFilter();
                        }
                    });
                }
            }
        });

    }


    private void showDialog() {
        if (fishOrderDic == null) {
            return;
        }
        DialogView dialogView = new DialogView(mContext.get());
        RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogParams.addRule(RelativeLayout.CENTER_IN_PARENT); // 居中显示在 RelativeLayout
        // The centering rule only takes effect because componentContainer is used as a
        // RelativeLayout parent here.
        componentContainer.addView(dialogView,dialogParams);
        // fishOrderDic is null when getFishOrderDic finds no order fish, and then no dialog is
        // shown. The dialog relies on execute having produced a non-null order.
        Contact order = (Contact) fishOrderDic.get("fish");
        int needNum = (int) fishOrderDic.get("needNum");
        String fishName = order.getMenuName() + "x" + needNum;
        String fishStartTime = CommonUtil.getDayTime(order.getMenuId());
        String fishAddress = "海边";
        // The reward is the fish value times the count times 3; for example, a value of 20 and
        // needNum 4 give 240 coins.
        missionPay = order.getValue() * needNum * 3;
        dialogView.setCancelButtonText("没找到");
        dialogView.setConfirmButtonText("找到了");
        dialogView.setHint(String.format("\n委托：%s\n地点：%s\n活跃时间：%s\n报酬：%d金币",fishName,fishAddress,fishStartTime,missionPay));
        // The empty listener makes the dialog body clickable, so taps on it are taken there and do
        // not reach views behind it.
        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialogView.setCancelClickListener(new View.OnClickListener() {   // 取消提交
            @Override
            public void onClick(View v) {
                VibrateHelp.vibrate();
                // Both buttons remove the dialog first, so it closes whatever the outcome.
                componentContainer.removeView(dialogView);
                npcJump(mImgFriend,-10);
                showTalkTips(componentContainer,0,"那些鱼一定是偷偷躲起来了!");
            }
        });
        dialogView.setConfirmClickListener(new View.OnClickListener() {  //  确认提交
            @Override
            public void onClick(View v) {
                VibrateHelp.vibrate();
                componentContainer.removeView(dialogView);
                // Looks up the order fish by menuId in the stored crops contact. The first match
                // decides the outcome and breaks the loop; no message is shown when outData is
                // null or no entry matches.
                Contact outData = GameDBManager.getInstance().getCropsContact();
                if (outData != null){
                    for (Contact each : outData.getSubMenus()) {
                        if (each.getMenuId() == order.getMenuId()) {
                            int oldNum = each.getAmount();
                            // With needNum 3, an amount of 5 pays out and leaves 2, an amount of 2
                            // only shows the short-count line, and 0 shows the not-found line.
                            if (oldNum >= needNum){
                                missionPay();
                                each.setAmount(oldNum - needNum);
                                // The reduced amount is stored by writing the whole crops contact
                                // back.
                                GameDBManager.getInstance().setCropsContact(outData);
                            }else if (oldNum > 0){
                                showTalkTips(componentContainer,0,"数量还差一点！");
                            }else {
                                showTalkTips(componentContainer,0,"你还没找到这种鱼呢。");
                            }
                            break;  // 退出内部循环
                        }
                    }
                }
            }
        });
    }

    private void missionPay(){
        // Pays out on the background thread: first the thank-you line, then a 1.5 second pause,
        // then the amount line and the money update, each posted to the UI thread.
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try {
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            showTalkTips(componentContainer,0,"太好了！这是你的报酬！");
                        }
                    });
                    threadSleep(1500);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            showTalkTips(componentContainer,0,"+￥" + missionPay);
                            // The read, add and save all happen inside one posted UI task; the
                            // amount used is the field's value when that task runs, not when the
                            // dialog was shown.
                            int oldMoney = GameDBManager.getInstance().getMoney();
                            int newMoney = oldMoney + missionPay ;
                            GameDBManager.getInstance().saveMoney(newMoney);
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Picks up to three sell fish from the first ten entries of getFishList, the same picks all
     * day. Returns an empty list when the stored list is null.
     */
    public List<Contact> getFishSellList() {
        List<Contact> list = GameDBManager.getInstance().getFishList();
        if (list == null){
            return new ArrayList<>();
        }
        List<Contact> fishList = new ArrayList<>();
        int cropsSellNum = 10;
        int fishOrderNum = 3;
        // With 7 stored fish, crops_len is 7; with 25 it stays at 10.
        int crops_len = Math.min(cropsSellNum, list.size());
        for (int i = 0; i < crops_len; i++) {
            Contact item = list.get(i);
            fishList.add(item);
        }
        // 1) 以月日作为种子，保证每天结果固定
        SimpleDateFormat sdf = new SimpleDateFormat("MMdd", Locale.getDefault()); // 例如 "0627"
        String monthDay = sdf.format(new Date());
        int seed;
        try {
            seed = Integer.parseInt(monthDay);
        } catch (Exception e) {
            // 兜底：如果解析失败，种子为 0
            seed = 0;
        }

        // 2) 设定简单的线性同余 PRNG 状态
        final int A = 1103515245;
        final int C = 12345;
        final int M = Integer.MAX_VALUE;
        int[] state = new int[]{ seed };

        // 3) 从 fishList 中随机取出若干项
        List<Contact> selected = new ArrayList<>();
        int count = Math.min(fishOrderNum, fishList.size());
        for (int i = 0; i < count; i++) {
            // 更新 state，取非负部分对列表长度取模得到下标
            int next = A * state[0] + C;
            state[0] = next;
            // The & M clears the sign bit, so even an overflowed negative product gives an index
            // from 0 to size-1.
            int idx = (next & M) % fishList.size();
            Contact fish = fishList.get(idx);
            // The chosen Contact gets its value doubled and its amount set from getFishShopNum
            // before it is added.
            fish.setValue(fish.getValue() * 2);
            fish.setAmount(GameDBManager.getInstance().getFishShopNum(fish.getMenuId()));
            selected.add(fish);
            // 从列表里移除，保证不会重复选中同一个 Fish
            fishList.remove(idx);
        }
        return selected;
    }

    /**
     * Chooses one order fish from the entries at index 10 and up, outside the range
     * getFishSellList draws from, plus a needed count. Returns null when there are ten entries or
     * fewer.
     */
    public Map<String,Object> getFishOrderDic(){
        List<Contact> list = GameDBManager.getInstance().getFishList();
        if (list == null || list.size() <= 10){
            return null;
        }
        List<Contact> fishList = new ArrayList<>();
        for (int i = 10; i < list.size(); i++) {
        fishList.add(list.get(i));
        }

        // 1) 以月日作为种子，保证每天结果固定
        SimpleDateFormat sdf = new SimpleDateFormat("MMdd", Locale.getDefault()); // 例如 "0627"
        String monthDay = sdf.format(new Date());
        int seed;
        try {
            seed = Integer.parseInt(monthDay);
        } catch (Exception e) {
            // 兜底：如果解析失败，种子为 0
            seed = 0;
        }

        // 2) 设定简单的线性同余 PRNG 状态
        final int A = 1103515245;
        final int C = 12345;
        final int M = Integer.MAX_VALUE;
        int[] state = new int[]{ seed };

        // 3) 从 fishList 中随机取出若干项
        if (fishList.isEmpty()){
            return null;
        }
        // 更新 state，取非负部分对列表长度取模得到下标
        int next = A * state[0] + C;
        state[0] = next;
        // For example, seed 0 gives next = 12345, and with 6 order fish the index is 12345 % 6 =
        // 3.
        int idx =  ((next & M) % fishList.size());
        Contact fish = fishList.get(idx);

        next = A * state[0] + C;
        state[0] = next;
        // A second generator step picks the count. (next & M) % 5 is 0 to 4, so needNum is 1 to 5;
        // a remainder of 3 gives 4.
        int needNum = ((next & M) % 5) + 1;

        Map<String,Object> map = new HashMap<>();
        map.put("needNum",needNum);
        map.put("fish",fish);
        return map;

    }

    /**
     * Grants the collection entry with menuId 1911 once: if its amount is already above zero, it
     * returns before any talk. Otherwise it sets the amount to 1 and saves the contact, then plays
     * the talk lines and the bonus animation.
     */
    private void getCollection() {
        Contact outData = GameDBManager.getInstance().getCollectContact();
        if (outData != null){
            for (Contact each : outData.getSubMenus()) {
                if (each.getMenuId() == 1911) {
                    if (each.getAmount() > 0){
                        return;
                    }else{
                        each.setAmount(1);
                        GameDBManager.getInstance().setCollectContact(outData);
                    }
                    break;  // 退出内部循环
                }
            }
        }
        // Also reached when the collect contact is null or has no 1911 entry; the talk and
        // animation then run with nothing saved.
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try {
                    // Unlike delegate, the sequence opens with a pause. Two lines and the bonus
                    // animation follow 1.5 seconds apart, about 4.5 seconds in all.
                    threadSleep(1500);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            showTalkTips(componentContainer,0,"这是我珍藏了很久的大海螺。");
                        }
                    });
                    threadSleep(1500);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            showTalkTips(componentContainer,0,"哈哈！这可不是今天卖剩下的！");
                        }
                    });
                    threadSleep(1500);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            showBonusAnimation(componentContainer, R.drawable.conch);
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    // As in delegate, the filter removal is posted from finally, so it runs even
                    // when a step throws.
                    postUiTask(() -> TouchFilterManager.getInstance().removeToucherFilter());
                }
            }
        });
    }


}
