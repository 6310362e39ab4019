/*
 * Shows the gardening shop's outside scene and passes straight into the shop once the pet's entry
 * animation ends. initLayout inflates the layout, switches to a night background between 20:00 and
 * 08:00, sets up a non-clickable pet and blocks scene touches until destroy. execute starts the
 * pet animation, whose end callback asks the scene changer for the shop's inside scene, and places
 * the player's dog when it is bought, following and awake.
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

public class SceneGardeningShop extends WeatherScene {

    private WeakReference<Context> mContext;
    private CustomedPetView mCustomedPetView;
    private ViewGroup componentContainer;
    private AnimalFrameView mDogView;

    public SceneGardeningShop(BaseSceneChanger mBaseSceneChanger) {
        super(mBaseSceneChanger);
    }

    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        super.initLayout(context, componentContainer);
        this.componentContainer = componentContainer;
        mContext = new WeakReference<>(context);
        updateBG();
        initComponents();
        initListener();
        // Taps are blocked from layout until destroy; the player leaves this scene only when the
        // pet's animation ends.
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
    }

    @Override
    public void execute(Intent intent) {
        super.execute(intent);
        playPetMoveAnimation();
        checkDog();
    }

    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error("SceneCarShop", "界面错误，根部局丢失");
        } else {
            // Clears the previous scene's views before this layout is added.
            componentContainer.removeAllViews();
            if (mContext == null || mContext.get() ==null) {
                LogUtil.error("SceneCarShop", "界面错误，Context被回收了");
            } else {
                View mMenuView;
                mMenuView = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_gardeningshop, null, false);
                componentContainer.addView(mMenuView);
                //检查夜晚
                checkNight(mMenuView);
            }
        }
    }

    private void checkNight(View mMenuView) {

        // Example: at hour 20 or hour 3 the night image replaces the background; from 8 through 19
        // the layout's day image stays.
        Calendar calendar = Calendar.getInstance();
        if (calendar.get(Calendar.HOUR_OF_DAY) >= 20 || calendar.get(Calendar.HOUR_OF_DAY) < 8) {
            ((ImageView) mMenuView.findViewById(R.id.dependentLayout)).setImageResource(R.drawable.gardeningshop_outside_placen);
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
        mCustomedPetView.setNeedOpenUmberaller(isNeedToOpenUmberaller);
        mCustomedPetView.refreshPetView();
        mCustomedPetView.setLoopCount(3);
        // The pet takes no taps here, so nothing in the scene can interrupt the walk inside.
        mCustomedPetView.setClickable(false);
    }

    private void playPetMoveAnimation() {
        try{
            if (mContext != null && mContext.get() != null) {
                mCustomedPetView.startAnimation();
                // Registered right after the animation starts; the scene changes only when
                // CustomedPetView reports the animation ended.
                mCustomedPetView.setIAnimationEndListener(new CustomedPetView.IAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        // The null check stops a late callback from failing when no scene changer
                        // is set.
                        if(mBaseSceneChanger != null)
                            mBaseSceneChanger.changeToGardeningShopInsideScene();
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    
    /**
     * The dog appears only if one exists, is bought, is set to follow and TimeUtil does not report
     * it asleep.
     */
    private void checkDog() {
        Dog currentDog = GameDBManager.getInstance().getDog();
        if (currentDog != null && currentDog.isBuy() && currentDog.isFollow() && !TimeUtil.isDogSleep()) {
            mDogView = new AnimalFrameView(mContext.get());
            mDogView.setAnimal(currentDog);
            RelativeLayout.LayoutParams animalParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Default wrap-content params; the position is set by setX and setY below, not by
            // layout rules.
            componentContainer.addView(mDogView, animalParams);

            // Size and position are given in dp and converted to pixels, so placement scales with
            // screen density.
            int dogSize = DisplayUtil.dip2px(36);
            mDogView.setAnimalSize(dogSize, dogSize);
            int dogX = DisplayUtil.dip2px(120);
            int dogY = DisplayUtil.dip2px(200);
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
