/*
 * Builds the school scene: it inflates the school layout into the container it is given, swaps the
 * background image at night, and sets up the pet view to walk. When the scene is executed, the pet
 * plays its walk animation, and when that ends a list fragment is added over the activity's
 * container. The container and a weak reference to the Context are stored by initLayout and read
 * by the later calls, so initLayout must run before execute. The scene touch filter added during
 * initLayout is removed again in destroy.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.obrenix.base.LogUtil;
import com.obrenix.base.ScreenUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.WeatherScene;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public class SceneSchool extends WeatherScene {
    private ViewGroup componentContainer;

    private CustomedPetView mCustomedPetView;

    /**
     * Held weakly so the scene does not keep the Context alive; every use checks get() for null.
     */
    private WeakReference<Context> mContext;

    public SceneSchool(BaseSceneChanger baseSceneChanger) {
        super(baseSceneChanger);
    }

    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        super.initLayout(context, componentContainer);
        this.componentContainer = componentContainer;
        this.mContext = new WeakReference<>(context);
        // initComponents looks up the pet view inside the layout that updateBG inflates, so
        // updateBG has to run first.
        updateBG();
        initComponents();
        initListener();
        // Matched by removeToucherFilter in destroy.
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
    }

    @Override
    public void execute(Intent intent) {
        super.execute(intent);
        // 宠物走动，结束后打开列表
        playPetMoveAnimation();
    }

    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error("SceneSchool", "界面错误，根部局丢失");
            return;
        }
        // Clears whatever the container held before, so only this scene's layout is shown.
        componentContainer.removeAllViews();
        if (mContext == null || mContext.get() == null) {
            LogUtil.error("SceneSchool", "界面错误，Context被回收了");
            return;
        }
        // Inflated without a parent and then attached by addView on the next line.
        View v = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_school, null, false);
        componentContainer.addView(v);
        checkNight(v);
    }

    /**
     * 检查是否夜晚，夜晚更换背景图
     */
    private void checkNight(View v) {
        Calendar calendar = Calendar.getInstance();
        // Night means 20:00 through 07:59. For example, hour 21 or hour 7 gets the night image,
        // while hours 8 to 19 keep the default background.
        if (calendar.get(Calendar.HOUR_OF_DAY) >= 20 || calendar.get(Calendar.HOUR_OF_DAY) < 8) {
            ImageView iv = (ImageView) v.findViewById(R.id.dependentLayout);
            iv.setImageResource(R.drawable.school_placen);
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
        mCustomedPetView = (CustomedPetView) componentContainer.findViewById(R.id.imgpet);
        mCustomedPetView.setNeedOpenUmberaller(isNeedToOpenUmberaller);
        mCustomedPetView.refreshPetView();
        // Both values are scaled by screen density. At density 2 this passes 60 and 4.
        mCustomedPetView.setStep(30 * ScreenUtil.density, 2 * ScreenUtil.density);
        mCustomedPetView.setLoopCount(3);
        mCustomedPetView.setClickable(false);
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
                    Context context = mContext.get();
                    // The fragment needs a support fragment manager, so for any other kind of
                    // Context the animation simply ends with no list shown.
                    if (context instanceof AppCompatActivity) {
                        FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                        transaction.add(R.id.container, ListFragment.newInstance(13), "ListFragment");
                        transaction.addToBackStack("ListFragment");
                        // Unlike commit(), this does not throw if the activity has already saved
                        // its state, though the change may then be lost on restore.
                        transaction.commitAllowingStateLoss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
