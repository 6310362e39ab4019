/*
 * Builds the car-shop scene on a root ViewGroup. attach clears the root, inflates the shop layout,
 * keeps the Context only through a WeakReference and loads PetGameUtils.cache. onEnter relies on
 * the fields attach set: it scatters carCount tappable car images along one row, then hands a
 * SceneActionTask to the shared pool. The static helpers showBubble and sleepUnlessExited take the
 * scene explicitly and both check its stopped flag, and stop clears the cache that attach loaded.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.listeners2.AnimationCallbackListener;
import app.friend.ui.DispatchClickListener;
import app.pet.ui.OverlayHost;
import app.pet.ui.PetSceneBase;
import app.runtime.AppUtils;
import app.runtime.ThreadPools;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.util.PetGameUtils;
import pet.dispatch.SceneHandler;

import java.lang.ref.WeakReference;
import java.util.Random;

public final class CarShopScene14 extends PetSceneBase implements OverlayHost {
    public ViewGroup container;

    public WeakReference contextRef;

    /**
     * How many car images onEnter places; at zero none are placed, but the follow-up task is still
     * submitted.
     */
    public int carCount;
    public int shopLevel;

    @Override
    public final void onEnter(Intent data) {
        super.onEnter(null);

        // Every car gets the same top margin, dpToPx(230), and a left margin of dpToPx(40) plus
        // Random.nextInt(dpToPx(190)), whose upper bound is exclusive. If dpToPx(40) is 80 and
        // dpToPx(190) is 380, the margin lands in 80..459, so cars may overlap.
        for (int i = 0; i < carCount; i++) {
            int startY = AppUtils.dpToPx(230f);
            int startX = AppUtils.dpToPx(40f);
            Random random = new Random();
            int screenX = startX + random.nextInt(AppUtils.dpToPx(190f));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.dpToPx(40f), AppUtils.dpToPx(40f));
            params.topMargin = startY;
            params.leftMargin = screenX;
            ImageView carImageView = new ImageView((Context) contextRef.get());
            carImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            carImageView.setImageResource(R.drawable.car1);
            container.addView(carImageView, params);
            carImageView.setOnClickListener(new DispatchClickListener(10, this, carImageView));
        }
        // The follow-up task runs on the shared executor, not on the main handler.
        ThreadPools.pools.execute(new SceneActionTask(9, this));
    }

    @Override
    public final void attach(Context ctx, ViewGroup rootView) {
        super.attach(ctx, rootView);
        // onEnter and showBubble read container and contextRef directly, so attach has to run
        // first.
        container = rootView;
        contextRef = new WeakReference<>(ctx);
        if (container == null) {
            AppUtils.logError("SceneCarShop", "界面错误，根部局丢失");
        } else {
            container.removeAllViews();
            if (contextRef != null && contextRef.get() != null) {
                LayoutInflater inflater = LayoutInflater.from((Context) contextRef.get());
                View view = inflater.inflate(R.layout.scene_car_shop, null, false);
                container.addView(view);
            } else {
                AppUtils.logError("SceneCarShop", "界面错误，Context被回收了");
            }
        }
        // Runs even when the root or Context was missing; stop clears the same cache.
        PetGameUtils.cache.load((Context) contextRef.get());
    }

    @Override
    public final void stop() {
        super.stop();
        PetGameUtils.cache.clear();
    }

    @Override
    public final void showOverlay() {

    }

    /**
     * Returns without touching any view once the scene is stopped. Otherwise it adds a 220 by 40
     * dp bubble centred in the container, shows the text, starts its rise and then attaches the
     * AnimationCallbackListener.
     */
    public static void showBubble(CarShopScene14 scene, String content) {
        if (scene.stopped) return;

        View view = LayoutInflater.from((Context) scene.contextRef.get()).inflate(R.layout.scene_common_layout, null, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppUtils.dpToPx(220f), AppUtils.dpToPx(40f));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        scene.container.addView(view, layoutParams);
        view.setBackgroundResource(R.drawable.message_view_show_t);
        TextView textView = view.findViewById(R.id.common_text_view);
        textView.setText(content);
        // Both start and end are relative to the view itself, so the Y delta of -1 lifts the
        // bubble by its own height, 40 dp, over one second.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        animation.setDuration(1000L);
        view.startAnimation(animation);
        animation.setAnimationListener(new AnimationCallbackListener(scene, view, 23));
    }

    /**
     * Pauses a worker thread, then aborts it with IllegalStateException if the scene stopped in
     * the meantime. The flag is read only after the full sleep, so a stop is noticed up to time ms
     * late; an interrupt surfaces as InterruptedException.
     */
    public static void sleepUnlessExited(CarShopScene14 scene, int time)
            throws InterruptedException {
        Thread.sleep(time);
        if (scene.stopped) throw new IllegalStateException("退出界面了不能再进行动画~");
    }

    public CarShopScene14(SceneHandler handler) {
        super(handler);
    }
}
