/*
 * Runs the forest scene: it inflates the scene layout, grows two trees from the whole days since
 * their stored date, and lets the player tap a bubble to chop a grown tree, which drops wood
 * pieces that are tapped one by one or collected in bulk into a stored material count. initLayout
 * must run first to set the container and context and bind the views. execute then registers for
 * bus events, reads the database for trees, running build jobs and the partner's work, and starts
 * a background loop that reorders the Z of the dog and partner views. mRemainWood is shared by the
 * drop, tap and bulk-collect paths. destroy unregisters the scene, stops the loop and cancels the
 * endless redraw animator.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.obrenix.base.DisplayUtil;
import com.obrenix.base.Event;
import com.obrenix.base.EventBusUtil;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.golden.GoldenMinerFragment;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Carpenter;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.ForestTree;
import com.obrenix.phonegt.custom.BoomView;
import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.MyThread;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.WeatherScene;
import com.obrenix.phonegt.util.TimeUtil;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 林场
 */
public class SceneTree extends WeatherScene {

    /**
     * Tree size categories passed from addCutBubble to the cut and drop animations; only TYPE_BIG
     * changes behaviour, making dropped wood fall 100dp instead of 80dp.
     */
    private static final int TYPE_SMALL = 0;
    private static final int TYPE_MID = 1;
    private static final int TYPE_BIG = 2;

    /**
     * Root view the scene draws into; updateBG clears it, and the tips, receive halo and partner
     * view are all added to it.
     */
    private ViewGroup componentContainer;

    /**
     * Held weakly so the scene does not keep the context alive; each use goes through get(), which
     * returns null once the context has been collected.
     */
    private WeakReference<Context> mContext;
    private ImageView mImgArrow;
    private ImageView mImgTree1;
    private ImageView mImgTree2;
    private ForestTree tree1;//左边的树
    private ForestTree tree2;//右边的树
    private RelativeLayout mRlTree1;
    private RelativeLayout mRlTree2;
    private BoomView mBoomView;
    private ValueAnimator mValueAnimator;
    private ViewGroup mRlWoodContainer;
    /**
     * Wood pieces dropped but not yet picked up; raised per cut, lowered per tapped piece, zeroed
     * by receiveAllWoods, and checked by the arrow to decide between collecting and leaving.
     */
    private int mRemainWood = 0;
    private boolean haveBuildTreeCarpenter = false;
    private CustomedPetView mCustomedPetView;
    private MyThread mPetThread;
    /**
     * Accumulator for the z-order loop: each posted UI task adds 50, and a re-sort runs once it
     * reaches 500, so on about every tenth post.
     */
    private long checkZAlxes;
    private CustomImageView mCustomedPartner;
    private CustomImageView.IAnimationEndListener mPartnerAnimationEndListener;
    /**
     * Views whose Z is re-sorted by their bottom edge; execute fills it with the second dog view
     * and the partner, and the loop ignores it while it holds fewer than two views.
     */
    private List<View> mZAlexViewManager = new ArrayList<>();


