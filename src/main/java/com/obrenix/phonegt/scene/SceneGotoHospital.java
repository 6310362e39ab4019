/*
 * Plays the short transition that carries the pet toward the hospital. initLayout clears the
 * container and inflates the hospital layout, showing a night road image between 20:00 and 08:00.
 * execute then slides the hospital image across the screen. When that slide ends and the scene has
 * not been destroyed meanwhile, the scene changer is asked for the hospital-outside scene. A scene
 * touch filter is added in initLayout and removed in destroy. initLayout must run before execute,
 * because the animation looks up its view in the layout inflated there.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.WeatherScene;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;
import java.util.Calendar;

/**
 * 送宠物去医院动画
 *
 */
public class SceneGotoHospital extends WeatherScene {

    /**
     * Held weakly so the scene does not keep the Context alive; each use re-reads it and stops if
     * it has been collected.
     */
    private WeakReference<Context> mContext;
    private Animation mFoodAnimation;
    private ViewGroup componentContainer;

    /**
     * 跳转医院动画
     *
     * @param baseSceneChanger 场景修改器
     */
    public SceneGotoHospital(BaseSceneChanger baseSceneChanger) {
        super(baseSceneChanger);
    }


    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        super.initLayout(context, componentContainer);
        // Both fields must be set before updateBG, which reads them to decide whether it can
        // inflate anything.
        this.componentContainer = componentContainer;
        mContext = new WeakReference<Context>(context);
        updateBG();
        initComponents();
        initListener();
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
    }

    @Override
    public void execute(Intent param) {
        super.execute(param);
        playHospitalAnimation();
    }

    private void updateBG() {
        if (componentContainer == null) {
            //界面错误，根部局丢失
            LogUtil.error("SceneGotoHospital", "界面错误，根部局丢失");
            return;
        }
        componentContainer.setBackgroundColor(Color.parseColor("#FFD9DEFF"));
        // The previous scene's views are dropped before the hospital layout is added; if the
        // Context is gone just below, the container is left empty with only the background colour.
        componentContainer.removeAllViews();
        if (mContext == null || mContext.get() == null) {
            //界面错误，Context被回收了
            LogUtil.error("SceneGotoHospital", "界面错误，Context被回收了");
            return;
        }
        View parent = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_hospital, null, false);
        componentContainer.addView(parent);
        checkNight(parent);
    }

    private void checkNight(View parent) {
        Calendar calendar = Calendar.getInstance();
        // Night is hours 20 to 23 and 0 to 7: at 21:00 or 07:00 the night road is shown, while at
        // 08:00 or 19:00 the layout's own image stays.
        if (calendar.get(Calendar.HOUR_OF_DAY)>=20 || calendar.get(Calendar.HOUR_OF_DAY)<8) {
            ImageView img = parent.findViewById(R.id.dependentLayout);
            img.setImageResource(R.drawable.road_night);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        TouchFilterManager.getInstance().removeToucherFilter();
    }

    private void initComponents() {

    }

    private void playHospitalAnimation() {
        Context context = null;
        if (mContext != null) {
            context = mContext.get();
        }
        if (context == null) {
            return;
        }
        try {
            // The view exists only if updateBG inflated the layout, so execute relies on
            // initLayout having run first.
            ImageView img_hospital= (ImageView) componentContainer.findViewById(R.id.img_hospital);

            //定义平移动画
            mFoodAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, -1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.65f,
                    Animation.RELATIVE_TO_PARENT, 0.65f);
            // With RELATIVE_TO_PARENT values the image starts at its own position and moves left
            // by one full parent width, held at 65% of the parent height; on a 1080 px wide parent
            // that is 1080 px over the 2000 ms set next, at a constant rate.
            mFoodAnimation.setInterpolator(new LinearInterpolator());
            mFoodAnimation.setDuration(2000);

            img_hospital.startAnimation(mFoodAnimation);
            mFoodAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    LogUtil.debug("SceneEatFood", "吃饭特效完成，删除动画");
                    // isDestroy is the inherited destroyed flag; an end event arriving after
                    // destroy must not push a new scene.
                    if (isDestroy) {
                        return;
                    }
                    if (mBaseSceneChanger!=null) {
                        mBaseSceneChanger.changeToHospitalOutsideScene();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } catch (Exception e) {
            // A failure while starting is printed and not rethrown, so no end event comes and no
            // scene change is requested.
            e.printStackTrace();
        }
    }

    private void initListener() {
    }

    @Override
    protected boolean requestNotChange() {
        return true;
    }
}
