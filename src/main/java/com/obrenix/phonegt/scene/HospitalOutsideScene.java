/*
 * Hospital-exterior scene that reports itself as indoor and paints the root a fixed color. It
 * inflates its layout with a night background from 20:00 to 08:00 and picks the pet image from the
 * pet's status bits. attach prepares petView. onEnter starts the pet, makes it non-clickable, and
 * gives it PetEndListener for when the animation ends. stop destroys the view and clears the
 * shared cache loaded in attach.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.PetIconProvider;
import com.obrenix.phonegt.util.PetGameUtils;

import pet.dispatch.SceneHandler;
import app.runtime.AppUtils;
import app.pet.ui.WeatherPetScene;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public final class HospitalOutsideScene extends WeatherPetScene {
    public ViewGroup container;
    public WeakReference<Context> contextRef;
    public CustomedPetView petView;

    public HospitalOutsideScene(SceneHandler sceneHandler) {
        super(sceneHandler);
    }

    @Override // scenebase.BaseScene
    public final boolean isIndoorScene() {
        return true;
    }

    @Override // scenebase.BaseScene
    public final void attach(Context context, ViewGroup viewGroup) {
        super.attach(context, viewGroup);
        this.container = viewGroup;
        this.contextRef = new WeakReference<>(context);
        if (this.container == null) {
            AppUtils.logError("SceneGotoHospitalOutside", "界面错误，根部局丢失");
        } else {
            // "#FFD9DEFF" is parsed as ARGB with full alpha. The color stays on the root, behind
            // the inflated layout.
            viewGroup.setBackgroundColor(Color.parseColor("#FFD9DEFF"));
            this.container.removeAllViews();
            WeakReference<Context> weakReference = this.contextRef;
            if (weakReference == null || weakReference.get() == null) {
                AppUtils.logError("SceneGotoHospitalOutside", "界面错误，Context被回收了");
            } else {
                View inflate = LayoutInflater.from(this.contextRef.get()).inflate(2131493112, (ViewGroup) null, false);
                this.container.addView(inflate);
                Calendar calendar = Calendar.getInstance();
                // Calendar field 11 is HOUR_OF_DAY, so 20:00 to 07:59 uses the night image.
                if (calendar.get(11) >= 20 || calendar.get(11) < 8) {
                    ((ImageView) inflate.findViewById(R.id.imageView_background)).setImageResource(2131231705);
                }
            }
        }
        // The pet is read fresh from the database on every attach, and its status index is treated
        // as a set of bits.
        Pet pet = GameDBManager.getInstance().getPet();
        CustomedPetView customedPetView = (CustomedPetView) this.container.findViewById(R.id.customedPetView_activity_game_main);
        this.petView = customedPetView;
        // The mask tests the bit worth 8. Status 9 (8+1) matches and uses PetIconProvider's
        // resource, while 7 (4+2+1) does not and gets the fixed image.
        if ((pet.getPetStatusIndex() & 8) == 8) {
            this.petView.setResourceId(PetIconProvider.getPetRes());
        } else {
            customedPetView.setResourceId(2131231065);
        }
        this.petView.setNeedOpenUmberaller(this.needUmbrella);
        // Step and loop count must be in place before onEnter calls startAnimation.
        this.petView.setStep(10.0f, 10.0f);
        this.petView.setLoopCount(3);
        PetGameUtils.cache.load(this.contextRef.get());
    }

    @Override // scenebase.BaseScene
    public final void stop() {
        super.stop();
        // petView is null if attach never ran, hence the check before destroy.
        CustomedPetView customedPetView = this.petView;
        if (customedPetView != null) {
            customedPetView.destroy();
        }
        PetGameUtils.cache.clear();
    }

    @Override // scenebase.BaseScene
    public final void onEnter(Intent intent) {
        // The intent is not forwarded; the superclass receives null.
        super.onEnter(null);
        try {
            WeakReference<Context> weakReference = this.contextRef;
            // With the Context gone, onEnter returns without starting the pet or registering the
            // end listener.
            if (weakReference == null || weakReference.get() == null) {
                return;
            }
            this.petView.startAnimation();
            this.petView.setClickable(false);
            this.petView.setIAnimationEndListener(new PetEndListener(this));
        } catch (Exception e7) {
            e7.printStackTrace();
        }
    }
}
