/*
 * Runs the church exterior scene. It inflates the church layout into the scene container, swapping
 * in a night background between 20:00 and 08:00. It walks the pet, then opens a list fragment once
 * the walk ends. refreshView drives two scripted sequences chosen by message type: 1501 plays a
 * fire effect, adds 20 pet mood, takes 1000 money and adds 1000 reputation, while 1505 shows a
 * confirmation panel whose confirm button runs divorce. The timed sequences run on a
 * GlobalThreadManager worker that sleeps between steps and posts its view changes to the pet
 * view's UI queue. A touch filter is added before each sequence and removed when it finishes,
 * fails or the scene is destroyed.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obrenix.base.DisplayUtil;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.base.ScreenUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.WeatherScene;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;
import java.util.Calendar;

/**
 * Description:
 * 教堂
 */
public class SceneChurch extends WeatherScene {
    /**
     * Root container handed in by initLayout; updateBG clears it and adds the church layout, and
     * the floating tip views are added to and removed from it.
     */
    private ViewGroup componentContainer;

    /**
     * Pet view from the inflated layout; besides its own animation, its post queue is how the
     * worker threads get their steps onto the main thread.
     */
    private CustomedPetView mCustomedPetView;

    //Fire环境
    private ImageView mImgFire;

    /**
     * Held weakly so the scene does not keep the context alive; get() can return null once it is
     * collected.
     */
    private WeakReference<Context> mContext;

    public SceneChurch(BaseSceneChanger baseSceneChanger) {
        super(baseSceneChanger);
    }

    /**
     * Order matters: the container and context are stored before updateBG reads them, and updateBG
     * must inflate the layout before initComponents looks up the pet view in it.
     */
    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        super.initLayout(context, componentContainer);

        this.componentContainer = componentContainer;
        mContext = new WeakReference<>(context);

        updateBG();

