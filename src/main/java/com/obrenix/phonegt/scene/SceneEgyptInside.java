/*
 * Runs the inside scene of the Egypt game, where a pet icon walks along a drawn route toward one
 * of four rooms. initLayout inflates the layout, looks up the views and wires the two direction
 * buttons; execute then reads the level from the Intent. Level 1 shows the buttons, and a tap
 * animates them, builds the four route segments for the chosen side and walks segment 1. Levels
 * 2–4 redraw the earlier segments at once and walk only the next one, using the DIRECTION kept
 * from before. When a walk reaches its end, the scene changer is asked for the room game that
 * matches level and direction.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.base.DisplayUtil;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.EgyptPathView;
import com.obrenix.phonegt.game_interface.BaseScene;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.ITravalScene;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;

/**
 * 埃及游戏内部的界面，给出4条线路，逐次进入4个房间。
 */
public class SceneEgyptInside extends BaseScene implements ITravalScene {
    /**
     * Values stored in DIRECTION; initData mirrors every route segment left or right depending on
     * which one is set.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    //走棋方向，LEFT向左，RIGHT向右
    public static int DIRECTION;

    /**
     * Held weakly; updateBG checks it for null before inflating, but showTips calls get() without
     * a check.
     */
    private WeakReference<Context> mContext;

    private CustomedPetView mCustomedPetView;
    private View mLlTurn;
    private ImageView mImgLeft;
    private ImageView mImgRight;
    private ValueAnimator mValueAnimator;
    private EgyptPathView mEgyptPathView;
    private ViewGroup componentContainer;

    /**
     * Four consecutive route segments: each one starts where the previous ends, so segments 1..n
     * joined form the whole route up to room n.
     */
    private Path mPath1, mPath2, mPath3, mPath4;
    private PathMeasure mPathMeasure1, mPathMeasure2, mPathMeasure3, mPathMeasure4;
    /**
     * Shared scratch buffer: getPosTan writes each sampled point here, and the room methods read
     * the last value written to place the pet.
     */
    float[] position = new float[2];

    /**
     * Set from the Intent's "level" extra in execute and chosen by drawWalk; 1 means the route has
     * not started yet.
     */
    private int mLevel = 1;

    public SceneEgyptInside(BaseSceneChanger changer) {
        super(changer);
    }

    @Override
    public void initLayout(Context ct, ViewGroup root) {
        // Order matters: updateBG needs componentContainer and mContext set, initComponents needs
        // the inflated layout, and initListener needs the views found by initComponents.
        super.initLayout(ct, root);
        componentContainer = root;
        mContext = new WeakReference<>(ct);
        updateBG();
        initComponents();
        initListener();
    }

