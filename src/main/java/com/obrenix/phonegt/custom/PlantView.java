/*
 * Shows one plant from the layout_plant layout: its image, a selection marker, a blinking
 * water-call icon and progress text. refreshPlantView picks the image and size from the Plant's
 * status and elapsed time. Status 0 shows a seedling with a blinking icon, and status 1 grows by
 * elapsed seconds until it is promoted to 3. Status 3 shows a clickable crop that hands the Plant
 * to the listener, and any other status shows a red seed. setPlant only stores the plant, so
 * refreshPlantView must follow before anything changes.
 */
package com.obrenix.phonegt.custom;

import app.runtime.AppUtils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Plant;

/** 一棵树的控件 */
public class PlantView extends RelativeLayout {

    /**
     * Receives the plant when its mature crop is tapped.
     */
    public interface IReceiveListenr {
        void receiver(Plant plant);
    }

    private IReceiveListenr mIReceiveListenr;
    private Plant mPlant;
    private boolean isSelect;// 当前植物是否选中
    private ImageView mImgPlant;
    private ImageView mSelect;
    private ImageView mImgWaterCall;
    private TextView mTvProgress;
    /**
     * The current infinite blink animator, kept so it can be cancelled when replaced and in
     * destroy.
     */
    private ObjectAnimator mWaterCallAnimator;
    /**
     * Static sizes, computed once from AppUtils.scale when the class loads.
     */
    private static int mSmallTreeSize = (int) (30 * AppUtils.scale);
    /**
     * mBigTreeSize is used only for a watered seedling past half its growth time. The seed,
     * water-needing and just-matured states set mSmallTreeSize.
     */
    private static int mBigTreeSize = (int) (40 * AppUtils.scale);

    public PlantView(Context context) {
        this(context, null);
    }