        initComponents();
        initListener();
    }

    @Override
    public void execute(Intent intent) {
        super.execute(intent);
        // Touches on the scene are filtered while the pet walks; the animation-end listener or
        // destroy removes the filter again.
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
        playPetMoveAnimation();
    }

    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error("SceneCarShop", "界面错误，根部局丢失");
            return;
        }

        //清除所有子区域
        componentContainer.removeAllViews();

        Context context;
        // The assignment inside the condition both null-checks the reference and captures the
        // context for the inflate below.
        if (mContext == null || (context = mContext.get()) == null) {
            LogUtil.error("SceneCarShop", "界面错误，Context被回收了");
            return;
        }

        View mainView = LayoutInflater.from(context).inflate(R.layout.scene_church, null, false);

        componentContainer.addView(mainView);

        // Checked on the freshly inflated view, so the night background is re-evaluated each time
        // updateBG runs.
        checkNight(mainView);
    }

    /**
     * 检查是否为晚上
     * */
    private void checkNight(View view) {
        Calendar c = Calendar.getInstance();
        // Night is 20:00 to 07:59; for example hour 21 or hour 7 swaps in the night image, while
        // hour 8 or hour 19 keeps the layout's default.
        if (c.get(Calendar.HOUR_OF_DAY) >= 20
                || c.get(Calendar.HOUR_OF_DAY) < 8) {
            ImageView imgBg = view.findViewById(R.id.dependentLayout);
            imgBg.setImageResource(R.drawable.church_placen);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Removing the filter here keeps scene touches from staying blocked when a sequence is cut
        // short by leaving the scene.
        TouchFilterManager.getInstance().removeToucherFilter();
    }

    private void initComponents() {
        mCustomedPetView = componentContainer.findViewById(R.id.imgpet);

        mCustomedPetView.setNeedOpenUmberaller(isNeedToOpenUmberaller);
        mCustomedPetView.refreshPetView();
        // Both step values are scaled by screen density, so they scale with the screen like 30 and
        // 2 dp.
        mCustomedPetView.setStep(ScreenUtil.density * 30, ScreenUtil.density * 2);
        mCustomedPetView.setLoopCount(3);
    }

    private void initListener() {

    }

    private void playPetMoveAnimation() {
        try{
            if(mContext == null || mContext.get() == null){
                return;
            }

            mCustomedPetView.startAnimation();

            // When the walk ends the filter is lifted and, if the context is still an
            // AppCompatActivity, a ListFragment with argument 29 is added into R.id.container and
            // pushed on the back stack, so Back removes it. commitAllowingStateLoss lets the
            // commit go through even after the activity saved its state, at the cost of that
            // change not being restored.
            mCustomedPetView.setIAnimationEndListener(new CustomedPetView.IAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    TouchFilterManager.getInstance().removeToucherFilter();
                    Context temp = mContext.get();
                    // A collected context yields null, and instanceof is false for null, so no
                    // fragment is added in that case.
                    if(temp instanceof AppCompatActivity){

                        FragmentManager fm = ((AppCompatActivity) temp).getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();

                        //添加需要显示的Fragment
                        ft.add(R.id.container, ListFragment.newInstance(29), "ListFragment");
                        ft.addToBackStack("ListFragment");
                        ft.commitAllowingStateLoss(); //提交修改
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void refreshView(final int msgType) {
        // Timeline for 1501: 200 ms pause, fire starts, 2000 ms later the fire stops and +20 mood
        // shows, 1000 ms later the database is updated and -1000 shows, and 1000 ms after that the
        // scene returns to normal, about 4.2 s in all.
        if (msgType == 1501) {
            TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
            GlobalThreadManager.getInstance().addRun(new Runnable() {
                @Override
                public void run() {
                    // Every pause goes through sleep(), which throws once the scene is destroyed
                    // and jumps to the catch, skipping the remaining steps; runnables already
                    // posted still run.
                    try {
                        //停顿0.2秒
                        sleep(200);

                        //切换到主线程操作view
                        mCustomedPetView.post(new Runnable() {
                            @Override
                            public void run() {
                                playFire();
                            }
                        });

                        //睡眠2秒
                        sleep(2000);

                        mCustomedPetView.post(new Runnable() {
                            @Override
                            public void run() {
                                stopFire();
                            }
                        });

                        // Posted right after stopFire, so both run in that order on the UI queue
                        // at the same point in the timeline.
                        mCustomedPetView.post(new Runnable() {
                            @Override
                            public void run() {
                                showAddMood(20);
                            }
                        });

                        sleep(1000);

                        mCustomedPetView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the main thread. Example: money 5000 becomes 4000,
                                // reputation 300 becomes 1300, and mood rises by 20; the pet is
                                // saved after addPetMood so the mood change is persisted.
                                Pet pet = GameDBManager.getInstance().getPet();
                                pet.addPetMood(20);
                                //减去1000块钱
                                GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() - 1000);
                                //增加声望
                                GameDBManager.getInstance().setReputation(GameDBManager.getInstance().getReputation() + 1000);
                                GameDBManager.getInstance().setPet(pet);

                                playSubMoneyAnimator(1000);
                            }
                        });

                        sleep(1000);

                        mCustomedPetView.post(new Runnable() {
                            @Override
                            public void run() {
                                TouchFilterManager.getInstance().removeToucherFilter();
                                mBaseSceneChanger.changeToNormalScene(null);
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                        // On failure or destruction the filter is still removed, so the scene is
                        // not left ignoring touches.
                        TouchFilterManager.getInstance().removeToucherFilter();
                    }
                }
            });
        }
        else if(msgType == 1505){
            //显示离婚提示界面
            final ViewGroup buyView = (LinearLayout) LayoutInflater.from(mContext.get()).inflate(R.layout.stopwork, null, false);
            // An empty listener makes the panel consume its own clicks so they do not fall through
            // to the views beneath it.
            buyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get(), buyView);
            buyView.setVisibility(View.VISIBLE);

            // The progress view of this shared layout is hidden; only the hint text and the two
            // buttons are used here.
            buyView.findViewById(R.id.tv_progress).setVisibility(View.GONE);

            TextView txStopHint = buyView.findViewById(R.id.tv_stophint);
            txStopHint.setText("解除关系需要支付20万律师费，并且金币减半，确定解除吗？");

            Button btnConfirm = buyView.findViewById(R.id.btn_confirm);
            Button btnCancel = buyView.findViewById(R.id.btn_cancel);

            // Confirm only hides the panel; returning to the normal scene is left to the sequence
            // started by divorce.
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //移除提示界面
                    buyView.setVisibility(View.INVISIBLE);

                    //离婚
                    divorce();
                }
            });

            // Cancel changes no data: it lifts the filter and returns to the normal scene.
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TouchFilterManager.getInstance().removeToucherFilter();
                    //返回普通场景
                    mBaseSceneChanger.changeToNormalScene(null);
                }
            });
        }
    }

    /**
     * Acts only when a married friend ID above 0 is stored: the friend's marry, favor and in-love
     * values are reset and saved, both player-side friend IDs and the partner are cleared, then
     * the money is recomputed and the loss is animated.
     */
    private void divorce() {
        //获取伴侣ID
        int marryId = GameDBManager.getInstance().getMarryFriendID();
        if (marryId > 0) {
            //取出伴侣对象
            Friend friend = GameDBManager.getInstance().getFriend(marryId);

            //重置这个朋友的关系数据
            friend.setMarry(false);
            friend.setFavorNum(0);
            friend.setInloveNum(0);

            //玩家ID也清空
            GameDBManager.getInstance().setInLoveFriendID(0);
            GameDBManager.getInstance().setMarryFriendID(0);

            //保存该对象
            GameDBManager.getInstance().setFriend(marryId, friend);

            //清空伴侣数据 ★★★
            GameDBManager.getInstance().setPartner(null);

            //扣除20万后金币减半
            final int money = (GameDBManager.getInstance().getMoney() - 200000) / 2;
            // Integer arithmetic: 500000 becomes (500000 - 200000) / 2 = 150000, and 300001
            // becomes 100001 / 2 = 50000, the half truncated.
            GameDBManager.getInstance().saveMoney(money);

            // The first tip shows 200000 at once, the second shows the computed value money 1.5 s
            // later, and after another 1.5 s the filter is lifted and the normal scene restored.
            GlobalThreadManager.getInstance().addRun(new Runnable() {
                @Override
                public void run() {
                    try {
                        //减去20万
                        mCustomedPetView.post(new Runnable() {
                            @Override
                            public void run() {
                                playSubMoneyAnimator(200000);
                            }
                        });
                        sleep(1500);

                        //金币减半
                        mCustomedPetView.post(new Runnable() {
                            @Override
                            public void run() {
                                playSubMoneyAnimator(money);
                            }
                        });
                        sleep(1500);

                        //返回普通场景
                        mCustomedPetView.post(new Runnable() {
                            @Override
                            public void run() {
                                TouchFilterManager.getInstance().removeToucherFilter();
                                mBaseSceneChanger.changeToNormalScene(null);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        TouchFilterManager.getInstance().removeToucherFilter();
                    }
                }
            });
        }
    }

    /**
     * 动画显示扣钱
     *
     * @param decMoney 要显示的钱数
     */
    private void playSubMoneyAnimator(int decMoney) {
        //添加显示到场景容器
        final ViewGroup experience = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        // The tip is 100 by 30 dp and centred in the container via the RelativeLayout rule.
        RelativeLayout.LayoutParams experienceLp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(100), DisplayUtil.dip2px(30));
        experienceLp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        componentContainer.addView(experience, experienceLp);

        TextView txValue = experience.findViewById(R.id.tx_value);
        txValue.setText("￥-" + decMoney);

        //上移动画
        TranslateAnimation mAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
        // RELATIVE_TO_SELF with -1.0 moves the tip up by its own height, 30 dp, over one second.
        mAnimation.setDuration(1000);
        experience.startAnimation(mAnimation);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the scene is marked destroyed the tip is left in place instead of being
                // removed from the container.
                if (isDestroy) {
                    return;
                }

                componentContainer.removeView(experience);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Same floating-tip pattern as playSubMoneyAnimator, but with the talk icon and a plus sign,
     * and the tip is removed at the end without a destroy check.
     */
    private void showAddMood(int mood) {
        //添加显示到场景容器
        final ViewGroup experience = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips, null, false);
        RelativeLayout.LayoutParams experienceLp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(100), DisplayUtil.dip2px(30));
        experienceLp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        componentContainer.addView(experience, experienceLp);

        ImageView imgType = experience.findViewById(R.id.img_type);
        TextView txValue = experience.findViewById(R.id.tx_value);

        imgType.setImageResource(R.drawable.talk);
        txValue.setText("+" + mood);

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

    private void stopFire() {
        if (mImgFire != null) {
            // Clears both the image and the background; when playFire never ran, mImgFire is null
            // and nothing happens.
            mImgFire.setImageResource(0);
            mImgFire.setBackground(null);
        }
    }

    /**
     * Two stages: anim_fire3 plays once for one second, then anim_fire plays once. Both resources
     * must yield an AnimationDrawable or the casts throw ClassCastException.
     */
    private void playFire() {
        mImgFire = componentContainer.findViewById(R.id.fire);
        mImgFire.setImageResource(R.drawable.anim_fire3);

        final AnimationDrawable animationDrawable = (AnimationDrawable) mImgFire.getDrawable();
        animationDrawable.setOneShot(true);

        animationDrawable.start();

        // Posted to the pet view's queue, so the swap to the second animation runs on the main
        // thread one second after the first starts.
        mCustomedPetView.postDelayed(new Runnable() {
            @Override
            public void run() {
                animationDrawable.stop();
                mImgFire.setImageResource(R.drawable.anim_fire);
                AnimationDrawable drawable = (AnimationDrawable) mImgFire.getDrawable();
                drawable.setOneShot(true);
                drawable.start();
            }
        }, 1000);
    }

    /**
     * 睡眠掉
     */
    private void sleep(int time) throws Exception {
        // Blocks the calling worker thread, so it must not be called on the main thread.
        Thread.sleep(time);

        //睡醒后判断是否退出了界面，若退出界面了就抛出异常，停止后续动画
        if (isDestroy) {
            // The exception unwinds to the caller's catch block, which ends the whole sequence at
            // this point.
            throw new IllegalStateException("退出界面了不能再进行动画~");
        }
    }
}