    /**
     * 初始化图标移动的路线轨迹，左右方向的移动路径不同，共分4段，
     * 起点为(136,246)，每段路径的终点通向一个房间。
     */
    private void initData() {
        // Fresh Path objects on each call, so a second call does not append onto routes built
        // before.
        mPath1 = new Path();
        mPath2 = new Path();
        mPath3 = new Path();
        mPath4 = new Path();

        // Route start point, which also seeds the position buffer before any sampling.
        position[0] = DisplayUtil.dip2px(136);
        position[1] = DisplayUtil.dip2px(246);
        mPath1.moveTo(position[0], position[1]); //起点
        if (DIRECTION == LEFT) {
            // Left route lengths in dp: segment 1 is 56 up plus 50 left = 106, segment 2 is 14 +
            // 86 + 14 = 114, segment 3 is 98 across, and segment 4 is 14 + 86 = 100.
            mPath1.lineTo(DisplayUtil.dip2px(136), DisplayUtil.dip2px(190));
            mPath1.lineTo(DisplayUtil.dip2px(86), DisplayUtil.dip2px(190));

            mPath2.moveTo(DisplayUtil.dip2px(86), DisplayUtil.dip2px(190));
            mPath2.lineTo(DisplayUtil.dip2px(100), DisplayUtil.dip2px(190));
            mPath2.lineTo(DisplayUtil.dip2px(100), DisplayUtil.dip2px(104));
            mPath2.lineTo(DisplayUtil.dip2px(86), DisplayUtil.dip2px(104));

            mPath3.moveTo(DisplayUtil.dip2px(86), DisplayUtil.dip2px(104));
            mPath3.lineTo(DisplayUtil.dip2px(184), DisplayUtil.dip2px(104));

            mPath4.moveTo(DisplayUtil.dip2px(184), DisplayUtil.dip2px(104));
            mPath4.lineTo(DisplayUtil.dip2px(170), DisplayUtil.dip2px(104));
            mPath4.lineTo(DisplayUtil.dip2px(170), DisplayUtil.dip2px(190));
        } else {
            // Mirror of the left route around x = 135 dp; segment 1 is 56 + 48 = 104 dp, and the
            // later segments have the same lengths as on the left.
            mPath1.lineTo(DisplayUtil.dip2px(136), DisplayUtil.dip2px(190));
            mPath1.lineTo(DisplayUtil.dip2px(184), DisplayUtil.dip2px(190));

            mPath2.moveTo(DisplayUtil.dip2px(184), DisplayUtil.dip2px(190));
            mPath2.lineTo(DisplayUtil.dip2px(170), DisplayUtil.dip2px(190));
            mPath2.lineTo(DisplayUtil.dip2px(170), DisplayUtil.dip2px(104));
            mPath2.lineTo(DisplayUtil.dip2px(184), DisplayUtil.dip2px(104));

            mPath3.moveTo(DisplayUtil.dip2px(184), DisplayUtil.dip2px(104));
            mPath3.lineTo(DisplayUtil.dip2px(86), DisplayUtil.dip2px(104));

            mPath4.moveTo(DisplayUtil.dip2px(86), DisplayUtil.dip2px(104));
            mPath4.lineTo(DisplayUtil.dip2px(100), DisplayUtil.dip2px(104));
            mPath4.lineTo(DisplayUtil.dip2px(100), DisplayUtil.dip2px(190));
        }
        // Each measure gives length and sampling for one segment; with forceClosed false, the
        // length covers only the drawn lines and not a return to the start.
        mPathMeasure1 = new PathMeasure();
        mPathMeasure1.setPath(mPath1, false); //是否闭合

        mPathMeasure2 = new PathMeasure();
        mPathMeasure2.setPath(mPath2, false); //不闭合

        mPathMeasure3 = new PathMeasure();
        mPathMeasure3.setPath(mPath3, false); //不闭合

        mPathMeasure4 = new PathMeasure();
        mPathMeasure4.setPath(mPath4, false); //不闭合
    }


    @Override
    public void execute(Intent intent) {
        super.execute(intent);
        // A missing extra falls back to level 1; a value outside 1–4 matches no case, so nothing
        // starts.
        mLevel = intent.getIntExtra("level", 1);

        // Posting queues the work to run after the current UI pass instead of inside execute.
        // room2–room4 use the pet view's width and height to place it.
        mCustomedPetView.post(new Runnable() {
            @Override
            public void run() {
                switch (mLevel) {
                    // Only level 1 waits for the player; the route is built later, in the click
                    // handler, once the side is known.
                    case 1: //显示方向按钮，并提示选择路线
                        showTips("请选择预览路线~");
                        mImgLeft.setClickable(true);
                        mImgRight.setClickable(true);
                        mLlTurn.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        // Levels 2–4 build the route for the DIRECTION that is already stored,
                        // because no button is offered.
                        initData();
                        room2();
                        break;
                    case 3:
                        initData();
                        room3();
                        break;
                    case 4:
                        initData();
                        room4();
                        break;
                }
            }
        });
    }

