/*
 * Sets up a pet home scene. attach inflates its layout, shows a night background between 20:00 and
 * 07:59, and wires the left and right buttons to SceneClickListener with indices 0 and 1. onEnter
 * starts the pet animation, onTick reacts to item IDs found during play, and stop releases the
 * shared game resources after the base stop.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.util.PetGameUtils;

import pet.dispatch.SceneHandler;
import app.runtime.AppUtils;
import app.pet.ui.OverlayPetScene;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public final class PetHomeScene2 extends OverlayPetScene {
    public ImageView leftButton;

    public ImageView rightButton;

    public CustomedPetView petView3;

    public ViewGroup container;

    public WeakReference contextRef;

    /**
     * Not set here; the creator assigns it after construction, so until then errors in attach are
     * logged with a null tag.
     */
    public String tag;

    public PetHomeScene2(SceneHandler handler) {
        super(handler);
    }

    @Override
    public final void attach(Context c,ViewGroup viewParent) {
        super.attach(c, viewParent);
        container = viewParent;
        contextRef = new WeakReference(c);
        // A missing container or a collected Context is only logged, and nothing is inflated in
        // either case.
        if (container == null) AppUtils.logError(tag, "界面错误，根部局丢失");
        else {
            container.removeAllViews();
            if (contextRef == null||contextRef.get()==null) AppUtils.logError(tag, "界面错误，Context被回收了");
            else {
                View allView = LayoutInflater.from((Context) contextRef.get()).inflate(R.layout.scene_home4, null, false);
                container.addView(allView);
                //需要动态设置背景
                //判断时间显示背景
                Calendar calendar = Calendar.getInstance();
                // Example: at hour 20 or hour 7 the night image is used; from 8 to 19 the layout
                // default stays.
                if(calendar.get(Calendar.HOUR_OF_DAY)>=20||calendar.get(Calendar.HOUR_OF_DAY)<8) {
                    ImageView ivBg=(ImageView)allView.findViewById(R.id.scene_home_bg);
                    ivBg.setImageResource(R.drawable.cat_modle_one_night);
                }
            }
        }

        // Views are looked up in the container after the layout has been inflated into it.
        petView3 = (CustomedPetView) container.findViewById(R.id.scene_play_pet);
        petView3.refreshPetView();
        petView3.setLoopCount(3);

        leftButton = (ImageView) container.findViewById(R.id.scene_play_button_left);
        rightButton = (ImageView) container.findViewById(R.id.scene_play_button_right);
        // Index 0 for the left button and 1 for the right; the listener branches on this index.
        leftButton.setOnClickListener(new SceneClickListener(this,0));
        rightButton.setOnClickListener(new SceneClickListener(this,1));
    }

    @Override
    public final void onEnter(Intent intent) {
        super.onEnter(intent);
        try {
            // The animation starts only while the Context is still reachable; exceptions are
            // printed instead of propagated.
            if (contextRef != null && contextRef.get() != null) {
                petView3.startAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onTick(int foundItem) {
        // IDs 1477 and 1478 have fixed reactions on the pet view and right button; any other ID
        // that PetGameUtils counts as food is handed to receiveGift with 10015.
        if (foundItem == 1477) {
            animateAndRemove(petView3, rightButton, true);
        } else if (foundItem == 1478) {
            animateView(petView3, rightButton, 10015);
        } else if (PetGameUtils.isFoodItemId(foundItem)) {
            receiveGift(foundItem, 10015, new androidx.fragment.app.i_2(10, this));
        }
    }

    @Override
    public final void stop() {
        super.stop();
        PetGameUtils.gameResourceManager.release();
    }
}
