/*
 * Shows the furniture shop scene and opens a list screen once the pet has finished its entry
 * animation. initLayout inflates the layout, switches to a night background between 20:00 and
 * 08:00, sets up a non-clickable pet and blocks scene touches until destroy. execute starts the
 * pet animation, whose end callback adds a ListFragment to the hosting activity's container with a
 * back-stack entry, and places the player's dog when it is bought, following and awake.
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

public class SceneFurnitureShop extends WeatherScene {

    private WeakReference<Context> mContext;
    private CustomedPetView mCustomedPetView;
    private ViewGroup componentContainer;
    private AnimalFrameView mDogView;

    public SceneFurnitureShop(BaseSceneChanger mBaseSceneChanger) {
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
        // The filter stays in place from layout until destroy, so the scene ignores taps while the
        // list screen is shown.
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
                mMenuView = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_furnitureshop, null, false);
                componentContainer.addView(mMenuView);
                //检查夜晚
                checkNight(mMenuView);
            }
        }
    }


    /**
     * 20点到8点之间换成夜间背景
     */
    private void checkNight(View mMenuView) {

        // Example: at hour 21 or hour 7 the night image is set; at hour 8 the layout's own
        // background stays.
        Calendar calendar = Calendar.getInstance();
        if (calendar.get(Calendar.HOUR_OF_DAY) >= 20 || calendar.get(Calendar.HOUR_OF_DAY) < 8) {
            ((ImageView) mMenuView.findViewById(R.id.dependentLayout)).setImageResource(R.drawable.furniture_placen);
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
        // The pet takes no taps here; the scene moves on only through its animation end.
        mCustomedPetView.setClickable(false);
    }

    private void playPetMoveAnimation() {
        try{
            if (mContext != null && mContext.get() != null) {
                mCustomedPetView.startAnimation();
                // The callback is registered right after the animation starts and acts only when
                // CustomedPetView reports the animation ended.
                mCustomedPetView.setIAnimationEndListener(new CustomedPetView.IAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        Context ctx = mContext.get();
                        // The instanceof test also fails when the weak reference has been cleared,
                        // so no fragment is added then.
                        if (ctx instanceof AppCompatActivity) {
                            FragmentTransaction transaction = ((AppCompatActivity) ctx).getSupportFragmentManager()
                                    .beginTransaction();
                            transaction.add(R.id.container,ListFragment.newInstance(11),
                                    "ListFragment");
                            // The back-stack entry lets the back button remove the list and return
                            // to this scene.
                            transaction.addToBackStack("ListFragment");
                            // Allows the commit even after the activity saved its state, at the
                            // cost that the transaction may be lost if that state is restored.
                            transaction.commitAllowingStateLoss();
                        }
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
            // Default wrap-content params; the dog's position comes from setX and setY below, not
            // from layout rules.
            componentContainer.addView(mDogView, animalParams);

            // Sizes and coordinates are given in dp and converted to pixels, so placement scales
            // with screen density.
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
