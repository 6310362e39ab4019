/*
 * Builds a scene that inflates its layout into the given root, shows the pet and wires two images
 * to OfferClickListener kinds 0 and 1. As an OverlayHost it can reveal a stop panel. That panel's
 * confirm button uses OfferClickListener kind 2, and its cancel button hides the panel again.
 * onEnter starts the pet animation only while the context is alive. showTip floats a message up
 * out of the centre of rootView.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.pet.ui.PetSceneBase;
import app.pet.ui.OverlayHost;
import app.listeners2.AnimationCallbackListener;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.util.PetGameUtils;
import pet.dispatch.SceneHandler;
import app.game.ClickHandler;
import app.runtime.AppUtils;

import java.lang.ref.WeakReference;

/**
 * 埃及场景（日志标签 SceneEgypt）。
 * 
 * 展示宠物和两个图片按钮，并提供一个带确认/取消按钮的遮罩层。
 */
public final class EgyptScene2 extends PetSceneBase implements OverlayHost {

    /**
     * 第一个图片按钮
     */
    public ImageView backImage;
    
    /**
     * 第二个图片按钮
     */
    public ImageView homeImage;
    
    /**
     * 宠物视图控件
     */
    public CustomedPetView petView;
    
    /**
     * 根视图容器
     */
    public ViewGroup rootView;

    /**
     * 上下文的弱引用
     */
    public WeakReference contextRef;

    /**
     * 创建EgyptScene2实例
     * 
     * @param handler 场景处理器
     */
    public EgyptScene2(SceneHandler handler) {
        super(handler);
    }

    /**
     * Scene进入时的初始化
     */
    @Override
    public final void attach(Context context, ViewGroup root) {
        super.attach(context, root);
        this.rootView = root;
        this.contextRef = new WeakReference<>(context);

        if (this.rootView == null) {
            AppUtils.logError("SceneEgypt", "界面错误，根部局丢失");
        } else {
            // Clearing first leaves the inflated layout as the root's only child, which the
            // findViewById calls below rely on.
            this.rootView.removeAllViews();

            if (contextRef != null && contextRef.get() != null) {
                Context current = (Context) this.contextRef.get();
                LayoutInflater inflater = LayoutInflater.from(current);
                View inflated = inflater.inflate(2131493096, null, false);
                this.rootView.addView(inflated);
            } else {
                AppUtils.logError("SceneEgypt", "界面错误，Context被回收了");
            }
        }
        // 获取展示控件
        this.backImage = (ImageView) this.rootView.findViewById(R.id.img_pyramidlion);
        this.homeImage = (ImageView) this.rootView.findViewById(R.id.img_arrow);

        // 初始化宠物视图
        this.petView = (CustomedPetView) this.rootView.findViewById(R.id.imgpet);
        // The pet view is configured here but only animated in onEnter.
        this.petView.refreshPetView();

        // 设置动画步长和循环
        this.petView.setStep(10.0F, 10.0F);
        this.petView.setLoopCount(1);

        // 设置按钮点击监听器
        this.backImage.setOnClickListener(new OfferClickListener(this, 0));
        // Kinds 0 and 1 belong to the two image buttons; kind 2 is used for the overlay's confirm
        // button in showOverlay.
        this.homeImage.setOnClickListener(new OfferClickListener(this, 1));
    }

    @Override
    public final void showOverlay() {

        LinearLayout overlay = (LinearLayout) rootView.findViewById(R.id.ll_stoptravel);
        // The panel is part of the inflated layout and is only made visible here. Giving it its
        // own click listener makes it clickable, so taps on the backdrop go to ClickHandler 23
        // instead of the views beneath. Showing it again just reassigns the same listeners.
        overlay.setVisibility(View.VISIBLE);

        // 遮罩层自身的点击事件
        overlay.setOnClickListener(new ClickHandler(23));
        View yesButton = overlay.findViewById(R.id.btn_confirm);
        yesButton.setOnClickListener(new OfferClickListener(this, 2));
        View noButton = overlay.findViewById(R.id.btn_cancel);
        // Cancel hides the overlay through HideOnClickListener kind 1 without calling back into
        // the scene.
        noButton.setOnClickListener(new HideOnClickListener(overlay, 1));

    }

    /**
     * Scene恢复时的处理
     */
    @Override
    public final void onEnter(Intent intent) {
        super.onEnter(null);
        
        try {
            // The context check keeps the animation from starting once the context has been
            // collected; any exception from starting it is printed and entry carries on.
            if (contextRef != null && contextRef.get() != null) {
                // 播放宠物动画效果
                petView.startAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scene销毁时释放资源
     */
    @Override
    public final void stop() {
        super.stop();
        PetGameUtils.cache.g();
    }

    /**
     * 显示提示信息
     * 
     * @param scene 场景实例
     * @param message 提示消息文本
     * @param width 提示框宽度
     */
    public static void showTip(EgyptScene2 scene, String message, int width) {
        // contextRef.get() must still return a context when this is called, since the inflater is
        // built from it.
        View tipView = (ViewGroup) LayoutInflater.from((Context) scene.contextRef.get()).inflate(2131493154, null, false);
        // width is used in pixels exactly as the caller passes it, while the height is a fixed 50
        // dp converted to pixels; the tip is centred in rootView.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, AppUtils.dpToPx(50.0F));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        scene.rootView.addView(tipView, params);

        tipView.setBackgroundResource(2131232774);

        TextView textView = (TextView) tipView.findViewById(R.id.tx_value);
        textView.setText(message);
        
        // 创建移出动画
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, -1.0F);
        // The slide moves the tip up by its own height (-1.0 relative to self) over 1000 ms.
        animation.setDuration(1000);
        tipView.startAnimation(animation);
        // Kind 1 takes the popup off this scene's container (the other kinds cast to other scenes).
        animation.setAnimationListener(new AnimationCallbackListener(scene, tipView, 1));
    }

}
