/*
 * Delayed steps of the sushi shop visit, which read their data from the owning DispatchRunnable2:
 * third is the SushiShopScene, first is the dish name and second is the dish drawable. By type, a
 * step deducts 100 from the saved money, announces the dish or shows a fixed line. Other types
 * show a spinning dish presentation, start the pet's eating frames, remove a pet status and show a
 * stat gain, or show a different stat gain.
 */
package com.obrenix.phonegt.scene;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.callbacks.NoOpClickListener;
import app.pet.ui.DualViewRemoveListener;
import app.runtime.AppUtils;
import app.task.DispatchRunnable2;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.PetIconProvider;
import ui.compat.FragmentUtils;

/* 店里延迟执行的各个动作 */
public final class ShopActionRunnable implements Runnable {

    public final int actionType;

    public final DispatchRunnable2 owner;

    public ShopActionRunnable(DispatchRunnable2 owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public void run() {
        SushiShopScene scene ;
        DispatchRunnable2 it = ShopActionRunnable.this.owner;
        switch (actionType) {
            case 0x0:
                // third must be a SushiShopScene, or this cast throws ClassCastException; every
                // branch makes the same cast.
                scene = (SushiShopScene) it.third;
                scene.showToast(scene.rootView, 0, "-￥100");
                // Reads the stored balance and saves it less 100, so 250 becomes 150.
                GameDBManager.getInstance().saveMoney(
                        GameDBManager.getInstance().getMoney() - 100);
                return;
            case 0x1:
                scene = (SushiShopScene) it.third;
                // first must be a String, and it is placed between the fixed opening and closing
                // text of the recommendation.
                scene.showToast(scene.rootView, 0, FragmentUtils.concat3("今日推荐料理：《", (String) it.first, "》"));
                return;
            case 0x2:
                scene = (SushiShopScene) it.third;
                scene.showToast(scene.rootView, 0, "请慢慢品尝");
                return;
            case 0x3:
                scene = (SushiShopScene) it.third;
                ViewGroup rootViewGroup = scene.rootView;
                ImageView dimIconView = new ImageView((Context) scene.contextRef.get());
                RelativeLayout.LayoutParams dimIconLp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                dimIconLp.width = AppUtils.dpToPx(200.0F);
                dimIconLp.height = AppUtils.dpToPx(200.0F);
                dimIconLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                dimIconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The 200 dp icon is added first and the 70 dp dish icon after it, so the dish
                // draws on top; both are centred in the root.
                rootViewGroup.addView(dimIconView, dimIconLp);
                dimIconView.setImageResource(2131232875);
                // Giving the icon a click listener makes it clickable, so taps on it are consumed
                // instead of reaching the views below.
                dimIconView.setOnClickListener(new NoOpClickListener());
                ObjectAnimator dimIconAnimation = ObjectAnimator.ofFloat(dimIconView, "rotation", new float[]{180.0F, 0.0F});
                dimIconAnimation.setDuration(2000L);
                dimIconAnimation.start();
                ImageView foodIcon = new ImageView((Context) scene.contextRef.get());
                RelativeLayout.LayoutParams foodIconLp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                foodIconLp.width = AppUtils.dpToPx(70.0F);
                foodIconLp.height = AppUtils.dpToPx(70.0F);
                foodIconLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                foodIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                rootViewGroup.addView(foodIcon, foodIconLp);
                Drawable icon = (Drawable) it.second;
                foodIcon.setImageDrawable(icon);
                // The listener is added after start(); it receives the animator, both icons, the
                // root and kind 1.
                dimIconAnimation.addListener(new DualViewRemoveListener(scene, dimIconAnimation, foodIcon, dimIconView, rootViewGroup, 1));
                return;
            case 0x4:
                scene = (SushiShopScene) it.third;
                scene.petView8.startEatFrameAnimation(PetIconProvider.getEatRes());
                return;
            case 0x5:
                // Status index 32 is removed before refreshPetView, so the redraw reflects the
                // change.
                GameDBManager.getInstance().getPet().removePetStatusIndex(32);
                scene = (SushiShopScene) it.third;
                scene.petView8.refreshPetView();
                scene.showStatIncrease(1, 10);
                return;
            default:
                scene = (SushiShopScene) it.third;
                scene.showStatIncrease(0, 50);
                return;
        }
    }
}
