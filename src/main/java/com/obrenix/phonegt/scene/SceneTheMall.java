/*
 * Shows the mall scene. initLayout inflates the mall layout into the container, switches to a
 * night image between 20:00 and 08:00, prepares a non-clickable pet and blocks touches with a
 * scene filter. execute starts the pet animation and, when the saved dog is bought, following and
 * not asleep, adds an animated dog view. When the pet animation ends, a ListFragment made with
 * argument 8 is added to the activity's container. destroy removes the touch filter.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.WeatherScene;
import com.obrenix.phonegt.util.TimeUtil;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public class SceneTheMall extends WeatherScene {
    private ViewGroup componentContainer;
    /**
     * Held weakly, so get() can return null after the Context has been collected.
     */
    private WeakReference<Context> mContext;
    private CustomedPetView mCustomedPetView;
    private AnimalFrameView mDogView;

    public SceneTheMall(BaseSceneChanger mBaseSceneChanger) {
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
        // The filter is added at setup and removed only in destroy, so the scene takes no taps
        // while shown; initListener registers none either.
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
            return;
        }
        componentContainer.removeAllViews();
        if (mContext == null || mContext.get() == null) {
            LogUtil.error("SceneCarShop", "界面错误，Context被回收了");
            return;
        }
        View view = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_the_mall, null, false);
        componentContainer.addView(view);
        this.checkNight(view);
    }

    private void checkNight(View contentView) {
        Calendar dateTime = Calendar.getInstance();
        // Reads the device clock directly: hours 20 to 23 and 0 to 7 count as night. For example,
        // 19:59 keeps the default image, while 20:00 and 07:59 switch to mall_placen.
        if(dateTime.get(Calendar.HOUR_OF_DAY) >= 20 || dateTime.get(Calendar.HOUR_OF_DAY) < 8){
            ImageView imgBG = contentView.findViewById(R.id.dependentLayout);
            imgBG.setImageResource(R.drawable.mall_placen);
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
        // The pet is made unclickable so it does not react while it walks toward the list.
        mCustomedPetView.setClickable(false);
    }

    /**
     * 宠物动画
     *
     */
    private void playPetMoveAnimation(){
        try{
            if(mContext == null || mContext.get() == null) return;
            mCustomedPetView.startAnimation();
            // The listener is set right after startAnimation and runs when the pet view reports
            // the end of its animation.
            mCustomedPetView.setIAnimationEndListener(new CustomedPetView.IAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    Context context = mContext.get();
                    // Only an AppCompatActivity can host the fragment; with any other Context, or
                    // a cleared reference, nothing is added.
                    if(context instanceof AppCompatActivity){
                        AppCompatActivity activity = (AppCompatActivity) context;
                        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                        // Added with tag and back-stack name "ListFragment", so back pops it.
                        // commitAllowingStateLoss commits even after the activity has saved its
                        // state, and that transaction may then be lost on restore.
                        transaction.add(R.id.container, ListFragment.newInstance(8), "ListFragment");
                        transaction.addToBackStack("ListFragment");
                        transaction.commitAllowingStateLoss();
                    }
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 检查小狗状态
     */
    private void checkDog() {
        Dog dog = GameDBManager.getInstance().getDog();
        // All four conditions must hold; otherwise no dog view is created and mDogView stays null.
        if (dog != null && dog.isBuy() && dog.isFollow() && !TimeUtil.isDogSleep()) {
            mDogView = new AnimalFrameView(mContext.get());
            mDogView.setAnimal(dog);
            RelativeLayout.LayoutParams dogParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Added directly to the container after the inflated layout, so it draws above it;
            // wrap-content params are used, and setX/setY below set its place.
            componentContainer.addView(mDogView, dogParams);
            // The dog is a 36dp square placed 120dp from the left and 200dp from the top of the
            // container.
            int size = DisplayUtil.dip2px(36.0F);
            mDogView.setAnimalSize(size, size);
            float dogX = DisplayUtil.dip2px(120);
            float dogY = DisplayUtil.dip2px(200.0F);
            mDogView.setVisibility(View.VISIBLE);
            mDogView.setX(dogX);
            mDogView.setY(dogY);
            // setReverse and the anim_dogstop frames are applied before startAnimation.
            mDogView.setReverse(true);
            mDogView.setPixelMap(R.drawable.anim_dogstop);
            mDogView.hideHeart();
            mDogView.startAnimation();
        }
    }

}
