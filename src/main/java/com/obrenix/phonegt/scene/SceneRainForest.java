/*
 * Runs the rain forest travel scene. initLayout inflates the layout and binds the arrow, gift and
 * pet views; execute starts the pet animation, evaluates the gift and may show a one-time tip. The
 * gift value grows by 30 for each elapsed day and is stored in GameDBManager; thresholds on that
 * value choose the item shown, and tapping the gift collects it and resets the value. The right
 * arrow walks the pet off screen and then switches to the second rain forest scene, and
 * showExitTraval offers a way back to the station.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.base.DisplayUtil;
import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game_interface.BaseScene;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.ITravalScene;
import com.obrenix.phonegt.util.TimeUtil;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 雨林
 */
public class SceneRainForest extends BaseScene implements ITravalScene {
    private static final String TAG = "SceneEgypt";
    private ViewGroup componentContainer;
    private WeakReference<Context> mContext;
    private ImageView mImgArrowRight;
    private ImageView mImgGift;
    private CustomedPetView mCustomedPetView;
    /**
     * 0 means no collectable gift. showGift sets it to 700, 702 or 709, and the gift click
     * listener reads it to decide the reward.
     */
    private int giftMenuID = 0;

    public SceneRainForest(BaseSceneChanger sceneChanger) {
        super(sceneChanger);
    }

    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        super.initLayout(context, componentContainer);

        this.componentContainer = componentContainer;
        mContext = new WeakReference<>(context);

        updateBG();

