/*
 * Scene that builds its view tree in attach, then in onEnter starts the pet and, when the
 * conditions hold, a following dog. attach must run first, because it fills container, contextRef
 * and petView, which onEnter reads. The end of the pet's animation is handed to
 * ListFragmentLauncher. The dog is an AnimalFrameView built in code and placed at fixed
 * coordinates.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;

import app.pet.ui.PetSceneBase;
import app.runtime.AppUtils;
import pet.dispatch.SceneHandler;
import ui.compat.FragmentUtils;

import java.lang.ref.WeakReference;

/* 车店场景，狗跟随时一起显示 */
public final class ListSceneHost extends PetSceneBase {

    /* 根View */
    public ViewGroup container;
    /* 弱引用持有Context，避免泄漏 */
    public WeakReference contextRef;

    /**
     * Found in attach by its pet_view id, after the inflated layout has been added to the
     * container.
     */
    public CustomedPetView petView;
    /* 跟着宠物散步的狗 */
    public AnimalFrameView animalView;

    @Override
    public void attach(Context context, ViewGroup container) {
        super.attach(context, container);
        this.container = container;
        this.contextRef = new WeakReference<Context>(context);
        if (null == this.container) {
            AppUtils.logError("SceneCarShop", "界面错误，根部局丢失");
        } else {
            // Clearing the container first keeps a repeated attach from stacking a second copy of
            // the layout.
            this.container.removeAllViews();
            if (null == this.contextRef || null == this.contextRef.get()) {
                AppUtils.logError("SceneCarShop", "界面错误，Context被回收了");
            } else {
                View itemRootView = LayoutInflater.from((Context) contextRef.get()).inflate(2131493108, null, false);
                this.container.addView(itemRootView);
            }
        }
        petView = container.findViewById(R.id.pet_view);
        petView.refreshPetView();
    }

    @Override
    public void onEnter(Intent intent) {
        // The base onEnter is given null, so the incoming intent is not passed on.
        super.onEnter(null);
        try {
            /* 如果Context被回收则不再处理 */
            if (contextRef == null || contextRef.get() == null) {
            } else {
                /* 设置动画 */
                petView.startAnimation();
                /* 设置动画结束事件监听器 */
                petView.setIAnimationEndListener(new ListFragmentLauncher(this));
            }
        } catch (Exception e) {
            // The exception is only printed, so the dog setup below still runs.
            e.printStackTrace();
        }
        Dog dog = GameDBManager.getInstance().getDog();
        // The dog appears only if a record exists and the dog is bought, following and not
        // sleeping. If any check fails, the scene shows just the pet.
        if (dog != null && dog.isBuy() && dog.isFollow() && !PetGameUtils.isDogSleeping()) {
            animalView = new AnimalFrameView((Context) contextRef.get());
            // -2 is the Android WRAP_CONTENT constant, passed for both width and height.
            RelativeLayout.LayoutParams layoutParams =
                    FragmentUtils.createAnimalLayoutParams(animalView, dog, -2, -2);
            container.addView(animalView, layoutParams);
            int sizePx = AppUtils.dpToPx(36.0F);
            animalView.setAnimalSize(sizePx, sizePx);
            float left = AppUtils.dpToPx(120.0F);
            float top = AppUtils.dpToPx(200.0F);
            animalView.setVisibility(View.VISIBLE);
            // setX and setY put the dog's left and top edges at 120 dp and 200 dp inside the
            // container, and the size set above makes it a 36 dp square.
            animalView.setX(left);
            animalView.setY(top);
            animalView.setReverse(true);
            animalView.setPixelMap(2131230816);
            animalView.hideHeart();
            animalView.startAnimation();
        }
    }

    public ListSceneHost(SceneHandler host) {
        super(host);
    }
}
