/*
 * Runs one game scene: it inflates the scene layout into the container given to initLayout, finds
 * the pet, food, arrow and shop views, and attaches their listeners. initLayout must run before
 * execute or any other call, because every later step uses componentContainer and the views found
 * there. execute starts the pet's frame animation and floats a welcome tip. eatFood checks how
 * often the same menu item was fed in a row, then either refuses it or updates and saves the Pet
 * from GameDBManager and plays a fade, frame and "+value" sequence while a touch filter is active.
 * Tapping the arrow walks the pet off and asks the scene changer to switch scenes; the shop view's
 * animation end opens a list fragment; showExitTraval shows a confirm overlay.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.obrenix.base.DisplayUtil;
import com.obrenix.base.LogUtil;
import com.obrenix.base.ScreenUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.PetIconProvider;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.game_interface.BaseScene;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.IEatScene;
import com.obrenix.phonegt.game_interface.ITravalScene;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;

/**
 * 埃及场景
 */
public class SceneAiJi extends BaseScene implements IEatScene, ITravalScene {

    /**
     * Root view passed to initLayout; updateBG clears it and adds the scene layout, and the
     * floating tips are added to it and removed from it again.
     */
    private ViewGroup componentContainer;
    /**
     * Held weakly, so the scene does not keep the context alive; updateBG, playPetMoveAnimation,
     * gotoStoreList and playEatAnimation test get() before using it.
     */
    private WeakReference<Context> mContext;
    private ImageView mImgArrow;

    /**
     * Food picture that blinks while the pet eats; playEatAnimation looks it up again before each
     * use, and destroy clears its drawing cache.
     */
    private ImageView mImgFood;
    /**
     * Kept in a field so its own end callback can cancel it.
     */
    private Animation mFoodAnimation;
    private CustomedPetView mCustomedPetView;
    private CustomImageView mCustomedViewFirend;

    /**
     * The changer is handed to BaseScene and is reached later as mBaseSceneChanger for every scene
     * switch.
     */
    public SceneAiJi(BaseSceneChanger changer) {
        super(changer);
    }

    /**
     * Order matters: updateBG must add the layout before initComponents looks up views by id, and
     * initListener needs those views to be non-null.
     */
    @Override
    public void initLayout(Context activity, ViewGroup container) {
        super.initLayout(activity, container);
        this.componentContainer = container;
        mContext = new WeakReference<>(activity);
        updateBG();
        initComponents();
        initListener();
    }

    @Override
    public void execute(Intent mIntent) {
        super.execute(mIntent);
        playPetMoveAnimation();
        showTips("欢迎光临~");
    }

