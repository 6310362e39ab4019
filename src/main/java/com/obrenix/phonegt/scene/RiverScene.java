/*
 * Drives the river fishing screen: attach inflates the layout and binds the views, onEnter picks a
 * day or night background and then either asks about the Saturday contest or goes straight to
 * onMenuEvent, and stop releases images, timer and cache. Touches reach the fishing view through
 * prepare and finish. handleEvent routes numeric ids to contest runs on a thread pool, a proposal
 * to friend 10003, the rod refresh or a daily gift. The static fishContest flag, shared by every
 * instance, decides rod visibility and whether catches add to myPet's progress. attach must run
 * before the other instance methods, which use the fields it fills.
 */
package com.obrenix.phonegt.scene;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.DialogView;
import com.obrenix.phonegt.custom.FishView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.setting.PetInfoActivity;
import com.obrenix.phonegt.util.PetGameUtils;

import app.callbacks.NoOpClickListener;
import app.pet.ui.WeatherPetScene;
import app.pet.ui.SceneCallback;
import app.runtime.AppUtils;
import app.runtime.ThreadPools;
import app.task.DelayedAction;
import ui.compat.FragmentUtils;
import pet.dispatch.SceneHandler;
import activity.FragmentHost;
import listeners.GameOverListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.Timer;

/**
 * 河里的场景类
 *
 */
public final class RiverScene extends WeatherPetScene implements SceneCallback {

    // 钓鱼比赛标志
    public static boolean fishContest = false;
    // 视图组件
    public CustomedPetView petView;
    /**
     * onMenuEvent stores this scene in the page's pendingDialog, and stop resets the page's click
     * listeners and drops the reference.
     */
    public PetInfoActivity petInfoActivity;
    public ViewGroup sceneRoot;       // 视图根节点
    public ViewGroup panelLayout;
    /**
     * Held weakly so the scene does not keep its Activity alive; get() returns null once the
     * context is collected, which attach, onEnter and showListFragment check for.
     */
    public WeakReference contextRef;
    /**
     * Free gift shown until friend 10003 is married; a contest hides it.
     */
    public CustomImageView giftView;
    public ImageView rodButton;
    public ImageView bagButton;
    /**
     * leftCandidate and rightCandidate show the two opponents drawn in onMenuEvent; the slots
     * below them are emptied in stop.
     */
    public ImageView leftCandidate;
    public ImageView rightCandidate;
    public ImageView leftSlot;
    public ImageView rightSlot;
    public TextView moneyText;
    public TextView favorText;
    public TextView levelText;
    public TextView nameText;
    public TextView titleText;
    /**
     * Cancelled in stop when set.
     */
    public Timer timer;
    public FishView fishingView;
    public FishState sceneState;
    public ShopItem[] candidates;
    public int animCount;
    /**
     * Two different opponents drawn from five in onMenuEvent.
     */
    public ShopItem firstCandidate;
    public ShopItem secondCandidate;
    /**
     * The player's contest entry, named after the stored pet; its progress starts at zero and
     * grows in pickRandomContact.
     */
    public ShopItem myPet;
    public FishContestRunnable pendingTask;

    /**
     * @param sceneHandler 场景管理器
     */
    public RiverScene(SceneHandler sceneHandler) {
        super(sceneHandler);
    }

    /**
     * 帧动画封装
     *
     * @param imageView 图片视图
     */
    public static void startOneShotAnimation(ImageView imageView) {
        // The drawable set here must be an AnimationDrawable or the cast throws
        // ClassCastException; one-shot makes it play once and stop on the last frame instead of
        // looping.
        imageView.setImageResource(2131230842);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView
                .getDrawable();
        animationDrawable.setOneShot(true);
        animationDrawable.start();
    }

