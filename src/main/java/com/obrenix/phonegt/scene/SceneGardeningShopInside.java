/*
 * Builds the inside of the gardening shop: initLayout clears the root container, inflates the shop
 * layout into it and binds the pet view, then execute animates the pet and may add a dog sprite.
 * When the pet animation ends, a ListFragment created with argument 9 is added over the activity's
 * container. The Context is held weakly, so updateBG and playPetMoveAnimation check it before use.
 * initLayout must run before execute, because execute relies on the pet view and container that
 * initLayout sets up.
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
 * 花店内部场景
 */
public class SceneGardeningShopInside extends BaseScene {

    /**
     * Weak so the scene does not keep the activity alive; get() can return null once it is
     * collected.
     */
    private WeakReference<Context> mContext;
    /**
     * The root view given to initLayout; the inflated shop layout and the dog view are both added
     * here.
     */
    private ViewGroup componentContainer;
    private CustomedPetView mCustomedPetView;

    public SceneGardeningShopInside(BaseSceneChanger baseSceneChanger) {
        super(baseSceneChanger);
    }

    @Override
    public void initLayout(Context context, ViewGroup rootView) {
        super.initLayout(context, rootView);
        componentContainer = rootView;
        mContext = new WeakReference<>(context);
        // Order matters: initComponents looks up the pet view inside the layout that updateBG
        // inflates.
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
        // Old views are cleared even when the Context check below fails, leaving the container
        // empty in that case.
        componentContainer.removeAllViews();
        if (mContext == null || mContext.get() == null) {
            LogUtil.error("SceneCarShop", "界面错误，Context被回收了");
            return;
        }
        // Inflated without a parent and then attached by addView, so the root gets the container's
        // default layout params.
        View root = LayoutInflater.from(mContext.get()).inflate(
                R.layout.scene_gardeningshop_inside, null, false);
        componentContainer.addView(root);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    private void initListener() {
    }

    private void initComponents() {
        // Works only after updateBG has inflated the layout; otherwise findViewById finds no
        // imgpet view.
        mCustomedPetView = (CustomedPetView) componentContainer.findViewById(R.id.imgpet);
        mCustomedPetView.refreshPetView();
    }

    private void playPetMoveAnimation() {
        try {
            if (mContext == null || mContext.get() == null) {
                return;
            }
            mCustomedPetView.startAnimation();
            mCustomedPetView.setIAnimationEndListener(new CustomedPetView.IAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    // The Context is read again when the animation ends; a collected (null)
                    // Context fails the instanceof check, so no fragment is added.
                    Context context = mContext.get();
                    if(context instanceof AppCompatActivity){
                        FragmentTransaction  transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
                        transaction.add(R.id.container,ListFragment.newInstance(9),"ListFragment");
                        // On the back stack, so Back removes the list; commitAllowingStateLoss
                        // avoids an exception if the activity state was already saved.
                        transaction.addToBackStack("ListFragment");
                        transaction.commitAllowingStateLoss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private AnimalFrameView mDogView;
    private void checkDog(){
        Dog dog = GameDBManager.getInstance().getDog();
        // The dog appears only if it exists, is bought, follows the pet, and TimeUtil reports it
        // is not sleeping.
        if(dog != null && dog.isBuy() && dog.isFollow() && !TimeUtil.isDogSleep()){
            mDogView = new AnimalFrameView(mContext.get());
            mDogView.setAnimal(dog);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            componentContainer.addView(mDogView,layoutParams);
            // A 36dp square placed 120dp from the left and 200dp from the top of the container,
            // flipped and using the standing frame animation.
            int dogSize = DisplayUtil.dip2px(36);
            mDogView.setAnimalSize(dogSize,dogSize);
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
