/*
 * Drives a car-shop scene. attach inflates the layout, finds the pet, buttons, frame and path
 * view, and wires the two buttons. onEnter reads the level and posts a hint runnable. initPaths
 * builds four route segments that join end to end, with their PathMeasures. Each animate…Leg
 * method redraws the segments already covered into pathView, parks the pet on the last sampled
 * point, and starts an 8-second animator over the next segment. initPaths must run before any leg
 * method, because those methods read the measures it creates.
 */
package com.obrenix.phonegt.scene;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.obrenix.phonegt.R;
import app.pet.ui.OverlayHost;
import app.pet.ui.PetSceneBase;
import app.runtime.AppUtils;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.EgyptPathView;
import pet.dispatch.SceneHandler;
import com.obrenix.phonegt.util.PetGameUtils;

import java.lang.ref.WeakReference;

public final class CarShopScene extends PetSceneBase implements OverlayHost {
    public WeakReference contextRef;
    public ViewGroup container;
    public CustomedPetView petView;
    public ImageView leftButton;
    public ImageView rightButton;
    public View shopFrame;

    public EgyptPathView pathView;
    public Path frontPath;
    public Path sidePath;
    public Path topPath;
    public Path backPath;

    public PathMeasure frontMeasure;
    public PathMeasure sideMeasure;
    public PathMeasure topMeasure;
    public PathMeasure backMeasure;
    /**
     * Scratch buffer that getPosTan writes x and y into. After the drawing loops it holds the last
     * sampled point, which positions the pet.
     */
    public float[] position = new float[2];
    public ValueAnimator animator;
    /**
     * Defaults to 1 when the intent carries no "level" extra.
     */
    public int level;
    /**
     * Static, so every instance shares one value. 0 sends the route left from the start, and any
     * other value sends it right along roughly mirrored coordinates.
     */
    public static int layoutVariant;

    public CarShopScene(SceneHandler activity) {
        super(activity);
    }

    @Override
    public final void onEnter(Intent data) {
        super.onEnter(data);
        // data must be non-null, because getIntExtra is called on it directly.
        level = data.getIntExtra("level", 1);
        petView.post(new HintAnimationRunnable(this, 0));
    }

    @Override
    public final void attach(Context context, ViewGroup parentView) {
        super.attach(context, parentView);
        this.container = parentView;
        this.contextRef = new WeakReference<>(context);

        if (container == null) {
            // 处理错误情况
            AppUtils.logError("SceneCarShop", "界面错误，根部局丢失");
        } else {
            // Old children are cleared first, so the inflated layout is the only content of the
            // container.
            container.removeAllViews(); // 移除容器中的所有视图

            // 还需要检查 contextRef 是否为 null 或者是否已被垃圾回收
            if (contextRef != null && contextRef.get() != null) {
                // 使用 LayoutInflater 加载布局文件
                View view = LayoutInflater.from((Context) contextRef.get()).inflate(R.layout.scene_car_shop_level1, null, false);
                // 添加视图到容器
                container.addView(view);
            } else {
                // 处理错误情况
                AppUtils.logError("SceneCarShop", "界面错误，Context被回收了");
            }
        }

        // These ids must exist in scene_car_shop_level1, since the lookups search the container
        // that now holds that layout.
        petView = container.findViewById(R.id.pet_icon);
        petView.refreshPetView();
        leftButton = container.findViewById(R.id.leftButton);
        rightButton = container.findViewById(R.id.rightButton);
        shopFrame = container.findViewById(R.id.shopFrame);
        pathView = container.findViewById(R.id.pathview);
        // Index 0 marks the left button and 1 the right one for ButtonClickListener3.
        leftButton.setOnClickListener(new ButtonClickListener3(this, 0));
        rightButton.setOnClickListener(new ButtonClickListener3(this, 1));
    }

    @Override
    public final void showOverlay() {

    }

    @Override
    public final void stop() {
        super.stop();
        // Detaching the update listeners stops the listener that holds this scene from getting
        // further frames after the scene stops.
        if (animator != null)
            animator.removeAllUpdateListeners();
        PetGameUtils.GameResourceManager.release();
    }