    /**
     * 跳动一下，结束后交给下一个视图
     *
     * @param target
     * @param next
     */
    public static void bounceAndNotify(RiverScene riverScene, ImageView target, ImageView next) {
        // Moves up 10 pixels and back in 400 ms; repeatCount 1 with REVERSE plays it a second
        // time, so the bounce lasts 800 ms before HideAfterAnimationListener gets the end together
        // with the next view.
        ObjectAnimator anim = ObjectAnimator.ofFloat(target,
                "translationY", 0, -10, 0);
        anim.setDuration(400);
        anim.setRepeatCount(1);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.start();
        anim.addListener(new HideAfterAnimationListener(riverScene, next));
    }

    /**
     * 跳动一下
     *
     * @param target
     */
    public static void bounceView(RiverScene riverScene, View target) {
        // Same 800 ms double bounce as bounceAndNotify, with no view handed on.
        ObjectAnimator anim = ObjectAnimator.ofFloat(target,
                "translationY", 0, -10, 0);
        anim.setDuration(400);
        anim.setRepeatCount(1);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.start();
        // The jump needs no end action; the listener only passes the callbacks through.
        anim.addListener(new android.animation.AnimatorListenerAdapter() { });
    }

    /**
     * 随机选择器
     */
    public static Contact pickRandomContact(RiverScene riverScene) {
        Contact contact;

        // Draws one of six ids, 712 to 717, with equal odds.
        int id = new Random().nextInt(6) + 712;

        // Only ids other than 713 can be swapped, and only at night, so a 713 draw stays as it is.
        if (id != 713 && PetGameUtils.isNightTime()
                && FragmentUtils.randomInt(100) >= 70) {
            id = 713;// 夜里有三成几率换成 713
        }

        // Each id maps to one Contact with its own name string, image and a fixed third argument
        // that rises from 50 for 712 to 300 for 717.
        switch (id) {
            case 713:
                contact = new Contact(713,
                        GameDBManager.getString(2131755231),
                        70, 0, 2131231390, false, null);
                break;

            case 714:
                contact = new Contact(714,
                        GameDBManager.getString(2131755232),
                        100, 0, 2131231392, false, null);
                break;

            case 715:
                contact = new Contact(715,
                        GameDBManager.getString(2131755233),
                        120, 0, 2131231394, false, null);
                break;

            case 716:
                contact = new Contact(716,
                        GameDBManager.getString(2131755234),
                        180, 0, 2131231396, false, null);
                break;

            case 717:

                contact = new Contact(717,
                        GameDBManager.getString(2131755235),
                        300, 0, 2131231398, false, null);
                break;

            default:
                contact = new Contact(712,
                        GameDBManager.getString(2131755230),
                        50, 0, 2131231370, false, null);
                break;
        }

        // 更新一下钓鱼比赛的数据
        if (fishContest) {
            // Progress grows by id minus 706, so 712 adds 6, a night-swapped 713 adds 7 and 717
            // adds 11; myPet must already be set by onMenuEvent.
            riverScene.myPet.progress += id - 706;
        }
        return contact;

    }

    /**
     * 等待
     *
     * @param riverScene 当前场景
     * @param millis     睡眠时间
     */
    public static void sleepUnlessExited(RiverScene riverScene,int millis)
            throws InterruptedException {
        // Thread.sleep throws InterruptedException if the thread is interrupted; after waking, a
        // stopped scene raises IllegalStateException, so a background sequence that calls this
        // between steps aborts instead of animating an exited screen.
        Thread.sleep(millis);
        if (riverScene.stopped) {
            throw new IllegalStateException("退出界面了不能再进行动画~");
        }
    }

    /**
     * 显示商店、背包列表界面
     */
    public void showListFragment() {
        // Needs a live context that is a FragmentHost; otherwise no list is shown.
        if (contextRef != null && contextRef.get() instanceof FragmentHost) {
            //事务プロセス
            androidx.fragment.app.FragmentManager ft = ((FragmentHost) contextRef.get()).getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = ft.beginTransaction();

            // The pet page's list container (activity_pet_info), where the other lists go too.
            transaction.add(R.id.container, ListFragment.newInstance(
                    32),
                    "ListFragment");
            // The back stack entry lets Back remove the list again, and commitAllowingStateLoss
            // does not throw if the Activity has already saved its state.
            transaction.addToBackStack("ListFragment");
            transaction.commitAllowingStateLoss();

        }
    }

