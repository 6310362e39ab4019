/*
 * Shows an advert scene that hosts the pet and a short timed sequence. attach clears the parent,
 * inflates the ad layout into it, finds the pet view and initialises the shared resource manager.
 * onEnter then queues four floating-text steps on the pet view at 500, 2500, 4000 and 5000 ms and
 * raises the pet's mood by 50 at once. stop releases the resource manager and destroys the pet
 * view. showAdNotice overlays a centred tip on the same root and fades it in over one second.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;

import java.lang.ref.WeakReference;

import app.pet.ui.PetSceneBase;
import pet.dispatch.SceneHandler;
import app.runtime.AppUtils;

public final class SceneAdvert extends PetSceneBase {
    public WeakReference<Context> contextRef;
    public ViewGroup rootLayout;
    public CustomedPetView petView;

    public SceneAdvert(SceneHandler handler) {
        super(handler);
    }

    @Override
    public final void attach(Context context, ViewGroup parent) {
        super.attach(context, parent);
        rootLayout = parent;
        contextRef = new WeakReference<>(context);
        if (rootLayout == null) {
            AppUtils.logError("SceneCarShop", "界面错误，根部局丢失");
        } else {
            rootLayout.removeAllViews();
            if (contextRef == null || contextRef.get() == null) {
                AppUtils.logError("SceneCarShop", "界面错误，Context被回收了");
            } else {
                // Inflated with no parent and then added, so rootLayout gives the view default
                // layout params on addView.
                final View view = LayoutInflater.from(contextRef.get()).inflate(R.layout.layout_ad, null, false);
                rootLayout.addView(view);
            }
        }
        // The pet view is looked up in whatever the root now holds, so it is only found once the
        // ad layout has been added above.
        petView = rootLayout.findViewById(R.id.petview_restaurant);
        petView.refreshPetView();
        PetGameUtils.resourceManager.init(contextRef.get());
    }

    @Override
    public final void stop() {
        super.stop();
        PetGameUtils.resourceManager.release();
        if(petView != null){
            petView.destroy();
        }
    }

    public static void showAdNotice(SceneAdvert self) {
        // Static helper that takes the scene explicitly and relies on its contextRef and
        // rootLayout being set by attach. The tip is 100 by 30 dp.
        ViewGroup view= (ViewGroup) LayoutInflater.from(self.contextRef.get()).inflate(R.layout.layout_easefly_tip,null,false);
        RelativeLayout.LayoutParams param=new RelativeLayout.LayoutParams(AppUtils.dpToPx(100), AppUtils.dpToPx(30));
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        self.rootLayout.addView(view,param);
        ((TextView) view.findViewById(R.id.tv_info)).setText("祷告中...");
        AlphaAnimation animation=new AlphaAnimation(0,1);
        animation.setDuration(1000);
        view.startAnimation(animation);
        // The listener is attached after start and gets the scene, the tip view and the code 1. It
        // is reached when the 1000 ms fade ends.
        animation.setAnimationListener(new RemoveViewOnEndListener(self, view, 1));
    }

    @Override
    public final void onEnter(Intent newIntent) {
        // The incoming intent is not passed on; the base class receives null.
        super.onEnter(null);
        petView.postDelayed(new FloatTextRunnable2(this, 0), 500);
        petView.postDelayed(new FloatTextRunnable2(this, 1), 2500);
        // The mood gain happens immediately on entry, not at any of the delayed steps.
        GameDBManager.getInstance().addPetMoodQuickly(50);

        petView.postDelayed(new FloatTextRunnable2(this, 2), 4000);
        petView.postDelayed(new FloatTextRunnable2(this, 3), 5000);
    }
}
