/*
 * Shows the pet arriving at the hospital door and then hands over to the hospital-inside scene.
 * initLayout inflates the outside layout, with a night door image between 20:00 and 08:00. It then
 * reads the stored pet and configures the pet view found in that layout. execute starts that
 * view's walk, and when the view's end listener fires the scene changer is asked for the inside
 * scene. destroy releases the pet view and removes the touch filter. Order matters in initLayout:
 * initComponents looks up the pet view that updateBG has just inflated.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.PetIconProvider;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.WeatherScene;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;
import java.util.Calendar;

/**
 * 在医院门前
 *
 */
public class SceneGotoHospitalOutside extends WeatherScene {

    private WeakReference<Context> mContext;
    private ViewGroup componentContainer;
    /**
     * Found in the inflated layout by initComponents, driven by playHospitalAnimation and released
     * in destroy.
     */
    private CustomedPetView mCustomedPetView;

    /**
     * 在医院门前
     *
     * @param baseSceneChanger 场景修改器
     */
    public SceneGotoHospitalOutside(BaseSceneChanger baseSceneChanger) {
        super(baseSceneChanger);
    }


    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        super.initLayout(context, componentContainer);
        this.componentContainer = componentContainer;
        mContext = new WeakReference<Context>(context);
        updateBG();
        initComponents();
        initListener();
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
    }

    @Override
    public void execute(Intent param) {
        super.execute(param);
        playHospitalAnimation();
    }

    private void updateBG() {
        if (componentContainer == null) {
            //界面错误，根部局丢失
            LogUtil.error("SceneGotoHospitalOutside", "界面错误，根部局丢失");
            return;
        }
        componentContainer.setBackgroundColor(Color.parseColor("#FFD9DEFF"));
        // Clears the previous scene's views; if the Context has been collected, only the
        // background colour remains.
        componentContainer.removeAllViews();
        if (mContext == null || mContext.get() == null) {
            //界面错误，Context被回收了
            LogUtil.error("SceneGotoHospitalOutside", "界面错误，Context被回收了");
            return;
        }
        View parent = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_hospital_outside, null, false);
        componentContainer.addView(parent);
        checkNight(parent);
    }

    private void checkNight(View parent) {
        Calendar calendar = Calendar.getInstance();
        // Same night window as the road scene, hours 20 to 23 or 0 to 7: 22:00 switches to the
        // night door image, 12:00 does not.
        if (calendar.get(Calendar.HOUR_OF_DAY)>=20 || calendar.get(Calendar.HOUR_OF_DAY)<8) {
            ImageView img = parent.findViewById(R.id.dependentLayout);
            img.setImageResource(R.drawable.hospitalplacen);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // The null check covers a destroy that comes before initComponents has set the pet view.
        if (mCustomedPetView != null) {
            mCustomedPetView.destroy();
        }
        TouchFilterManager.getInstance().removeToucherFilter();
    }

    private void initComponents() {
        Pet pet = GameDBManager.getInstance().getPet();
        //重建动物界面
        mCustomedPetView =(CustomedPetView) componentContainer.findViewById(R.id.imgpet);
        //状态位8：宠物自己走过去，否则坐车
        if ((pet.getPetStatusIndex()&8)==8) {
            // Bit 8 chooses the image: with a status index of 12, 12 & 8 is 8, so the pet's own
            // image is used; with 4, 4 & 8 is 0, so the else branch shows the car image.
            mCustomedPetView.setResourceId(PetIconProvider.getPetRes());
        } else {
            mCustomedPetView.setResourceId(R.drawable.carhospital);
        }
        // Passes on the flag inherited from WeatherScene unchanged.
        mCustomedPetView.setNeedOpenUmberaller(isNeedToOpenUmberaller);
        //设置步进距离
        mCustomedPetView.setStep(10,10);
        mCustomedPetView.setLoopCount(3);
    }

    private void playHospitalAnimation() {
        try {
            Context context = null;
            if (mContext != null) {
                context = mContext.get();
            }
            if (context == null) {
                return;
            }
            mCustomedPetView.startAnimation();
            // Clicks on the pet view are turned off for the whole transition.
            mCustomedPetView.setClickable(false);
            mCustomedPetView.setIAnimationEndListener(new CustomedPetView.IAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    // Called by the pet view when its walk finishes; only then does this scene
                    // advance.
                    mBaseSceneChanger.changeToHospitalInside();
                }
            });
        } catch (Exception e) {
            // A failure is printed and not rethrown, so no end listener is set and the scene does
            // not advance.
            e.printStackTrace();
        }
    }

    private void initListener() {
    }

    @Override
    protected boolean requestNotChange() {
        return true;
    }
}
