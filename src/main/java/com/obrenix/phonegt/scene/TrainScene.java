/*
 * Shows the train scene. attach inflates the train layout into the root, finds the train view and
 * the time mask, and tints the mask by time of day. It then sets the train's end listener and
 * loads the shared cache. onEnter records the scene id and starts the train animation, and stop
 * clears the listener and releases the cache. attach must run before onEnter and stop, since both
 * use trainView.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomTrainView;
import com.obrenix.phonegt.custom.MaskOverlayView;
import com.obrenix.phonegt.util.DayPhase;
import com.obrenix.phonegt.util.PetGameUtils;

import java.lang.ref.WeakReference;

import app.pet.ui.PetSceneBase;
import app.runtime.AppUtils;
import pet.dispatch.SceneHandler;

/**
 * 火车场景类，播放火车动画并按时段切换场景遮罩
 */
public final class TrainScene extends PetSceneBase {
    /**
     * Weak reference to the context from attach; onEnter starts the train only while it can still
     * be read.
     */
    public WeakReference contextRef;
    public CustomTrainView trainView;
    public ViewGroup rootLayout;
    public int sceneId;

    @Override
    public final void stop(){
        // The base class is destroyed first, and the listener is cleared afterward; this needs
        // attach to have set trainView.
        super.stop();
        trainView.setIAnimationEndListener(null);
        // Releases the cache loaded at the end of attach.
        PetGameUtils.cache.release();
    }
    @Override
    public final void onEnter(Intent intent) {
        super.onEnter(intent);
        // The id defaults to 0 when the extra is absent; the intent itself must not be null.
        sceneId= intent.getIntExtra("scene_id",0);
        try{
            if(this.contextRef!=null){
                Context context=(Context)contextRef.get();
                if(context!=null){
                    trainView.startAnimation();
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public final void attach(Context context, ViewGroup rootLayout) {
        super.attach(context, rootLayout);
        this.rootLayout=rootLayout;
        contextRef=new WeakReference(context);
        if(this.rootLayout==null){
            AppUtils.logError("SceneCarShop", "界面错误，根部局丢失");
        }else{
            this.rootLayout.removeAllViews();
            if(contextRef!=null&&contextRef.get()!=null){
                // The layout is inflated without a parent and then added, so it gets the root's
                // default layout parameters.
                View viewGroup=LayoutInflater.from((Context) contextRef.get()).inflate(R.layout.train,null,false);
                this.rootLayout.addView(viewGroup);
            }else{
                AppUtils.logError("SceneCarShop", "界面错误，Context被回收了");
            }
        }

        trainView=(CustomTrainView)this.rootLayout.findViewById(R.id.container);
        MaskOverlayView sceneTimeMask=(MaskOverlayView)this.rootLayout.findViewById(R.id.sv_mask);
        // Dinner time is checked before night, so when both hold the mask shows Dusk; when neither
        // holds it shows Day.
        if(PetGameUtils.isDinnerTime()){
            sceneTimeMask.updateSceneTime(DayPhase.Dusk);
        }
        else if(PetGameUtils.isNightTime()){
            sceneTimeMask.updateSceneTime(DayPhase.Night);
        }
        else {
            sceneTimeMask.updateSceneTime(DayPhase.Day);
        }
        // The train's animation end is handled by a TrainAnimationEndListener bound to this scene.
        trainView.setIAnimationEndListener(new TrainAnimationEndListener(this));
        // This load is paired with the release in stop.
        PetGameUtils.cache.load((Context) contextRef.get());
    }
    public TrainScene(SceneHandler host){
        super(host);
    }
}