    /**
     * 更新背景
     */
    private void updateBG() {
        // Both guards log and return before anything is inflated, leaving the container empty.
        if (componentContainer == null) {
            LogUtil.error("SceneCarShop", "界面错误，根部局丢失");
            return;
        }
        // Clearing first keeps repeated calls from stacking copies of the scene layout.
        componentContainer.removeAllViews();
        if (mContext == null || mContext.get() == null) {
            LogUtil.error("SceneCarShop", "界面错误，Context被回收了");
            return;
        }
        // Inflated with no parent, so the root's layout attributes are not resolved here; addView
        // then gives it the container's default layout params.
        View view = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_aiji, null, false);
        componentContainer.addView(view);
    }

    @Override
    public void destroy() {
        // Removing the touch filter here covers a scene destroyed while playEatAnimation had input
        // blocked, because that path returns early without removing it.
        super.destroy();
        if (mImgFood != null) {
            mImgFood.destroyDrawingCache();
        }
        TouchFilterManager.getInstance().removeToucherFilter();
    }

    private void initListener() {
        mImgArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the arrow stops a second tap from starting another walk and a second
                // scene change.
                mImgArrow.setEnabled(false);
                mCustomedPetView.setStep(10, 10);
                mCustomedPetView.setLoopCount(4);
                // A scale of -1 mirrors the pet horizontally for the walk.
                mCustomedPetView.setScaleX(-1);
                // Moves the pet 140 dp along X over 1500 ms. The listener is attached after
                // start(), which is enough because only the end callback has a body.
                ObjectAnimator translationX = ObjectAnimator.ofFloat(mCustomedPetView, "translationX",
                        DisplayUtil.dip2px(140));
                translationX.setDuration(1500);
                translationX.start();
                mCustomedPetView.startAnimation();
                translationX.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The scene switch waits until the walk has finished.
                        if (mBaseSceneChanger != null) {
                            mBaseSceneChanger.changeToEygpt();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // Fades the arrow from 1 to 0 in 400 ms; a repeat count of 2 plays it three times,
                // about 1200 ms, so it ends before the 1500 ms walk.
                ObjectAnimator animator = ObjectAnimator.ofFloat(mImgArrow, "alpha",
                        1, 0);
                animator.setDuration(400);
                animator.setRepeatCount(2);
                animator.start();
            }
        });

        // 商店
        mCustomedViewFirend.setIAnimationEndListener(new CustomImageView.IAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                // The shop list opens only once the shop view's own animation ends.
                gotoStoreList();
            }
        });
    }


    private void initComponents() {
        // All lookups search componentContainer, so they depend on updateBG having added the scene
        // layout.
        mImgArrow = componentContainer.findViewById(R.id.img_arrow);
        mImgFood = componentContainer.findViewById(R.id.eat_food);
        mCustomedPetView = componentContainer.findViewById(R.id.imgpet);
        mCustomedPetView.refreshPetView();
        mCustomedPetView.setStep(10, 10);
        // Loop count for the idle animation; the arrow click raises it to 4 for the walk.
        mCustomedPetView.setLoopCount(2);
        mCustomedViewFirend = componentContainer.findViewById(R.id.img_friend);
        mCustomedViewFirend.setImageResource(R.drawable.pyramid_market);
        mCustomedViewFirend.setLoopCount(1);
        mCustomedViewFirend.setStep(10, 10);
    }

    private void playPetMoveAnimation() {
        try {
            // Only animates while the context is still alive; any exception is printed and
            // swallowed so execute still goes on to showTips.
            if (mContext != null && mContext.get() != null) {
                mCustomedPetView.startAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void gotoStoreList() {
        // instanceof is also false for a null reference, so a reclaimed context just skips opening
        // the list.
        if (mContext != null && mContext.get() instanceof AppCompatActivity) {
            FragmentTransaction mFragmentTransaction = ((AppCompatActivity) mContext.get()).getSupportFragmentManager().beginTransaction();
            // add keeps the scene under the fragment, and the back stack entry lets Back pop it;
            // commitAllowingStateLoss commits even after state was saved, though the transaction
            // may then be lost on restore.
            mFragmentTransaction.add(R.id.container, ListFragment.newInstance(40), "ListFragment");
            mFragmentTransaction.addToBackStack("ListFragment");
            mFragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void showTips(String msg) {
        // A 180×40 dp tip centred in the container, with its text set to msg.
        final ViewGroup container = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(180), DisplayUtil.dip2px(40));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(container, params);
        container.setBackgroundResource(R.drawable.tipbg2);
        TextView textView = container.findViewById(R.id.tx_value);
        textView.setText(msg);
        // The Y delta of -1 relative to self moves the tip up by one full height of its own over
        // 1000 ms.
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1);
        animation.setDuration(1000);
        container.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the scene is destroyed the tip is left in place rather than touching the
                // container.
                if (SceneAiJi.this.isDestroy) {
                    return;
                }
                componentContainer.removeView(container);
            }
        });
    }

    /**
     * 开始吃饭
     */
    @Override
    public void eatFood(Contact contact) {
        checkEat(contact);
    }

    /**
     * Refusal rule: a new menu item resets the count to 1 and is eaten; the same item gets count =
     * stored + 1 and is eaten unless food is at least 30 and count reaches 3. Example: food 40,
     * item 7 fed twice (stored 2), item 7 again gives 3, so it is refused and the stored count
     * stays 2; item 5 instead resets to 1 and is eaten.
     */
    private void checkEat(Contact contact) {
        if (contact != null) {
            Pet pet = GameDBManager.getInstance().getPet();
            if (contact.getMenuId() == pet.getLastFeedFood()) {
                int FoodFeedTimes = pet.getFoodFeedTimes() + 1;
                if (pet.getPedFood() >= 30) {
                    if (FoodFeedTimes >= 3) {
                        // When status bit 8 or bit 4 is set, the refusal only redraws the pet,
                        // with no tip or frame animation.
                        if (((pet.getPetStatusIndex() & 8) == 8) || ((pet.getPetStatusIndex() & 4) == 4)) {
                            mCustomedPetView.refreshPetView();
                        } else {
                            // 吃腻了
                            playFoodFullAnimation();
                            // 100 ms after the tip appears the eat-full frames start, and the
                            // normal pet view is restored 1000 ms after that.
                            mCustomedPetView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mCustomedPetView.startEatFullFrameAnimation(PetIconProvider.getEatFullRes());
                                    mCustomedPetView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mCustomedPetView.refreshPetView();
                                        }
                                    }, 1000);
                                }
                            }, 100);
                        }
                    } else {
                        // Below the limit of 3 the same item is still eaten and the raised count
                        // is stored.
                        pet.setFoodFeedTimes(FoodFeedTimes);
                        pet.setLastFeedFood(contact.getMenuId());
                        playEatAnimation(contact);
                    }
                } else {
                    //继续吃
                    pet.setFoodFeedTimes(FoodFeedTimes);
                    pet.setLastFeedFood(contact.getMenuId());
                    playEatAnimation(contact);
                }
            } else {
                // A different item restarts the streak at 1.
                pet.setFoodFeedTimes(1);
                pet.setLastFeedFood(contact.getMenuId());
                playEatAnimation(contact);
            }
        }
    }

    private void playFoodFullAnimation() {
        // Same rising tip as showTips, but 100×30 dp from ScreenUtil.density, with no background
        // set and with a fixed text.
        final ViewGroup container = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (ScreenUtil.density * 100),
                (int) (ScreenUtil.density * 30));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(container, params);
        TextView textView = container.findViewById(R.id.tx_value);
        textView.setText("吃腻了~");
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1);
        animation.setDuration(1000);
        container.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This removal runs without checking isDestroy.
                componentContainer.removeView(container);
            }
        });
    }

    /**
     * Input is filtered from here until the food fade ends or an exception is caught.
     */
    private void playEatAnimation(final Contact contact) {
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
        Context context = mContext != null ? mContext.get() : null;
        if (context != null) {
            try {
                mImgFood = componentContainer.findViewById(R.id.eat_food);
                mImgFood.setImageResource(contact.getPicResourceID());
                mImgFood.setVisibility(View.VISIBLE);
                final int foodValue = contact.getValue();
                Pet pet = GameDBManager.getInstance().getPet();
                // Stat changes for a value of 15: food +15, dirty +2 because 15 ≤ 20, toilet +7 by
                // integer division of 15/2, weight +15; status bit 32 is then cleared and the pet
                // is saved before any animation plays.
                pet.addPetFood(foodValue);
                if (foodValue <= 20) {
                    pet.setPetDirty(pet.getPetDirty() + 2);
                }
                // 同时增加排泄值
                pet.setPetToilet(pet.getPetToilet() + foodValue / 2);
                pet.setPetWeight(pet.getPetWeight() + foodValue);
                pet.removePetStatusIndex(32);
                GameDBManager.getInstance().setPet(pet);

                // Fades 1 to 0 in 500 ms; a repeat count of 5 plays it six times, about 3000 ms of
                // blinking.
                mFoodAnimation = new AlphaAnimation(1.0f, 0.0f);
                mFoodAnimation.setDuration(500);
                mFoodAnimation.setRepeatCount(5);
                mImgFood.startAnimation(mFoodAnimation);
                mFoodAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The eating frames start together with the food fade; a resource id of 0
                        // skips them.
                        int eatRes = PetIconProvider.getEatRes();
                        if (eatRes != 0) {
                            mCustomedPetView.startEatFrameAnimation(eatRes);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        LogUtil.debug("SceneEatFood", "吃饭特效完成，删除动画");
                        // A destroyed scene returns here without touching views; destroy removes
                        // the touch filter instead.
                        if (SceneAiJi.this.isDestroy) {
                            return;
                        }
                        mImgFood.setVisibility(View.GONE);
                        mFoodAnimation.cancel();
                        mCustomedPetView.refreshPetView();
                        // The "+value" tip comes 500 ms after the food disappears, once input is
                        // already allowed again.
                        componentContainer.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playAddFoodAnimation(foodValue);
                            }
                        }, 500);
                        TouchFilterManager.getInstance().removeToucherFilter();
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
                TouchFilterManager.getInstance().removeToucherFilter();
            }
        }
    }

    private void playAddFoodAnimation(int value) {
        final ViewGroup container = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips, null, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (ScreenUtil.density * 100),
                (int) (ScreenUtil.density * 40));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(container, params);
        ImageView imgType = container.findViewById(R.id.img_type);
        TextView txValue = container.findViewById(R.id.tx_value);
        imgType.setImageResource(R.drawable.food);
        // Only the label is capped: a value of 150 shows "+100", while playEatAnimation already
        // added the full 150.
        txValue.setText("+" + (value > 100 ? 100 : value));
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1);
        animation.setDuration(1000);
        container.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                componentContainer.removeView(container);
            }
        });
    }

    @Override
    public void showExitTraval() {
        // Listeners are set again on each call, replacing earlier ones.
        View container = componentContainer.findViewById(R.id.ll_stoptravel);
        container.setVisibility(View.VISIBLE);
        // An empty click listener makes the overlay consume taps so they do not reach the scene
        // views underneath it.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 不做任何处理
            }
        });
        container.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消旅行
                mBaseSceneChanger.changeToStation();
            }
        });
        container.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭提示
                container.setVisibility(View.GONE);
            }
        });


    }
}
