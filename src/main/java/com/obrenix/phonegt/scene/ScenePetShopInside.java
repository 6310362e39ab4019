/*
 * Inside the pet shop: initLayout inflates the interior layout into the root view and refreshes
 * the pet view found there. execute plays the pet's animation and, when it ends, opens a
 * ListFragment over the activity's container view, then adds the dog sprite if the saved dog is
 * bought, following and awake. initLayout must come before execute, which uses the container and
 * pet view it stores. Unlike the outdoor scene, it registers no touch filter and has no night
 * background.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obrenix.base.DisplayUtil;
import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.game_interface.BaseScene;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.util.TimeUtil;

import java.lang.ref.WeakReference;

/**
 * 宠物店内部界面
 */
public class ScenePetShopInside extends BaseScene {

    private ViewGroup componentContainer;
    /**
     * Weak so the Activity is not kept alive; get() may return null after collection.
     */
    private WeakReference<Context> mContext;

    private CustomedPetView mCustomedPetView;

    public ScenePetShopInside(BaseSceneChanger sceneChanger) {
        super(sceneChanger);
    }

    /**
     * updateBG has to inflate the interior before initComponents searches it for the pet view.
     */
    public void initLayout(Context context, ViewGroup rootView) {
        super.initLayout(context, rootView);
        componentContainer = rootView;
        mContext = new WeakReference(context);
        updateBG();

        initComponents();
        initListener();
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
            return;
        }

        // Clearing first leaves the container holding only this scene's layout, plus the dog added
        // later.
        componentContainer.removeAllViews();

        if (mContext == null || mContext.get() == null) {
            LogUtil.error("SceneCarShop", "界面错误，Context被回收了");
            return;
        }

        View bg = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_petshop_inside, null, false);
        componentContainer.addView(bg);
    }

    /**
     * Only defers to the base scene; no touch filter was registered here, so none is removed.
     */
    @Override
    public void destroy() {
        super.destroy();
    }

    private void initComponents() {
        mCustomedPetView = componentContainer.findViewById(R.id.imgpet);
        // Unlike the outdoor scene, no loop count or clickable state is set, so the pet view keeps
        // its own defaults.
        mCustomedPetView.refreshPetView();
    }

    private void playPetMoveAnimation() {
        try {
            if (mContext != null && mContext.get() != null) {
                mCustomedPetView.startAnimation();
                mCustomedPetView.setIAnimationEndListener(new CustomedPetView.IAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        //切换到Fragment

                        Context context = mContext.get();
                        if (context instanceof AppCompatActivity) {
                            FragmentManager supportFragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                            ListFragment dialog = ListFragment.newInstance(12);
                            // Added rather than replaced, so this scene remains underneath; the
                            // tag allows a later lookup by name.
                            transaction.add(R.id.container, dialog, "ListFragment");
                            // The back stack entry lets Back pop the fragment and return to this
                            // scene.
                            transaction.addToBackStack("ListFragment");
                            // Allowing state loss lets the commit run even if the activity already
                            // saved its state when the animation ends; the fragment may then be
                            // missing after a restore.
                            transaction.commitAllowingStateLoss();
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
        // Same gate as outside: a saved, bought, following dog that TimeUtil does not report as
        // sleeping.
        if (dog != null && dog.isBuy() && dog.isFollow() && !TimeUtil.isDogSleep()) {
            //显示狗子
            mDogView = new AnimalFrameView(mContext.get());
            mDogView.setAnimal(dog);
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Added after the layout so it draws on top; setAnimalSize then fixes the wrap_content
            // size at 36dp square.
            componentContainer.addView(mDogView, rp);
            int dogViewSize = DisplayUtil.dip2px(36);
            mDogView.setAnimalSize(dogViewSize, dogViewSize);

            // Same fixed start point as outside, 120dp right and 200dp down, in pixels.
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

    /**
     * No listeners are registered, though initLayout still calls this.
     */
    private void initListener() {
    }
}
