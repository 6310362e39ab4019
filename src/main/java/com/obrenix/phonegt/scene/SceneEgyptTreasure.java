/*
 * Runs a treasure-chest room: the root layout is cleared and refilled, then tapping the chest
 * awards coins and, a second later, drops an item onto the screen that the player taps to collect.
 * initLayout must run before execute, because it inflates the layout that initComponents and
 * initListener read their views from. Tapping the arrow walks the pet view left and then asks
 * mBaseSceneChanger for an Egypt interior scene. Every animation end callback that touches the
 * container first checks isDestroy, so a scene already torn down is left alone.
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
import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game_interface.BaseScene;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.ITravalScene;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;

public class SceneEgyptTreasure extends BaseScene implements ITravalScene {

    /**
     * Held weakly so the scene does not keep the Context alive; each use re-reads get(), and
     * updateBG logs instead of inflating when it has been cleared.
     */
    private WeakReference<Context> mContext;
    private ViewGroup componentContainer;
    private ImageView mImeTreasure, mImgArrow;  //寶箱
    private CustomedPetView mCustomedPetView;

    public SceneEgyptTreasure(BaseSceneChanger baseSceneChanger) {
        super(baseSceneChanger);
    }

    @Override
    public void initLayout(Context context, ViewGroup rootViewGroup) {
        super.initLayout(context, rootViewGroup);
        componentContainer = rootViewGroup;
        mContext = new WeakReference<Context>(context);
        // Order matters: updateBG must fill componentContainer before initComponents looks up
        // views, and initListener needs those views to be non-null.
        updateBG();
        initComponents();
        initListener();
    }

    @Override
    public void execute(Intent intent) {
        super.execute(intent);
        // Starts the pet view's own animation once the scene is shown; it depends on initLayout
        // having already found mCustomedPetView.
        playPetMoveAnimation();
    }

    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error("SceneEgypt", "界面错误，根部局丢失");
            return;
        }
        // Clears whatever the previous scene left in the shared root, so the container holds only
        // this scene's layout plus any views added later.
        componentContainer.removeAllViews();
        if (mContext != null && mContext.get() != null) {
            View bgView = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_egypt_treasure, null, false);
            componentContainer.addView(bgView);
        } else {
            LogUtil.error("SceneEgypt", "界面错误，Context被回收了");
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Removes the touch filter held by TouchFilterManager after the base class has finished
        // its own teardown.
        TouchFilterManager.getInstance().removeToucherFilter();
    }

    private void initListener() {
        mImeTreasure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the chest on its first tap means the coin reward and the item drop
                // happen only once per scene instance.
                mImeTreasure.setEnabled(false);
                mImeTreasure.setImageResource(R.drawable.treasure);
                // nextInt(2000) returns 0..1999, so num ranges from 1000 to 2999; for example, a
                // draw of 500 gives 1500 coins.
                int num = (int) (1000 + (new Random()).nextInt(2000));
                showTips("金币+" + num, DisplayUtil.dip2px(160));
                // Reads the stored money and writes back the sum immediately, before the tip
                // animation finishes.
                GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + num);

                // The drop appears one second after the coin tip, roughly when that tip's 1000 ms
                // rise ends.
                delayUITask(new Runnable() {
                    @Override
                    public void run() {
                        randomCollection();
                    }
                }, 1000);
            }
        });
        mImgArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled so repeated taps cannot start several walks and several scene changes.
                mImgArrow.setEnabled(false);
                petMove();
            }
        });
    }

    private void petMove() {
        mCustomedPetView.setStep(10, 10);
        // Raised from the loop count of 1 set in initComponents to 4, so the walk cycle repeats
        // while the view slides.
        mCustomedPetView.setLoopCount(4);
        // Slides the pet 140 dp to the left of its laid-out position over 1500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mCustomedPetView, "translationX", -DisplayUtil.dip2px(140));
        animator.setDuration(1500);
        animator.start();
        mCustomedPetView.startAnimation();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Picks the interior entry from SceneEgyptInside.DIRECTION: 3 when it is 0,
                // otherwise 4; nothing happens if the scene was destroyed during the walk.
                if (!isDestroy) {
                    if (mBaseSceneChanger != null) {
                        if (SceneEgyptInside.DIRECTION == 0) {
                            mBaseSceneChanger.changeToEygptInside(3);
                        } else {
                            mBaseSceneChanger.changeToEygptInside(4);
                        }
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // With repeatCount 2 the arrow fades in three times, 400 ms each, about 1200 ms in all, so
        // it stops before the 1500 ms walk ends.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mImgArrow, "alpha", 0, 1);
        alphaAnimator.setDuration(400);
        alphaAnimator.setRepeatCount(2);
        alphaAnimator.start();
    }

    /**
     * 显示掉落道具
     */
    private void randomCollection() {
        // A null result is treated as nothing new collected, and the else branch rewards a
        // material instead.
        Contact dataAdd = DataProvider.getInstance().addCollection();
        int resId = R.drawable.stone;
        if (dataAdd != null) {
            // Only ids 1905 to 1909 have their own image; any other id keeps the stone image
            // chosen above.
            switch (dataAdd.getMenuId()) {
                case 1905:
                    resId = R.drawable.staff;
                    break;
                case 1906:
                    resId = R.drawable.catgod;
                    break;
                case 1907:
                    resId = R.drawable.pyramidmodel;
                    break;
                case 1908:
                    resId = R.drawable.hourglass;
                    break;
                case 1909:
                    resId = R.drawable.throne;
                    break;
            }
        } else {
            // nothing new collected: add one stone to the material bag
            Contact materialContact = DataProvider.getInstance().getDataByType(43);
            if (materialContact != null) {
                List<Contact> list = materialContact.getSubMenus();
                if (list != null) {
                    for (Contact contact : list) {
                        if (contact.getMenuId() == 1902) {
                            contact.setAmount(contact.getAmount() + 1);
                            // Writes back the whole type-43 material entry after bumping the
                            // amount of the sub-item with id 1902; if no sub-item has that id,
                            // nothing is saved.
                            GameDBManager.getInstance().setMaterialContact(materialContact);
                            break;
                        }
                    }
                }
            }
        }
        // Runs on both branches, so an item, or the stone fallback, is always dropped onto the
        // screen.
        showCollection(resId);
    }

    /**
     * 显示道具动画
     *
     * @param resID
     */
    private void showCollection(final int resID) {
        Random random = new Random();
        // Left edge falls between 40 dp and just under 230 dp in pixels; for example, on a screen
        // where one dp is 2 px the range is 80 to 459 px.
        int left = DisplayUtil.dip2px(40) + random.nextInt(DisplayUtil.dip2px(190));
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(40), DisplayUtil.dip2px(40));
        llp.topMargin = DisplayUtil.dip2px(230);
        llp.leftMargin = left;
        final ImageView imageView = new ImageView(mContext.get());
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(resID);
        componentContainer.addView(imageView, llp);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the dropped item removes it and plays the collect effect with the same
                // image.
                componentContainer.removeView(imageView);
                playReceiveAnimation(resID);
            }
        });
    }

    /**
     * 显示获取动画
     */
    private void playReceiveAnimation(int resID) {
        final ImageView imgBG = new ImageView(mContext.get());
        RelativeLayout.LayoutParams llpcontainer = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        llpcontainer.width = DisplayUtil.dip2px(140);
        llpcontainer.height = DisplayUtil.dip2px(140);
        // Both the glow and the item are centred in the parent, so the 70 dp item sits inside the
        // 140 dp glow.
        llpcontainer.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgBG.setScaleType(ImageView.ScaleType.FIT_CENTER);
        componentContainer.addView(imgBG, llpcontainer);
        imgBG.setImageResource(R.drawable.yellowlight);
        // The glow turns from 90 degrees back to 0 over 1500 ms; its end callback removes both
        // views.
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imgBG, "rotation", 90, 0);
        objectAnimator.setDuration(1500);
        objectAnimator.start();

        final ImageView imgDrop = new ImageView(mContext.get());
        RelativeLayout.LayoutParams llpDrop = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        llpDrop.width = DisplayUtil.dip2px(70);
        llpDrop.height = DisplayUtil.dip2px(70);
        llpDrop.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgDrop.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Added after the glow, so the item is drawn on top of it.
        componentContainer.addView(imgDrop, llpDrop);
        imgDrop.setImageResource(resID);

        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Skips the view removals once the scene is destroyed, leaving the overlay views
                // in the container.
                if (isDestroy) return;
                objectAnimator.cancel();
                imgDrop.destroyDrawingCache();
                imgBG.destroyDrawingCache();
                componentContainer.removeView(imgDrop);
                componentContainer.removeView(imgBG);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private void initComponents() {
        // These ids must exist in the layout inflated by updateBG; if that inflation was skipped,
        // the lookups return null.
        mImeTreasure = (ImageView) componentContainer.findViewById(R.id.img_treasure);
        mImgArrow = (ImageView) componentContainer.findViewById(R.id.img_arrow);
        mCustomedPetView = (CustomedPetView) componentContainer.findViewById(R.id.imgpet);
        // Sets the pet view to a single walk cycle for the entry animation played by execute.
        mCustomedPetView.refreshPetView();
        mCustomedPetView.setStep(10, 10);
        mCustomedPetView.setLoopCount(1);
    }

    private void playPetMoveAnimation() {
        try {
            if (mContext != null && mContext.get() != null) {
                // Started only while the Context is still alive; any exception is printed instead
                // of thrown.
                mCustomedPetView.startAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示提示
     *
     * @param value
     */
    private void showTips(final String value, int width) {
        // Inflated without a parent, then added with centred layout params, which are width by 50
        // dp.
        ViewGroup stateTips = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        RelativeLayout.LayoutParams llpcontainer = new RelativeLayout.LayoutParams
                (width, DisplayUtil.dip2px(50));
        llpcontainer.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(stateTips, llpcontainer);
        TextView tip1 = (TextView) stateTips.findViewById(R.id.tx_value);
        tip1.setText(value);
        // Moves the tip up by one full height of the view (-1.0 relative to self) over 1000 ms,
        // then the listener removes it.
        TranslateAnimation animation1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        animation1.setDuration(1000);
        stateTips.startAnimation(animation1);
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isDestroy) return;
                componentContainer.removeView(stateTips);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void showExitTraval() {
    }
}
