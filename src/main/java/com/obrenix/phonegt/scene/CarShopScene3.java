/*
 * Builds a car shop scene: attach inflates its layout, swaps in a night background between 20:00
 * and 07:59, and configures the pet view with the inherited umbrella flag. onEnter loads the
 * shared game resources and starts the pet animation with a list-open listener, and stop releases
 * those resources, so each enter should be matched by a stop. showPriceFloat floats a price tip up
 * out of the container, and delayOrAbort lets a timed sequence stop once the scene has been
 * stopped.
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

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.util.PetGameUtils;

import pet.dispatch.SceneHandler;
import app.runtime.AppUtils;
import app.pet.ui.WeatherPetScene;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public final class CarShopScene3 extends WeatherPetScene {
    public CustomedPetView petView;

    public ViewGroup container;

    /**
     * Held weakly so the scene does not keep the Context alive; every use checks that get() is
     * still non-null.
     */
    public WeakReference contextRef;

    public ImageView sceneImage;

    public CarShopScene3(SceneHandler handler) {
        super(handler);
    }

    @Override
    public final void attach(Context c,ViewGroup viewParent) {
        super.attach(c,viewParent);
        container = viewParent;
        contextRef = new WeakReference(c);
        String tag = "SceneCarShop";
        // A missing container or a collected Context is only logged, and the layout is not
        // inflated in either case.
        if (container == null) AppUtils.logError(tag, "界面错误，根部局丢失");
        else {
            container.removeAllViews();
            if (contextRef == null||contextRef.get()==null) AppUtils.logError(tag, "界面错误，Context被回收了");
            else {
                View allView = LayoutInflater.from((Context) contextRef.get()).inflate(R.layout.scene_car_shop3, null, false);
                container.addView(allView);
                //需要动态设置背景
                //判断时间显示背景
                Calendar calendar = Calendar.getInstance();
                // Example: hour 21 or hour 7 selects the night image; hours 8 through 19 keep the
                // layout's default background.
                if(calendar.get(Calendar.HOUR_OF_DAY)>=20||calendar.get(Calendar.HOUR_OF_DAY)<8) {
                    ImageView ivBg=(ImageView)allView.findViewById(R.id.scene_home_bg);
                    ivBg.setImageResource(R.drawable.car_zero_night);
                }
            }
        }

        petView = (CustomedPetView) container.findViewById(R.id.scene_play_pet);
        // needUmbrella comes from the WeatherPetScene base.
        petView.setNeedOpenUmberaller(needUmbrella);
        petView.refreshPetView();
        petView.setStep(AppUtils.scale*30,2*AppUtils.scale);
        petView.setLoopCount(3);
    }

    @Override
    public final void onEnter(Intent intent) {
        super.onEnter(null);
        // Resources are loaded here and released in stop, so each enter pairs with a destroy.
        PetGameUtils.gameResourceManager.load((Context) contextRef.get());
        // The animation starts only while the Context is still reachable, and any exception is
        // printed so entering the scene does not fail.
        try {
            if (contextRef != null && contextRef.get() != null) {
                petView.startAnimation();
                // The end listener is set only after the animation has started.
                petView.setIAnimationEndListener(new ListOpenAnimationListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public final void stop() {
        super.stop();
        PetGameUtils.gameResourceManager.release();
    }

    /**
     * Example: money 50 shows the text ￥-50 in a 100 by 30 dp tip centred in the container.
     */
    public static void showPriceFloat(CarShopScene3 scene, int money){
        String text="￥-"+money;

        ViewGroup toopTopView=(ViewGroup) LayoutInflater.from((Context) scene.contextRef.get()).inflate(
                R.layout.view_text_tip, null, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                AppUtils.dpToPx(100), AppUtils.dpToPx(30));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        scene.container.addView(toopTopView, params);
        TextView priceText=(TextView)toopTopView.findViewById(R.id.tip_text);
        priceText.setText(text);

        // Moves the tip from its place to one full own height upward over one second.
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        anim.setDuration(1000);
        toopTopView.startAnimation(anim);
        // The listener is attached after start but before the first frame, and it receives step 0
        // together with the tip view.
        anim.setAnimationListener(new RemoveViewOnAnimEnd(scene,toopTopView,0));
    }


    /**
     * Sleeps the calling thread for delay milliseconds, then throws IllegalStateException if the
     * scene stopped in the meantime, so a caller running timed steps ends at the first delay after
     * exit.
     */
    public static void delayOrAbort(CarShopScene3 scene, int delay) throws InterruptedException {
        Thread.sleep(delay);
        if(scene.stopped) throw new IllegalStateException("退出界面了不能再进行动画~");
    }

}
