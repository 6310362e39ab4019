/*
 * Shows the market interior and opens a list fragment when the pet's animation ends. initLayout
 * inflates the interior layout and refreshes the pet view, and execute starts the pet's animation
 * and adds the dog view under the same conditions as the market exterior. When the pet animation
 * ends, its listener adds a ListFragment built with 7 to R.id.container, provided the Context is
 * an AppCompatActivity.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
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
 * 市场-内部
 */

public class SceneMarketInside extends BaseScene {

    private ViewGroup componentContainer;

    private WeakReference<Context> mContext;

    private CustomedPetView mCustomedPetView;

    private AnimalFrameView mDogView;

    public SceneMarketInside(BaseSceneChanger mBaseSceneChanger) {
        super(mBaseSceneChanger);
    }

    @Override
    public void initLayout(Context mContext, ViewGroup componentContainer) {
        super.initLayout(mContext, componentContainer);
        this.componentContainer = componentContainer;
        this.mContext = new WeakReference<>(mContext);
        // updateBG must run before initComponents, which looks up imgpet inside the layout it
        // inflates.
        updateBG();
        initComponents();
        initListener();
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
        View view = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_market_inside, null, false);
        componentContainer.addView(view);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    private void initComponents() {
        mCustomedPetView = (CustomedPetView) componentContainer.findViewById(R.id.imgpet);
        // Unlike the exterior scene, no loop count, umbrella flag or clickability is set here, so
        // the pet view keeps its own defaults.
        mCustomedPetView.refreshPetView();
    }

    private void playPetMoveAnimation() {
        try {
            if (mContext != null && mContext.get() != null) {
                mCustomedPetView.startAnimation();
                mCustomedPetView.setIAnimationEndListener(new CustomedPetView.IAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        //跳转到列表Fragment
                        final Context mContext_ = mContext.get();
                        if (mContext_ instanceof AppCompatActivity) {
                            FragmentTransaction fragmentTransaction = ((AppCompatActivity) mContext_).getSupportFragmentManager().beginTransaction();
                            // The fragment is added on top of the existing content and put on the
                            // back stack, so Back pops the list and leaves this scene underneath.
                            fragmentTransaction.add(R.id.container, ListFragment.newInstance(7), "ListFragment")
                                    .addToBackStack("ListFragment")
                                    .commitAllowingStateLoss();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions while starting the animation are printed and ignored, so no list is
            // opened.
            e.printStackTrace();
        }
    }

    private void checkDog() {
        Dog dog = GameDBManager.getInstance().getDog();
        // The dog is added only when it exists, is bought and is following, and
        // TimeUtil.isDogSleep is false.
        if (dog != null && dog.isBuy() && dog.isFollow() && !TimeUtil.isDogSleep()) {
            //狗狗已经买了并且也被带出来了
            mDogView = new AnimalFrameView(mContext.get());
            mDogView.setAnimal(dog);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            componentContainer.addView(mDogView, layoutParams);
            // A 36 dp square placed 120 dp from the left and 200 dp from the top, after conversion
            // to pixels by dip2px.
            int animalSize = DisplayUtil.dip2px(36);
            mDogView.setAnimalSize(animalSize, animalSize);
            float animalX = DisplayUtil.dip2px(120);
            float animalY = DisplayUtil.dip2px(200);
            mDogView.setVisibility(View.VISIBLE);
            mDogView.setX(animalX);
            mDogView.setY(animalY);
            mDogView.setReverse(true);
            mDogView.setPixelMap(R.drawable.anim_dogstop);
            mDogView.hideHeart();
            //开启动画
            mDogView.startAnimation();
        }
    }

    private void initListener() {

    }
}
