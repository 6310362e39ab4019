/*
 * Runs a maze scene in which the pet walks left or right through a pyramid corridor until a set
 * move pattern, or a ship key played through refreshView, reveals a locked door. initLayout
 * inflates the layout, looks up its views and wires the click listeners. execute then plays a
 * timed intro on a worker thread and enables the arrows at the end of it. Each arrow click appends
 * a digit to order and animates the pet in petMove; when the walk ends, refreshScene either shows
 * the door or draws a random corridor and re-enables input. Turning the door key into its unlock
 * angle opens the way to the treasure scene, and a yes/no prompt after a long walk either leads
 * back or lets the walk go on.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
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
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.game_interface.BaseScene;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.ITravalScene;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;
import java.util.Random;

public class SceneEgyptGame2 extends BaseScene implements ITravalScene {
    private CustomedPetView mCustomedPetView;

    /**
     * Static, so every instance shares it: set true at the end of initLayout and false in destroy.
     */
    public static boolean isRunning;
    private ViewGroup componentContainer;
    /**
     * Held weakly; updateBG and showTips read the Context through get().
     */
    private WeakReference<Context> mContext;

    private ImageView mImgLeft, mImgRight;
    private ImageView mBg;
    private View mLlOption;
    private ImageView mImgYes, mImgNo;

    private ImageView mImgDoorKey,mImgMoveDoor;
    private ImageView mImgShipKey;
    /**
     * Set once the key reaches its unlock angle; until then the door click does nothing.
     */
    private boolean isUnlock;
    /**
     * True when the last refreshScene drew the ship corridor; refreshView only plays the ship key
     * sequence while this holds.
     */
    private boolean isShowShip;
    /**
     * Move history with one character per arrow click, "0" for left and "1" for right;
     * refreshScene scans it for the door pattern and trims it after long walks.
     */
    private String order=  "";

    public SceneEgyptGame2(BaseSceneChanger baseSceneChanger) {
        super(baseSceneChanger);
    }

    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        super.initLayout(context, componentContainer);
        this.componentContainer = componentContainer;
        mContext = new WeakReference<>(context);
        // Must run before initComponents, because the views are looked up inside the content that
        // this inflates into componentContainer.
        updateBG();

        initComponents();
        initListener();

        isRunning = true;
    }


    /**
     * Acts only for code 1900 while the ship corridor is showing; any other code or corridor
     * leaves the view untouched. The key slides up from 200dp below its place over 4 s with both
     * arrows disabled. The nested delays show tips at 4 s and 5.5 s, then at 7 s hide the key and
     * show the door, which keeps the arrows hidden.
     */
    public void refreshView(int code) {
        if(code == 1900 && isShowShip){
            mImgShipKey.setVisibility(View.VISIBLE);
            mImgLeft.setEnabled(false);
            mImgRight.setEnabled(false);

            final ObjectAnimator shipKeyAnimator = ObjectAnimator.ofFloat(mImgShipKey, "translationY", new float[]{DisplayUtil.dip2px(200),0});
            shipKeyAnimator.setDuration(4000);

            shipKeyAnimator.start();
            delayUITask(new Runnable() {
                @Override
                public void run() {
                    showTips("刚好放进去了！");
                    delayUITask(new Runnable() {
                        @Override
                        public void run() {
                            showTips("WOW！");
                        }
                    },1500);

                    delayUITask(new Runnable() {
                        @Override
                        public void run() {
                            mImgShipKey.setVisibility(View.INVISIBLE);
                            showDoor();
                        }
                    },3000);
                }
            },4000);



        }
    }

    @Override
    public void execute(Intent intent) {
        super.execute(intent);
        // The intro runs on a worker thread so that its pauses can block in sleep, and each UI
        // change is posted back with postUITask. Tips appear at 0.5 s, 2 s and 3.5 s, and both
        // arrows are enabled at 5 s.
        GlobalThreadManager.getInstance().addRun(new Runnable() {

            @Override
            public void run() {
                try{
                    sleep(500);
                    GlobalThreadManager.postUITask(new Runnable() {
                        @Override
                        public void run() {
                            showTips("你进入了迷宫");
                        }
                    });
                    sleep(1500);
                    GlobalThreadManager.postUITask(new Runnable() {
                        @Override
                        public void run() {
                            showTips("请找到出口");
                        }
                    });
                    sleep(1500);
                    GlobalThreadManager.postUITask(new Runnable() {
                        @Override
                        public void run() {
                            showTips("点击两边箭头左右看看~");
                        }
                    });
                    sleep(1500);
                    GlobalThreadManager.postUITask(new Runnable() {
                        @Override
                        public void run() {
                            mImgLeft.setEnabled(true);
                            mImgRight.setEnabled(true);
                        }
                    });

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * The argument goes straight to Thread.sleep, so it is in milliseconds. The destroy check
     * follows the wait, so a scene closed during a pause stops the caller before its next step.
     */
    private void sleep(int sec) throws Exception{
        Thread.sleep(sec);
        if(isDestroy){
            throw new IllegalStateException("退出界面了不能再进行动画~");
        }
    }

    /**
     * Swaps the corridor for the door view. Hiding both arrows ends walking in this scene, the key
     * and door images appear, and two tips are queued at 1 s and 2.5 s.
     */
    private void showDoor(){
        mImgLeft.setVisibility(View.INVISIBLE);
        mImgRight.setVisibility(View.INVISIBLE);
        mImgDoorKey.setVisibility(View.VISIBLE);
        mImgMoveDoor.setVisibility(View.VISIBLE);
        mBg.setImageResource(R.drawable.pyramiddoor);
        delayUITask(new Runnable() {
            @Override
            public void run() {
                showTips("这里好像有出口！");
            }
        },1000);

        delayUITask(new Runnable() {
            @Override
            public void run() {
                showTips("门锁了");
            }
        },2500);

    }


    /**
     * Called when a pet walk animation ends. It puts the pet back at x = 86dp before redrawing, so
     * every walk starts from the same spot.
     */
    private void refreshScene(){

        mCustomedPetView.setX(DisplayUtil.dip2px(86));
        mBaseSceneChanger.showFilter();

        mCustomedPetView.setClickable(false);
        // the move sequence left-right-left-right-left leads to the door
        if(order.contains("01010")){
            showDoor();
        }else {
            // nextInt(20) yields 0 to 19, so the ship corridor appears for 0 or 1, a 1-in-10
            // chance. Otherwise parity picks the plain corridor: for example, 7 gives pyramidroad1
            // and 12 gives pyramidroad.
            Random rand = new Random();
            int val = rand.nextInt(20);
            if(val<2){
                //显示船
                isShowShip = true;
                mBg.setImageResource(R.drawable.pyramidroadship);
            }else {
                isShowShip = false;
                mBg.setImageResource(val%2 == 0?R.drawable.pyramidroad:R.drawable.pyramidroad1);
            }
            // After 16 or more moves without the pattern, input is blocked and the yes/no prompt
            // appears a second later. substring(10) keeps the latest moves, so 16 characters
            // shrink to 6, and ten more moves bring the length back to 16 and the prompt again.
            if(order.length()>15){
                showTips("好像出不去了，要返回吗");
                mImgLeft.setEnabled(false);
                mImgRight.setEnabled(false);
                order = order.substring(10);
                GlobalThreadManager.delayUITask(new Runnable() {
                    @Override
                    public void run() {
                        // The prompt runs later on the UI thread, so the scene may have been
                        // destroyed in the meantime.
                        if(isDestroy)return;
                        mImgYes.setEnabled(true);
                        mImgNo.setEnabled(true);
                        mLlOption.setVisibility(View.VISIBLE);
                    }
                },1000);
            }else {
                mImgLeft.setEnabled(true);
                mImgRight.setEnabled(true);
            }


        }

    }
    /**
     * Clears componentContainer and inflates the scene layout into it. If the container is null or
     * the Context has been collected, it logs and returns early without adding content.
     */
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
        View contentView = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_egyptgame2, null, false);
        componentContainer.addView(contentView);
    }


    /**
     * Each call adds a new 180x40dp tip centred in the container, so tips shown close together
     * overlap. The tip slides up by its own height over 1 s and is removed when the slide ends.
     */
    private void showTips(final String tipText) {
        if (isDestroy) return;
        final ViewGroup container = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        RelativeLayout.LayoutParams lpLoad = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(180), DisplayUtil.dip2px(40));
        lpLoad.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(container, lpLoad);
        container.setBackgroundResource(R.drawable.tipbg2);
        TextView tx = (TextView) container.findViewById(R.id.tx_value);
        tx.setText(tipText);
        TranslateAnimation translationY = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF,
                0,
                TranslateAnimation.RELATIVE_TO_SELF,
                0,
                TranslateAnimation.RELATIVE_TO_SELF,
                0,
                TranslateAnimation.RELATIVE_TO_SELF,
                -1);
        translationY.setDuration(1000);
        container.startAnimation(translationY);
        translationY.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isDestroy) return;
                componentContainer.removeView(container);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    @Override
    public void showExitTraval() {

    }

    @Override
    public void destroy() {
        super.destroy();
        isRunning = false;
        TouchFilterManager.getInstance().removeToucherFilter();
    }



    /**
     * A click on either arrow disables both, so only one walk runs at a time; refreshScene or the
     * No choice enables them again. Left records "0" and walks with petMove(1), right records "1"
     * and walks with petMove(-1).
     */
    private void initListener() {
        mImgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImgLeft.setEnabled(false);
                mImgRight.setEnabled(false);
                petMove(1);
                // Appends the character "0", because the left operand is a String.
                order+= 0;
            }
        });
        mImgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImgLeft.setEnabled(false);
                mImgRight.setEnabled(false);
                petMove(-1);
                order+=1;
            }
        });
        // The door stays clickable while locked, but it only changes scene once the key listener
        // has set isUnlock.
        mImgMoveDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(isUnlock) {
                    mImgMoveDoor.setEnabled(true);
                    mBaseSceneChanger.changeToEygptTreasure();
                }
            }
        });
        // Each click turns the key 15 degrees counterclockwise from its current angle over 200 ms.
        // The key stays disabled while turning, so clicks cannot pile up in mid-animation.
        mImgDoorKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImgDoorKey.setEnabled(false);
                float rotation = mImgDoorKey.getRotation();
                ObjectAnimator ro = ObjectAnimator.ofFloat(mImgDoorKey, "rotation",
                        new float[]{rotation - 15f});
                ro.setDuration(200);
                ro.start();
                ro.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mImgDoorKey.setEnabled(true);
                        // The window from -190 to -170 holds one multiple of 15, so starting from
                        // a rotation of 0, only the twelfth click (-180) unlocks. Later clicks
                        // push the angle below -190, but isUnlock stays true.
                        if(mImgDoorKey.getRotation() <=-170 && mImgDoorKey.getRotation()>= -190){
                            //这时可以去寻宝界面
                            showTips("门打开了");
                            isUnlock = true;
                            ObjectAnimator moveDoor = ObjectAnimator.ofFloat(mImgMoveDoor,
                                    "alpha", new float[]{1, 0});
                            moveDoor.setDuration(1500);
                            moveDoor.start();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        });

        // Both choices are disabled first, so a single tap decides. The chosen button blinks three
        // times, 900 ms in all, because a repeat count of 2 adds two runs to the first. Yes then
        // leaves through changeToEygpt.
        mImgYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImgYes.setEnabled(false);
                mImgNo.setEnabled(false);
                AlphaAnimation alpha = new AlphaAnimation(0, 1);
                alpha.setRepeatCount(2);
                alpha.setDuration(300);
                alpha.setFillAfter(false);
                mImgYes.startAnimation(alpha);
                alpha.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (isDestroy) return;
                        mBaseSceneChanger.changeToEygpt();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
        // No hides the prompt and enables the arrows again, so the walk goes on with the trimmed
        // history.
        mImgNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImgYes.setEnabled(false);
                mImgNo.setEnabled(false);
                AlphaAnimation alpha = new AlphaAnimation(0, 1);
                alpha.setRepeatCount(2);
                alpha.setDuration(300);
                alpha.setFillAfter(false);
                mImgNo.startAnimation(alpha);
                alpha.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (isDestroy) return;
                        mLlOption.setVisibility(View.INVISIBLE);
                        mImgLeft.setEnabled(true);
                        mImgRight.setEnabled(true);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });

    }

    /**
     * Moves the pet to a translationX of -i times 140dp, so i = 1 walks left and i = -1 walks
     * right, and scaleX set to i gives the facing. The single-value ObjectAnimator starts from the
     * current translationX, and its end triggers refreshScene. The clicked arrow also blinks:
     * alpha 0 to 1, run three times at 400 ms each, 1.2 s in all.
     */
    private void petMove(int i) {
        mCustomedPetView.setStep(10,10);
        mCustomedPetView.setLoopCount(4);
        mCustomedPetView.setScaleX(i);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mCustomedPetView, "translationX", new float[]{-i * DisplayUtil.dip2px(140)});
        objectAnimator.setDuration(1500);
        objectAnimator.start();
        mCustomedPetView.startAnimation();
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(isDestroy)return;
                refreshScene();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(i == 1 ? mImgLeft : mImgRight,"alpha",new float[]{0,1});
        objectAnimator1.setDuration(400);
        objectAnimator1.setRepeatCount(2);
        objectAnimator1.start();
    }

    /**
     * Looks up the views in the content that updateBG inflated. Both arrows start disabled and
     * stay so until the intro in execute ends.
     */
    private void initComponents() {
        mCustomedPetView = (CustomedPetView) componentContainer.findViewById(R.id.imgpet);

        mCustomedPetView.refreshPetView();
        mCustomedPetView.setClickable(false);
        mBg = (ImageView) componentContainer.findViewById(R.id.dependentLayout);

        mImgLeft = (ImageView) componentContainer.findViewById(R.id.img_arrow_left);
        mImgRight = (ImageView) componentContainer.findViewById(R.id.img_arrow_right);
        mImgLeft.setEnabled(false);
        mImgRight.setEnabled(false);
        mImgYes = (ImageView) componentContainer.findViewById(R.id.img_yes);
        mImgNo = (ImageView) componentContainer.findViewById(R.id.img_no);

        mLlOption = componentContainer.findViewById(R.id.ll_option);
        mImgDoorKey = (ImageView) componentContainer.findViewById(R.id.img_doorkey);
        mImgMoveDoor = (ImageView) componentContainer.findViewById(R.id.img_door);
        mImgShipKey = (ImageView) componentContainer.findViewById(R.id.img_ship);
    }

}
