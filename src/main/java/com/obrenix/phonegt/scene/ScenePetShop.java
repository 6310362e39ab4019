/*
 * Outdoor pet shop scene: initLayout inflates the shop background into the root view, switching to
 * a night image between 20:00 and 08:00, then finds the pet view and registers a scene touch
 * filter. execute plays the pet's walk and, when it ends, asks the scene changer to switch to the
 * inside scene. If the saved dog is bought, following and awake, a dog sprite is added over the
 * background. initLayout must run before execute, which relies on the container and pet view it
 * stores, and destroy removes the touch filter that initLayout added.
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
 * 宠物店界面
 */
public class ScenePetShop extends WeatherScene {

    private ViewGroup componentContainer;
    /**
     * Held weakly so the scene does not keep the Activity alive; get() returns null once the
     * context is collected, and most uses check for that first.
     */
    private WeakReference<Context> mContext;

    private CustomedPetView mCustomedPetView;

    public ScenePetShop(BaseSceneChanger sceneChanger) {
        super(sceneChanger);
    }

    /**
     * Order matters: updateBG must inflate the layout before initComponents looks up the pet view
     * inside it.
     */
    public void initLayout(Context context, ViewGroup rootView) {
        super.initLayout(context, rootView);
        componentContainer = rootView;
        mContext = new WeakReference(context);
        updateBG();

        initComponents();
        initListener();

        //初始化触摸过滤器
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
    }

    @Override
    public void execute(Intent intent) {
        super.execute(intent);
        // The pet's walk starts first, then the dog is added on top of the current layout.
        playPetMoveAnimation();
        checkDog();
    }

    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error("SceneCarShop", "界面错误，根部局丢失");
            return;
        }

        // Clearing first keeps a repeated setup from stacking a second background.
        componentContainer.removeAllViews();

        if (mContext == null || mContext.get() == null) {
            LogUtil.error("SceneCarShop", "界面错误，Context被回收了");
            return;
        }

        View bg = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_petshop, null, false);
        componentContainer.addView(bg);

        checkNight(bg);
    }

    private void checkNight(View bg) {
        Calendar dateInstance = Calendar.getInstance();
        // Night covers 20:00 through 07:59; for example, at 21:30 HOUR_OF_DAY is 21 and the night
        // image is used, while at 08:00 it is 8 and the layout's day image stays.
        if (dateInstance.get(Calendar.HOUR_OF_DAY) >= 20 || dateInstance.get(Calendar.HOUR_OF_DAY) < 8) {
            ImageView imgBG = bg.findViewById(R.id.dependentLayout);
            imgBG.setImageResource(R.drawable.petshop_place_outsiden);
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        //取消过滤器
        TouchFilterManager.getInstance().removeToucherFilter();
    }

    private void initComponents() {
        mCustomedPetView = componentContainer.findViewById(R.id.imgpet);
        // Forwards the inherited isNeedToOpenUmberaller flag before refreshPetView redraws the
        // pet.
        mCustomedPetView.setNeedOpenUmberaller(isNeedToOpenUmberaller);
        mCustomedPetView.refreshPetView();
        mCustomedPetView.setLoopCount(3);
        // The pet is not clickable here; it moves only through execute.
        mCustomedPetView.setClickable(false);
    }

    private void playPetMoveAnimation() {
        try {
            // If the context was collected, no animation starts and the switch indoors never
            // happens.
            if (mContext != null && mContext.get() != null) {
                mCustomedPetView.startAnimation();
                mCustomedPetView.setIAnimationEndListener(new CustomedPetView.IAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        // Without a scene changer, the pet finishes its walk and the scene stays
                        // outside.
                        if (mBaseSceneChanger != null) {
                            mBaseSceneChanger.changeToPetShopInsideScene();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private AnimalFrameView mDogView;

    private void checkDog() {
        Dog dog = GameDBManager.getInstance().getDog();
        // All four conditions must hold: a saved dog exists, it was bought, it is set to follow,
        // and TimeUtil does not report sleep time.
        if (dog != null && dog.isBuy() && dog.isFollow() && !TimeUtil.isDogSleep()) {
            //显示狗子
            mDogView = new AnimalFrameView(mContext.get());
            mDogView.setAnimal(dog);
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Added after the background, so it draws above it; the wrap_content size is then
            // fixed by setAnimalSize.
            componentContainer.addView(mDogView, rp);
            int dogViewSize = DisplayUtil.dip2px(36);
            mDogView.setAnimalSize(dogViewSize, dogViewSize);

            // Fixed start spot 120dp from the left and 200dp from the top of the container,
            // converted to pixels.
            float initDogPosX = DisplayUtil.dip2px(120);
            float initDogPosY = DisplayUtil.dip2px(200);

            mDogView.setVisibility(View.VISIBLE);
            mDogView.setX(initDogPosX);
            mDogView.setY(initDogPosY);
            mDogView.setReverse(true);//反转
            mDogView.setPixelMap(R.drawable.anim_dogstop);
            mDogView.hideHeart();//隐藏爱心
            mDogView.startAnimation();
        }
    }

    private void initListener() {
    }
}
