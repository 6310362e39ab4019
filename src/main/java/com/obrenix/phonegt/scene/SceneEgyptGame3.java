/*
 * Runs a mini-game scene in which a random number of stone images are placed in a row, and the
 * player taps each one to clear it. initLayout must run before execute: it stores the container
 * and context, inflates the background and blocks touches. execute then places the stones and, on
 * a worker thread, shows two timed tips before lifting the touch block. Each tap removes a stone,
 * plays a centered reward animation and adds one to a stored material count. Once every stone is
 * cleared, a closing tip appears and the scene changes. The inherited isDestroy flag is checked by
 * the delayed steps so that they stop after destroy.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.base.DisplayUtil;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game_interface.BaseScene;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.ITravalScene;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;

/**
 * 埃及游戏3
 */
public class SceneEgyptGame3 extends BaseScene implements ITravalScene {
    //已清理的石头数量
    private int account = 0;
    /**
     * Fixed when the scene is built: nextInt(4) yields 0 to 3, so total is 5 to 8 stones.
     */
    private int total = new Random().nextInt(4) + 5;

    /**
     * Held weakly, so get() can return null once the context is collected; updateBG checks for
     * that case before inflating.
     */
    private WeakReference<Context> mContext;

    /**
     * Shared by every method that adds or removes views, so it must be set by initLayout before
     * execute or any tap runs.
     */
    private ViewGroup componentContainer;

