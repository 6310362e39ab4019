/*
 * Builds the clothing-shop exterior scene. initLayout clears the container, inflates the scene
 * layout and swaps in a night image based on the clock hour. It then sets up the pet view and
 * registers a scene touch filter, which destroy removes again. execute starts the pet's walk,
 * whose end switches the scene changer to the shop interior, and may place a dog sprite in the
 * scene. The weakly held context and the shared container are both set in initLayout, so it must
 * run before execute.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrenix.base.DisplayUtil;
import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.WeatherScene;
import com.obrenix.phonegt.util.TimeUtil;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public class SceneClothShop extends WeatherScene {
    private CustomedPetView mCustomedPetView;
    private ViewGroup componentContainer;
    /**
     * A weak reference does not keep the context alive, so each use reads get() again; updateBG
     * and playPetMoveAnimation stop early when it has been cleared.
     */
    private WeakReference<Context> mContext;
    private AnimalFrameView mDogView;

    public SceneClothShop(BaseSceneChanger baseSceneChanger) {
        super(baseSceneChanger);
    }

    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        super.initLayout(context, componentContainer);
        this.componentContainer = componentContainer;
        this.mContext = new WeakReference<>(context);
        //设置背景图
        updateBG();
        //初始化组件
        initComponents();
        //初始化事件
        initListener();
        // Registered once the views exist; destroy calls removeToucherFilter, so each initLayout
        // is paired with one destroy.
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
    }

    @Override
    public void execute(Intent message) {
        super.execute(message);
        //宠物移动动画
        playPetMoveAnimation();
        // checkDog runs on every execute, after the walk has been started.
        checkDog();
    }

    private void updateBG() {
        if (this.componentContainer == null) {
            LogUtil.error("SceneCarShop", "界面错误，根部局丢失");
            return;
        }
        // Views are removed before the context is checked, so even the early return below leaves
        // the container empty.
        this.componentContainer.removeAllViews();
        if (this.mContext == null || this.mContext.get() == null) {
            LogUtil.error("SceneCarShop", "界面错误，Context被回收了");
            return;
        }
        View v = LayoutInflater.from(this.mContext.get()).inflate(R.layout.scene_clothshop, null, false);
        this.componentContainer.addView(v);
        //判断时间
        this.checkNight(v);
    }

    private void checkNight(View v) {
        Calendar cal = Calendar.getInstance();
        // Night runs from 20:00 up to 07:59. At 21:00 the hour 21 is at least 20, and at 07:30 the
        // hour 7 is below 8, so both get the night image. At 08:00 the layout's own image stays.
        if (cal.get(Calendar.HOUR_OF_DAY) >= 20 || cal.get(Calendar.HOUR_OF_DAY) < 8) {
            ImageView imgPlace = v.findViewById(R.id.dependentLayout);
            imgPlace.setImageResource(R.drawable.clothshop_place_outsiden);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        TouchFilterManager.getInstance().removeToucherFilter();
    }

    private void initComponents() {
        this.mCustomedPetView = this.componentContainer.findViewById(R.id.imgpet);
        // The flag is inherited from the weather superclass and is handed to the pet view before
        // it is refreshed.
        this.mCustomedPetView.setNeedOpenUmberaller(this.isNeedToOpenUmberaller);
        this.mCustomedPetView.refreshPetView();
        //默认走3圈时长
        this.mCustomedPetView.setLoopCount(3);
        //禁止点击
        this.mCustomedPetView.setClickable(false);
    }

    private void initListener() {
    }

    private void playPetMoveAnimation() {
        try {
            if (this.mContext == null || this.mContext.get() == null) {
                return;
            }
            mCustomedPetView.startAnimation();
            // The listener is attached after the animation starts. When it fires it asks the scene
            // changer for the shop interior with argument 0, and does nothing if no changer is
            // set.
            mCustomedPetView.setIAnimationEndListener(new CustomedPetView.IAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    if (mBaseSceneChanger != null) {
                        mBaseSceneChanger.changeToClothShopInsideScene(0);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void checkDog() {
        Dog dog = GameDBManager.getInstance().getDog();
        // All four conditions must hold: a dog record exists, it has been bought, it is set to
        // follow, and TimeUtil does not report sleep time. Otherwise no dog view is added.
        if (dog != null && dog.isBuy() && dog.isFollow() && !TimeUtil.isDogSleep()) {
            // 购买了商品，并且是跟随状态，并且不是宠物睡觉时间，然后加载
            mDogView = new AnimalFrameView(mContext.get());
            mDogView.setAnimal(dog);
            RelativeLayout.LayoutParams dogViewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            componentContainer.addView(mDogView, dogViewParam);
            // Size and position are given in dp and passed through DisplayUtil.dip2px, giving a 36
            // by 36 sprite whose left edge sits at 120 and top edge at 200 in the container.
            int dogSize = DisplayUtil.dip2px(36);
            mDogView.setAnimalSize(dogSize, dogSize);
            float dogX = DisplayUtil.dip2px(120);
            float dogY = DisplayUtil.dip2px(200);
            mDogView.setVisibility(View.VISIBLE);
            mDogView.setX(dogX);
            mDogView.setY(dogY);
            mDogView.setReverse(true);
            mDogView.setPixelMap(R.drawable.anim_dogstop);
            mDogView.hideHeart();
            mDogView.startAnimation();
        }
    }

}
