/*
 * Runs the church interior scene as a fixed five-second prayer sequence. initLayout replaces the
 * container content with the interior layout, refreshes the pet view and adds a touch filter, and
 * execute then starts the sequence. pray adds 50 pet mood to the database at once and schedules
 * the rest on a main-looper Handler: a praying tip at 500 ms and at 2500 ms, the +50 tip at 4000
 * ms and the return to the normal scene at 5000 ms. destroy clears every pending Handler task,
 * removes the touch filter and destroys the pet view, so leaving early cancels the remaining steps
 * but keeps the mood already added.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.base.DisplayUtil;
import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game_interface.BaseScene;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;

/**
 * Description:
 * 教堂_门内
 */
public class SceneChurchInside extends BaseScene {
    private ViewGroup componentContainer;

    private CustomedPetView mCustomedPetView;

    /**
     * Bound to the main looper, so its delayed tasks touch views on the UI thread; destroy empties
     * it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Weak so the scene does not keep the context alive; get() may return null after collection.
     */
    private WeakReference<Context> mContext;

    public SceneChurchInside(BaseSceneChanger baseSceneChanger) {
        super(baseSceneChanger);
    }

    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        super.initLayout(context, componentContainer);

        this.componentContainer = componentContainer;
        mContext = new WeakReference<>(context);

        updateBG();

        initComponents();
        initListener();

        // The filter is added as soon as the layout is built and stays until destroy removes it.
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
    }

    @Override
    public void execute(Intent intent) {
        super.execute(intent);
        pray();
    }

    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error("SceneCarShop", "界面错误，根部局丢失");
            return;
        }

        //清除所有子区域
        componentContainer.removeAllViews();

        Context context;
        if (mContext == null || (context = mContext.get()) == null) {
            LogUtil.error("SceneCarShop", "界面错误，Context被回收了");
            return;
        }

        View mainView = LayoutInflater.from(context).inflate(R.layout.scene_church_inside, null, false);

        componentContainer.addView(mainView);
    }

    @Override
    public void destroy() {
        super.destroy();

        // Passing null removes every pending callback and message, so no tip or scene change fires
        // after the scene is gone.
        mHandler.removeCallbacksAndMessages(null);

        TouchFilterManager.getInstance().removeToucherFilter();

        if(mCustomedPetView != null){
            mCustomedPetView.destroy();
        }
    }

    private void initComponents() {
        mCustomedPetView = componentContainer.findViewById(R.id.imgpet);

        mCustomedPetView.refreshPetView();
    }

    private void initListener() {

    }

    private void pray(){
        // Delays are measured from the call to pray, not chained, so the second tip comes 2000 ms
        // after the first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showPrayTip();
            }
        }, 500);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showPrayTip();
            }
        }, 500 + 2000);

        //增加心情
        GameDBManager.getInstance().addPetMoodQuickly(50);
        //显示加心情动画
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAddMood();
            }
        }, 4000);

        //返回普通场景
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Touches stay filtered here; the filter is lifted when destroy runs.
                mBaseSceneChanger.changeToNormalScene(null);
            }
        }, 5000);
    }

    /**
     * 增加心情动画
     * */
    private void showAddMood() {
        //添加显示到场景容器
        final ViewGroup experience = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips, null, false);
        RelativeLayout.LayoutParams experienceLp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(100), DisplayUtil.dip2px(30));
        experienceLp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        componentContainer.addView(experience, experienceLp);

        ImageView imgType = experience.findViewById(R.id.img_type);
        TextView txValue = experience.findViewById(R.id.tx_value);

        imgType.setImageResource(R.drawable.talk);
        // Shows 50, matching the amount pray adds through addPetMoodQuickly.
        txValue.setText("+" + 50);

        //上移动画
        TranslateAnimation mAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
        mAnimation.setDuration(1000);
        experience.startAnimation(mAnimation);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                componentContainer.removeView(experience);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 祈祷动画
     * */
    private void showPrayTip(){
        // Reuses the tip layout with a fixed praying text instead of an amount.
        final ViewGroup experience = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        RelativeLayout.LayoutParams experienceLp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(100), DisplayUtil.dip2px(30));
        experienceLp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        componentContainer.addView(experience, experienceLp);

        TextView txValue = experience.findViewById(R.id.tx_value);
        txValue.setText("祷告中...");

        //渐显动画
        AlphaAnimation mAnimation = new AlphaAnimation(0.0f, 1.0f);
        // Fades in over one second, and the tip is removed as soon as the fade ends.
        mAnimation.setDuration(1000);
        experience.startAnimation(mAnimation);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                componentContainer.removeView(experience);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