    public SceneEgyptGame3(BaseSceneChanger mBaseSceneChanger) {
        super(mBaseSceneChanger);
    }

    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        super.initLayout(context, componentContainer);
        // Stored before updateBG, because updateBG clears this container and returns early when
        // the field is still null.
        this.componentContainer = componentContainer;
        mContext = new WeakReference<>(context);
        //更新背景-创建组件
        updateBG();
        initComponents();
        //事件
        initListener();
        //屏蔽点击
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
    }

    @Override
    public void execute(Intent data) {
        super.execute(data);
        // Stones appear at once, but the touch block added in initLayout stays until the worker's
        // last step lifts it, so taps work only after about 3.5 seconds.
        generateStone();
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                // Timeline: 500 ms, first tip; 1500 ms more, second tip; 1500 ms more, the touch
                // block is lifted. If the scene is destroyed, sleep throws and the catch below
                // ends the sequence early.
                try {
                    sleep(500);
                    // View work is posted to the UI thread because this code runs on the worker
                    // thread.
                    GlobalThreadManager.postUITask(new Runnable() {
                        @Override
                        public void run() {
                            showTips("这曾经是古代石材工坊");
                        }
                    });
                    sleep(1500);
                    GlobalThreadManager.postUITask(new Runnable() {
                        @Override
                        public void run() {
                            showTips("请把石头都清理掉");
                        }
                    });
                    sleep(1500);
                    GlobalThreadManager.postUITask(new Runnable() {
                        @Override
                        public void run() {
                            TouchFilterManager.getInstance().removeToucherFilter();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 生成石头
     */
    private void generateStone() {
        // Each stone is a 40 dp square at 230 dp from the top, with a random left margin. If
        // dip2px(40) gives 80 px and dip2px(190) gives 380 px, the margin is 80 to 459 px.
        // Positions are drawn independently, so stones may overlap.
        for (int i = 0; i < total; i++) {
            //生成随机在横向的石头
            int radius = DisplayUtil.dip2px(40) + new Random().nextInt(DisplayUtil.dip2px(190));
            //需要自定义大小所以用RelativeLayout
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(40),
                    DisplayUtil.dip2px(40));
            params.topMargin = DisplayUtil.dip2px(230);
            params.leftMargin = radius;
            final ImageView imageView = new ImageView(mContext.get());
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.stone);
            componentContainer.addView(imageView, params);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stone leaves the container before counting, so the same view cannot be
                    // tapped again, and account counts each stone once.
                    componentContainer.removeView(imageView);
                    playReceiveAnimation(R.drawable.stone);
                    addStone();
                    account++;
                    // The exact match fires once, on the last stone. The closing tip comes 1500 ms
                    // later, and the scene change another 1500 ms after that. DIRECTION 0 passes
                    // 4; any other value passes 3.
                    if (account == total)
                        delayUITask(new Runnable() {
                            @Override
                            public void run() {
                                showTips("石头都清理完了");
                                delayUITask(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (SceneEgyptInside.DIRECTION == 0)
                                            mBaseSceneChanger.changeToEygptInside(4);
                                        else
                                            mBaseSceneChanger.changeToEygptInside(3);
                                    }
                                }, 1500);
                            }
                        }, 1500);
                }
            });
        }
    }

    /**
     * 播放获得组件动画
     *
     * @param resId
     */
    private void playReceiveAnimation(final int resId) {
        // Builds a centered overlay: a 140 dp light image rotating from 90 to 0 degrees over 1500
        // ms. A 70 dp image of resId is added after it, so that image draws on top.
        final ImageView receiveBG = new ImageView(mContext.get());
        //需要居中所以用RelativeLayout
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = DisplayUtil.dip2px(140);
        params.height = DisplayUtil.dip2px(140);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        receiveBG.setScaleType(ImageView.ScaleType.FIT_CENTER);
        componentContainer.addView(receiveBG, params);
        receiveBG.setImageResource(R.drawable.yellowlight);
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(receiveBG, "rotation", 90, 0);
        objectAnimator.setDuration(1500);
        objectAnimator.start();
        //显示组件
        final ImageView component = new ImageView(mContext.get());
        //需要居中所以用RelativeLayout
        final RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.width = DisplayUtil.dip2px(70);
        params2.height = DisplayUtil.dip2px(70);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        component.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        componentContainer.addView(component, params2);
        component.setImageResource(resId);

        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After destroy the views are left in place. Otherwise both overlay views are
                // removed when the rotation ends.
                if (isDestroy == true)
                    return;
                objectAnimator.cancel();
                component.destroyDrawingCache();
                receiveBG.destroyDrawingCache();
                componentContainer.removeView(component);
                componentContainer.removeView(receiveBG);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * 添加材料
     */
    private void addStone() {
        // Finds the type-43 entry and, within its sub-entries, the first with menu id 1902. It
        // adds one to that sub-entry's amount. Nothing changes if the entry, its list or a match
        // is missing.
        Contact contact = DataProvider.getInstance().getDataByType(43);
        if (contact != null) {
            List<Contact> subContact = contact.getSubMenus();
            if (subContact != null) {
                for (Contact cont : subContact) {
                    if (cont.getMenuId() == 1902) {
                        cont.setAmount(cont.getAmount() + 1);
                        // Persists the whole parent entry, which carries the updated sub-entry,
                        // then stops searching.
                        GameDBManager.getInstance().setMaterialContact(contact);
                        break;
                    }
                }
            }
        }


    }

    /**
     * 线程延迟
     *
     * @param time
     * @throws Exception
     */
    private void sleep(int time) throws Exception {
        // Called only from the worker thread. Throwing after the wait, rather than returning, lets
        // the caller skip all remaining steps in one catch.
        Thread.sleep(time);
        if (isDestroy == true)
            throw new IllegalStateException("退出界面了不能再进行动画~");
    }

    @Override
    public void destroy() {
        super.destroy();
        // Lifts the touch block here as well, because the intro sequence that normally lifts it
        // stops once the scene is destroyed.
        TouchFilterManager.getInstance().removeToucherFilter();
    }

    /**
     * 更新背景及各种组件
     */
    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error("SceneCarShop", "界面错误，根部局丢失");
            return;
        }
        // Old views are cleared first, so the inflated layout is the container's only child. If
        // the context is gone, the container is left empty and an error is logged.
        componentContainer.removeAllViews();
        if (mContext == null || mContext.get() == null) {
            LogUtil.error("SceneCarShop", "界面错误，Context被回收了");
            return;
        }
        final View dialogAirPlane = LayoutInflater.from(mContext.get()).inflate(
                R.layout.scene_egyptgame3, null, false);
        componentContainer.addView(dialogAirPlane);
    }

    /**
     * 初始化组件
     */
    private void initComponents() {


    }

    /**
     * 事件
     */
    private void initListener() {

    }

    /**
     * 显示提示
     *
     * @param value
     */
    private void showTips(final String value) {
        // Tips are posted after delays and may arrive after destroy, so they are dropped at that
        // point.
        if (isDestroy == true)
            return;
        final ViewGroup item = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null,
                false);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                DisplayUtil.dip2px(220), DisplayUtil.dip2px(40));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(item, params);
        item.setBackgroundResource(R.drawable.tipbg2);
        TextView txt1 = (TextView) item.findViewById(R.id.tx_value);
        txt1.setText(value);

        // The 220 by 40 dp tip slides up by its own height (about 40 dp) over 1000 ms. The end
        // listener below then removes it.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        translateAnimation.setDuration(1000);
        item.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Skips removal after destroy, matching the guard at the top of this method.
                if (isDestroy == true)
                    return;
                componentContainer.removeView(item);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    /**
     * Leaves the ITravalScene exit hook empty, so this scene shows nothing for it.
     */
    @Override
    public void showExitTraval() {
    }


}