    /**
     * 处理个人信息界面传来的消息及商店、背包编辑栏
     */
    public void onMenuEvent(int menuId) {
        // Contest mode sets up the opponents whatever menuId is; the 1206 rod refresh is only
        // reached outside a contest.
        if (fishContest) {
            giftView.setVisibility(View.INVISIBLE); //隐藏礼物
            //设置目标鱼和选项
            leftCandidate.setVisibility(View.VISIBLE);
            rightCandidate.setVisibility(View.VISIBLE);
            leftSlot.setVisibility(View.VISIBLE);
            rightSlot.setVisibility(View.VISIBLE);
            // With fishContest set, refreshRodButton shows the rod even when none is owned.
            refreshRodButton();

            ArrayList<ShopItem> outfits = new ArrayList<>();
            outfits.add(new ShopItem("可可", 3, 3,
                    2131232146));
            outfits.add(new ShopItem("小小乐", 10, 10,
                    2131232143));
            outfits.add(new ShopItem("阿布", 8, 8,
                    2131232163));
            outfits.add(new ShopItem("花花", 15, 15,
                    2131232171));
            outfits.add(new ShopItem("球球", 12, 12,
                    2131232762));
            // Removing each pick keeps the opponents different: the first comes from five entries,
            // the second from the four left.
            firstCandidate = outfits.remove(new Random().nextInt(outfits.size()));
            secondCandidate = outfits.remove(new Random().nextInt(outfits.size()));

            leftCandidate.setImageResource(firstCandidate.imageRes);
            rightCandidate.setImageResource(secondCandidate.imageRes);

            myPet = new ShopItem(GameDBManager.getInstance().
                    getPet().getPetName(), 0, 0, 0);
            // The rod stays unclickable while the contest runner posted below takes over.
            rodButton.setClickable(false);

            // FishContestRunnable is posted with 3, to run 1200 ms after this setup.
            postDelayed(new FishContestRunnable(this, 
                    3), 1200L);

        } else if (menuId == 1206) {
            refreshRodButton();
        }

        // In every branch, a linked pet info page gets this scene as its pending dialog.
        if (null != petInfoActivity) {
            petInfoActivity.pendingDialog = this;
        }
    }

