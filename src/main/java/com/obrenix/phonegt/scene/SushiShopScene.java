/*
 * Runs a sushi shop scene with a pet view, a moving sushi belt and a dish image that slides and
 * hops on entry. attach must run first: it inflates the layout, finds the views and wires listener
 * actions 0 and 1. onEnter then starts the pet animation, shows a welcome toast and plays the
 * slide animation. onTick drives the rest: messages 1477 and 1478 animate the dish depending on
 * isIdle; 1481 tears down the belt and animator just as stop does and posts a follow-up task; 1480
 * checks the coin balance, picks a random dish, resolves its drawable through a name-keyed cache
 * and posts it with the dish name.
 */
package com.obrenix.phonegt.scene;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.obrenix.phonegt.BaseActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.MovingSushiView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.util.PetGameUtils;
import ui.compat.FragmentUtils;
import pet.dispatch.SceneHandler;
import app.runtime.AppExecutor;
import app.runtime.AppUtils;
import app.runtime.ThreadPools;
import app.task.DispatchRunnable2;
import app.pet.ui.OverlayPetScene;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sushi shop scene: dishes on a moving belt, bought with coins.
 */
public final class SushiShopScene extends OverlayPetScene {

    /**
     * Tag passed to AppUtils.logError when attach finds no root or no context.
     */
    public final String logTag = SushiShopScene.class.getSimpleName();//log tag
    /**
     * True from construction and set false only by stop and message 1481; it decides between the
     * toast and the animation for 1478, and 1477 passes its negation.
     */
    public boolean isIdle = true;

    /**
     * Position i maps to the drawable named "sushifood_" + (i + 1), so the order here must match
     * the numbering of those drawables.
     */
    public final ArrayList<String> dishNames = new ArrayList<>();
    /**
     * Keyed by drawable name; a null value records a name with no resource, so getIdentifier is
     * not called again for it.
     */
    public final HashMap<String, Drawable> dishDrawableCache = new HashMap<>();

    public CustomedPetView petView8;// 宠物view
    public MovingSushiView sushiView;

    public ImageView leftButton;
    public ImageView dishImage;
    public ViewGroup rootView;
    /**
     * The dish animation currently running; it is cancelled before each replay and dropped on
     * teardown.
     */
    public AnimatorSet moveAnimator;

    /**
     * Holds the context weakly; showListFragment only acts when it is a BaseActivity, and message
     * 1480 uses it to prepare the cache.
     */
    public WeakReference contextRef;

    public SushiShopScene(SceneHandler handler) {
        super(handler);
        dishNames.add("叉烧拉面");
        dishNames.add("鲷鱼寿司");
        dishNames.add("鹅肝寿司");
        dishNames.add("鸡肉拉面");
        dishNames.add("加州卷");
        dishNames.add("芥末章鱼寿司");
        dishNames.add("金枪鱼寿司");
        dishNames.add("芒果反卷寿司");
        dishNames.add("牛油果反卷寿司");
        dishNames.add("三文鱼寿司");
        dishNames.add("什锦寿司卷");
        dishNames.add("生蚝拉面");
        dishNames.add("熟虾寿司");
        dishNames.add("蟹柳拉面");
        dishNames.add("鱼籽寿司");
        dishNames.add("玉子寿司");
        dishNames.add("炸鸡排拉面");
        dishNames.add("炸虾拉面");
        dishNames.add("竹荚鱼寿司");;
    }

