/*
 * Shows one NPC as an ImageView inside a ViewGroup, implementing the node interface that
 * NpcScheduleManager drives. Scene coordinates are kept in fields and turned into view translation
 * by applyTranslation. That translation uses a base offset measured after the view is laid out,
 * and y grows upward in scene space. Walk frames are looked up by drawable name on first use and
 * cached as one looping AnimationDrawable. The happy bounce is a scale AnimatorSet, cancelled
 * before a new one starts and by stopAllActions.
 */
package com.obrenix.phonegt.game.npcloader;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

public class NpcImageViewNode implements NpcScheduleManager.NpcNode {

    /**
     * For each NPC name, the first entry is the walk frame count; names not listed get one frame.
     */
    private static final Map<String, int[]> WALK_CONFIG = new HashMap<>();
    static {
        WALK_CONFIG.put("miemie", new int[]{6, 100});
        WALK_CONFIG.put("tunzi",  new int[]{5, 100});
        WALK_CONFIG.put("milo",   new int[]{7, 100});
    }

    private static final long HAPPY_DURATION_MS = 600L;

    private final String mNpcName;
    /**
     * Walk frames are named as this prefix plus a 1-based index; for example, "miemie" with 6
     * frames gives "miemiemove_1" through "miemiemove_6".
     */
    private final String mWalkNamePrefix;
    private final int mWalkFrameCount;
    private final Context mContext;
    /**
     * Not final, because setContainer swaps it to move the view into another world.
     */
    private ViewGroup mContainer;
    private final ImageView mImageView;

    /**
     * Scene coordinates; the view's actual translation adds the base offset.
     */
    private float mSceneX;
    private float mSceneY;
    /**
     * Zero until the first post-layout run in addToScene.
     */
    private float mBaseOffsetX;
    private float mBaseOffsetY;

    private AnimationDrawable mWalkDrawable;
    private Animator mHappyAnimator;
    private int mIntimacyLevel;

    public NpcImageViewNode(Context context, ViewGroup container, String npcName) {
        mContext = context;
        mContainer = container;
        mNpcName = npcName;
        mWalkNamePrefix = npcName + "move_";
        int[] cfg = WALK_CONFIG.get(npcName);
        mWalkFrameCount = (cfg != null) ? cfg[0] : 1;
        mImageView = new ImageView(context);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setImageResource(int resId) {
        mImageView.setImageResource(resId);
    }

    public void setIntimacyLevel(int level) {
        mIntimacyLevel = level;
    }

    @Override
    public String getNpcName() {
        return mNpcName;
    }

    @Override
    public int getIntimacyLevel() {
        return mIntimacyLevel;
    }

    @Override
    public float getX() {
        return mSceneX;
    }

    @Override
    public float getY() {
        return mSceneY;
    }

    @Override
    public void setX(float x) {
        mSceneX = x;
        applyTranslation();
    }

    @Override
    public void setPosition(float x, float y) {
        mSceneX = x;
        mSceneY = y;
        applyTranslation();
    }

    @Override
    public float getScaleX() {
        return mImageView.getScaleX();
    }

    @Override
    public void setScaleX(float scaleX) {
        mImageView.setScaleX(scaleX);
    }

    @Override
    public void setZPosition(float z) {
        mImageView.setZ(z);
    }

    @Override
    public void addToScene() {
        // Without a container the call does nothing, and isAttached stays false.
        if (mContainer == null) {
            return;
        }
        // Calling again while attached adds nothing and does not re-measure.
        if (mImageView.getParent() == null) {
            mContainer.addView(mImageView);
            // 布局完成后计算基准偏移，使视图中心与场景坐标对齐
            mImageView.post(new Runnable() {
                @Override
                public void run() {
                    // Example: a 1000x800 container and a 200x100 view give offsets of 400 and
                    // 350.
                    mBaseOffsetX = (mContainer.getWidth() - mImageView.getWidth()) / 2f;
                    mBaseOffsetY = (mContainer.getHeight() - mImageView.getHeight()) / 2f;
                    applyTranslation();
                }
            });
        }
    }

    private void applyTranslation() {
        // Continuing the example, scene (50, 20) becomes translation (450, 330). Y is subtracted,
        // so a larger scene y moves the view up.
        mImageView.setTranslationX(mBaseOffsetX + mSceneX);
        mImageView.setTranslationY(mBaseOffsetY - mSceneY);
    }

    @Override
    public void removeFromScene() {
        // Removes the view from whatever parent holds it, which may not be mContainer.
        if (mImageView.getParent() != null) {
            ((ViewGroup) mImageView.getParent()).removeView(mImageView);
        }
    }

    @Override
    public boolean isAttached() {
        return mImageView.getParent() != null;
    }

    @Override
    public void setContainer(ViewGroup container) {
        // A detached node only records the new container, while an attached one is moved and
        // re-measured.
        boolean wasAttached = isAttached();
        if (wasAttached) {
            removeFromScene();
        }
        mContainer = container;
        if (wasAttached) {
            addToScene();
        }
    }

    @Override
    public void startWalkAnimation() {
        // The drawable is built once and reused. If no frame resource is found, nothing is cached,
        // so each later call searches again and the image stays unchanged.
        if (mWalkDrawable == null) {
            AnimationDrawable ad = new AnimationDrawable();
            boolean hasFrame = false;
            for (int i = 1; i <= mWalkFrameCount; i++) {
                // getIdentifier returns 0 for a missing name, so gaps in the frame numbers are
                // skipped.
                int resId = mContext.getResources().getIdentifier(
                        mWalkNamePrefix + i, "drawable", mContext.getPackageName());
                if (resId != 0) {
                    Drawable frame = mContext.getDrawable(resId);
                    if (frame != null) {
                        ad.addFrame(frame, 100);
                        hasFrame = true;
                    }
                }
            }
            if (!hasFrame) {
                return;
            }
            ad.setOneShot(false);
            mWalkDrawable = ad;
        }
        // Replaces the image set by setImageResource; stopping the walk leaves the current frame
        // showing.
        mImageView.setImageDrawable(mWalkDrawable);
        mWalkDrawable.start();
    }

    @Override
    public void stopWalkAnimation() {
        if (mWalkDrawable != null && mWalkDrawable.isRunning()) {
            mWalkDrawable.stop();
        }
    }

    @Override
    public void playHappyAnimation() {
        // Cancels any running bounce and resets scale so overlapping taps start from 1, keeping the
        // facing direction.
        float dir = mImageView.getScaleX() < 0 ? -1f : 1f;
        stopHappyAnimation();
        // Scale X goes from dir to 1.25 times dir and back, while Y goes from 1 to 1.25 and back,
        // both over 600 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mImageView, "scaleX", dir, dir * 1.25f, dir);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mImageView, "scaleY", 1f, 1.25f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.setDuration(HAPPY_DURATION_MS);
        mHappyAnimator = set;
        set.start();
    }

    @Override
    public void stopAllActions() {
        stopWalkAnimation();
        stopHappyAnimation();
    }

    /**
     * Scale is reset to 1 on both axes even when no bounce is running.
     */
    private void stopHappyAnimation() {
        if (mHappyAnimator != null) {
            mHappyAnimator.cancel();
            mHappyAnimator = null;
        }
        mImageView.setScaleX(1f);
        mImageView.setScaleY(1f);
    }
}
