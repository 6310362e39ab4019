/*
 * Runs the gashapon ticket scene. It inflates the scene layout and shakes the machine image on
 * entry. A tap on the machine opens a purchase panel that costs 200 leaves; paying plays a "-200"
 * tip and a long shake, then draws a weighted random prize (money, an extra ticket, fertilizer, a
 * food item or a ring item) shown with floating tips and a rotating light. If the saved dog is
 * bought, following and awake, a dog view wanders the scene, moved by a background thread that
 * posts a step to the UI every 30 ms. A touch filter blocks input during the panel and payment,
 * and destroy stops the thread and removes the filter and panel.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.base.DisplayUtil;
import com.obrenix.base.DoubleClickChecker;
import com.obrenix.base.LogUtil;
import com.obrenix.base.ScreenUtil;
import com.obrenix.golden.GoldenMinerFragment;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.MyThread;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.game_interface.BaseScene;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.TimeUtil;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;

/**
 * Views found or created here hold the scene state; animation callbacks check the inherited
 * isDestroy flag before touching componentContainer.
 */
public class SceneEggTicket extends BaseScene {
    /**
     * A weak reference so the scene does not keep the activity alive; every inflation and view
     * creation goes through get().
     */
    private WeakReference<Context> mContext;
    private ImageView mImgTicketMachine;
    private CustomedPetView mCustomedPetView;
    private AnimalFrameView mDogView;
    private ViewGroup componentContainer;
    /**
     * Milliseconds the dog thread sleeps between move steps.
     */
    private final long drawInterval = 30;
    private MyThread mDogThread;
    /**
     * Pixels per tick on the longer axis of a dog trip, reset to 1 for a walk and raised to 2 for
     * a run in generateNextDogPosition.
     */
    private float baseDogSpeed=1.0f;
    /**
     * The purchase panel while it is attached, kept so destroy can detach it.
     */
    private View mBuyContainer;
    public SceneEggTicket(BaseSceneChanger baseSceneChanger) {
        super(baseSceneChanger);
    }

    @Override
    public void initLayout(final Context context, ViewGroup componentContainer) {
        super.initLayout(context, componentContainer);
        this.componentContainer = componentContainer;
        mContext = new WeakReference<>(context);

        // The order matters: updateBG inflates the layout that initComponents searches with
        // findViewById, and initListener needs the machine view that initComponents sets.
        updateBG();
        initComponents();
        initListener();

    }

    @Override
    public void execute(Intent data) {
        super.execute(data);
        // 刷新蛋扭蛋的机器

        machineShake(0);
        checkDog();
    }