    /**
     * 交互逻辑库
     */
    public void handleEvent(int eventId) {
        // Events 1430 and 1431 both freeze gift and pet clicks and clear their end listeners
        // before a FishContestRunnable starts on the pool, with 0 and 1 respectively; 1431 also
        // sets 60-by-60 steps and a single pet loop first.
        if (eventId == 1430) {
            giftView.setStep(10, 10);
            giftView.setIAnimationEndListener(null);
            giftView.setClickable(false);
            petView.setClickable(false);
            petView.setIAnimationEndListener(null);
            ThreadPools.pools.execute(new FishContestRunnable(this, 0));

        } else if (eventId == 1431) {

            // contextRef must still hold a context here, as it must for the proposal toast and the
            // gift branch.
            PetGameUtils.cache.a((Context) contextRef.get());
            giftView.setStep(60, 60);
            petView.setLoopCount(1);
            petView.setStep(60, 60);

            giftView.setClickable(false);
            giftView.setIAnimationEndListener(null);
            petView.setClickable(false);
            petView.setIAnimationEndListener(null);
            ThreadPools.pools.execute(new FishContestRunnable(this, 
                    1));

        } else if (eventId == 1436) { //如果是求婚事件

            // A positive in-love id means the pet is already dating someone, so only a toast is
            // shown.
            if (GameDBManager.getInstance().getInLoveFriendID() > 0) {
                PetGameUtils.showToast((Context) contextRef.get(),
                        "您已经在交往中了...");

            } else {
                //获取数据
                Pet pet = GameDBManager.getInstance().getPet();
                Friend friend = GameDBManager.getInstance().getFriend(
                        10003);
                int favor = friend.getFavorLevel();
                String msg;

                // Same sex with favor below 2 always gets a refusal, worded by the friend's sex.
                if (pet.getPetSex() == friend.getSex() && favor < 2) {
                    //性别相同，懒得理我
                    if (friend.getSex() == 1) {
                        msg = "我也是男孩子！！";
                    } else {
                        msg = "我也是女孩子！！";
                    }

                } else {
                    // Favor shifts a five-wide window of answers: favor 0 gives 0 to 4, all
                    // refusals, favor 5 gives 10 to 14; only favor 5, 6 or 7 can reach 13 or 14,
                    // and anything above 14 falls to default.
                    int index = new Random().nextInt(5) + favor * 2;
                    switch (index) {
                        case 0:
                            msg = "想什么呢！！";
                            break;
                        case 1:
                            msg = "不要！！";
                            break;
                        case 2:
                            msg = "不行！！";
                            break;

                        case 3:
                            msg = "开玩笑吗！";
                            break;

                        case 4:
                            msg = "我要告诉班主任～";
                            break;

                        case 5:
                            msg = "我还小～";
                            break;

                        case 6:
                            msg = "以后再说吧！";
                            break;

                        case 7:
                            msg = "这个不合适吧！";
                            break;

                        case 8:
                            msg = "我要再考虑一下！";
                            break;

                        case 9:
                            msg = "改天再说吧！";
                            break;

                        case 10:
                            msg = "让我想一想吧！";
                            break;

                        case 11:
                            msg = "我还没有准备好！";
                            break;

                        case 12:
                            msg = "现在只想好好工作！";
                            break;

                        case 13:
                            msg = "好呀！";
                            break;

                        case 14:
                            msg = "可以啊！";
                            break;

                        default:
                            msg = "你在干什么！";
                            break;
                    }

                    // Acceptance records the pairing: the friend's in-love count, the stored
                    // in-love friend id, then the friend written back.
                    if (index == 13 || index == 14) {
                        friend.setInloveNum(1);
                        // 更新自己的信息~
                        GameDBManager.getInstance().setInLoveFriendID(10003);
                        GameDBManager.getInstance().setFriend(
                                                10003,
                                                friend);
                    }
                }
                // Every outcome except the already-dating toast shows its line here.
                showToast(sceneRoot, 1, msg);

            }
        } else if (eventId == 1206) {
            refreshRodButton();
        } else if (PetGameUtils.isFoodItemId(eventId)) { //送礼
            Friend friend = GameDBManager.getInstance().getFriend(10003);

            if (friend != null) {
                final long receiveTime = friend.getReceivedGiftTime();
                Calendar last = Calendar.getInstance();
                last.setTimeInMillis(receiveTime);
                Calendar now = Calendar.getInstance();

                // Only the day of year is compared with the last receive time; a different day
                // hands the gift to DelayedAction with 13 on the pool.
                if (now.get(Calendar.DAY_OF_YEAR) != last.get(Calendar.DAY_OF_YEAR)) {
                    PetGameUtils.cache.a((Context) contextRef.get());
                    ThreadPools.pools.execute(new DelayedAction(this, eventId, 
                                                13));

                } else {
                    showMessage("谢谢，今天不能再收了");
                }
            }
        }
    }

    public void showMessage(String msg) {
        // Inflates a message bar, centres it at 180 by 40 dp in the scene root and slides it up
        // over one second; ViewRemoveAnimationListener receives the view for the animation's end.
        LayoutInflater inflater = LayoutInflater.from((Context) contextRef.get());
        final ViewGroup showView = (ViewGroup) inflater.inflate(
                    2131493154, null, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                AppUtils.dpToPx(180),
                AppUtils.dpToPx(40));

        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        sceneRoot.addView(showView, params);

        TextView text = showView.findViewById(R.id.message);
        text.setText(msg);

        // RELATIVE_TO_SELF with a toY of -1 moves the bar up by its own height, 40 dp.
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                        0, Animation.RELATIVE_TO_SELF,
                        0, Animation.RELATIVE_TO_SELF,
                        0, Animation.RELATIVE_TO_SELF,
                        -1);

