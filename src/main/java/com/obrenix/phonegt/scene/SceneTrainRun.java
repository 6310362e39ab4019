/*
 * Plays the train ride between stations. initLayout inflates the train layout, picks a dusk, night
 * or day mask, hooks the train view's end callback and blocks touches. execute reads the target
 * "scene_id" from the intent and starts the train; when it stops, gotoNextLevel asks
 * mBaseSceneChanger for that station place. destroy clears the end listener and removes the
 * filter.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomTrainView;
import com.obrenix.phonegt.custom.MaskOverlayView;
import com.obrenix.phonegt.game_interface.BaseScene;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.util.SceneTimeHelper;
import com.obrenix.phonegt.util.TimeUtil;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;

public class SceneTrainRun extends BaseScene {
    private ViewGroup componentContainer;
    private WeakReference<Context> mContext;

    private CustomTrainView mCustomTrainView;
    /**
     * Defaults to 0, which matches no branch in gotoNextLevel, so a null intent or missing extra
     * leaves this scene shown when the train stops.
     */
    private int nextSceneType = 0;

    public SceneTrainRun(BaseSceneChanger mBaseSceneChanger) {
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
        // Touches stay blocked from setup until destroy, so the ride cannot be interrupted by
        // taps.
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
    }

    @Override
    public void execute(Intent intent) {
        super.execute(intent);
        if(intent != null){
            // Read before playTrain so the target is known by the time the end callback fires.
            nextSceneType = intent.getIntExtra("scene_id", 0);
        }
        playTrain();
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
        View view = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_trainrun, null, false);
        componentContainer.addView(view);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing the listener keeps an end callback that arrives late from switching scenes
        // after this one is gone.
        mCustomTrainView.setIAnimationEndListener(null);
        TouchFilterManager.getInstance().removeToucherFilter();
    }

    private void initListener() {
        mCustomTrainView.setIAnimationEndListener(new CustomTrainView.IAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                gotoNextLevel();
            }
        });
    }

    private void initComponents() {
        mCustomTrainView = componentContainer.findViewById(R.id.custom_bg_view);
        // 遮罩层
        MaskOverlayView maskOverlayView = componentContainer.findViewById(R.id.mask_overlay_view);
        //根据时间段设置不同的遮罩层
        if(TimeUtil.isDusk()) {
            maskOverlayView.updateSceneTime(SceneTimeHelper.DayTimeType.Dusk);
        } else if(TimeUtil.isNight()) {
            maskOverlayView.updateSceneTime(SceneTimeHelper.DayTimeType.Night);
        } else {
            maskOverlayView.updateSceneTime(SceneTimeHelper.DayTimeType.Day);
        }
    }


    /**
     * 火车动画
     *
     */
    private void playTrain(){
        try{
            if(mContext == null || mContext.get() == null) return;
            mCustomTrainView.startAnimation();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 进入下一站
     */
    private void gotoNextLevel() {
        if (mBaseSceneChanger != null) {
            // Only 1800, 1801 and 1802 are forwarded, each with true as the second argument; any
            // other id does nothing.
            if(1800 == nextSceneType){
                mBaseSceneChanger.changeToStationReachPlace(nextSceneType,true);
            } else if(1801 == nextSceneType){
                mBaseSceneChanger.changeToStationReachPlace(nextSceneType, true);
            } else if(1802 == nextSceneType){
                mBaseSceneChanger.changeToStationReachPlace(nextSceneType, true);
            }
        }
    }

}