    public PlantView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlantView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // Inflating with this as the root adds the layout's children directly into this
        // RelativeLayout, so the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_plant, this);
        mImgPlant = (ImageView) findViewById(R.id.img_plant);
        mSelect = (ImageView) findViewById(R.id.img_select);
        mImgWaterCall = (ImageView) findViewById(R.id.img_water_call);
        mTvProgress = (TextView) findViewById(R.id.tv_progress);
    }

    /**
     * 显示需要浇水
     */
    private void playNeedWaterAnimation() {
        try {
            if (getContext() != null)
            {
                mImgPlant.setImageResource(R.drawable.xiaomiao);
                ViewGroup.LayoutParams layoutParams = mImgPlant.getLayoutParams();
                layoutParams.height = layoutParams.width = mSmallTreeSize;
                mImgWaterCall.setVisibility(VISIBLE);
                // Each call replaces the previous infinite blink animator, which is cancelled first.
                if (mWaterCallAnimator != null) {
                    mWaterCallAnimator.cancel();
                }
                // Alpha goes from 1 to 0 over 800 ms and repeats forever in the default restart
                // mode, so the icon blinks until cancelled.
                ObjectAnimator imgWateCallAlpha = ObjectAnimator.ofFloat(mImgWaterCall, "alpha", 1f, 0f);
                imgWateCallAlpha.setDuration(800);
                imgWateCallAlpha.setRepeatCount(ValueAnimator.INFINITE);
                mWaterCallAnimator = imgWateCallAlpha;
                imgWateCallAlpha.start();
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, so a broken animation does not stop the refresh.
            e.printStackTrace();
        }
    }

    /**
     * 显示可收获农作物
     */
    private void showMatureCrop() {
        // Shows the plant's own crop image, or seed_black when there is no plant.
        mImgPlant.setImageResource(mPlant != null ? mPlant.getPlantRes() : R.drawable.seed_black);
        mImgPlant.setClickable(true);
        setSelect(false);
        mImgPlant.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clickability is turned off before the listener runs, so further taps are not
                // delivered until showMatureCrop runs again.
                mImgPlant.setClickable(false);
                if (mIReceiveListenr != null) {
                    mIReceiveListenr.receiver(mPlant);
                }
            }
        });
    }

    /** 清空植物并刷新显示 */
    public void clearPlant() {
        // mPlant must be set, or this throws. The plant's data is reset and the view is redrawn
        // from its new status.
        mPlant.clearPlant();
        refreshPlantView();
    }

    /** 释放资源 */
    public void destroy() {
        if (mWaterCallAnimator != null) {
            mWaterCallAnimator.cancel();
            mWaterCallAnimator = null;
        }
        if (mImgPlant != null) {
            // Cancelling the blink and clearing the image lets the view be dropped without a
            // running animator.
            mImgPlant.setImageResource(0);
            mImgPlant.destroyDrawingCache();
        }
    }

    public ImageView getFrameView() {
        return mImgPlant;
    }

    public IReceiveListenr getIReceiveListenr() {
        return mIReceiveListenr;
    }

    public Plant getPlant() {
        return mPlant;
    }

    /** 返回当前植物是否被选中 */
    public boolean getSelect() {
        return isSelect;
    }

    /** 刷新控件显示 */
    public void refreshPlantView() {
        // Without a plant, nothing on screen changes.
        if (mPlant == null) {
            return;
        }
        // The progress text is hidden on every refresh; setProgress shows it again only for a
        // selected plant.
        mTvProgress.setVisibility(INVISIBLE);
        switch (mPlant.getStatus()) {
        case 0: // 需要浇水
            mImgPlant.setImageResource(R.drawable.xiaomiao);
            playNeedWaterAnimation();
            break;
        case 1: // 已经浇过水
            mImgWaterCall.setVisibility(INVISIBLE);
            // Whole seconds since getPassTime, compared with getMax_Value as the growth time.
            // Example: with a max of 120, 90 s gives the big seedling, 59 s the small one, and 121
            // s matures.
            int temp = (int) ((System.currentTimeMillis() - mPlant.getPassTime()) / 1000);
            if (temp > mPlant.getMax_Value()) // 成熟
            {
                // Storing status 3 on the plant sends later refreshes straight to the mature case.
                mPlant.setStatus(3);
                ViewGroup.LayoutParams layoutParams1 = mImgPlant.getLayoutParams();
                layoutParams1.height = layoutParams1.width = mSmallTreeSize;
                mImgPlant.setLayoutParams(layoutParams1);
                showMatureCrop();
            } else//小苗还没长大
            {
                if (temp >= mPlant.getMax_Value() / 2) {
                    ViewGroup.LayoutParams layoutParams1 = mImgPlant.getLayoutParams();
                    layoutParams1.height = layoutParams1.width = mBigTreeSize;
                    mImgPlant.setLayoutParams(layoutParams1);
                    mImgPlant.setImageResource(R.drawable.xiaomiao);

                } else {
                    ViewGroup.LayoutParams layoutParams1 = mImgPlant.getLayoutParams();
                    layoutParams1.height = layoutParams1.width = mSmallTreeSize;
                    mImgPlant.setLayoutParams(layoutParams1);
                    mImgPlant.setImageResource(R.drawable.xiaomiao);

                }
            }

            break;
        case 3: // 已经成熟，可收获
            mImgWaterCall.setVisibility(INVISIBLE);
            showMatureCrop();
            break;
        default:
            // Any status other than 0, 1 or 3 shows a small red seed without the water icon.
            ViewGroup.LayoutParams layoutParams1 = mImgPlant.getLayoutParams();
            layoutParams1.height = layoutParams1.width = mSmallTreeSize;
            mImgPlant.setLayoutParams(layoutParams1);
            mImgPlant.setImageResource(R.drawable.seed_red);
            mImgWaterCall.setVisibility(INVISIBLE);
            break;
        }
    }

    public void setIReceiveListenr(IReceiveListenr iReceiveListenr) {
        mIReceiveListenr = iReceiveListenr;
    }

    public void setPlant(Plant plant) {
        mPlant = plant;
    }

    public void setProgress(String value) {
        // Text appears only while selected; otherwise it is hidden whatever the value.
        if (isSelect) {
            mTvProgress.setText(value);
            mTvProgress.setVisibility(VISIBLE);
        } else {
            mTvProgress.setVisibility(INVISIBLE);
        }
    }

    /** 设置当前植物是否选中 */
    public void setSelect(boolean select) {
        try {
            // Any failure is logged and swallowed. If it comes from the marker, isSelect has
            // already changed.
            isSelect = select;
            mSelect.setVisibility(isSelect ? VISIBLE : INVISIBLE);
        } catch (Exception e) {
            AppUtils.logError("PlantView:", e.toString());
        }
    }
}