    /**
     * Does nothing unless the context is a BaseActivity; otherwise it adds
     * ListFragment.newInstance(60) into container 2131296448 with a back-stack entry, so back pops
     * it, and commitAllowingStateLoss lets the commit proceed even after the activity's state has
     * been saved.
     */
    public static void showListFragment(SushiShopScene scene) {
        if (scene.contextRef != null && scene.contextRef.get() instanceof BaseActivity) {
            FragmentManager fragmentManager = ((BaseActivity) scene.contextRef.get()).getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(2131296448, ListFragment.newInstance(60), "ListFragment");
            transaction.addToBackStack("ListFragment");
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onEnter(Intent data) {
        super.onEnter(data);
        try {
            // The animation only starts while the context is reachable, and an exception is
            // printed and swallowed so the toast and slide still run.
            if (contextRef != null && contextRef.get() != null) {
                petView8.startAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        showToast(rootView, Toast.LENGTH_SHORT, "欢迎光临~");
        playSlideAnimation();
    }

    public void playSlideAnimation() {
        // Cancels a set that is still running so two sets never drive the same view.
        if (moveAnimator != null && moveAnimator.isRunning()) {
            moveAnimator.cancel();
        }
        int distance = -120;
        // Hops 10 dp up and back in 400 ms; a repeat count of 1 plays it twice, giving two hops
        // while the dish slides 120 dp left.
        ObjectAnimator jump = ObjectAnimator.ofFloat(dishImage, "translationY", 0, AppUtils.dpToPx(-10), 0);
        jump.setRepeatCount(1);
        jump.setDuration(400);
        jump.setRepeatMode(ValueAnimator.RESTART);
        ObjectAnimator moveLeft = ObjectAnimator.ofFloat(dishImage, "translationX", 0, AppUtils.dpToPx(distance));
        moveAnimator = FragmentUtils.withDuration(moveLeft, 1000);
        // Both animations wait 1000 ms before they start.
        moveAnimator.setStartDelay(1000);
        moveAnimator.playTogether(moveLeft, jump);
        moveAnimator.addListener(new ShakeAnimatorListener(this, 0));
        moveAnimator.start();
    }

    @Override
    public void attach(Context context, ViewGroup root) {
        super.attach(context, root);
        rootView = root;
        contextRef = new WeakReference<>(context);
        if (rootView == null) {
            AppUtils.logError(logTag, "界面错误，根部局丢失");
        } else {
            // Clears the root so only this scene's layout remains in it.
            rootView.removeAllViews();
            if (contextRef == null || contextRef.get() == null) {
                AppUtils.logError(logTag, "界面错误，Context被回收了");
            } else {
                View view = LayoutInflater.from((Context) contextRef.get()).inflate(R.layout.scene_sushishop, null, false);
                rootView.addView(view);
            }
        }
        /*----------------------init widget-------------------------*/
        petView8 = (CustomedPetView) rootView.findViewById(R.id.petView7);
        petView8.refreshPetView();
        petView8.setLoopCount(3);
        //reg views

        leftButton = (ImageView) rootView.findViewById(R.id.iv_menu_city);
        dishImage = (ImageView) rootView.findViewById(R.id.iv_cake);
        sushiView = (MovingSushiView) rootView.findViewById(R.id.sushi_view);

        //set listeners
        leftButton.setOnClickListener(new ButtonClickListener(this, 0));
        dishImage.setOnClickListener(new ButtonClickListener(this, 1));
    }

    @Override
    public void stop() {
        super.stop();
        // Stops the belt, marks the scene not idle, and cancels the animator after removing its
        // listeners so no callback fires after stop; message 1481 repeats the same steps.
        sushiView.stopMoving();
        isIdle = false;
        if (moveAnimator != null) {
            moveAnimator.cancel();
            moveAnimator.removeAllListeners();
            moveAnimator = null;
        }
        PetGameUtils.cache.release();
    }

    @Override
    public void onTick(int message) {
        switch (message) {
            case 1478: {
                if (isIdle) {
                    showToast(rootView, Toast.LENGTH_SHORT, "我还有点事情呢！");
                } else {
                    animateView(petView8, dishImage, 10011);
                }
                break;
            }
            case 1477: {
                animateAndRemove(petView8, dishImage, !isIdle);
                break;
            }
            default: {
                if (PetGameUtils.isFoodItemId(message)) {
                    receiveGift(message, 10011, null);
                } else if (message == 1481) {
                    sushiView.stopMoving();
                    isIdle = false;
                    if (moveAnimator != null) {
                        moveAnimator.cancel();
                        moveAnimator.removeAllListeners();
                        moveAnimator = null;
                    }
                    AppExecutor.post(new SceneTaskRunnable3(this, 0));
                } else if (message == 1480) {
                    // A balance below 100 only shows a toast: 99 is refused and 100 goes on.
                    if (GameDBManager.getInstance().getMoney() < 100) {
                        showToast(rootView, Toast.LENGTH_SHORT, "金币不足~");
                        return;
                    }
                    int index = FragmentUtils.randomInt(19);
                    String dishName = dishNames.get(index);
                    // Keys use the 1-based position: for example, index 4 gives "加州卷" and
                    // "sushifood_5".
                    String key = "sushifood_" + (index + 1);
                    Drawable dishFrame = null;
                    if (dishDrawableCache.containsKey(key)) {
                        // 直接使用缓存
                        dishFrame = dishDrawableCache.get(key);
                    } else {
                        //将图片添加到缓存
                        int resId = PetApplication.instance.getResources().getIdentifier(key, "drawable", PetApplication.instance.getPackageName());
                        // getIdentifier returns 0 when no drawable has that name; null is then
                        // cached and later passed on as the frame.
                        if (resId == 0) {
                            dishDrawableCache.put(key, null);
                        } else {
                            // mutate gives this drawable its own state, so changes to it do not
                            // reach other drawables loaded from the same resource.
                            dishFrame = PetApplication.instance.getResources().getDrawable(resId, PetApplication.instance.getTheme()).mutate();
                            dishDrawableCache.put(key, dishFrame);
                        }
                    }
                    // Prepares the shared cache that stop releases, then posts the dish name and
                    // frame.
                    PetGameUtils.cache.prepare((Context) contextRef.get());
                    AppExecutor.post(new DispatchRunnable2(this, dishName, dishFrame, 8));
                    return;
                }
            }
        }
    }
}
