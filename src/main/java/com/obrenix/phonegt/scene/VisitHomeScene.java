/*
 * Shows the pet, or its current car, crossing the screen on a visit, then moves on to another
 * scene. attach must run first: it inflates the layout into the root, picks a night background by
 * hour, finds the pet view and starts PetGameUtils.cache. onEnter then chooses what the pet view
 * shows, the animator's duration and its update listener, based on the current car or the pet's
 * growth and status. It posts SceneActionRunnable3 twice: once to start the animator, and once
 * after the same duration to route by sceneId. stop stops the cache and releases the pet view.
 */
package com.obrenix.phonegt.scene;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import app.pet.ui.WeatherPetScene;
import app.runtime.AppExecutor;
import app.runtime.AppUtils;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.PetIconProvider;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.tcp.ConnectDataHelper;
import com.obrenix.phonegt.util.PetGameUtils;
import pet.dispatch.SceneHandler;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public final class VisitHomeScene extends WeatherPetScene {
    /**
     * Shared with SceneActionRunnable3, which starts it and later cancels it.
     */
    public ValueAnimator animator;
    public ViewGroup container;
    public WeakReference contextRef;
    public CustomedPetView petView;
    /**
     * Destination id read from the scene_id extra; SceneActionRunnable3 routes on it.
     */
    public int sceneId;
    public static final int SPACING = AppUtils.dpToPx(10.0f);

    @Override
    public final void onEnter(Intent args) {
        super.onEnter(args);
        // args must be non-null, because getIntExtra is called on it outside the try block.
        sceneId = args.getIntExtra("scene_id", 0);
        if (ConnectDataHelper.isSyncing()) {
            showToast(this.container, 0, "到" + ConnectDataHelper.connectData.petData.getPetName() + "家里探访了~");
        }
        final int dp = AppUtils.dpToPx(140.0f);
        final float carWidth = ((Context) this.contextRef.get()).getResources().getDimension(2131165597);
        // left is the screen width plus the dimension read as carWidth, e.g. 1080 + 200 = 1280 px;
        // both values go to every updater.
        float left = AppUtils.screenWidth + carWidth;
        try {
            this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            this.animator.setInterpolator(new LinearInterpolator());
            // sTime is both the animator's duration and the delay before routing, so the two
            // always match; it stays 2500 ms unless a car or status rule below changes it.
            int sTime = 2500;
            if (GameDBManager.getInstance().getCurrentCar() != null) {
                Contact cars1 = GameDBManager.getInstance().getCurrentCar();
                this.petView.setResourceIdSimple(cars1.getPicResourceID());
                // Car menu ids 900 to 903 shorten the trip to 2000, 1500, 500 and 1000 ms; any
                // other car keeps 2500.
                switch(cars1.getMenuId()) {
                    case 900:
                        sTime = 2000;
                        break;
                    case 901:
                        sTime = 1500;
                        break;
                    case 902:
                        sTime = 500;
                        break;
                    case 903:
                        sTime = 1000;
                        break;
                }
                this.animator.setDuration(sTime);
                this.animator.addUpdateListener(new XPositionUpdater(this, left, carWidth, 0));
            }
            else {
                PetGrowType petGrowType = GameDBManager.getInstance().getPet().getPetGrowType();
                if (petGrowType == PetGrowType.PetGrow_Egg2) {
                    this.petView.refreshPetView();
                    this.animator.setDuration(sTime);
                    this.animator.addUpdateListener(new WaveAnimationUpdater(this, left, carWidth, (float)dp, 0));
                }
                else {
                    int x = GameDBManager.getInstance().getPet().getPetStatusIndex();
                    // Status bits 8, 4 and 32 each force a 5000 ms run. Only when all three are
                    // clear do bit 16, and then an adult pet with clothes, pick the updater; the
                    // walk frame animation is the fallback. E.g. 20 (16 + 4) gives 5000 ms, while
                    // 16 alone gives XPositionUpdater mode 2 at 2500 ms.
                    if((x & 8) != 8 && (x & 4) != 4 && (x & 32) != 32) {
                        if((x & 16) == 16) {
                            this.petView.refreshPetView();
                            this.animator.setDuration(sTime);
                            this.animator.addUpdateListener(new XPositionUpdater(this, left, carWidth, 2));
                        }
                        else if(petGrowType == PetGrowType.PetGrow_Adult && (GameDBManager.getInstance().hasCloths())) {
                            this.petView.refreshPetView();
                            this.animator.setDuration(sTime);
                            this.animator.addUpdateListener(new WaveAnimationUpdater(this, left, carWidth, (float)dp, 1));
                        }
                        else {
                            this.petView.startFrameAnimation(PetIconProvider.getWalkRes());
                            this.animator.setDuration(sTime);
                            this.animator.addUpdateListener(new XPositionUpdater(this, left, carWidth, 3));
                        }
                    }
                    else {
                        this.petView.refreshPetView();
                        sTime = 5000;
                        this.animator.setDuration(5000);
                        this.animator.addUpdateListener(new XPositionUpdater(this, left, carWidth, 1));
                    }
                }
            }
            // Both steps are scheduled only if the setup above did not throw; on an exception
            // nothing is posted and the scene never moves on.
            this.petView.post(new SceneActionRunnable3(this, 0));
            AppExecutor.postDelayed(new SceneActionRunnable3(this, 1), sTime);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public VisitHomeScene(SceneHandler handler) {
        super(handler);
    }

    @Override
    public final void attach(Context contextRef, ViewGroup sceneRoot) {
        View daySceneView;
        super.attach(contextRef, sceneRoot);
        this.container = sceneRoot;
        this.contextRef = new WeakReference(contextRef);
        View sceneRootRef = this.container;
        if(sceneRootRef == null) {
            AppUtils.logError("SceneGetOut", "界面错误，根部局丢失");
        }
        else {
            sceneRootRef.setBackgroundColor(Color.parseColor("#FFD9DEFF"));
            this.container.removeAllViews();
            if(this.contextRef == null || this.contextRef.get() == null) {
                AppUtils.logError("SceneGetOut", "界面错误，Context被回收了");
            }
            else {
                daySceneView = LayoutInflater.from((Context)this.contextRef.get()).inflate(2131493109, null, false);
                this.container.addView(daySceneView);
                // Field 11 is HOUR_OF_DAY, so hour 7 switches to the night image and hour 8 keeps
                // the inflated day image.
                Calendar rightNow = Calendar.getInstance();
                // Night background from 20:00 to 08:00
                if(rightNow.get(11) >= 20 || 8 > rightNow.get(11)) {
                    ((ImageView)daySceneView.findViewById(2131296468)).setImageResource(2131232464);
                }
            }
        }
        this.petView = this.container.findViewById(2131296752);
        // needUmbrella is inherited from WeatherPetScene.
        this.petView.setNeedOpenUmberaller(this.needUmbrella);
        this.petView.setClickable(false);
        PetGameUtils.cache.start((Context) this.contextRef.get());
    }

    @Override
    public final void stop() {
        super.stop();
        // Stops the cache that attach started; petView is still null if attach never ran.
        PetGameUtils.cache.stop();
        if(this.petView != null) {
            this.petView.destroy();
        }
    }
}