    // 按 layoutVariant 构建四段路线及其测量对象
    public static void initPaths(CarShopScene scene) {
        // Fresh Path objects replace any from an earlier call, so calling this again rebuilds the
        // route from scratch.
        scene.frontPath = new Path();
        scene.sidePath = new Path();
        scene.topPath = new Path();
        scene.backPath = new Path();

        // Both variants start at (136dp, 246dp), and the start is also stored in position.
        scene.position[0] = AppUtils.dpToPx(136);
        scene.position[1] = AppUtils.dpToPx(246);
        scene.frontPath.moveTo(scene.position[0], scene.position[1]);
        // With variant 0 the front segment goes up 56dp to y=190, then left 50dp to x=86. Each
        // later segment's moveTo starts where the previous one ends, so the four legs form one
        // continuous route.
        if (layoutVariant == 0) {
            scene.frontPath.lineTo(AppUtils.dpToPx(136), AppUtils.dpToPx(190));
            scene.frontPath.lineTo(AppUtils.dpToPx(86), AppUtils.dpToPx(190));//第一段路结束

            scene.sidePath.moveTo(AppUtils.dpToPx(86), AppUtils.dpToPx(190));
            scene.sidePath.lineTo(AppUtils.dpToPx(100), AppUtils.dpToPx(190));
            scene.sidePath.lineTo(AppUtils.dpToPx(100), AppUtils.dpToPx(104));
            scene.sidePath.lineTo(AppUtils.dpToPx(86), AppUtils.dpToPx(104));//第二段路

            scene.topPath.moveTo(AppUtils.dpToPx(86), AppUtils.dpToPx(104));
            scene.topPath.lineTo(AppUtils.dpToPx(184), AppUtils.dpToPx(104));//第三段路

            scene.backPath.moveTo(AppUtils.dpToPx(184), AppUtils.dpToPx(104));
            scene.backPath.lineTo(AppUtils.dpToPx(170), AppUtils.dpToPx(104));
            scene.backPath.lineTo(AppUtils.dpToPx(170), AppUtils.dpToPx(190));//第四段路
        } else {
            scene.frontPath.lineTo(AppUtils.dpToPx(136), AppUtils.dpToPx(190));
            scene.frontPath.lineTo(AppUtils.dpToPx(184), AppUtils.dpToPx(190));

            scene.sidePath.moveTo(AppUtils.dpToPx(184), AppUtils.dpToPx(190));
            scene.sidePath.lineTo(AppUtils.dpToPx(170), AppUtils.dpToPx(190));
            scene.sidePath.lineTo(AppUtils.dpToPx(170), AppUtils.dpToPx(104));
            scene.sidePath.lineTo(AppUtils.dpToPx(184), AppUtils.dpToPx(104));

            scene.topPath.moveTo(AppUtils.dpToPx(184), AppUtils.dpToPx(104));
            scene.topPath.lineTo(AppUtils.dpToPx(86), AppUtils.dpToPx(104));

            scene.backPath.moveTo(AppUtils.dpToPx(86), AppUtils.dpToPx(104));
            scene.backPath.lineTo(AppUtils.dpToPx(100), AppUtils.dpToPx(104));
            scene.backPath.lineTo(AppUtils.dpToPx(100), AppUtils.dpToPx(190));
        }

        // 用于测量
        scene.frontMeasure = new PathMeasure();
        // forceClosed is false, so each length is the open polyline. In variant 0 these are front
        // 106dp, side 114dp, top 98dp and back 100dp, converted to pixels.
        scene.frontMeasure.setPath(scene.frontPath, false);

        scene.sideMeasure = new PathMeasure();
        scene.sideMeasure.setPath(scene.sidePath, false);

        scene.topMeasure = new PathMeasure();
        scene.topMeasure.setPath(scene.topPath, false);

        scene.backMeasure = new PathMeasure();
        scene.backMeasure.setPath(scene.backPath, false);
    }

