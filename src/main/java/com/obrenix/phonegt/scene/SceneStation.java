/*
 * Runs the station scene as a pass-through: it inflates the station layout with a day or night
 * picture and blocks scene touches through TouchFilterManager. It plays the pet's entry animation,
 * and when that ends it lifts the filter and switches to the station inside scene. A dog that is
 * bought, following and not asleep is shown standing still, and no movement thread is started. The
 * filter is also removed in destroy, so leaving early does not leave touches blocked.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

/**
 * 车站场景
 */

public class SceneStation extends WeatherScene {

    private ViewGroup componentContainer;

    private WeakReference<Context> mContext;

    private CustomedPetView mCustomedPetView;
    private AnimalFrameView mDogView;

    public SceneStation(BaseSceneChanger changer) {
        super(changer);
    }

    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        super.initLayout(context, componentContainer);
        this.componentContainer = componentContainer;
        mContext = new WeakReference<>(context);
        updateBG();
        initComponents();
        initListener();
        // The touch filter added here is removed when the pet animation ends or in destroy,
        // whichever comes first.
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
    }

    @Override
    public void execute(Intent intent) {
        // The pet animation starts before the dog is placed; the scene change it triggers waits
        // for that animation to end.
        super.execute(intent);
        //宠物移动震动
        playPetMoveAnimation();
        //检测小狗然后做相应的操作
        checkDog();
    }

    /**
     * 更新背景
     */
    private void updateBG() {
        if(componentContainer == null){
            LogUtil.error("SceneCarShop","界面错误，根部局丢失");
            return;
        }
        // Clears the container first so earlier views are not stacked under the new layout;
        // checkNight needs the freshly inflated root.
        componentContainer.removeAllViews();
        if(mContext == null || mContext.get() == null){
            LogUtil.error("SceneCarShop","界面错误，Context被回收了");
        }
        else {
            LayoutInflater inflater = LayoutInflater.from(mContext.get());
            View rootView = inflater.inflate(R.layout.scene_station, null, false);
            componentContainer.addView(rootView);
            checkNight(rootView);
        }
    }

    private void checkNight(View rootView) {
        ImageView imgdependent = rootView.findViewById(R.id.dependentLayout);
        // The night or day picture is chosen from TimeUtil.isNight once, at inflation, and is not
        // updated while the scene stays open.
        if(TimeUtil.isNight()){
            imgdependent.setImageResource(R.drawable.stationplacen);
        }else{
            imgdependent.setImageResource(R.drawable.stationplace);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        TouchFilterManager.getInstance().removeToucherFilter();
    }

    private void initListener() {

    }

    private void initComponents() {
        mCustomedPetView = componentContainer.findViewById(R.id.imgpet);
        // The inherited isNeedToOpenUmberaller flag is handed to the pet view before
        // refreshPetView; the pet stays unclickable with loop count 3 until its animation ends.
        mCustomedPetView.setNeedOpenUmberaller(isNeedToOpenUmberaller);
        mCustomedPetView.refreshPetView();
        mCustomedPetView.setLoopCount(3);
        mCustomedPetView.setClickable(false);
    }

    private void playPetMoveAnimation(){
        try{
            if(mContext == null || mContext.get() == null){
                return;
            }
            mCustomedPetView.startAnimation();
            mCustomedPetView.setIAnimationEndListener(new CustomedPetView.IAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    // Lets touches through again and gives the pet step 10,10, loop count 1 and
                    // clicks. It then changes to the station inside with argument 0 when a changer
                    // is set.
                    TouchFilterManager.getInstance().removeToucherFilter();
                    mCustomedPetView.setStep(10,10);
                    mCustomedPetView.setLoopCount(1);
                    mCustomedPetView.setClickable(true);
                    if(mBaseSceneChanger!=null){
                        mBaseSceneChanger.changeToStationInsice(0);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showTips(String s) {
        // Inflates a 180 by 40 dp tip centered in the container, then slides it up by its own
        // height over 1000 ms.
        final ViewGroup cell = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2,null,false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                DisplayUtil.dip2px(180),DisplayUtil.dip2px(40));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(cell, layoutParams);
        cell.setBackgroundResource(R.drawable.tipbg2);

        TextView txValue = cell.findViewById(R.id.tx_value);
        txValue.setText(s);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1);
        translateAnimation.setDuration(1000);
        cell.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // The tip is removed when the slide ends, but the container is left alone once the
                // scene is destroyed.
                if(isDestroy){
                    return;
                }
                componentContainer.removeView(cell);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void checkDog() {
        //宠物放好了以后检查一下小狗当前状态
        Dog dog = GameDBManager.getInstance().getDog();
        // Same condition as the stair scene: bought, following and not in sleep time; otherwise no
        // dog view is added.
        if(dog != null && dog.isBuy() && dog.isFollow() && !TimeUtil.isDogSleep()){//已购买并跟随宠物
            mDogView = new AnimalFrameView(mContext.get());
            mDogView.setAnimal(dog);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            componentContainer.addView(mDogView,params);
            // The dog is 36 dp square at (120 dp, 200 dp) with the standing animation, and gets no
            // click handler, target or timer, so it stays in place.
            final int dogxy = DisplayUtil.dip2px(36);
            mDogView.setAnimalSize(dogxy,dogxy);
            //小狗出现的初始位置
            float dogStartX = DisplayUtil.dip2px(120);
            float dogStartY = DisplayUtil.dip2px(200);
            mDogView.setVisibility(View.VISIBLE);
            mDogView.setX(dogStartX);
            mDogView.setY(dogStartY);
            mDogView.setReverse(true);
            mDogView.setPixelMap(R.drawable.anim_dogstop);
            mDogView.hideHeart();
            mDogView.startAnimation();
        }
    }

}
