/*
 * Shows the market from outside and walks the pet into it. initLayout inflates the market layout,
 * switching its background to a night image between 20:00 and 08:00, prepares the pet view and
 * registers a scene touch filter that destroy removes again. execute starts the pet's own
 * animation, whose end listener asks the scene changer for the market interior, and adds the dog
 * when it is owned, following and awake.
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

/**
 * 市场-外部
 */

public class SceneMarket extends WeatherScene {

    private ViewGroup componentContainer;

    private WeakReference<Context> mContext;

    private CustomedPetView mCustomedPetView;

    private AnimalFrameView mDogView;

    public SceneMarket(BaseSceneChanger mBaseSceneChanger) {
        super(mBaseSceneChanger);
    }

    @Override
    public void initLayout(Context mContext, ViewGroup componentContainer) {
        super.initLayout(mContext, componentContainer);
        this.componentContainer = componentContainer;
        this.mContext = new WeakReference<>(mContext);
        updateBG();
        initComponents();
        initListener();
        // Registered after the layout is built and paired with removeToucherFilter in destroy; if
        // the Context was already collected, null is passed.
        TouchFilterManager.getInstance().addSceneTouchFilter(this.mContext.get());
    }

    @Override
    public void execute(Intent data) {
        super.execute(data);
        playPetMoveAnimation();
        checkDog();
    }

    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error("SceneCarShop", "界面错误，根部局丢失");
            return;
        }
        componentContainer.removeAllViews();
        if (mContext == null || mContext.get() == null) {
            //空引用
            LogUtil.error("SceneCarShop", "界面错误，Context被回收了");
            return;
        }
        View view = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_market, null, false);
        componentContainer.addView(view);
        checkNight(view);
    }

    private void checkNight(View view) {
        Calendar calendar = Calendar.getInstance();
        // A local hour from 20 to 23 or from 0 to 7 counts as night: 21 and 7 switch the image,
        // while 8 and 19 keep the day one.
        if (calendar.get(Calendar.HOUR_OF_DAY) >= 20 || calendar.get(Calendar.HOUR_OF_DAY) < 8) {
            //当前为夜晚
            ImageView ig = (ImageView) view.findViewById(R.id.dependentLayout);
            ig.setImageResource(R.drawable.shop_placen);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        TouchFilterManager.getInstance().removeToucherFilter();
    }

    private void initComponents() {
        mCustomedPetView = (CustomedPetView) componentContainer.findViewById(R.id.imgpet);
        // isNeedToOpenUmberaller comes from WeatherScene and is passed on to the pet view before
        // it is refreshed.
        mCustomedPetView.setNeedOpenUmberaller(isNeedToOpenUmberaller);
        mCustomedPetView.refreshPetView();
        mCustomedPetView.setLoopCount(3);
        mCustomedPetView.setClickable(false);
    }

    private void playPetMoveAnimation() {
        try {
            if (mContext != null && mContext.get() != null) {
                // Any exception while starting the animation is printed and swallowed, leaving the
                // scene in place without a transition.
                mCustomedPetView.startAnimation();
                mCustomedPetView.setIAnimationEndListener(new CustomedPetView.IAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        if (mBaseSceneChanger != null)
                            mBaseSceneChanger.changeToMarketInsideScene();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkDog() {
        Dog dog = GameDBManager.getInstance().getDog();
        // All four conditions must hold; a missing dog record or a sleeping time leaves the scene
        // without a dog.
        if (dog != null && dog.isBuy() && dog.isFollow() && !TimeUtil.isDogSleep()) {
            //狗狗已经买了并且也被带出来了
            mDogView = new AnimalFrameView(mContext.get());
            mDogView.setAnimal(dog);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            componentContainer.addView(mDogView, layoutParams);
            // Size and position are given in dp and converted to pixels: a 36 dp square at 120 dp
            // from the left and 200 dp from the top.
            int animalSize = DisplayUtil.dip2px(36);
            mDogView.setAnimalSize(animalSize, animalSize);
            float animalX = DisplayUtil.dip2px(120);
            float animalY = DisplayUtil.dip2px(200);
            mDogView.setVisibility(View.VISIBLE);
            mDogView.setX(animalX);
            mDogView.setY(animalY);
            mDogView.setReverse(true);
            // The dog uses the standing frame set.
            mDogView.setPixelMap(R.drawable.anim_dogstop);
            mDogView.hideHeart();
            //开启动画
            mDogView.startAnimation();
        }
    }

    private void initListener() {

    }
}