        initComponents();
        initListener();
    }

    @Override
    public void execute(Intent intent) {
        super.execute(intent);

        playPetMoveAnimation();
        showGift();

        // The static flag is cleared before the tip is shown, so the tip appears only the first
        // time execute finds it set.
        if (GameDBManager.showForestTips){
            GameDBManager.showForestTips = false;
            showTips("那边是伐木林！");
        }

    }

    /**
     * 显示礼物
     */
    private void showGift() {
        //计算现在距离上次出现礼物的天数
        int differentDays = TimeUtil.differentDays(GameDBManager.getInstance().getForestGiftDay(), System.currentTimeMillis());
        Log.d("dev", String.format("相差%d天", differentDays));
        // The stored value is used as-is on the same day, and when the clock has moved backwards.
        int currentValue = GameDBManager.getInstance().getForestGiftNum();
        if (differentDays != 0){
            // A negative gap means the clock moved backwards; only the day is reset, so no value
            // is added for that gap.
            if (differentDays<0){//万一时间改的向前了
                GameDBManager.getInstance().setForestGiftDay(System.currentTimeMillis());
            }else if (differentDays>=1){
                // For example, a stored 20 with a 2-day gap becomes 80, saved together with
                // today's time, which is enough for the egg.
                currentValue += 30*differentDays;//每天增加30
                GameDBManager.getInstance().setForestGiftDay(System.currentTimeMillis());
                GameDBManager.getInstance().setForestGiftNum(currentValue);
            }
        }

        // Below 10 nothing is set and giftMenuID keeps its value. From 10 to 39 the gift is a
        // radish (700), from 40 to 69 a cherry (702), and from 70 up an egg (709); a value of 35,
        // for example, shows the radish.
        if (currentValue<10){//不足10时不显示礼物
        }else if(currentValue<40){//10~40评价为萝卜
            mImgGift.setImageResource(R.drawable.radish);
            mImgGift.setVisibility(View.VISIBLE);
            giftMenuID = 700;
        }else if(currentValue<70){//40~70为樱桃
            mImgGift.setImageResource(R.drawable.cherry);
            mImgGift.setVisibility(View.VISIBLE);
            giftMenuID = 702;
        }else if(currentValue>=70){//70以上为蛋
            mImgGift.setImageResource(R.drawable.egg);
            mImgGift.setVisibility(View.VISIBLE);
            giftMenuID = 709;
        }
    }

    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error(TAG, "界面错误，根部局丢失");
            return;
        }

        // Clears the shared container so that only the rain forest layout remains.
        componentContainer.removeAllViews();

        if (mContext != null && mContext.get() != null) {
            View sceneView = LayoutInflater.from(mContext.get()).
                    inflate(R.layout.scene_rainforest, null, false);
            componentContainer.addView(sceneView);
        } else {
            LogUtil.error(TAG, "界面错误，Context被回收了");
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        TouchFilterManager.getInstance().removeToucherFilter();
    }

    private void initListener() {
        mImgArrowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the arrow stops further taps from starting a second walk while this
                // one runs.
                mImgArrowRight.setEnabled(false);
                mCustomedPetView.setStep(10, 10);
                mCustomedPetView.setLoopCount(6);
                // Mirrors the pet horizontally and loops its step animation 6 times while it
                // slides 150dp over 2 seconds.
                mCustomedPetView.setScaleX(-1);
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mCustomedPetView, "translationX", DisplayUtil.dip2px(150));
                objectAnimator.setDuration(2000);
                objectAnimator.start();
                mCustomedPetView.startAnimation();

                objectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                        // The scene changes only once the slide has finished.
                        mBaseSceneChanger.changeToRainForest2();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

            }
        });
        mImgGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps when no gift has been chosen.
                if (giftMenuID != 0){
                    mImgGift.setVisibility(View.GONE);
                    // Resets the value and the day, so accumulation starts again from zero today.
                    GameDBManager.getInstance().setForestGiftNum(0);
                    GameDBManager.getInstance().setForestGiftDay(System.currentTimeMillis());
                    switch (giftMenuID){
                        case 700:
                            playReceiveAnimation(R.drawable.radish);
                            addCrops(700);
                            break;
                        case 702:
                            playReceiveAnimation(R.drawable.cherry);
                            addCrops(702);
                            break;
                        case 709:
                            playReceiveAnimation(R.drawable.egg);
                            addEgg();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Adds one to the matching crop and saves the contact; does nothing if the contact is null or
     * no crop id matches.
     */
    private void addCrops(int cropId) {
        Contact data = GameDBManager.getInstance().getCropsContact();
        if (data != null) {
            List<Contact> subList = data.getSubMenus();

            for (Contact sub : subList) {
                if (sub.getMenuId() == cropId) {
                    int amount = sub.getAmount();
                    amount++;
                    sub.setAmount(amount);
                    GameDBManager.getInstance().setCropsContact(data);
                    return;
                }
            }
        }

    }

    /**
     * Adds one egg to the stored count.
     */
    private void addEgg(){
        int egg = GameDBManager.getInstance().getEgg();
        GameDBManager.getInstance().setEgg(++egg);
    }

    private void initComponents() {
        mImgArrowRight = (ImageView) componentContainer.findViewById(R.id.img_arrow_right);
        mImgGift = (ImageView) componentContainer.findViewById(R.id.img_gift);
        mCustomedPetView = (CustomedPetView) componentContainer.findViewById(R.id.imgpet);
        // The pet starts with a single loop; the arrow click raises this to 6 for the walk.
        mCustomedPetView.refreshPetView();
        mCustomedPetView.setStep(10, 10);
        mCustomedPetView.setLoopCount(1);
    }

    private void playPetMoveAnimation() {
        try {
            // The pet animates only while the context is still alive; any exception is printed and
            // otherwise ignored.
            if (mContext != null && mContext.get() != null) {
                mCustomedPetView.startAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showTips(String tips) {
        // The tip is a 180x40dp box centred in the container. It slides up by one box height over
        // 1 second and is then removed.
        final ViewGroup item = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        final RelativeLayout.LayoutParams lp;
        lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(180), DisplayUtil.dip2px(40));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        componentContainer.addView(item, lp);

        item.setBackgroundResource(R.drawable.tipbg2);

        TextView tipTex = (TextView) item.findViewById(R.id.tx_value);
        tipTex.setText(tips);

        final TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                -1
        );
        ta.setDuration(1000);
        item.startAnimation(ta);

        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the scene is destroyed, the container is left untouched.
                if (isDestroy) {
                    return;
                }
                componentContainer.removeView(item);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void showExitTraval() {
        // Reveals the stop-travel overlay. Its empty click listener makes the overlay consume
        // taps, so they do not reach the views beneath.
        final LinearLayout layout = (LinearLayout) componentContainer.findViewById(R.id.ll_stoptravel);
        layout.setVisibility(View.VISIBLE);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        layout.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming leaves the trip and goes to the station; cancelling only hides the
                // overlay.
                mBaseSceneChanger.changeToStation();
            }
        });
        layout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Centres a 140dp yellow light that turns from 360 to 0 degrees over 1.5 seconds behind a 70dp
     * image of the reward. Both views are removed when the rotation ends, unless the scene has
     * already been destroyed.
     */
    private void playReceiveAnimation(int result) {
        final ImageView receiveBG = new ImageView(mContext.get());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = DisplayUtil.dip2px(140);
        layoutParams.height = DisplayUtil.dip2px(140);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        receiveBG.setScaleType(ImageView.ScaleType.FIT_CENTER);

        componentContainer.addView(receiveBG, layoutParams);
        receiveBG.setImageResource(R.drawable.yellowlight);
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(receiveBG, "rotation", 360, 0);
        objectAnimator.setDuration(1500);
        objectAnimator.start();


        final ImageView component = new ImageView(mContext.get());
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.width = DisplayUtil.dip2px(70);
        layoutParams1.height = DisplayUtil.dip2px(70);
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        component.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        componentContainer.addView(component, layoutParams1);

        component.setImageResource(result);

        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (isDestroy) {
                    return;
                }

                objectAnimator.cancel();
                component.destroyDrawingCache();
                receiveBG.destroyDrawingCache();
                componentContainer.removeView(component);
                componentContainer.removeView(receiveBG);

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }

}
