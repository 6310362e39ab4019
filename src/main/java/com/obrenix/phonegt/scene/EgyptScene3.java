/*
 * Shows one of several Egypt sub-scenes, chosen by the scene_id extra, using three stacked images
 * and a pet view. attach inflates the layout and finds the views. onEnter needs those views and
 * the context; it sets the top and middle images, starts the top image's frame animation and posts
 * a PetSoundRunnable after a delay. Scene 2002 also restarts the shared looping music when music
 * is on, and 2004 shows a bubble and runs the pet animation. stop releases the shared PetGameUtils
 * cache.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;

import app.pet.ui.WeatherPetScene;
import pet.dispatch.SceneHandler;
import app.runtime.AppUtils;
import app.listeners2.AnimationCallbackListener;

import java.lang.ref.WeakReference;

public final class EgyptScene3 extends WeatherPetScene {
    /**
     * Read from the entering Intent, 0 when the extra is absent; onEnter handles 2000, 2002, 2003
     * and 2004.
     */
    public int sceneId;
    public ViewGroup sceneContainer;
    public ImageView topImage;
    public ImageView middleImage;
    public ImageView bottomImage;
    /**
     * Held weakly; onEnter skips all work when it is unset or its context has been collected.
     */
    public WeakReference contextRef;
    public CustomedPetView petView;
    
    public EgyptScene3(SceneHandler handler) { 
        super(handler);
    }

    @Override
    public final void attach(Context context, ViewGroup container) {
        super.attach(context, container);
        this.contextRef = new WeakReference(context);
        this.sceneContainer = container;
        ViewGroup container2 = this.sceneContainer;
        if (container2 != null) {
            container2.removeAllViews();
            if (this.contextRef.get() != null) {
                this.sceneContainer.addView(LayoutInflater.from((Context) this.contextRef.get()).inflate(R.layout.scene_egypt_ticket, (ViewGroup) null, false));
            } else {
                AppUtils.logError("SceneEgypt", "界面错误，Context被回收了");
            }
        } else {
            AppUtils.logError("SceneEgypt", "界面错误，根部局丢失");
        }
        this.topImage = (ImageView) this.sceneContainer.findViewById(R.id.id_egypt3_scene_image_top);
        this.middleImage = (ImageView) this.sceneContainer.findViewById(R.id.id_egypt3_scene_image_middle);
        this.bottomImage = (ImageView) this.sceneContainer.findViewById(R.id.id_egypt3_scene_image_bottom);
        this.petView = (CustomedPetView) this.sceneContainer.findViewById(R.id.id_egypt3_scene_pet);
        // needUmbrella is inherited from WeatherPetScene and is handed to the pet view in attach,
        // before onEnter runs.
        this.petView.setNeedOpenUmberaller(this.needUmbrella);
    }

    @Override
    public final void onEnter(Intent intent) {
        super.onEnter(intent);
        // A missing or unknown id takes the else branch with no image change, so only the layout's
        // own top drawable is started and sound step 1 is posted.
        this.sceneId = intent.getIntExtra("scene_id", 0);
        // Any exception, such as a top drawable that is not an AnimationDrawable, is printed, and
        // the rest of onEnter is skipped.
        try {
            if (this.contextRef != null && this.contextRef.get() != null) {
                if (this.sceneId == 2003) {
                    this.topImage.setImageResource(R.drawable.egypt3_scene_cat);
                    this.middleImage.setImageResource(R.drawable.egypt3_scene_paper_bg);
                    // The cat drawable has to be an AnimationDrawable; setting it to one-shot
                    // after start makes it play once and stop on its last frame.
                    AnimationDrawable drawable = (AnimationDrawable) this.topImage.getDrawable();
                    drawable.start();
                    drawable.setOneShot(true);
                    // Sound step 0 runs four seconds later on the top image's queue.
                    this.topImage.postDelayed(new PetSoundRunnable(this, 0), 4000);
                } else {
                    if (this.sceneId == 2000) {
                        this.topImage.setImageResource(R.drawable.egypt3_scene_ticket_change);
                        this.middleImage.setImageResource(R.drawable.egypt3_scene_ticket_bg);
                    } else if (this.sceneId == 2002) {
                        this.topImage.setImageResource(R.drawable.egypt3_scene_map_change);
                        this.middleImage.setImageResource(R.drawable.egypt3_scene_map_bg);
                        // Music plays only when the player has it on. Any existing shared player
                        // is released first, so only the new one remains, and then the egypt track
                        // loops.
                        if(GameDBManager.getInstance().isOpenMusic()){
                            if(AppUtils.mediaPlayer!=null)
                                AppUtils.mediaPlayer.release();
                            AppUtils.mediaPlayer = MediaPlayer.create(AppUtils.petApp,R.raw.egypt);
                            AppUtils.mediaPlayer.setLooping(true);
                            if(!AppUtils.mediaPlayer.isPlaying()){
                                AppUtils.mediaPlayer.start();
                            }
                        }
                    } else if (this.sceneId == 2004) {
                        this.topImage.setImageResource(R.drawable.egypt3_scene_dog);
                        this.middleImage.setImageResource(R.drawable.egypt3_scene_ticket_bg);
                        showBubble("鬼屋黑漆漆的~");
                        this.petView.setVisibility(View.VISIBLE);
                        this.petView.refreshPetView();
                        this.petView.setStep(10.0f, 10.0f);
                        // Two loops here, against one in the car-shop scene; PetFadeOutListener is
                        // called when the animation ends.
                        this.petView.setLoopCount(2);
                        this.petView.startAnimation();
                        this.petView.setIAnimationEndListener(new PetFadeOutListener(this));
                    }
                    ((AnimationDrawable) this.topImage.getDrawable()).start();
                    // Sound step 1 runs after six seconds, later than the four seconds used for
                    // 2003.
                    this.topImage.postDelayed(new PetSoundRunnable(this, 1), 6000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void stop() {
        super.stop();
        // cache is a static field of PetGameUtils, so any other code that uses it shares it; it is
        // released here when the scene stops.
        PetGameUtils.cache.release();
    }

    /**
     * Centres a bubble of 120 by 40 dp with the normal background and slides it up one bubble
     * height over 1000 ms.
     */
    public final void showBubble(String message) {
        ViewGroup bubble = (ViewGroup) LayoutInflater.from((Context) this.contextRef.get()).inflate(R.layout.bubble, (ViewGroup) null, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.dpToPx(120.0f), AppUtils.dpToPx(40.0f));
        params.addRule(13);
        this.sceneContainer.addView(bubble, params);
        bubble.setBackgroundResource(R.drawable.message_bubble);
        ((TextView) bubble.findViewById(R.id.bubble_text)).setText(message);
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        anim.setDuration(1000);
        bubble.startAnimation(anim);
        // Kind 1 takes the popup off this scene's container (the other kinds cast to other scenes).
        anim.setAnimationListener(new AnimationCallbackListener(this, bubble, 1));
    }
}
