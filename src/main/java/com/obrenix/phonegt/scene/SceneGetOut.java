/*
 * Plays the transition on the road outside home. initLayout paints the background, inflates the
 * road layout (night image from 20:00 to 08:00), binds the pet view and adds a touch filter.
 * execute stores the target scene id from the intent, shows a visit tip when a TCP session is
 * connected, then runs playPetWalkAnimation. That method slides the car or pet from off the right
 * edge to off the left edge, with a duration chosen from the car or pet state. It also schedules a
 * UI task after that same duration, which stops the animator and asks the BaseSceneChanger for the
 * next scene. destroy removes the touch filter and releases the pet view; the delayed task checks
 * isDestroy so a destroyed scene never switches.
 */
package com.obrenix.phonegt.scene;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.obrenix.base.DisplayUtil;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.base.ScreenUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.PetIconProvider;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.WeatherScene;
import com.obrenix.phonegt.tcp.TcpManager;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;
import java.util.Calendar;

/**
 * 家门口场景
 */
public class SceneGetOut extends WeatherScene {
    private WeakReference<Context> mContext;
    private ViewGroup componentContainer;

    /**
     * Shared by the update listeners, the posted start, and the delayed task that cancels it.
     */
    private ValueAnimator mAnimator;
    private CustomedPetView mCustomedPetView;

    /**
     * Vertical swing of the hopping paths: 10dp converted to pixels once, when the class loads.
     */
    private static final int DEFAULT_AMPLITUDE = DisplayUtil.dip2px(10);
    //下一次转场的场景类型
    private int nextSceneType;

    public SceneGetOut(BaseSceneChanger baseSceneChanger) {
        super(baseSceneChanger);
    }

    @Override
    public void initLayout(Context context, ViewGroup rootView) {
        super.initLayout(context, rootView);
        componentContainer = rootView;
        mContext = new WeakReference<>(context);
        updateBG();
        initComponents();
        initListener();
        // Paired with removeToucherFilter in destroy.
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
    }

