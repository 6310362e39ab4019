/*
 * Car shop scene that inflates its layout into the container given at attach, looks up the pet
 * view and the four direction buttons, and runs its scripted sequence on a pool thread. attach
 * must run before onEnter, because onEnter starts a SceneActionTask of kind 12, and the static
 * helpers read the container, contextRef and stopped fields that attach and the base class set.
 * sleepChecked is the pause helper for that sequence and throws once the scene has stopped.
 * showFloatingText adds a rising text popup, and stop releases the resources that attach preloads.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.util.PetGameUtils;

import anim.AnimatorEndListener;
import pet.dispatch.SceneHandler;
import app.listeners2.AnimationCallbackListener;
import app.pet.ui.OverlayHost;
import app.pet.ui.PetSceneBase;
import app.runtime.AppUtils;
import app.runtime.ThreadPools;

import java.lang.ref.WeakReference;

public final class CarShopScene16 extends PetSceneBase implements OverlayHost {
    public ImageView downButton;
    public ImageView leftButton;
    public CustomedPetView petView;
    public View petArea;
    /**
     * Holds the Context from attach weakly; every use goes through get(), which returns null once
     * the context has been collected.
     */
    public WeakReference contextRef;
    public ImageView rightButton;
    public ImageView upButton;
    public ViewGroup container;
    public boolean busy;
    public AnimatorEndListener animationRunner;
    /**
     * Read by CarShopActions case 1 to choose which of two messages to show and whether to
     * schedule a follow-up task.
     */
    public boolean daytime;

    public CarShopScene16(SceneHandler host) {
        super(host);
    }

    @Override
    public final void attach(Context ctx, ViewGroup container) {
        super.attach(ctx, container);
        this.container = container;
        this.contextRef = new WeakReference<>(ctx);
        if(this.container == null) {
            AppUtils.logError("SceneCarShop", "\u754c\u9762\u9519\u8bef\uff0c\u6839\u90e8\u5c40\u4e22\u5931");
        } else {
            // Existing children are cleared before inflating, so a repeated attach does not stack
            // a second copy of the layout.
            this.container.removeAllViews();
            if(this.contextRef != null && this.contextRef.get() != null) {
                // Inflating with a null parent and attachToRoot false yields a detached view,
                // which addView then places in the container.
                View layout = LayoutInflater.from((Context)this.contextRef.get()).inflate(2131493101, null, false);
                this.container.addView(layout);
            } else {
                AppUtils.logError("SceneCarShop", "\u754c\u9762\u9519\u8bef\uff0cContext\u88ab\u56de\u6536\u4e86");
            }
        }

        // These lookups run after the layout has been added, so they search the freshly inflated
        // tree; the pet view is redrawn and made non-clickable.
        this.petView = (CustomedPetView)this.container.findViewById(2131296752);
        this.petView.refreshPetView();
        this.petView.setClickable(false);
        this.petArea = this.container.findViewById(2131296790);
        this.leftButton = (ImageView)this.container.findViewById(2131296605);
        this.rightButton = (ImageView)this.container.findViewById(2131296606);
        this.upButton = (ImageView)this.container.findViewById(2131296607);
        this.downButton = (ImageView)this.container.findViewById(2131296608);
        // Only left and right get listeners here, as FlipClickListener kinds 0 and 1; the up and
        // down buttons are looked up but given no listener in this method.
        this.leftButton.setOnClickListener(new FlipClickListener(this, 0));
        this.rightButton.setOnClickListener(new FlipClickListener(this, 1));
        // Resources are preloaded on attach and released in stop, so the two calls stay paired
        // across the scene's life.
        PetGameUtils.resourceManager.preload((Context)this.contextRef.get());
    }

    @Override
    public final void onEnter(Intent intent) {
        // The incoming intent is not forwarded; the base class receives null.
        super.onEnter(null);
        // The sequence runs on a pool thread as SceneActionTask kind 12, so any view work it does
        // has to be posted back to the UI thread.
        ThreadPools.pools.execute(new SceneActionTask(12, this));
    }

    @Override
    public final void stop() {
        super.stop();
        PetGameUtils.resourceManager.release();
    }

    @Override
    public final void showOverlay() {
    }

    /**
     * Sleeps for ms milliseconds and then throws IllegalStateException if the scene was stopped
     * meanwhile, ending a background sequence at its next pause; because the check follows the
     * sleep, a stop is noticed up to ms later.
     */
    public static void sleepChecked(CarShopScene16 scene, int ms) throws InterruptedException {
        Thread.sleep(ms);
        if(scene.stopped) {
            throw new IllegalStateException("\u9000\u51fa\u754c\u9762\u4e86\u4e0d\u80fd\u518d\u8fdb\u884c\u52a8\u753b~");
        }
    }

    /**
     * Adds a centred popup of the given pixel width and 40 dp height to the container and slides
     * it upward over one second; nothing happens once the scene has stopped.
     */
    public static void showFloatingText(CarShopScene16 scene, String text, int width) {
        if(!scene.stopped) {
            ViewGroup textView = (ViewGroup)LayoutInflater.from((Context)scene.contextRef.get()).inflate(2131493154, null, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, AppUtils.dpToPx(40.0F));
            // Rule 13 is RelativeLayout.CENTER_IN_PARENT.
            params.addRule(13);
            scene.container.addView(textView, params);
            textView.setBackgroundResource(2131232774);
            ((TextView)textView.findViewById(2131297213)).setText(text);
            // Type 1 is Animation.RELATIVE_TO_SELF, so the Y end value of -1.0 lifts the popup by
            // its own height, for example 40 dp, while X stays at 0.
            TranslateAnimation animation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, -1.0F);
            animation.setDuration(1000L);
            textView.startAnimation(animation);
            // Set after startAnimation; the listener removes the view.
            // Kind 1 takes the popup off this scene's container (the other kinds cast to other scenes).
            animation.setAnimationListener(new AnimationCallbackListener(scene, textView, 1));
        }

    }
}
