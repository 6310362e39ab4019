/*
 * Shows a car-shop scene: attach empties the given root, inflates the car shop layout into it and
 * tilts the car image, and onEnter passes a task with code 17 to ThreadPools.pools. The static
 * helpers serve that task: sleepUnlessDestroyed pauses and aborts once the stopped flag is set,
 * and playCarDrive slides the car in while its frames play. attach must run first, since
 * everything else reads contextRef, root and carImage.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import app.runtime.AppUtils;
import app.runtime.ThreadPools;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.util.PetGameUtils;

import app.pet.ui.WeatherPetScene;

import pet.dispatch.SceneHandler;

import java.lang.ref.WeakReference;

/// <p>汽车商店</p>
public final class CarShopScene15 extends WeatherPetScene {
    // 界面层次
    /// <p>基本对象</p>
    public ViewGroup root;
    /// <p>上下文</p>
    public WeakReference<Context> contextRef;
    /// <p>跑车</p>
    public ImageView carImage;

    public CarShopScene15(SceneHandler handler) {
        super(handler);
    }

    @Override
    public void attach(Context context, ViewGroup root) {
        super.attach(context, root);
        // 保存上下文参数
        this.root = root;
        // Held weakly, so each use goes through get(), which returns null once the context has
        // been reclaimed.
        contextRef = new WeakReference<>(context);

        // 加载界面资源
        if (this.root==null) {
            AppUtils.logError("SceneCarShop", "界面错误，根部局丢失");
        } else {
            // 加载页面
            this.root.removeAllViews();
            if (contextRef!=null&&contextRef.get()!=null) {
                LayoutInflater inflater = LayoutInflater.from(contextRef.get());
                // Inflated without a parent; the addView below does the attaching.
                View currentView = inflater.inflate(R.layout.car_shop_scene_layout, null, false);
                this.root.addView(currentView);
            } else {
                AppUtils.logError("SceneCarShop", "界面错误，Context被回收了");
            }
        }

        // 初始控件
        carImage = this.root.findViewById(R.id.main_image);
        carImage.setImageResource(R.mipmap.img_car_1);
        // Negative rotation tilts the car 24 degrees counter-clockwise; it is independent of the
        // translation playCarDrive sets later.
        carImage.setRotation(-24.0f);
        // cache.g() in stop pairs with this call.
        PetGameUtils.cache.a(contextRef.get());
    }

    @Override
    public void onEnter(Intent result) {
        super.onEnter(null);

        ThreadPools.pools.execute(new SceneTask(17, this));
    }

    /// <p>可执行休眠，界面已退出则抛出异常</p>
    public static void sleepUnlessDestroyed(CarShopScene15 scene, int sleepMs) throws InterruptedException {
        // Sleeps before checking, so a stop during the sleep is noticed only on waking; an
        // interrupt throws InterruptedException before the check is reached.
        Thread.sleep(sleepMs);
        // 检查是否已经销毁
        if (scene.stopped) throw new IllegalStateException("退出界面了不能再进行动画~");
    }
    /// <p>播放车辆的行驶动画</p>
    public static void playCarDrive(CarShopScene15 scene) {
        ((AnimationDrawable)scene.carImage.getDrawable()).start();
        // 设置位置
        scene.carImage.setTranslationX(AppUtils.screenWidth+AppUtils.dpToPx(60.0f));
        // 移动位置
        Animation animation = new TranslateAnimation(Animation.ABSOLUTE,0.0f,Animation.ABSOLUTE,-(AppUtils.screenWidth+AppUtils.dpToPx(60.0f)),
                Animation.ABSOLUTE,0.0f,Animation.ABSOLUTE,AppUtils.dpToPx(136.0f));
        // With translationX at screenWidth+60dp and an X delta of minus that amount, the car
        // slides from the right back to its layout x while sinking 136dp over 3000 ms; for
        // example, a 1080 px screen at density 3 gives a 1260 px slide and a 408 px drop.
        animation.setDuration(3000);
        // No fill-after is set, so when the animation ends the view is drawn at its real
        // translation again.
        scene.carImage.startAnimation(animation);
    }

    @Override
    public void stop() {
        super.stop();

        PetGameUtils.cache.g();
    }
}