    public final void animateFirstLeg() {
        int index;
        // 前路
        index = 0;
        // Samples the path at every whole unit from 0 up to, but not including, its length. Each
        // sample's distance is passed as the line index. If a length is 0, the loop is skipped and
        // position keeps its earlier value.
        while (index < frontMeasure.getLength()) {
            frontMeasure.getPosTan(index, position, null);
            pathView.updateLine(index, position[0], position[1]);
            index++;
        }
        // A single invalidate after all points are fed redraws the line once, not once per point.
        pathView.invalidate();

        int halfPetWidth = petView.getWidth() / 2;
        // The height is padded by 34dp before halving. For example, a 100px pet at a density of 3
        // gives (100 + 102) / 2 = 101.
        int halfPetHeight = (petView.getHeight() + AppUtils.dpToPx(30 + 4)) / 2;

        // Centres the pet horizontally on the end of the front segment, raised by the padded half
        // height.
        petView.setX(position[0] - halfPetWidth);
        petView.setY(position[1] - halfPetHeight);
        // The cast truncates the float length, so the animator's last value can fall just short of
        // the true end.
        int length = (int) sideMeasure.getLength();
        // A linear interpolator over 8000 ms gives constant speed. For example, a 342px side leg
        // moves about 43px per second.
        animator = ValueAnimator.ofInt(0, length);
        animator.setDuration(8000);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        // The last argument, 1, tells the listener which leg is running. The leg methods pass 1, 2
        // and 3 in turn.
        animator.addUpdateListener(new PathAnimatorUpdateListener(this, halfPetWidth, halfPetHeight, length, 1));
    }

    /**
     * Redraws the front and side segments in that order, so position ends on the side segment's
     * last sample, where the top leg begins.
     */
    public final void animateSecondLeg() {
        // 前路
        int index = 0;
        while (index < frontMeasure.getLength()) {
            frontMeasure.getPosTan(index, position, null);
            pathView.updateLine(index, position[0], position[1]);
            index++;
        }

        // 侧路
        index = 0;
        while (index < sideMeasure.getLength()) {
            sideMeasure.getPosTan(index, position, null);
            pathView.updateLine(index, position[0], position[1]);
            index++;
        }
        pathView.invalidate();

        int halfPetWidth = petView.getWidth() / 2;
        int halfPetHeight = (petView.getHeight() + AppUtils.dpToPx(30 + 4)) / 2;

        petView.setX(position[0] - halfPetWidth);
        petView.setY(position[1] - halfPetHeight);
        int length = (int) topMeasure.getLength();
        animator = ValueAnimator.ofInt(0, length);
        animator.setDuration(8000);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        animator.addUpdateListener(new PathAnimatorUpdateListener(this, halfPetWidth, halfPetHeight, length, 2));
    }

    /**
     * Redraws three segments, leaving the pet at the end of the top segment before the back leg
     * animates.
     */
    public final void animateThirdLeg() {
        // 前路
        int index = 0;
        while (index < frontMeasure.getLength()) {
            frontMeasure.getPosTan(index, position, null);
            pathView.updateLine(index, position[0], position[1]);
            index++;
        }

        // 侧路
        index = 0;
        while (index < sideMeasure.getLength()) {
            sideMeasure.getPosTan(index, position, null);
            pathView.updateLine(index, position[0], position[1]);
            index++;
        }

        // 顶路
        index = 0;
        while (index < topMeasure.getLength()) {
            topMeasure.getPosTan(index, position, null);
            pathView.updateLine(index, position[0], position[1]);
            index++;
        }
        pathView.invalidate();

        int halfPetWidth = petView.getWidth() / 2;
        int halfPetHeight = (petView.getHeight() + AppUtils.dpToPx(30 + 4)) / 2;

        petView.setX(position[0] - halfPetWidth);
        petView.setY(position[1] - halfPetHeight);
        int length = (int) backMeasure.getLength();
        animator = ValueAnimator.ofInt(0, length);
        animator.setDuration(8000);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        animator.addUpdateListener(new PathAnimatorUpdateListener(this, halfPetWidth, halfPetHeight, length, 3));
    }
}