    public SceneTree(BaseSceneChanger baseSceneChanger) {
        super(baseSceneChanger);
    }

    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        super.initLayout(context, componentContainer);
        // The container and context must be stored before updateBG, which returns early if either
        // is missing; initComponents then looks up views inside the layout updateBG inflated, so
        // these calls must keep this order.
        this.componentContainer = componentContainer;
        mContext = new WeakReference<>(context);
        updateBG();
        initComponents();
        initListener();
    }

    /**
     * Delivered on the main thread because receiveEvent ends in view changes; null events are
     * dropped here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        if (event != null){
            receiveEvent(event);
        }
    }

    protected void receiveEvent(Event event) {
        LogUtil.debug("SceneNormal", event.toString());
        // Only event code 666689 is handled, and only when the partner has a positive work id
        // other than 2405, which is the id under which execute shows the partner in this scene.
        if (event.getCode() == 666689){
            int workId = GameDBManager.getInstance().getPartnerWorkID();
            if (workId > 0 && workId != 2405) {
                friendOut();
            }
        }
    }

    /**
     * 好友外出
     */
    private void friendOut() {
        // Shows a 160x40dp tip centred in the scene, slides it up by its own height over one
        // second, then removes it and slides the partner away.
        ViewGroup container = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2,null,false);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(160),DisplayUtil.dip2px(40));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(container,lp);

        TextView txValue = container.findViewById(R.id.tx_value);

        txValue.setText("交给我吧");
        container.setBackgroundResource(R.drawable.tipbg2);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,-1);
        translateAnimation.setDuration(1000);
        container.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Skipped after destroy so a late callback does not touch the scene's views.
                if (isDestroy)
                    return;
                translateAnimation.setAnimationListener(null);
                componentContainer.removeView(container);

                // With a single value the animator runs from the current translationX to 110dp, so
                // the partner ends 110dp right of its layout position no matter how often this
                // runs.
                ObjectAnimator aniEgg = ObjectAnimator.ofFloat(mCustomedPartner,"translationX",DisplayUtil.dip2px(110));
                aniEgg.setDuration(1000);
                aniEgg.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void execute(Intent intent) {
        super.execute(intent);
        //注册事件管理
        EventBusUtil.register(this);
        playPetMoveAnimation();
        // Posted so it runs after layout, when the pet view's x and y are final; setDogAnchor gets
        // those coordinates, and the z-order loop starts only if a second dog view exists.
        mCustomedPetView.post(new Runnable() {
            @Override
            public void run() {
                setDogAnchor(mCustomedPetView.getX(),mCustomedPetView.getY());
                checkDog2();//校验小狗
                if (mDogView2 != null){
                    mZAlexViewManager.add(mDogView2);
                    startTimer();
                }
            }
        });
        // Tree growth and build jobs are checked only when the player owns the tree carpenter;
        // otherwise a tip is shown and both trees keep the layout's default look.
        haveBuildTreeCarpenter = GameDBManager.getInstance().hasTreeCarpenter();
        if(haveBuildTreeCarpenter){
            checkTree();
            checkBuilding();
        } else {
            //没有林场，无法砍树
            showTalkTips(componentContainer, 1, "没有林场~");
        }
        // Work id 2405 shows the partner through checkAndRefreshWife and adds it to the z-order
        // list; any other positive id hides it, and an id of zero or below leaves it as is.
        if(GameDBManager.hasNpcPartner()){
            int workId = GameDBManager.getInstance().getPartnerWorkID();
            if(workId > 0){
                if (workId == 2405){
                    checkAndRefreshWife();
                    if (mCustomedPartner != null)
                        mZAlexViewManager.add(mCustomedPartner);
                } else {
                    //在做别的工作，就隐藏
                    mCustomedPartner.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Removes every carpenter job whose start time is in the future or at least 180000 ms (three
     * minutes) old, whatever its type; a type 298 job still inside that window marks a tree as
     * being built. For example, a type 298 job started 60000 ms ago stays and sets makeTree, while
     * one started 200000 ms ago is removed.
     */
    private void checkBuilding() {
        List<Carpenter> carpenterList = GameDBManager.getInstance().getCarpenterRuningList();
        int beforeRemove = carpenterList.size();
        LogUtil.debug("SceneOutHome", "carpenterRuningList size == " + beforeRemove);
        // An iterator is used so entries can be removed while looping.
        Iterator<Carpenter> it = carpenterList.iterator();
        boolean makeTree = false;
        while (it.hasNext()) {
            Carpenter carpenter = it.next();
            //判断是否在建造中
            if (carpenter.getType() != 298) {
                // Both branches apply the same time limits; they differ only in that a waiting
                // type 298 job sets makeTree.
                long cha = System.currentTimeMillis() - carpenter.getStarttime();
                if (cha <= 0) {
                    //时间非法，直接移除
                    it.remove();
                } else if (cha >= 180000) {
                    //时间满足
                    it.remove();
                } else {
                    //时间未满足，要等待
                }
            } else {
                long cha = System.currentTimeMillis() - carpenter.getStarttime();
                if (cha <= 0) {
                    //时间非法，直接移除
                    it.remove();
                } else if (cha >= 180000) {
                    //时间满足
                    it.remove();
                } else {
                    //时间未满足，要等待
                    makeTree = true;
                }
            }
        }
        int nowSize1 = carpenterList.size();
        // The list is written back only when something was removed.
        if (beforeRemove != nowSize1) {
            GameDBManager.getInstance().setCarpenterRuningList(carpenterList);
        }
        LogUtil.debug("SceneOutHome", "carpenterRuningList size2 == " + nowSize1);
        //播放建造动画
        if (makeTree){
            mBoomView.addTree();
        }
        if (makeTree){
            // This endless 6-second animator serves only as a frame tick to redraw mBoomView; it
            // skips redraws while GoldenMinerFragment.isRunning is set and is cancelled in
            // destroy.
            mValueAnimator = ValueAnimator.ofFloat(0, 1f);
            mValueAnimator.setDuration(6000);
            mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    //捡金子期间不刷新
                    if (GoldenMinerFragment.isRunning)
                        return;
                    mBoomView.invalidate();
                }
            });
            mValueAnimator.start();
        }
    }

    /**
     * 伴侣在林场工作时树木额外生长
     */
    private boolean hasPartnerWork() {
        // True only when the partner's work id is 2405 and a marry friend id is set; checkTree
        // then adds a growth bonus.
        return GameDBManager.getInstance().getPartnerWorkID() == 2405 && GameDBManager.getInstance().getMarryFriendID() != 0;
    }

    /**
     * Recomputes the trees with ids 5 and 6 from whole days since each stored date: 30 per day, or
     * that plus 50 capped at 100 when hasPartnerWork is true, and stores the result as the tree's
     * num. The image and bubble are chosen from this computed value: under 10 nothing, under 40
     * small, under 70 medium with a bubble 20dp down, otherwise big with a bubble at the top. For
     * example, 2 days gives 60 and a medium tree; with the partner bonus, 110 is capped to 100 and
     * a big tree shows.
     */
    private void checkTree() {
        boolean changed = false;
        List<ForestTree> trees = GameDBManager.getInstance().getTrees();
        for (ForestTree tree : trees) {
            if (tree.getId() == 5) {
                int shouldAdd = 0;
                int chazhi = TimeUtil.differentDays(tree.getDay(), System.currentTimeMillis());
                Log.d("song", String.format("相差%d天",chazhi));
                // Zero days computes 0, so nothing is shown; a negative difference resets the date
                // to now; one or more days sets num from the day count, replacing the stored value
                // rather than adding to it. Without the partner bonus there is no cap, so 4 days
                // stores 120.
                if (chazhi == 0) {

                } else if (chazhi < 0) {
                    //异常，把日期另为当前日期
                    tree.setDay(System.currentTimeMillis());
                    changed = true;
                } else if (chazhi >= 1) {
                    //每天加30
                    shouldAdd = chazhi * 30;
                    if (hasPartnerWork())
                        shouldAdd = Math.min(100,shouldAdd + 50);
                    tree.setNum(shouldAdd);
                    changed = true;
                }
                tree1 = tree;
                if (shouldAdd < 10){
                    //暂时什么都没有
                } else if (shouldAdd < 40){
                    mImgTree1.setImageResource(R.drawable.smalltree);
                } else if (shouldAdd < 70){
                    mImgTree1.setImageResource(R.drawable.mediumtree);
                    addCutBubble(mRlTree1,tree1,TYPE_MID, DisplayUtil.dip2px(20));
                } else {
                    mImgTree1.setImageResource(R.drawable.bigtree);
                    addCutBubble(mRlTree1,tree1,TYPE_BIG,0);
                }
            }
            // Same rules for tree id 6, which drives the right-hand views mImgTree2 and mRlTree2.
            if (tree.getId() == 6) {
                int shouldAdd = 0;
                int chazhi = TimeUtil.differentDays(tree.getDay(), System.currentTimeMillis());
                Log.d("song", String.format("相差%d天",chazhi));
                if (chazhi == 0) {

                } else if (chazhi < 0) {
                    //异常，把日期另为当前日期
                    tree.setDay(System.currentTimeMillis());
                    changed = true;
                } else if (chazhi >= 1) {
                    //每天加30
                    shouldAdd = chazhi * 30;
                    if (hasPartnerWork())
                        shouldAdd = Math.min(100,shouldAdd + 50);
                    tree.setNum(shouldAdd);
                    changed = true;
                }
                tree2 = tree;
                if (shouldAdd < 10){
                    //暂时什么都没有
                } else if (shouldAdd < 40){
                    mImgTree2.setImageResource(R.drawable.smalltree);
                } else if (shouldAdd < 70){
                    mImgTree2.setImageResource(R.drawable.mediumtree);
                    addCutBubble(mRlTree2,tree2,TYPE_MID,DisplayUtil.dip2px(20));
                } else {
                    mImgTree2.setImageResource(R.drawable.bigtree);
                    addCutBubble(mRlTree2,tree2,TYPE_BIG,0);
                }
            }
        }
        // Saved once after the loop, only if a date was reset or a num set.
        if (changed)
            GameDBManager.getInstance().setTrees(trees);
    }

    /**
     * 增加砍树的气泡，点击触发砍树动画
     */
    private void addCutBubble(ViewGroup rlTree, final ForestTree pTree, final int type,final int top) {
        final ViewGroup parent = rlTree;
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(DisplayUtil.dip2px(50), DisplayUtil.dip2px(50));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.topMargin = top;
        final ImageView img = new ImageView(mContext.get());
        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        img.setImageResource(R.drawable.cutbubble);
        parent.addView(img, params);
        playCutBubble(img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img.clearAnimation();
                img.setOnClickListener(null);
                playCutAnimation(parent,pTree,type,top + DisplayUtil.dip2px(60));
                //数据置为0
                List<ForestTree> trees = GameDBManager.getInstance().getTrees();
                // The stored tree with the same id gets num 0 and today's date and is saved, so
                // the next checkTree grows it again from zero days.
                if (trees != null)
                for (ForestTree tree : trees){
                    if (tree.getId() == pTree.getId()){
                        tree.setNum(0);
                        tree.setDay(System.currentTimeMillis());
                        GameDBManager.getInstance().setTrees(trees);
                        break;
                    }
                }
                parent.removeView(img);
            }
        });
    }

    /**
     * 播放砍树气泡动画
     */
    private void playCutBubble(View img) {
        Animation scaleAnimation = new ScaleAnimation(1.0f,1.1f,1.0f,1.1f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(400);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(ObjectAnimator.INFINITE);
        img.startAnimation(scaleAnimation);
    }

    /**
     * 播放砍树动画
     * @param parent   父View
     * @param pTree    树实体类
     * @param type     树分类
     * @param top      高度
     */
    private void playCutAnimation(final ViewGroup parent, final ForestTree pTree, final int type,final int top){
        //设置斧子参数
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(DisplayUtil.dip2px(50), DisplayUtil.dip2px(50));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        final ImageView imgAxe = new ImageView(mContext.get());
        params.topMargin = top;
        imgAxe.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imgAxe.setImageResource(R.drawable.axe);
        parent.addView(imgAxe, params);
        //设置烟雾参数
        RelativeLayout.LayoutParams params2 =
                new RelativeLayout.LayoutParams(DisplayUtil.dip2px(50), DisplayUtil.dip2px(50));
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params2.topMargin = top;
        final ImageView imgSmoke = new ImageView(mContext.get());
        imgSmoke.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imgSmoke.setImageResource(R.drawable.cutsmoke);
        parent.addView(imgSmoke, params2);
        //烟雾大小动画
        ObjectAnimator smokeAni1 = ObjectAnimator.ofFloat(imgSmoke, "scaleX", 0.2f, 1.2f);
        ObjectAnimator smokeAni2 = ObjectAnimator.ofFloat(imgSmoke, "scaleY", 0.2f, 1.2f);
        smokeAni1.setRepeatCount(ObjectAnimator.INFINITE);
        smokeAni2.setRepeatCount(ObjectAnimator.INFINITE);
        smokeAni1.setDuration(1000);
        smokeAni2.setDuration(1000);

        //斧子动画
        ObjectAnimator aniAxeTrans = ObjectAnimator.ofFloat(imgAxe, "translationX", -30, 30);
        aniAxeTrans.setRepeatCount(ObjectAnimator.INFINITE);
        aniAxeTrans.setRepeatMode(Animation.REVERSE);
        aniAxeTrans.setDuration(1000);
        //不透明度动画
        ObjectAnimator cutSmokeAni = ObjectAnimator.ofFloat(imgSmoke, "alpha", 0f, 1f);
        cutSmokeAni.setRepeatCount(ObjectAnimator.INFINITE);
        cutSmokeAni.setDuration(1000);
        //聚集动画
        final AnimatorSet set = new AnimatorSet();
        // The four endless animators run together until the delayed task cancels the set after
        // 5000 ms.
        set.playTogether(smokeAni1, smokeAni2, aniAxeTrans, cutSmokeAni);
        set.start();

        //延时5秒后结束砍树
        GlobalThreadManager.delayUITask(new Runnable() {
            @Override
            public void run() {
                // This runs 5 seconds later. The endless cut animation is always cancelled; if the
                // scene was destroyed in the meantime, the views are left alone and no wood is
                // generated.
                set.cancel();
                if (isDestroy)
                    return;
                parent.removeView(imgAxe);
                parent.removeView(imgSmoke);
                // The whole tree layout is hidden after the cut, so the tree and any views left in
                // it stay out of sight until the scene is rebuilt.
                parent.setVisibility(View.INVISIBLE);
                //生成掉落的木头，点击捡起来
                //按树的大小获得1,2,3个，再随机加0或1个
                int num = pTree.getNum();
                int mainCount = 1;
                if (num < 70) mainCount = 1;
                else if (num > 70&& num < 100) mainCount = 2;
                else mainCount = 3;
                int wCount = mainCount + new Random().nextInt(2);
                // Counted before the pieces appear, so the arrow can collect them even while they
                // are still falling.
                mRemainWood += wCount;
                for (int i = 0; i < wCount;i++)
                    generateWoodAnim(pTree,type,parent.getX() + parent.getWidth()/2.0f,top + DisplayUtil.dip2px(50));
            }
        }, 5000);
    }

    /**
     * Adds one 40dp wood piece to mRlWoodContainer, centred on x by the 20dp left offset. It falls
     * 100dp for a big tree or 80dp otherwise in 400 ms, then shifts sideways by a random amount in
     * [-20dp, 20dp) over another 400 ms.
     */
    private void generateWoodAnim(final ForestTree pTree, int type, float x, float y) {
        //直接生成View并加入到mRlWoodContainer中，点击时收取
        //设置零散木头参数并加入容器
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(DisplayUtil.dip2px(40), DisplayUtil.dip2px(40));
        params.topMargin = (int) y;
        params.leftMargin = (int) x - DisplayUtil.dip2px(20);
        final ImageView imgAxe = new ImageView(mContext.get());
        imgAxe.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imgAxe.setImageResource(R.drawable.the_wood);
        mRlWoodContainer.addView(imgAxe, params);
        //掉落动画
        ObjectAnimator aniAxeTrans = ObjectAnimator.ofFloat(imgAxe, "translationY", type == TYPE_BIG ? DisplayUtil.dip2px(100) : DisplayUtil.dip2px(80));
        aniAxeTrans.setRepeatCount(0);
        aniAxeTrans.setDuration(400);
        //横向动画
        ObjectAnimator aniAxeTransX = ObjectAnimator.ofFloat(imgAxe, "translationX", (float) ((Math.random() - 0.5d) * DisplayUtil.dip2px(40)));
        aniAxeTransX.setRepeatCount(0);
        aniAxeTransX.setDuration(400);
        //依次播放
        final AnimatorSet set = new AnimatorSet();
        set.playSequentially(aniAxeTrans, aniAxeTransX);
        set.start();
        imgAxe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tapped piece is removed, shown in the receive animation and stored as one
                // wood; the counter is lowered but never goes below zero.
                mRlWoodContainer.removeView(imgAxe);
                playReceiveAnimation(R.drawable.the_wood);
                addWood(1);
                if (mRemainWood > 0) mRemainWood --;
            }
        });
    }

    /**
     * Adds amount to the sub-entry with menu id 1903 under the data of type 43 and saves the whole
     * parent entry. It returns without change if that data or its sub-list is missing, and does
     * nothing if no sub-entry matches.
     */
    private void addWood(final int amount) {
        Contact contact = DataProvider.getInstance().getDataByType(43);
        if (contact == null) return;
        List<Contact> subMenus = contact.getSubMenus();
        if (subMenus == null) return;
        for (Contact subCon : subMenus){
            if (subCon.getMenuId() == 1903){
                //sub的数量增加
                subCon.setAmount(subCon.getAmount() + amount);
                GameDBManager.getInstance().setMaterialContact(contact);
                break;
            }
        }
    }

    /**
     * 更新背景等
     */
    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error("SceneEgypt", "界面错误，根部局丢失");
            return;
        }
        // Clearing first removes whatever the container held before this scene's layout is added.
        componentContainer.removeAllViews();
        if (mContext == null || mContext.get() == null) {
            LogUtil.error("SceneEgypt", "界面错误，Context被回收了");
            return;
        }
        View bg = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_tree, null, false);
        componentContainer.addView(bg);
    }

    @Override
    public void destroy() {
        // Unregistering stops bus events and stopping the timer ends the z-order posts; the
        // endless redraw animator is cancelled so it no longer invalidates mBoomView.
        super.destroy();
        EventBusUtil.unregister(this);
        stopTimer();
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
            mValueAnimator = null;
        }
        TouchFilterManager.getInstance().removeToucherFilter();
    }

    /**
     * 播放收取动画
     */
    private void playReceiveAnimation(int resId) {
        //播放旋转光圈背景
        final ImageView bg = new ImageView(mContext.get());
        // Shows a 140dp halo that spins one turn backward over 1.5 s, with a 70dp item image
        // centred on top; both are removed when the spin ends, unless the scene was destroyed.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.width = DisplayUtil.dip2px(140);
        lp.height = DisplayUtil.dip2px(140);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        bg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        componentContainer.addView(bg, lp);
        bg.setImageResource(R.drawable.yellowlight);
        final ObjectAnimator ani4 = ObjectAnimator.ofFloat(bg, "rotation", 360, 0);
        ani4.setDuration(1500);
        ani4.start();
        final ImageView img = new ImageView(mContext.get());
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = DisplayUtil.dip2px(70);
        params.height = DisplayUtil.dip2px(70);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        componentContainer.addView(img, params);
        img.setImageResource(resId);
        ani4.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Skipped after destroy so the callback does not touch the container.
                if (isDestroy)
                    return;
                ani4.cancel();
                //移除动画View
                img.destroyDrawingCache();
                bg.destroyDrawingCache();
                componentContainer.removeView(img);
                componentContainer.removeView(bg);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Credits every uncollected piece in one step with a single receive animation, then zeroes the
     * counter and removes every piece still on screen.
     */
    private void receiveAllWoods() {
        playReceiveAnimation(R.drawable.the_wood);
        addWood(mRemainWood);
        mRemainWood = 0;
        mRlWoodContainer.removeAllViews();
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        //返回门
        mImgArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while wood is lying around only collects it; the next tap leaves for the
                // courtyard, and disabling the arrow stops repeated scene changes.
                if (mRemainWood > 0){
                    receiveAllWoods();
                    return;
                }
                mImgArrow.setEnabled(false);
                mBaseSceneChanger.changeToCourtyardScene(null, 0);
            }
        });
    }

    /**
     * 初始化组件
     */
    private void initComponents() {
        // These ids are looked up in componentContainer, so the layout from updateBG must already
        // be added.
        mImgArrow = componentContainer.findViewById(R.id.img_arrow);
        mImgTree1 = componentContainer.findViewById(R.id.img_tree1);
        mImgTree2 = componentContainer.findViewById(R.id.img_tree2);
        mRlTree1 = componentContainer.findViewById(R.id.rl_tree1);
        mRlTree2 = componentContainer.findViewById(R.id.rl_tree2);
        mBoomView = componentContainer.findViewById(R.id.boomview);
        mRlWoodContainer = componentContainer.findViewById(R.id.rl_wood_container);
        mCustomedPetView = componentContainer.findViewById(R.id.imgpet);
        mCustomedPetView.refreshPetView();
        mCustomedPetView.setNeedOpenUmberaller(isNeedToOpenUmberaller);
        mCustomedPetView.setStep(10,10);
        mCustomedPetView.setLoopCount(1);
        // The partner is created in code as a 50x66dp view at 180dp left and 200dp top, and added
        // after the layout so it draws above it; checkAndRefreshWife later gives it an image or
        // hides it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(50),DisplayUtil.dip2px(66));
        params.leftMargin = DisplayUtil.dip2px(180);
        params.topMargin = DisplayUtil.dip2px(200);
        mCustomedPartner  = new CustomImageView(mContext.get());
        componentContainer.addView(mCustomedPartner,params);

    }

    /**
     * Starts the pet animation only while the context is alive; any exception is printed and
     * swallowed so the scene still opens.
     */
    private void playPetMoveAnimation() {
        try {
            if (mContext != null && mContext.get() != null){
                mCustomedPetView.startAnimation();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Maps the marry friend id to the partner's image and to the list page opened when the
     * partner's animation ends: 10000 to page 23, 10001 to 25, 10002 to 24, 10003 to 32, 10004 to
     * 37 only at night, and 10005 to 46. Any other id, including 10004 during the day, hides the
     * partner. The field is cleared first so it only ever holds the listener for the current id.
     */
    private void checkAndRefreshWife() {
        mPartnerAnimationEndListener = null;
        int id = GameDBManager.getInstance().getMarryFriendID();
        if (id == 10000){
            mCustomedPartner.setImageResource(R.drawable.pet2normal);
            mPartnerAnimationEndListener  = new CustomImageView.IAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    if (mContext != null) {
                        Intent intent = new Intent();
                        intent.putExtra("page",23);
                        intent.putExtra("menu",DataProvider.getInstance().getDataByType(23));
                        gotoFriendListPage(23);
                    }
                }
            };
            mCustomedPartner.setIAnimationEndListener(mPartnerAnimationEndListener );
        } else if (id == 10001){
            mCustomedPartner.setImageResource(R.drawable.pet3normal);
            mPartnerAnimationEndListener  = new CustomImageView.IAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    if (mContext != null) {
                        Intent intent = new Intent();
                        intent.putExtra("page",25);
                        intent.putExtra("menu",DataProvider.getInstance().getDataByType(25));
                        gotoFriendListPage(25);
                    }
                }
            };
            mCustomedPartner.setIAnimationEndListener(mPartnerAnimationEndListener );
        } else if (id == 10002){
            mCustomedPartner.setImageResource(R.drawable.pet1normal);
            mPartnerAnimationEndListener  = new CustomImageView.IAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    if (mContext != null) {
                        Intent intent = new Intent();
                        intent.putExtra("page",24);
                        intent.putExtra("menu",DataProvider.getInstance().getDataByType(24));
                        gotoFriendListPage(24);
                    }
                }
            };
            mCustomedPartner.setIAnimationEndListener(mPartnerAnimationEndListener );
        }
        else if (id == 10003){
            mCustomedPartner.setImageResource(R.drawable.pet4normal);
            mPartnerAnimationEndListener  = new CustomImageView.IAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    if (mContext != null) {
                        Intent intent = new Intent();
                        intent.putExtra("page",32);
                        intent.putExtra("menu",DataProvider.getInstance().getDataByType(32));
                        gotoFriendListPage(32);
                    }
                }
            };
            mCustomedPartner.setIAnimationEndListener(mPartnerAnimationEndListener );
        }
        // 10004只在夜晚出现
        else if (id == 10004 && TimeUtil.isNight()){
            mCustomedPartner.setImageResource(R.drawable.pet5normal);
            mPartnerAnimationEndListener  = new CustomImageView.IAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    if (mContext != null) {
                        Intent intent = new Intent();
                        intent.putExtra("page",37);
                        intent.putExtra("menu",DataProvider.getInstance().getDataByType(37));
                        gotoFriendListPage(37);
                    }
                }
            };
            mCustomedPartner.setIAnimationEndListener(mPartnerAnimationEndListener );
        }
        else if (id == 10005){
            mCustomedPartner.setImageResource(R.drawable.pet6normal);
            mPartnerAnimationEndListener  = new CustomImageView.IAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    if (mContext != null) {
                        gotoFriendListPage(46);
                    }
                }
            };
            mCustomedPartner.setIAnimationEndListener(mPartnerAnimationEndListener );
        }
        else {
            mCustomedPartner.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the list fragment into R.id.container on the back stack, so back returns to the scene;
     * commitAllowingStateLoss lets it commit even after the activity has saved its state. Nothing
     * happens unless the context is a FragmentActivity.
     */
    private void gotoFriendListPage(int currentPage) {
        if (mContext != null && mContext.get() instanceof FragmentActivity){
            FragmentTransaction transaction = ((FragmentActivity)mContext.get()).getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, ListFragment.newInstance(currentPage), "ListFragment");
            transaction.addToBackStack("ListFragment");
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Runs a loop on its own thread that posts a UI task every 30 ms while
     * GoldenMinerFragment.isRunning is false; the sorting happens in the posted task because views
     * must be changed on the main thread.
     */
    private void startTimer() {
        mPetThread = new MyThread(){
            @Override
            public void run() {
                while(!stop){
                    if (!GoldenMinerFragment.isRunning) {
                        postUiTask(new Runnable() {
                            @Override
                            public void run() {
                                //1.累计到500再检查一次
                                if (mZAlexViewManager.size() < 2) return;
                                checkZAlxes += 50;
                                if (checkZAlxes >= 500){
                                    //2.对这些进行由上到下排序
                                    int numberLength = mZAlexViewManager.size();
                                    float[] sorts = new float[numberLength];
                                    // 拷贝并计算
                                    for (int i = 0;i < mZAlexViewManager.size();i++){
                                        // The bottom edge is y plus height, so a view lower on
                                        // screen gives a larger value.
                                        sorts[i] = mZAlexViewManager.get(i).getY() + mZAlexViewManager.get(i).getHeight();
                                    }
                                    Arrays.sort(sorts);
                                    // 对应赋值
                                    for (int i = 0; i < numberLength; i++) {
                                        for (View view : mZAlexViewManager){
                                            if (view.getY() + view.getHeight() == sorts[i])
                                                view.setZ(i);
                                        }
                                    }
                                    checkZAlxes = 0;
                                }
                            }
                        });
                    }
                    // The sleep paces posts at about one per 30 ms; with a step of 50 per post, a
                    // re-sort happens roughly every 300 ms.
                    SystemClock.sleep(30);
                }
            }
        };
        mPetThread.start();
    }

    /**
     * Only sets the stop flag, so the loop ends after its current sleep; the reference is dropped
     * so a later startTimer makes a new thread.
     */
    private void stopTimer() {
        try {
            if (mPetThread != null)
                mPetThread.setStop(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mPetThread = null;
    }
}
