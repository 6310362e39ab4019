/*
 * A layout that runs a catch-the-fish round between two children found by id on attach. Touches
 * passed through touchDown and touchUp reach the right child, whose intercept callbacks raise or
 * lower a shared progress that the left child shows. Once progress has reached the left child's
 * maxProgress, the next intercept cancels the timeout, makes the left child blink and stops the
 * right child; the end of the blink reports catFish to the owner. If no catch happens within
 * TIMEOUT ms of attaching, fishRun is reported instead.
 */
package com.obrenix.phonegt.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.GameDBManager;

import java.util.List;

public class FishView extends RelativeLayout {

    private long TIMEOUT = 10000;

    private ICallBack mICallBack;
    private FishViewLeft mFishLeft;
    public void setICallBack(ICallBack callBack){
        this.mICallBack = callBack;
    }

    private FishViewRight mFishRight;

    private float progress = 0;
    /**
     * Progress added per intercept; it starts at 1 and rises by 0.15 for each qualifying sub-menu
     * entry read in the constructor.
     */
    private float progress_increse_factor = 1;//默认每次增加1

    public FishView(Context context) {
        this(context, null);
    }

    public FishView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Contact contact = GameDBManager.getInstance().getClassesContact();
        if(contact != null){
            List<Contact> subList = contact.getSubMenus();
            if(subList != null){
                for(Contact contact_s:subList){

                    // Entries with id 512 or 513 and an amount of at least 100 each add 0.15, so
                    // having both gives 1.3 per intercept; a repeated id counts again.
                    if(contact_s.getMenuId() == 512 && contact_s.getAmount() >= 100){
                        progress_increse_factor += 0.15F;
                    }

                    if(contact_s.getMenuId() == 513 && contact_s.getAmount() >= 100){
                        progress_increse_factor += 0.15F;
                    }
                }
            }
        }
        Log.d("petdev","progress_increse_factor = "  + progress_increse_factor);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();


        // Children are looked up on attach, so they must exist in this layout by then; the touch
        // and hide methods use them.
        mFishLeft = (FishViewLeft) findViewById(R.id.fish_l);
        mFishRight = (FishViewRight) findViewById(R.id.fish_r);

        mFishLeft.setBlink(new FishViewLeft.IBlink() {
            @Override
            public void blinkFinish() {
                if(mICallBack != null){
                    mICallBack.catFish();
                }

            }
        });
        mFishRight.setITouchFish(new FishViewRight.ITouchFish() {
            @Override
            public void intercet() {
                // The check runs before the increment, so the catch needs one more intercept after
                // progress reaches the maximum: with factor 1 and maxProgress 10, the 11th
                // intercept catches.
                if(progress >= mFishLeft.maxProgress){
                    //抓到鱼了
                    catFish();
                }else {
                    progress = progress + progress_increse_factor;
                    mFishLeft.setProgress(progress);
                }
            }

            @Override
            public void noIntercet() {
                // Progress falls by 1 per miss, and only a value already below 0 is reset, so from
                // 0 it goes to -1 and then back to 0.
                if(progress < 0){
                    progress = 0;
                }else {
                    progress = progress - 1;
                }
                mFishLeft.setProgress(progress);
            }
        });

        // Each attach schedules a new timeout; catFish removes it.
        postDelayed(mTimeoutRunnable, TIMEOUT);
    }
    private Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // A timeout that fires after the view has left the window reports nothing.
            if (isAttachedToWindow()) {
                if(mICallBack != null){
                    mICallBack.fishRun();
                }
            }
        }
    };
    private void catFish() {
        removeCallbacks(mTimeoutRunnable);
        mFishLeft.blink();

        mFishRight.stop();
    }

    public void hideView() {
        mFishLeft.setVisibility(View.INVISIBLE);
        mFishRight.setVisibility(View.INVISIBLE);
    }

    public interface ICallBack{
        void fishRun();
        void catFish();
    }

    public void touchDown() {
        mFishRight.touchDown();
    }

    public void touchUp() {
        mFishRight.touchUp();
    }
}
