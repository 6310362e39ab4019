/*
 * Carpenter shop entrance scene: it plays the pet's walk and then moves to the shop interior.
 * initLayout inflates the layout, switching to a night image between 20:00 and 08:00, finds the
 * pet view and blocks scene touches for the whole stay. execute then starts the pet animation,
 * whose end callback switches to the interior, and adds the dog when it should follow. destroy
 * removes the touch filter that initLayout added.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrenix.base.DisplayUtil;
import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.WeatherScene;
import com.obrenix.phonegt.util.TimeUtil;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;
import java.util.Calendar;

/**
 * 木匠店场景，小猫动画结束后进入木匠店内部
 */
public class SceneCarpenterShop extends WeatherScene {
    private WeakReference<Context> mContext;
    private ViewGroup componentContainer;

    private CustomedPetView mCustomedPetView;
    private AnimalFrameView mDogView;

    public SceneCarpenterShop(BaseSceneChanger changer) {
        super(changer);
    }

    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        super.initLayout(context, componentContainer);
        this.componentContainer = componentContainer;
        this.mContext = new WeakReference<Context>(context);
        updateBG();
        initComponents();
        initListener();
        // Touches stay blocked from here until destroy, so the player cannot interrupt the walk
        // into the shop.
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
    }

    @Override
    public void execute(Intent intent) {
        super.execute(intent);
        playPetMoveAnimation();
        checkDog();
    }

    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error("SceneCarShop", "界面错误，根部局丢失");
            return;
        }
        componentContainer.removeAllViews();
        if (mContext == null || mContext.get() == null) {
            LogUtil.error("SceneCarShop", "界面错误，Context被回收了");
            return;
        }

        View view = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_carpenterhop, null, false);
        componentContainer.addView(view);
        checkNight(view);
    }

    private void checkNight(View view) {
        Calendar calendar = Calendar.getInstance();
        // Night covers 20:00 through 07:59; at 19:59 or at 08:00 the layout's default image stays.
        if (calendar.get(Calendar.HOUR_OF_DAY) >= 20 || calendar.get(Calendar.HOUR_OF_DAY) < 8) {
            ImageView main = view.findViewById(R.id.dependentLayout);
            main.setImageResource(R.drawable.carpentershopplacen);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        TouchFilterManager.getInstance().removeToucherFilter();
    }

    private void initComponents() {
        mCustomedPetView = componentContainer.findViewById(R.id.imgpet);
        mCustomedPetView.setNeedOpenUmberaller(isNeedToOpenUmberaller);
        mCustomedPetView.refreshPetView();
        mCustomedPetView.setLoopCount(3);
        // Taps on the pet are ignored while it walks in.
        mCustomedPetView.setClickable(false);
    }

    private void initListener() {
    }

    private void playPetMoveAnimation() {
        try {
            if (mContext != null && mContext.get() != null) {
                mCustomedPetView.startAnimation();
                // The listener is set right after startAnimation; when the animation ends it opens
                // the interior with argument 0, and it does nothing if no changer is set.
                mCustomedPetView.setIAnimationEndListener(new CustomedPetView.IAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        if (mBaseSceneChanger != null) {
                            mBaseSceneChanger.changeToCarpenterShopInsideScene(0);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkDog() {
        Dog dog = GameDBManager.getInstance().getDog();
        // The dog appears only if it exists, has been bought, is set to follow, and it is not the
        // dog's sleep time.
        if (dog == null || !dog.isBuy() || !dog.isFollow() || TimeUtil.isDogSleep()) {
            return;
        }
        mDogView = new AnimalFrameView(mContext.get());
        mDogView.setAnimal(dog);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Added as the last child, after the inflated scene view, so it is drawn over the
        // background.
        componentContainer.addView(mDogView, params);
        // 36 dp square, placed 120 dp across and 200 dp down, facing reversed, playing the
        // anim_dogstop frames with the heart hidden.
        int size = DisplayUtil.dip2px(36);
        mDogView.setAnimalSize(size, size);
        float zoneX = DisplayUtil.dip2px(120);
        float zoneY = DisplayUtil.dip2px(200);
        mDogView.setVisibility(View.VISIBLE);
        mDogView.setX(zoneX);
        mDogView.setY(zoneY);
        mDogView.setReverse(true);
        mDogView.setPixelMap(R.drawable.anim_dogstop);
        mDogView.hideHeart();
        mDogView.startAnimation();
    }
}