    private void updateBG() {
        // Without a root there is nowhere to inflate into, so the scene stays empty.
        if (componentContainer == null) {
            LogUtil.error("SceneCarShop", "界面错误，根部局丢失");
            return;
        }
        // Clears whatever the previous scene left in the shared root before adding this layout.
        componentContainer.removeAllViews();

        if (mContext != null && mContext.get() != null) {
            // Inflated with a null parent and then added, so the root applies its own default
            // layout params.
            View content = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_egyptinside,
                    null, false);
            componentContainer.addView(content);
        } else {
            LogUtil.error("SceneCarShop", "界面错误，Context被回收了");
            return;
        }
    }

    //显示提示框
    private void showTips(final String msg) {
        // Each call adds a new tip view; it is removed in onAnimationEnd, so tips stacked by
        // repeated calls each clear themselves.
        final ViewGroup container = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips,
                null, false);

        // Fixed 180×40 dp box centred in the parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(180)
                , DisplayUtil.dip2px(40));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(container, layoutParams);
        ((TextView) container.findViewById(R.id.tx_value)).setText(msg);

        // Slides the tip upward by one full height of its own (toY −1 relative to self) over 1000
        // ms.
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f);
        ta.setDuration(1000);
        container.startAnimation(ta);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Skips removal once the scene is marked destroyed, so the root is not touched
                // after teardown.
                if (isDestroy) {
                    return;
                }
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
        // Dropping the update listeners stops the position updates and the end check, so a running
        // walk can no longer switch scenes after destroy.
        if (mValueAnimator != null) mValueAnimator.removeAllUpdateListeners();
        TouchFilterManager.getInstance().removeToucherFilter();
    }

    private void initListener() {
        mImgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons are disabled at once so a second tap cannot start a second
                // animation and a second walk.
                mImgLeft.setClickable(false);
                mImgRight.setClickable(false);
                // Must be set before initData, which reads it to choose which mirror of the route
                // to build.
                DIRECTION = LEFT;
                //初始化数据
                initData();

                //LEFT按钮右移并放大,RIGHT按钮右移
                ObjectAnimator leftTransX = ObjectAnimator.ofFloat(mImgLeft, "translationX", DisplayUtil.dip2px(60));
                leftTransX.setDuration(300);
                ObjectAnimator leftScaleX = ObjectAnimator.ofFloat(mImgLeft, "scaleX", 1.8f);
                leftScaleX.setDuration(300);
                ObjectAnimator leftScaleY = ObjectAnimator.ofFloat(mImgLeft, "scaleY", 1.8f);
                leftScaleY.setDuration(300);

                ObjectAnimator rightTransX = ObjectAnimator.ofFloat(mImgRight, "translationX", DisplayUtil.dip2px(120));
                rightTransX.setDuration(300);

                AnimatorSet spendSet1 = new AnimatorSet();
                spendSet1.playTogether(leftTransX, rightTransX);

                AnimatorSet spendSet2 = new AnimatorSet();
                spendSet2.playTogether(leftScaleX, leftScaleY);

                AnimatorSet spendSet3 = new AnimatorSet();
                // playSequentially lets the scale start only after both translations have
                // finished.
                spendSet3.playSequentially(spendSet1, spendSet2);
                spendSet3.start();
                spendSet3.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        //隐藏按钮，走棋子
                        startGame();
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

        mImgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as the left button: one tap locks both.
                mImgLeft.setClickable(false);
                mImgRight.setClickable(false);
                DIRECTION = RIGHT;
                //初始化数据
                initData();

                // Mirror of the left case: the left button moves 120 dp left, the right button
                // moves 60 dp left and then scales to 1.8×.
                ObjectAnimator leftTransX = ObjectAnimator.ofFloat(mImgLeft, "translationX", DisplayUtil.dip2px(-120));
                leftTransX.setDuration(300);

                ObjectAnimator rightScaleX = ObjectAnimator.ofFloat(mImgRight, "scaleX", 1.8f);
                rightScaleX.setDuration(300);
                ObjectAnimator rightScaleY = ObjectAnimator.ofFloat(mImgRight, "scaleY", 1.8f);
                rightScaleY.setDuration(300);
                ObjectAnimator rightTransX = ObjectAnimator.ofFloat(mImgRight, "translationX", DisplayUtil.dip2px(-60));
                rightTransX.setDuration(300);

                AnimatorSet spendSet1 = new AnimatorSet();
                spendSet1.playTogether(leftTransX, rightTransX);

                AnimatorSet spendSet2 = new AnimatorSet();
                spendSet2.playTogether(rightScaleX, rightScaleY);

                AnimatorSet spendSet3 = new AnimatorSet();
                spendSet3.playSequentially(spendSet1, spendSet2);
                spendSet3.start();
                spendSet3.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        //隐藏按钮，走棋子
                        startGame();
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


    }

    private void startGame() {
        //延迟后隐藏方向按钮并开始走动
        GlobalThreadManager.delayUITask(new Runnable() {
            @Override
            public void run() {
                mLlTurn.setVisibility(View.GONE);
                // drawWalk is reached here only after a button tap, which execute offers only on
                // level 1.
                drawWalk();
            }
        }, 600);
    }

    private void initComponents() {
        mCustomedPetView = componentContainer.findViewById(R.id.imgpet);
        // Refreshes the pet view right after lookup; it is then moved with setX/setY by the walk
        // methods.
        mCustomedPetView.refreshPetView();
        mImgLeft = componentContainer.findViewById(R.id.img_turnl);
        mImgRight = componentContainer.findViewById(R.id.img_turnr);
        mLlTurn = componentContainer.findViewById(R.id.ll_turn);
        mEgyptPathView = componentContainer.findViewById(R.id.pathview);
    }


    //根据关卡走对应的路线
    private void drawWalk() {
        // Levels 2–4 are reached directly from execute; this switch is the entry used after the
        // button animation.
        switch (mLevel) {
            case 1:
                room1();
                break;
            case 2:
                room2();
                break;
            case 3:
                room3();
                break;
            case 4:
                room4();
                break;
        }
    }

    private void room1() {
        // Offsets that line the pet up with the route point: newX centres it horizontally. newY is
        // half of (height + 34 dp), so with a 100 px tall view and dip2px(34) = 68 the top sits 84
        // px above the point, which puts the point below the view's centre.
        int newX = mCustomedPetView.getWidth() / 2;
        int newY = (mCustomedPetView.getHeight() + DisplayUtil.dip2px(34)) / 2;
        // The length is cut down to whole pixels, e.g. 212.7 becomes 212. The animator then counts
        // pixels 0..212 over 8000 ms at constant speed, about 26 px per second.
        final int length = (int) mPathMeasure1.getLength();
        mValueAnimator = ValueAnimator.ofInt(0, length);
        mValueAnimator.setDuration(8000);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        final int finalNewX = newX;
        final int finalNewY = newY;
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatorValue = (int) animation.getAnimatedValue();
                // Converts the distance along segment 1 into an x/y point written into the shared
                // position buffer.
                mPathMeasure1.getPosTan(animatorValue, position, null);
                mCustomedPetView.setX(position[0] - finalNewX);
                mCustomedPetView.setY(position[1] - finalNewY);
                // The path view is fed every reached distance and point; postInvalidate requests a
                // redraw of the updated line.
                mEgyptPathView.updateLine(animatorValue, position[0], position[1]);
                mEgyptPathView.postInvalidate();

                // ofInt's last update equals the end value, so this fires once the pet reaches the
                // end of segment 1.
                if (animatorValue == length) {
                    if (DIRECTION == LEFT) {
                        // Segment 1 leads to room 1 on the left side and to room 4 on the right
                        // side.
                        mBaseSceneChanger.changeToEygptGame1();
                    } else {
                        mBaseSceneChanger.changeToEygptGame4();
                    }
                }
            }
        });
        mValueAnimator.start();
    }

    private void room2() {
        int progress = 0;
        // Samples segment 1 every pixel without animating, so the line up to the point room 2's
        // walk starts from is drawn at once. For a length of 212.7 the loop feeds 0..212, leaving
        // position within one pixel of the segment end.
        while (progress < mPathMeasure1.getLength()) {  //设置状态为提前到达终点
            mPathMeasure1.getPosTan(progress, position, null);
            mEgyptPathView.updateLine(progress, position[0], position[1]);
            progress++;
        }
        mEgyptPathView.invalidate();
        int newX = mCustomedPetView.getWidth() / 2;
        int newY = (mCustomedPetView.getHeight() + DisplayUtil.dip2px(34)) / 2;
        // Places the pet at the last sampled point before the walk starts, using the same offsets
        // as room1.
        mCustomedPetView.setX(position[0] - newX);
        mCustomedPetView.setY(position[1] - newY);

        // Segment 2 is 114 dp on either side; e.g. at a density of 2 that is about 228 px, walked
        // over 8000 ms.
        final int length2 = (int) mPathMeasure2.getLength();
        mValueAnimator = ValueAnimator.ofInt(0, length2);
        mValueAnimator.setDuration(8000);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        // The animator starts before the listener is added on the next lines; the first frame
        // arrives on a later UI frame, after that.
        mValueAnimator.start();
        final int finalNewX2 = newX;
        final int finalNewY2 = newY;

        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatorValue2 = (int) animation.getAnimatedValue();
                mPathMeasure2.getPosTan(animatorValue2, position, null);
                mCustomedPetView.setX(position[0] - finalNewX2);
                mCustomedPetView.setY(position[1] - finalNewY2);
                mEgyptPathView.updateLine(animatorValue2, position[0], position[1]);
                mEgyptPathView.invalidate();

                // End of segment 2: the left route opens room 2 with argument 0 and the right
                // route opens room 3.
                if (animatorValue2 == length2) {
                    int passedRoom = 0;
                    if (DIRECTION == LEFT) {
                        mBaseSceneChanger.changeToEygptGame2(passedRoom);
                    } else {
                        mBaseSceneChanger.changeToEygptGame3();
                    }
                }
            }
        });
    }

    private void room3() {
        int progress1 = 0;
        // Two catch-up passes, one for segment 1 and one for segment 2, draw the route up to the
        // start of segment 3. Each loop restarts its distance at 0, because every PathMeasure
        // measures its own segment.
        while (progress1 < mPathMeasure1.getLength()) {  //设置状态为提前到达终点
            mPathMeasure1.getPosTan(progress1, position, null);
            mEgyptPathView.updateLine(progress1, position[0], position[1]);
            progress1++;
        }
        int progress2 = 0;
        while (progress2 < mPathMeasure2.getLength()) {  //设置状态为提前到达终点
            mPathMeasure2.getPosTan(progress2, position, null);
            mEgyptPathView.updateLine(progress2, position[0], position[1]);
            progress2++;
        }
        mEgyptPathView.invalidate();
        int newX = mCustomedPetView.getWidth() / 2;
        int newY = (mCustomedPetView.getHeight() + DisplayUtil.dip2px(34)) / 2;
        // position now holds the last sampled point of segment 2, which is where segment 3 begins.
        mCustomedPetView.setX(position[0] - newX);
        mCustomedPetView.setY(position[1] - newY);

        // Segment 3 is a single 98 dp straight line across the top.
        final int length3 = (int) mPathMeasure3.getLength();
        mValueAnimator = ValueAnimator.ofInt(0, length3);
        mValueAnimator.setDuration(8000);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.start();

        final int finalNewX3 = newX;
        final int finalNewY3 = newY;
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatorValue3 = (int) animation.getAnimatedValue();
                mPathMeasure3.getPosTan(animatorValue3, position, null);
                mCustomedPetView.setX(position[0] - finalNewX3);
                mCustomedPetView.setY(position[1] - finalNewY3);
                mEgyptPathView.updateLine(animatorValue3, position[0], position[1]);
                mEgyptPathView.invalidate();

                // End of segment 3: the left route opens room 3 and the right route opens room 2
                // with 0. The room order on the right runs 4, 3, 2, 1 against the left's 1, 2, 3,
                // 4.
                if (animatorValue3 == length3) {
                    if (DIRECTION == LEFT) {
                        mBaseSceneChanger.changeToEygptGame3();
                    } else {
                        mBaseSceneChanger.changeToEygptGame2(0);
                    }
                }
            }
        });
    }

    private void room4() {
        int progress1 = 0;
        // Three catch-up passes, for segments 1, 2 and 3, leave the full route except segment 4
        // drawn before the walk.
        while (progress1 < mPathMeasure1.getLength()) {  //设置状态为提前到达终点
            mPathMeasure1.getPosTan(progress1, position, null);
            mEgyptPathView.updateLine(progress1, position[0], position[1]);
            progress1++;
        }
        int progress2 = 0;
        while (progress2 < mPathMeasure2.getLength()) {  //设置状态为提前到达终点
            mPathMeasure2.getPosTan(progress2, position, null);
            mEgyptPathView.updateLine(progress2, position[0], position[1]);
            progress2++;
        }
        int progress3 = 0;
        while (progress3 < mPathMeasure3.getLength()) {  //设置状态为提前到达终点
            mPathMeasure3.getPosTan(progress3, position, null);
            mEgyptPathView.updateLine(progress3, position[0], position[1]);
            progress3++;
        }
        mEgyptPathView.invalidate();

        // Same pet offsets as the other rooms, applied to the last sampled point of segment 3.
        int newX4 = mCustomedPetView.getWidth() / 2;
        int newY4 = (mCustomedPetView.getHeight() + DisplayUtil.dip2px(34)) / 2;
        mCustomedPetView.setX(position[0] - newX4);
        mCustomedPetView.setY(position[1] - newY4);

        // Segment 4 is 100 dp, 14 across plus 86 down, ending level with the end of segment 1.
        final int length4 = (int) mPathMeasure4.getLength();
        mValueAnimator = ValueAnimator.ofInt(0, length4);
        mValueAnimator.setDuration(8000);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.start();

        final int finalNewX4 = newX4;
        final int finalNewY4 = newY4;
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatorValue4 = (int) animation.getAnimatedValue();
                mPathMeasure4.getPosTan(animatorValue4, position, null);
                mCustomedPetView.setX(position[0] - finalNewX4);
                mCustomedPetView.setY(position[1] - finalNewY4);
                mEgyptPathView.updateLine(animatorValue4, position[0], position[1]);
                mEgyptPathView.invalidate();

                // End of the whole route: the left route opens room 4 and the right route opens
                // room 1.
                if (animatorValue4 == length4) {
                    if (DIRECTION == LEFT) {
                        mBaseSceneChanger.changeToEygptGame4();

                    } else {
                        mBaseSceneChanger.changeToEygptGame1();

                    }
                }
            }
        });
    }

}