        anim.setDuration(1000L);
        showView.startAnimation(anim);
        anim.setAnimationListener(new ViewRemoveAnimationListener(this, 
                                                showView, 1));
    }

    /**
     * 用户触碰到屏幕
     */
    @Override
    public void prepare() {
        // Touch-down goes to the fishing view; finish sends the matching touch-up.
        fishingView.touchDown();
    }

    /**
     * 场景销毁
     */
    @Override
    public void stop() {
        // The static flag outlives this instance, so clearing it keeps a new RiverScene from
        // opening in contest mode.
        super.stop();
        fishContest = false;

        if (petView != null)
            petView.destroyDrawingCache();

        if (giftView != null) 
            giftView.destroy();

        // Resource 0 empties the slot images so their bitmaps can be released.
        if (leftSlot != null) { //退出游戏界面时回收图片对象
            leftSlot.setImageResource(0);
            leftSlot.destroyDrawingCache();
        }

        if (rightSlot != null) {
            rightSlot.setImageResource(0);
            rightSlot.destroyDrawingCache();
        }

        // Resets the pet info page's click listeners and drops the reference so the scene no
        // longer holds the page.
        if (petInfoActivity != null) {
            petInfoActivity.resetClickListeners();
            petInfoActivity = null;
        }

        // The timer is cancelled before the shared cache is released through cache.g().
        if (timer != null)
            timer.cancel();

        // 释放资源
        PetGameUtils.cache.g();
    }

    /**
     * 用户离开屏幕
     */
    @Override
    public void finish() {
        // 钓鱼
        fishingView.touchUp();
    }

    /**
     * 场景进入，做一些初始化的事情
     */
    @Override
    public void onEnter(Intent data) {
        // Parent entry logic runs before the background and menu handling.
        super.onEnter(data);

        try {
            // A missing context skips the background, and any failure here, such as a drawable
            // that is not an AnimationDrawable, is only printed so the menu handling below still
            // runs.
            if (contextRef != null && contextRef.get() != null) {
                //设置背景
                ImageView backImage = sceneRoot.findViewById(R.id.game_background);
                Calendar calendar = Calendar.getInstance();
                // The day image covers 08:00 to 19:59 and the other image the rest; hour 7 or hour
                // 20 picks the second.
                if (calendar.get(Calendar.HOUR_OF_DAY) < 20
                        && calendar.get(Calendar.HOUR_OF_DAY) >= 8) {
                    backImage.setImageResource(2131230895);
                } else {
                    backImage.setImageResource(2131230896);
                }
                ((AnimationDrawable)backImage.getDrawable()).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // menu_id defaults to 0 when the intent lacks it.
        int menuId = data.getIntExtra("menu_id", 0);

        Calendar cal = Calendar.getInstance();
        // 周六询问是否参加钓鱼比赛
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            // On Saturday the menu handling waits for the player's answer: both buttons get a
            // DialogDismissListener with the same menuId, 0 for cancel and 1 for confirm.
            final DialogView dialogView = new DialogView((Context) contextRef.get());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            sceneRoot.addView(dialogView, params);

            dialogView.setHint("一起参与周六的钓鱼比赛活动吗？");
            // Setting a click listener makes the dialog clickable, so taps on it do not reach
            // views behind it.
            dialogView.setOnClickListener(new NoOpClickListener());

            final int mid = menuId;

            dialogView.setCancelClickListener(new DialogDismissListener(this, 
                            dialogView, mid, 0));

            dialogView.setConfirmClickListener(new DialogDismissListener(this, 
                            dialogView, mid, 1));

        } else {
            onMenuEvent(menuId);
        }
    }

    @Override
    public void attach(Context context, ViewGroup sceneRoot) {
        // The root is emptied before the river layout is inflated into it, replacing any earlier
        // scene views.
        super.attach(context, sceneRoot);

        this.sceneRoot = sceneRoot;
        this.contextRef = new WeakReference(context);

        if (this.sceneRoot == null) {
            AppUtils.logError("SceneRiver", "界面错误，根部局丢失");
        } else {
            this.sceneRoot.removeAllViews();

            if (contextRef != null && contextRef.get() != null) {
                View mainView = LayoutInflater.from(
                                    (Context) contextRef.get()).inflate(
                                        2131493131, null, false);
                this.sceneRoot.addView(mainView);

            } else {
                AppUtils.logError("SceneRiver", "界面错误，Context被回收了");
            }
        }

        // Every view field below comes from the inflated layout, so handleEvent, onMenuEvent,
        // refreshRodButton and stop all depend on attach having run.
        rodButton = this.sceneRoot.findViewById(R.id.fish_right_rod);
        bagButton = this.sceneRoot.findViewById(R.id.file_icon);
        petView = this.sceneRoot.findViewById(R.id.fishing_pet);
        // needUmbrella is inherited from the parent scene.
        petView.setNeedOpenUmberaller(needUmbrella);
        petView.refreshPetView();
        // Marriage to friend 10003 hides the gift; otherwise it plays one 10-by-10 loop and its
        // end goes to GameOverListener with 7.
        giftView = this.sceneRoot.findViewById(R.id.right_customimageview);

        //从数据库中获取好友数据
        Friend friend = GameDBManager.getInstance().getFriend(10003);

        // 结婚后不再送免费的礼物
        if (friend != null && friend.isMarry()) {
            giftView.setVisibility(View.GONE);
        } else {
            //加载赠送的鱼
            giftView.setImageResource(2131232146);
            giftView.setLoopCount(1);
            giftView.setStep(10, 10);
            giftView.setIAnimationEndListener(new GameOverListener(7, this));
        }

        //钓鱼比赛页面图片内容
        leftCandidate = this.sceneRoot.findViewById(R.id.fish1);
        leftSlot = this.sceneRoot.findViewById(R.id.left_bottom);
        rightCandidate = this.sceneRoot.findViewById(R.id.fish2);
        rightSlot = this.sceneRoot.findViewById(R.id.right_bottom);
        panelLayout = this.sceneRoot.findViewById(R.id.panel_layout);
        titleText = this.sceneRoot.findViewById(R.id.level);
        nameText = this.sceneRoot.findViewById(R.id.name);
        levelText = this.sceneRoot.findViewById(R.id.progress);
        favorText = this.sceneRoot.findViewById(R.id.mark);
        moneyText = this.sceneRoot.findViewById(R.id.money);
        //为鱼竿和背包设置点击事件
        rodButton.setOnClickListener(new PetMenuClickListener(this, 0));
        bagButton.setOnClickListener(new FishShowClickListener(this));
    }

    /**
     * 刷新鱼竿
     */
    public void refreshRodButton() {
        // An already visible rod is left alone, so the pulse and the pet's click handler are set
        // only when the rod first appears.
        if (rodButton.getVisibility() == View.VISIBLE) {
            return;
        }

        // The rod stays hidden only when none is owned and no contest is running; a contest
        // without a rod still shows it.
        if (!GameDBManager.getInstance().hasFishingRod() && !fishContest) {
            // 没有鱼竿，不显示钓鱼
            rodButton.setVisibility(View.GONE);
        } else {
            // 有鱼竿，显示钓鱼
            rodButton.setVisibility(View.VISIBLE);

            //设置动画
            Animation anim = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);

            // Scales to 110% about its centre; repeatCount 2 with REVERSE runs out, back, out
            // again, 900 ms in all, then the view returns to normal size.
            anim.setDuration(300L);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(2);
            rodButton.startAnimation(anim);
            // The pet's end listener is cleared and a pet click now goes through
            // PetMenuClickListener with 1.
            petView.setIAnimationEndListener(null);
            petView.setOnClickListener(new PetMenuClickListener(this, 1));
        }
    }
}