    @Override
    public void execute(Intent intent) {
        super.execute(intent);
        if(intent != null){
            // Defaults to 0 when the extra is absent; with a null intent the previous value is
            // kept.
            nextSceneType = intent.getIntExtra("scene_id",0);
        }
        if (TcpManager.isConnected()) {
            // Only the connected friend's pet name is shown, as the first talk tip.
            showTalkTips(componentContainer, 0, String.format("到%s家里探访了~", TcpManager.sConnectData.petData.getPetName()));
        }
        playPetWalkAnimation();
    }

    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error("SceneGetOut", "界面错误，根部局丢失");
            return;
        }
        // Set before the view is cleared and before the Context check, so the color shows even if
        // inflating is skipped.
        componentContainer.setBackgroundColor(Color.parseColor("#FFD9DEFF"));

        componentContainer.removeAllViews();
        if (mContext == null || mContext.get() == null) {
            LogUtil.error("SceneGetOut", "界面错误，Context被回收了");
            return;
        }
        View root = LayoutInflater.from(mContext.get()).inflate(
                R.layout.scene_getout, null, false);
        componentContainer.addView(root);
        //判断夜晚，晚上20点到早上8点之间是夜晚
        checkNight(root);
    }

    private void checkNight(View root){
        Calendar c = Calendar.getInstance();
        // HOUR_OF_DAY runs 0–23, so 20–23 and 0–7 count as night; for example 07:59 is night and
        // 08:00 is day.
        if( c.get(Calendar.HOUR_OF_DAY) >= 20 || c.get(Calendar.HOUR_OF_DAY) < 8) {
            ImageView mBGView = (ImageView) root.findViewById(R.id.dependentLayout);
            mBGView.setImageResource(R.drawable.road_night);
        }
    }
    @Override
    public void destroy() {
        super.destroy();
        TouchFilterManager.getInstance().removeToucherFilter();
        // Null check covers a destroy that happens before initComponents has bound the view.
        if (mCustomedPetView != null) {
            mCustomedPetView.destroy();
        }
    }

    private void initListener() {
    }

    private void initComponents() {
        mCustomedPetView = (CustomedPetView) componentContainer.findViewById(R.id.imgpet);
        // The umbrella flag comes from the inherited weather state.
        mCustomedPetView.setNeedOpenUmberaller(isNeedToOpenUmberaller);
        // Made unclickable for the whole walk.
        mCustomedPetView.setClickable(false);
    }

    private void playPetWalkAnimation() {
        // Center line for the sine paths, 140dp from the top.
        final float baseY = DisplayUtil.dip2px(140);
        final float petWidth = mContext.get().getResources().getDimension(R.dimen.pet_width);
        // With x = width * (1 - f) - petWidth, x runs from game_width at f=0 to -petWidth at f=1.
        // For example, with game_width 1080 and petWidth 120, x goes 1080, then 480 at f=0.5, then
        // -120, so the view enters fully off-screen right and leaves fully off-screen left.
        final float width = ScreenUtil.game_width + petWidth;
        try {
            mAnimator = ValueAnimator.ofFloat(0, 1.0f);
            // Linear, so the view crosses at constant speed; only the duration changes the speed.
            mAnimator.setInterpolator(new LinearInterpolator());
            Contact car = GameDBManager.getInstance().getCurrentCar();
            // With a current car, its picture replaces the pet image. Menu ids 900–903 set 2000,
            // 1500, 500 or 1000 ms, and any other id keeps 2500 ms, so a shorter duration means a
            // faster crossing.
            if (car != null) {
                car = GameDBManager.getInstance().getCurrentCar();
                mCustomedPetView.setResourceIdSimple(car.getPicResourceID());
                int duration = 2500;
                //根据不同汽车Menu来确定行驶动画时间
                switch (car.getMenuId()){
                    case 900:
                        duration = 2000;
                        break;
                    case 901:
                        duration = 1500;
                        break;
                    case 902:
                        duration = 500;
                        break;
                    case 903:
                        duration = 1000;
                        break;
                }
                mAnimator.setDuration(duration);
                mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float fraction = (float) animation.getAnimatedValue();
                        mCustomedPetView.setX(width * (1 - fraction) - petWidth);
                    }
                });
            } else {
                PetGrowType type = GameDBManager.getInstance().getPet().getPetGrowType();
                // Egg2 hops: y = baseY + amplitude * sin(x * π / 100), a wave 200 pixels long. For
                // example, x = 50 gives sin(π/2) = 1, which is baseY plus 10dp.
                if (type == PetGrowType.PetGrow_Egg2) {
                    mCustomedPetView.refreshPetView();
                    mAnimator.setDuration(2500);
                    mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float fraction = (float) animation.getAnimatedValue();
                            float x = width * (1 - fraction) - petWidth;
                            mCustomedPetView.setX(x);
                            mCustomedPetView.setY((float) (baseY + DEFAULT_AMPLITUDE * Math.sin(x * Math.PI / 100)));
                        }
                    });
                } else {
                    int status = GameDBManager.getInstance().getPet().getPetStatusIndex();
                    //状态位 8、4、32 任一存在时慢速移动
                    if ((status & 8) == 8 || (status & 4) == 4
                            || (status & 32) == 32) {
                        mCustomedPetView.refreshPetView();
                        mAnimator.setDuration(5000);
                        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float fraction = (float) animation.getAnimatedValue();
                                mCustomedPetView.setX(width * (1 - fraction) - petWidth);
                            }
                        });
                    } else if ((status & 16) == 16) {
                        mCustomedPetView.refreshPetView();
                        mAnimator.setDuration(2500);
                        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float fraction = (float) animation.getAnimatedValue();
                                mCustomedPetView.setX(width * (1 - fraction) - petWidth);
                            }
                        });
                    } else {
                        // An adult wearing clothes hops on the same sine path as the egg;
                        // otherwise the walk frame animation plays on a straight path.
                        if (type == PetGrowType.PetGrow_Adult && GameDBManager.getInstance().hasCloths()) {
                            mCustomedPetView.refreshPetView();
                            mAnimator.setDuration(2500);
                            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    float fraction = (float) animation.getAnimatedValue();
                                    float x = width * (1 - fraction) - petWidth;
                                    mCustomedPetView.setX(x);
                                    mCustomedPetView.setY((float) (baseY + DEFAULT_AMPLITUDE * Math.sin(x * Math.PI / 100)));
                                }
                            });
                        } else {
                            mCustomedPetView.startFrameAnimation(PetIconProvider.getWalkRes());
                            mAnimator.setDuration(2500);
                            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    float fraction = (float) animation.getAnimatedValue();
                                    mCustomedPetView.setX(width * (1 - fraction) - petWidth);
                                }
                            });
                        }
                    }
                }
            }
            // Posted to the view's queue, so the view becomes visible and starts moving on the UI
            // thread after the current work.
            mCustomedPetView.post(new Runnable() {
                @Override
                public void run() {
                    mCustomedPetView.setVisibility(View.VISIBLE);
                    mAnimator.start();
                }
            });

            // Delay equals the animator duration chosen above, so the switch comes as the crossing
            // ends; 500 ms for menu 902, 5000 ms for the slow states.
            GlobalThreadManager.delayUITask(new Runnable() {

                @Override
                public void run() {
                    if (isDestroy) {
                        return;
                    }
                    LogUtil.debug("SceneGetOut", "宠物外出特效完成，删除动画");
                    if (mAnimator != null) {
                        mAnimator.cancel();
                        // Listeners are removed so no further setX or setY calls reach the
                        // outgoing pet view.
                        mAnimator.removeAllUpdateListeners();
                    }
                    //根据场景 id 切换到对应场景
                    if (mBaseSceneChanger != null) {
                        // A TCP connection overrides nextSceneType and leads to the friend scene.
                        // An id that matches no branch, including the default 0, switches nothing
                        // and leaves the road scene showing.
                        if(TcpManager.isConnected()){
                            mBaseSceneChanger.changeToNormalFriendScene(0);
                        }else if(402 == nextSceneType){
                            mBaseSceneChanger.changeToClothShopScene();
                        }else if(403 == nextSceneType){
                            // Some targets get 0 (park, river 415, center) while others get the id
                            // itself (for example 404, 412, 1404 and the 61x work ids), so those
                            // scenes can tell the id apart.
                            mBaseSceneChanger.changeToParkScene(0);
                        }else if(404 == nextSceneType) {
                            mBaseSceneChanger.changeToAmusementParkScene(404);
                        }else if(405 == nextSceneType){
                            mBaseSceneChanger.changeToMarketScene();
                        }else if(406 == nextSceneType){
                            mBaseSceneChanger.changeToMallScene();
                        }else if(407 == nextSceneType){
                            mBaseSceneChanger.changeToSpaScene();
                        }else if(408 == nextSceneType){
                            mBaseSceneChanger.changeToGardeningShopScene();
                        }else if(409 == nextSceneType){
                            mBaseSceneChanger.changeToCarShopScene();
                        }else if(410 == nextSceneType){
                            mBaseSceneChanger.changeToFurnitureShopScene();
                        }else if(413 == nextSceneType){
                            mBaseSceneChanger.changeToPetShopScene();
                        }else if(400 == nextSceneType) {
                            mBaseSceneChanger.changeToSchoolScene();
                        }else if(412 == nextSceneType) {
                            mBaseSceneChanger.changeToChurchScene(412);
                        }
                        else if(201 == nextSceneType) {
                            mBaseSceneChanger.changeToHospitalOutsideScene();
                        }else if(610==nextSceneType){
                            // Work ids 610–615 each pass their own id to the same work scene.
                            mBaseSceneChanger.changeToWorkScene(610);
                        }else if(612==nextSceneType){
                            mBaseSceneChanger.changeToWorkScene(612);
                        }else if(613==nextSceneType){
                            mBaseSceneChanger.changeToWorkScene(613);
                        }else if(611==nextSceneType){
                            mBaseSceneChanger.changeToWorkScene(611);
                        }else if(614==nextSceneType){
                            mBaseSceneChanger.changeToWorkScene(614);
                        }else if(615==nextSceneType){
                            mBaseSceneChanger.changeToWorkScene(615);
                        }else if(1404==nextSceneType){
                            mBaseSceneChanger.changeToRestaurantScene(1404);
                        }else if(1405==nextSceneType){
                            mBaseSceneChanger.changeToAmusementParkScene(1405);
                        }else if(1501==nextSceneType){
                            mBaseSceneChanger.changeToChurchScene(1501);
                        }else if(1413==nextSceneType){
                            mBaseSceneChanger.changeToRestaurantScene(1413);
                        }else if(1414==nextSceneType){
                            mBaseSceneChanger.changeToAmusementParkScene(1414);
                        }else if(1423==nextSceneType){
                            mBaseSceneChanger.changeToRestaurantScene(1423);
                        }else if(415==nextSceneType){
                            mBaseSceneChanger.changeToRiverScene(0);
                        }else if(1206==nextSceneType){
                            mBaseSceneChanger.changeToRiverScene(1206);
                        }else if(1433==nextSceneType){
                            mBaseSceneChanger.changeToRestaurantScene(1433);
                        }else if(1434==nextSceneType){
                            mBaseSceneChanger.changeToAmusementParkScene(1434);
                        }else if(416==nextSceneType){
                            mBaseSceneChanger.changeToStation();
                        }else if(1443==nextSceneType){
                            mBaseSceneChanger.changeToRestaurantScene(1443);
                        }else if(1444==nextSceneType){
                            mBaseSceneChanger.changeToAmusementParkScene(1444);
                        }else if(1453==nextSceneType){
                            mBaseSceneChanger.changeToRestaurantScene(nextSceneType);
                        }else if(1454==nextSceneType){
                            mBaseSceneChanger.changeToAmusementParkScene(nextSceneType);
                        }else if(417==nextSceneType){
                            mBaseSceneChanger.changeToCarpenterShopScene();
                        }else if(616==nextSceneType){
                            mBaseSceneChanger.changeToSceneGashapon();
                        }else if(201 == nextSceneType) {
                            mBaseSceneChanger.changeToHospitalOutsideScene();
                        }else if(418==nextSceneType){
                            mBaseSceneChanger.changeToCenterSqueScene(0);
                        }
                    }
                }
            }, (int) (mAnimator.getDuration()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