    /* 更新背景图片 */
    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error("SceneEggTicket", "界面错误，根部局丢失");
            return;
        }
        // Clearing first means a repeated call replaces the scene layout instead of stacking a
        // second copy.
        componentContainer.removeAllViews();

        if (mContext == null || mContext.get() == null) {
            LogUtil.error("SceneEggTicket", "界面错误，Context被回收了");
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(mContext.get());
        // Inflated without a parent and then added, so it takes the container's default layout
        // params.
        View layout = inflater.inflate(R.layout.scene_eggticket, null, false);
        componentContainer.addView(layout);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Ends the dog loop first so no further move steps are posted, then clears any touch
        // filter left by the panel or payment animation.
        stopDogTimer();
        TouchFilterManager.getInstance().removeToucherFilter();
        if (mBuyContainer != null && mBuyContainer.getParent() != null)
            ((ViewGroup) mBuyContainer.getParent()).removeView(mBuyContainer);
        mBuyContainer = null;
    }

    private void initListener() {
        mImgTicketMachine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shake for step 1 ends by opening the purchase panel.
                if (!DoubleClickChecker.isClickable()) //双击时忽略
                    return;
                machineShake(1);
            }
        });
    }

    private void initComponents(){
        mCustomedPetView = componentContainer.findViewById(R.id.imgpet);
        mCustomedPetView.refreshPetView();
        mImgTicketMachine = componentContainer.findViewById(R.id.img_gashapon);

    }

    private void addBuyTicketView(){
        // The empty click listener makes this view consume taps, so the filter stops touches from
        // reaching the scene below while the panel is up.
        View layout_touch = new View(mContext.get());
        layout_touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get(), layout_touch);

        // The panel goes into the fragment-wide container rather than componentContainer, so it
        // overlays the whole game screen.
        final ViewGroup allComponentContainer = PetFragment.getInstance().getAllComponentContainer();
        if (allComponentContainer == null)
            return;

        LayoutInflater inflater = LayoutInflater.from(mContext.get());
        final LinearLayout buyContainer = (LinearLayout) inflater.inflate(R.layout.buy_eggticket, null,false);
        LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        allComponentContainer.addView(buyContainer, containerLayoutParams);
        mBuyContainer = buyContainer;

        Button btnBuy = buyContainer.findViewById(R.id.btn_buy);
        Button btnCancel = buyContainer.findViewById(R.id.btn_cancel);
        TextView tvLeaf = buyContainer.findViewById(R.id.tv_leaf);

        // The leaf count is read once when the panel opens and is not refreshed while it stays up.
        tvLeaf.setText(String.format("(当前叶子数:%d)", GameDBManager.getInstance().getLeafAmount()));

        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DoubleClickChecker.isClickable()) //双击时忽略
                    return;

                // The price is 200 leaves; with fewer, the panel stays open and only a hint dialog
                // shows. The leaves are not taken here but when showSubLeaf's animation ends.
                if (GameDBManager.getInstance().getLeafAmount() < 200) {
                    CommonUtil.showHintDialog((Activity) mContext.get(), "您的叶子数量不足~");
                    return;
                }

                // The filter and panel go before showSubLeaf, which adds its own filter for the
                // payment animation.
                TouchFilterManager.getInstance().removeToucherFilter();
                allComponentContainer.removeView(buyContainer);
                showSubLeaf(200);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DoubleClickChecker.isClickable()) //双击时忽略
                    return;
                // Cancel closes the panel and its filter without charging.
                TouchFilterManager.getInstance().removeToucherFilter();
                allComponentContainer.removeView(buyContainer);
            }
        });
    }

    /**
     * Finds the entry with menu id 331 among the clothing submenus and sets its amount to 1 rather
     * than adding to it, so repeats leave it at 1. The whole root is saved back; nothing happens
     * if the root or its list is null, and an unmatched list is saved unchanged.
     */
    public void updateRingAmount(){
        Contact root = GameDBManager.getInstance().getClothsContact();
        if (root == null)
            return;

        List<Contact> contacts = root.getSubMenus();
        if (contacts == null)
            return;

        for (Contact contact : contacts) {
            if (contact.getMenuId() == 331) {
                contact.setAmount(1);
                break;
            }
        }

        GameDBManager.getInstance().setClothsContact(root);
    }

    private void addMoney(int amount) {
        // Read-add-write of the stored money total; for example 500 plus 1000 saves 1500.
        GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + amount);
    }
    /* 随机扭蛋得到的内容 */
    public void randomAction() {
        int randomVal = new Random().nextInt(1000);

        // 有金字塔模型，提升几率
        int itemRate = 200;
        if (GameDBManager.getInstance().hasPyramidModel())
            itemRate = 100;


        if (randomVal > 998) {
            if (!GameDBManager.getInstance().hasRing()) {
                showBonusAnimation(R.drawable.diamond);
                updateRingAmount();
                // The tip waits 2000 ms, the length of the bonus rotation, so it appears as the
                // prize image goes away.
                delayUITask(new Runnable() { //延迟为了有一点间隔
                    @Override
                    public void run() {
                        showTips(GameDBManager.getString(R.string.tickShopTipsDiamond));
                    }
                }, 2000);
            }
            else {
                addMoney(100000);
                showTips(GameDBManager.getString(R.string.tickShopTipsMoney4));
            }

        } else if (randomVal >= 995) {
            // Extra tickets are granted only while the stored count is below 3.
            if (GameDBManager.getInstance().getTicket() < 3) {
            // 再来一张
                GameDBManager.getInstance().setTicket(GameDBManager.getInstance().getTicket() + 1);
                showAddTicket();
            }
            else {
                addMoney(3000);
                showTips(GameDBManager.getString(R.string.tickShopTipsMoney3));
            }

        } else if (randomVal >= 950) {
            //金币1000
            addMoney(1000);
            showTips(GameDBManager.getString(R.string.tickShopTipsMoney2));

        } else if (randomVal >= 600) {
            addMoney(200);
            showTips(GameDBManager.getString(R.string.tickShopTipsMoney1));
        } else if (randomVal >= 400) {
            // 肥料
            showBonusAnimation(R.drawable.fertilizer);

            // Fertilizer is a read-increment-write of the stored count.
            int fert = GameDBManager.getInstance().getFertilizer();
            GameDBManager.getInstance().setFertilizer(fert + 1);

            delayUITask(new Runnable() { //延迟为了有一点间隔
                @Override
                public void run() {
                    showTips(GameDBManager.getString(R.string.tickShopTipsFertilizer));
                }
            }, 2000);
        } else if (randomVal > itemRate) {
            Contact contact = GameDBManager.getInstance().getFoodContact();
            List<Contact> subContacts = contact.getSubMenus();
            // nextInt needs a positive bound, so the food submenu list must hold at least one
            // entry; each entry has an equal chance.
            int index = new Random().nextInt(subContacts.size());

            // One entry's amount goes up by 1 and the whole food contact is saved back.
            subContacts.get(index).setAmount(subContacts.get(index).getAmount() + 1);
            GameDBManager.getInstance().setFoodContact(contact);

            showBonusAnimation(subContacts.get(index).getPicResourceID());
            delayUITask(new Runnable() { //延迟为了有一点间隔
                @Override
                public void run() {
                    showTips(GameDBManager.getString(R.string.tickShopTipsFood));
                }
            }, 2000);
        } else {
            showTips(GameDBManager.getString(R.string.tickShopTipsNoThing));
        }
    }

    /**
     * Shows a "-amount" tip with the coin icon centered in the scene and floats it up by its own
     * height over one second. It then starts the long shake that leads to the prize draw.
     */
    private void showSubLeaf(int amount) {
        LayoutInflater inflater = LayoutInflater.from(mContext.get());
        final ViewGroup cointips = (ViewGroup) inflater.inflate(R.layout.state_tips, null, false);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams((int) (ScreenUtil.density * 100),
                (int) (ScreenUtil.density * 30));
        rl.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(cointips, rl);
        // Blocks touches during payment; the filter is lifted when the step 2 shake ends.
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get()); //防触摸

        ImageView img_type = cointips.findViewById(R.id.img_type);
        TextView valuetv = cointips.findViewById(R.id.tx_value);

        img_type.setImageResource(R.drawable.stepcoin);
        valuetv.setText("-" + amount);

        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f);
        translateAnimation.setDuration(1000);


        cointips.startAnimation(translateAnimation);

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isDestroy)
                    return;

                componentContainer.removeView(cointips);

                // Step 2 repeats 10 times, 11 passes of 200 ms or about 2.2 s, before randomAction
                // runs.
                machineShake(2);

                // The 200 leaves come off only after the animation; if the scene was destroyed
                // first, the early return above skips both the draw and the deduction.
                GameDBManager.getInstance().setLeafAmount(GameDBManager.getInstance().getLeafAmount() - 200);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Bounces the machine from 10 px up back to rest, with repeatCount adding passes: steps 0 and
     * 1 run 3 passes (600 ms). When done, step 1 opens the purchase panel and step 2 lifts the
     * touch filter and draws a prize. Step 0 only shakes, and any value other than 0 to 2 runs one
     * pass with no action.
     */
    private void machineShake(final int step) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mImgTicketMachine,
                "translationY", -10, 0);

        animator.setDuration(200);
        if (step == 0) {
            animator.setRepeatCount(2);
        }
        else if (step == 1)
            animator.setRepeatCount(2);
        else if (step == 2)
            animator.setRepeatCount(10);

        animator.start();


        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (step == 1) {
                    addBuyTicketView();
                }
                else if (step == 2) {
                    TouchFilterManager.getInstance().removeToucherFilter();
                    randomAction();
                }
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
     * Stacks a 140 dp light image, rotating from 180 to 0 degrees over 2 s, under a 70 dp image of
     * the prize, both centered. Both views are removed when the rotation ends unless the scene was
     * destroyed.
     */
    private void showBonusAnimation(int resId) {
        final ImageView receiveBG = new ImageView(mContext.get());
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        int size = DisplayUtil.dip2px( 140);
        rl.width = size;
        rl.height = size;
        rl.addRule(RelativeLayout.CENTER_IN_PARENT);

        receiveBG.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The light is added before the prize image, so it is drawn beneath it.
        componentContainer.addView(receiveBG, rl);
        receiveBG.setImageResource(R.drawable.yellowlight);

        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(receiveBG, "rotation", 180, 0);
        objectAnimator.setDuration(2000);
        objectAnimator.start();

        final ImageView component = new ImageView(mContext.get());
        rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        size = DisplayUtil.dip2px(70);

        rl.width = size;
        rl.height = size;
        rl.addRule(RelativeLayout.CENTER_IN_PARENT);
        component.setScaleType(ImageView.ScaleType.FIT_CENTER);
        componentContainer.addView(component, rl);
        component.setImageResource(resId);

        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isDestroy)
                    return;

                objectAnimator.cancel();
                component.destroyDrawingCache();
                receiveBG.destroyDrawingCache();

                componentContainer.removeView(component);
                componentContainer.removeView(receiveBG);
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
     * Centers a 180 x 40 dp tip with the given text, slides it up by its own height over one
     * second, then removes it. Overlapping calls each remove only their own tip.
     */
    private void showTips(String tips) {
        LayoutInflater inflater = LayoutInflater.from(mContext.get());
        final ViewGroup cointips = (ViewGroup) inflater.inflate(R.layout.state_tips2, null, false);

        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(180),
                DisplayUtil.dip2px( 40));
        rl.addRule(RelativeLayout.CENTER_IN_PARENT);

        componentContainer.addView(cointips, rl);

        cointips.setBackgroundResource(R.drawable.tipbg1);
        TextView valuetv = cointips.findViewById(R.id.tx_value);
        valuetv.setText(tips);

        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f);
        translateAnimation.setDuration(1000);

        cointips.startAnimation(translateAnimation);

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isDestroy)
                    return;

                componentContainer.removeView(cointips);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The same float-up pattern as showSubLeaf with a 100 x 30 dp view, the pay coin icon and "+
     * 1", but with no touch filter and no follow-up step.
     */
    private void showAddTicket() {
        LayoutInflater inflater = LayoutInflater.from(mContext.get());
        final ViewGroup cointips = (ViewGroup) inflater.inflate(R.layout.state_tips, null, false);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(100),
                DisplayUtil.dip2px(30));
        rl.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(cointips, rl);

        ImageView img_type = cointips.findViewById(R.id.img_type);
        TextView valuetv = cointips.findViewById(R.id.tx_value);

        img_type.setImageResource(R.drawable.paycoin);
        valuetv.setText("+ 1");

        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f);
        translateAnimation.setDuration(1000);

        cointips.startAnimation(translateAnimation);

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isDestroy)
                    return;

                componentContainer.removeView(cointips);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Adds the dog only when it exists, is bought, is set to follow and it is not its sleep time.
     * It starts standing at (120 dp, 200 dp) with reversed frames, picks its first target after
     * 500 ms, opens the dog state screen on tap and starts the move thread.
     */
    private void checkDog() {
        Dog dog = GameDBManager.getInstance().getDog();
        if (dog == null || !dog.isBuy() || !dog.isFollow() || TimeUtil.isDogSleep())
            return;

        CommonUtil.checkDogDays();

        mDogView = new AnimalFrameView(mContext.get());
        mDogView.setAnimal(dog);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        componentContainer.addView(mDogView, rl);
        int size = DisplayUtil.dip2px(36);
        mDogView.setAnimalSize(size, size);

        // View positions are in pixels, so dip2px converts the dp spawn point.
        float x = DisplayUtil.dip2px(120);
        float y = DisplayUtil.dip2px(200);

        mDogView.setVisibility(View.VISIBLE);
        mDogView.setReverse(true);
        mDogView.setX(x);
        mDogView.setY(y);


        mDogView.hideHeart();
        mDogView.setPixelMap(R.drawable.anim_dogstop);
        mDogView.startAnimation();

        // The delay lets the standing animation show briefly before the first trip.
        delayUITask(new Runnable() {
            @Override
            public void run() {
                generateNextDogPosition(mDogView);
            }
        }, 500);

        mDogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.showDogStateFragment(mContext.get());
            }
        });

        startDogTimer();
    }

    /* 启动狗狗的计时器 */
    private void startDogTimer() {
        // The loop only posts dogMove to the UI thread, since views must be changed there. No
        // steps are posted while the golden miner game is running, so the dog pauses without the
        // thread ending.
        mDogThread = new MyThread() {
            @Override
            public void run() {
                while (!stop) {
                    if (!GoldenMinerFragment.isRunning) {
                        postUiTask(new Runnable() {
                            @Override
                            public void run() {
                                if (mDogView!= null)
                                    dogMove();
                            }
                        });
                    }

                    SystemClock.sleep(drawInterval);
                }
            }
        };

        mDogThread.start();
    }

    /**
     * Performs one tick of movement. Arrival is judged on x alone, by the direction of travel:
     * direction 0 means heading left and arriving once x is at or below targetX; otherwise arrival
     * is at or above it.
     */
    private void dogMove() {
        boolean arrive = false;
        if (mDogView.direction == 0) {  //左，要检查x是否小于等于targetX
            if (mDogView.getX() <= mDogView.targetX)
                arrive = true;
        } else { //右，要检查x是否大于等于targetX
            if (mDogView.getX() >= mDogView.targetX)
                arrive = true;
        }

        if (arrive) {
            stopDogMove();

            // stopTime counts down by 50 per tick while the dog waits at its target, so 2000 lasts
            // 40 ticks. Once it reaches 0, a new target is picked and the dog steps toward it in
            // the same tick.
            if (mDogView.stopTime > 0) { //说明不到时间呆在那里等等。一个过程循环结束
                mDogView.stopTime -= 50;
                return;
            }

            // 等停留时间到，要生成下一个目标位置
            generateNextDogPosition(mDogView);

        }

        // Frames are mirrored when heading left.
        mDogView.setReverse(mDogView.direction == 0);

        // Each axis moves by its own speed toward the target, taking the sign from which side of
        // it the view is on; y is not checked for arrival.
        mDogView.setX(mDogView.getX() + (mDogView.getX() > mDogView.targetX ? -mDogView.speedX : mDogView.speedX));
        mDogView.setY(mDogView.getY() + (mDogView.getY() > mDogView.targetY? -mDogView.speedY : mDogView.speedY));
    }

    /* 停止狗走 */
    private void stopDogMove() {
        if (mDogView.status == 2) {
            TranslateAnimation dogRun = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -.1f);
            dogRun.setDuration(200);
            dogRun.setRepeatCount(3);
            dogRun.setInterpolator(new LinearInterpolator());
            dogRun.setRepeatMode(TranslateAnimation.REVERSE);
            dogRun.setFillAfter(false);
            mDogView.startAnimation(dogRun);

            mDogView.status = 0;
        }

        // Switching to the standing frames only when they are not already set keeps the frame
        // animation from restarting on each waiting tick.
        if (mDogView.getResID() != R.drawable.anim_dogstop) {
            mDogView.setPixelMap(R.drawable.anim_dogstop);
            mDogView.startAnimation();
        }
    }

    /* 生成下一个目标位置 */
    private void generateNextDogPosition(AnimalFrameView dogView) {
        long stopTime;
        float targetX, targetY;

        boolean reverse = false;
        baseDogSpeed = 1.0f; // 根据跑动和行走重置
        int random = new Random().nextInt(100);

        if (random > 90) { // 大于90跑动
            dogView.setPixelMap(R.drawable.anim_dogrun);

            targetX = mCustomedPetView.getX() + DisplayUtil.dip2px(40);
            targetY = mCustomedPetView.getY() + DisplayUtil.dip2px(62);
            dogView.status = 2;
            baseDogSpeed = 2.0f; //跑速度加快
            int health = dogView.getAnimal().getHealth();
            if (health < 100 && random > 95) {
                // Health is read from the view's animal but written to the freshly loaded dog
                // record, which is then saved.
                Dog dog = GameDBManager.getInstance().getDog();
                dog.setHealth(Math.min(health + 1, 100));

                GameDBManager.getInstance().setDog(dog);
            }

        } else {
            dogView.setPixelMap(R.drawable.anim_dogwalk);
            targetX = new Random().nextFloat() * DisplayUtil.dip2px(250);
            targetY = (200 + new Random().nextFloat() * 40) * ScreenUtil.density;
            dogView.status = 1;
        }

        // nextInt(6) gives 0..5, so the wait is 2000, 3000 and so on up to 7000 ms.
        stopTime = (2000 + new Random().nextInt(6) * 1000); //小狗停2-7秒

        dogView.startAnimation();
        dogView.stopTime = stopTime;

        dogView.targetX = targetX;
        dogView.targetY = targetY;

        // Direction 0 (left) when the dog is right of its target, else 1.
        if (dogView.getX() > dogView.targetX) {
            reverse = true;
        }

        dogView.direction = reverse?0:1;

        float differX = Math.abs(dogView.targetX-dogView.getX());
        float differY = Math.abs(dogView.targetY-dogView.getY());

        // The longer axis moves at baseDogSpeed per tick, and the other axis is scaled so both
        // arrive together. For example, differX 100, differY 50 and speed 1 give speedX 1 and
        // speedY 0.5. If both differences are 0, speedX is 0.
        if (differX > differY) {
            dogView.speedX = baseDogSpeed;
            dogView.speedY = differY/(differX/baseDogSpeed);
        } else {
            dogView.speedY = baseDogSpeed;
            dogView.speedX = differY==0?0:differX/(differY/baseDogSpeed);
        }
    }

    /* 停止狗走的计时器 */
    private void stopDogTimer() {
        if (mDogThread != null) {
            try {
                mDogThread.setStop(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Dropping the reference lets a later startDogTimer create a fresh thread.
        mDogThread = null;
    }
}
