/*
 * Sets up the pet-home scene. attach swaps the root contents for the home layout and refreshes the
 * pet view found in it. onEnter starts the pet animation, with a ListFragmentOpenListener2 waiting
 * for its end, and then adds an animated dog beside the pet when the stored dog qualifies.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.pet.ui.PetSceneBase;
import app.runtime.AppUtils;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import ui.compat.FragmentUtils;
import com.obrenix.phonegt.util.PetGameUtils;
import pet.dispatch.SceneHandler;

import java.lang.ref.WeakReference;

public final class PetHomeScene4 extends PetSceneBase {

    public ViewGroup container;
    public CustomedPetView petView;
    public WeakReference contextRef;
    /**
     * Created only in onEnter and only when the dog qualifies, so it stays null otherwise.
     */
    public  AnimalFrameView followerView;

    @Override
    public final void onEnter(Intent data) {
        super.onEnter(null);
        try {
            // The pet animation runs only while the weak Context is still held. Exceptions here
            // are printed and do not stop the dog setup below.
            if (contextRef != null && contextRef.get() != null) {
                petView.startAnimation();
                petView.setIAnimationEndListener(new ListFragmentOpenListener2(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 添加小狗
        Dog dog = GameDBManager.getInstance().getDog();
        // The dog is shown only if it exists, was bought, is set to follow and is not asleep; a
        // missing dog or any failed check skips the whole block.
        if (dog != null && dog.isBuy() && dog.isFollow() && !PetGameUtils.isDogSleeping()) {
            followerView = new AnimalFrameView((Context) contextRef.get());
            RelativeLayout.LayoutParams params = FragmentUtils.createAnimalLayoutParams(followerView, dog, -2, -2);
            container.addView(followerView,params);
            // The dog is sized 36 dp square and moved to (dpToPx(120), dpToPx(200)) after it is
            // added. Its reversed flag, the a7 pixel map and the hidden heart are set before its
            // animation starts.
            int dogSize = AppUtils.dpToPx(36f);
            followerView.setAnimalSize(dogSize, dogSize);
            float posX = AppUtils.dpToPx(120f);
            float posY = AppUtils.dpToPx(200f);
            followerView.setVisibility(View.VISIBLE);
            followerView.setX(posX);
            followerView.setY(posY);
            followerView.setReverse(true);
            followerView.setPixelMap(R.drawable.a7);
            followerView.hideHeart();
            followerView.startAnimation();
        }
    }


    @Override
    public final void attach(Context ctx, ViewGroup rootView) {
        super.attach(ctx, rootView);
        container = rootView;
        contextRef = new WeakReference<>(ctx);
        if (container == null) {
            AppUtils.logError("SceneCarShop", "界面错误，根部局丢失");
        } else {
            container.removeAllViews();
            if (contextRef != null && contextRef.get() != null) {
                LayoutInflater inflater = LayoutInflater.from((Context) contextRef.get());
                View view = inflater.inflate(R.layout.scene_pet_home, null, false);
                container.addView(view);
            } else {
                AppUtils.logError("SceneCarShop", "界面错误，Context被回收了");
            }
        }
        // The pet view is looked up on the root, so this relies on the home layout having been
        // inflated above.
        petView = container.findViewById(R.id.petview);
        petView.refreshPetView();
    }

    public PetHomeScene4(SceneHandler handler) {
        super(handler);
    }
}
