/*
 * Makes an image view hop: a click or startAnimation moves it up by upStep, then down by downStep,
 * and repeats that pair targetLoopCount times before notifying an optional listener. The up and
 * down animators chain each other through their end listeners. translateY is re-read at the end of
 * each phase, so every phase moves relative to where the last one stopped. setDuration and setStep
 * rebuild both animators, and destroy detaches their listeners.
 */
package com.obrenix.phonegt.custom;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class CustomImageView extends AppCompatImageView {

    private IAnimationEndListener mIAnimationEndListener;
    private ValueAnimator upAnimator;
    private ValueAnimator downAnimator;

    /**
     * Baseline translation that the running phase offsets from; with both steps at 10 it goes 0,
     * then -10 after up, then back to 0 after down.
     */
    private float translateY;

    /**
     * Number of up-down pairs per start; currentLoopCount counts finished pairs and resets to zero
     * at the end, so the next start runs the full count again.
     */
    private int targetLoopCount = 1;
    private int currentLoopCount = 0;
    private int duration = 160;
    private float upStep = 10f;
    private float downStep = 10f;

    public CustomImageView(Context context) {
        this(context, null);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initAnimation();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                upAnimator.start();
            }
        });
    }

    private void initAnimation() {
        translateY = getTranslationY();
        // Both animators emit 0 up to their step, not absolute positions; the update listeners add
        // that to translateY, and subtracting moves the view up because positive translationY
        // points down the screen.
        upAnimator = ValueAnimator.ofFloat(0, upStep);
        upAnimator.setDuration(duration);
        upAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setTranslationY(translateY - (float) animation.getAnimatedValue());
            }
        });
        upAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Capturing the end position here makes the down phase start from the raised
                // position instead of the original one.
                translateY = getTranslationY();
                if (downAnimator != null) {
                    downAnimator.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        downAnimator = ValueAnimator.ofFloat(0, downStep);
        downAnimator.setDuration(duration);
        downAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setTranslationY(translateY + (float) animation.getAnimatedValue());
            }
        });
        downAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                translateY = getTranslationY();
                currentLoopCount++;
                // With targetLoopCount 2, the first down end makes the count 1 and restarts up;
                // the second makes it 2, resets it to 0 and fires the listener. A count of 0 or
                // less acts like 1, since the check runs after the increment.
                if (currentLoopCount >= targetLoopCount) {
                    currentLoopCount = 0;
                    if (mIAnimationEndListener != null) {
                        mIAnimationEndListener.onAnimationEnd();
                    }
                } else {
                    upAnimator.start();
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


    /**
     * Removes all listeners from both animators and drops the end listener; after this, starting
     * an animator no longer moves the view, because its update listeners are gone.
     */
    public void destroy() {
        if (upAnimator != null) {
            upAnimator.removeAllUpdateListeners();
            upAnimator.removeAllListeners();
        }
        if (downAnimator != null) {
            downAnimator.removeAllUpdateListeners();
            downAnimator.removeAllListeners();
        }
        mIAnimationEndListener = null;
        super.destroyDrawingCache();
    }

    /**
     * The new duration only reaches the rebuilt animators, since the existing ones were created
     * with the old value.
     */
    public void setDuration(int duration) {
        this.duration = duration;
        initAnimation();
    }

    public void setIAnimationEndListener(IAnimationEndListener mIAnimationEndListener) {
        this.mIAnimationEndListener = mIAnimationEndListener;
    }

    /**
     * Read only when a down phase ends, so a new count applies from the next down end.
     */
    public void setLoopCount(int count) {
        this.targetLoopCount = count;
    }

    /**
     * The old animators lose their listeners before being replaced, so one that is still running
     * can no longer move the view or start the next phase.
     */
    public void setStep(float upStep, float downStep) {
        this.upStep = upStep;
        this.downStep = downStep;
        if (upAnimator != null) {
            upAnimator.removeAllUpdateListeners();
            upAnimator.removeAllListeners();
        }
        if (downAnimator != null) {
            downAnimator.removeAllUpdateListeners();
            downAnimator.removeAllListeners();
        }
        initAnimation();
    }

    public void startAnimation() {
        if (upAnimator != null) {
            upAnimator.start();
        }
    }

    public interface IAnimationEndListener {
        void onAnimationEnd();
    }
}
