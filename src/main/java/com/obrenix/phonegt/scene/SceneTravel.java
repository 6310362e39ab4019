/*
 * Runs the travel scene: initLayout inflates the travel layout into the scene container, loads the
 * table of random travel events and finds the pet and background views. execute then starts a
 * driving animation if the current car's menu id is 903, or a walking one if not. Both branches
 * schedule randomAction after three seconds. Each event shows a floating tip, applies its effect
 * to the game data through GameDBManager and, when the tip's animation ends, schedules the next
 * one, so events repeat until isDestroy is set or an event ends the trip. A touch filter and a
 * stop dialog in the fragment's shared container let the user stop early, and destroy cancels the
 * animators and removes both.
 */
package com.obrenix.phonegt.scene;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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

import com.obrenix.base.LogUtil;
import com.obrenix.base.ScreenUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.custom.BackgroundView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.PetIconProvider;
import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.game_interface.BaseScene;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 旅游场景
 */

public class SceneTravel extends BaseScene {
    //间隔时间，单位ms
    private static final int INTERVAL_TIME = 3000;
    private BackgroundView mBackgroundView;
    private CustomedPetView mCustomedPetView;
    /**
     * Holds the animation of the most recent event tip only; randomAction replaces it each round,
     * so destroy can cancel just the one currently running.
     */
    private TranslateAnimation mActionAnimator;
    /**
     * Set only on the walking branch when the pet bobs instead of playing a walk animation; stays
     * null otherwise, which is why destroy checks it.
     */
    private ObjectAnimator mPetBobAnimator;
    /**
     * Maps event index to its message text; keys run from 0 without gaps, which randomAction
     * relies on when it draws an index from the map size.
     */
    private final Map<Integer,String> actions = new HashMap<>();

    private ViewGroup componentContainer;

    /**
     * Held weakly, so every use goes through get() and several methods return early when it has
     * been cleared.
     */
    private WeakReference<Context> mContext;
    /**
     * The stop dialog added to the shared container in addFilter; the click filter, both buttons
     * and destroy all go through this field.
     */
    private LinearLayout mLlStopWork;

    private Button mBtnConfirm;
    private Button mBtnCancel;
    private TextView mTvStopHint;
    private TextView mTvProgress;
    /**
     * Decided once in initActions and read by execute, so execute must run after initLayout for
     * the driving branch to be chosen.
     */
    private boolean hasRvCar = false;

    public SceneTravel(BaseSceneChanger baseSceneChanger) {
        super(baseSceneChanger);
    }

    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        super.initLayout(context, componentContainer);
        this.componentContainer = componentContainer;
        mContext = new WeakReference<>(context);
        // Order matters: updateBG must inflate the travel layout before initComponents looks up
        // the pet and background views in it.
        updateBG();
        initActions();
        initComponents();
        initListener();
    }

    @Override
    public void execute(Intent intent) {
        super.execute(intent);
        // Added before either branch starts, so the user can reach the stop dialog during the
        // first three seconds before any event.
        addFilter();
        if (hasRvCar) {
            driveTravel();
        } else {
            walkTravel();
        }
    }

    private void addFilter() {
        // A plain view registered as the scene's touch filter; a click on it only reveals the stop
        // dialog and does not stop anything by itself.
        View view = new View(mContext.get());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlStopWork.setVisibility(View.VISIBLE);
            }
        });
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get(), view);

        ViewGroup allComponentContainer = PetFragment.getInstance().getAllComponentContainer();
        if (allComponentContainer != null) {
            // Inflated without a parent and then added to the fragment's shared container at
            // match-parent size, so it covers the whole game area rather than only this scene's
            // container.
            mLlStopWork = (LinearLayout) LayoutInflater.from(mContext.get())
                    .inflate(R.layout.stopwork, null, false);
            allComponentContainer.addView(mLlStopWork, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // These lookups use the dialog created just above; the hint is replaced with the travel
        // question and the progress text is hidden because this scene has no progress to show.
        mBtnConfirm = (Button) mLlStopWork.findViewById(R.id.btn_confirm);
        mBtnCancel = (Button) mLlStopWork.findViewById(R.id.btn_cancel);
        mTvStopHint = (TextView) mLlStopWork.findViewById(R.id.tv_stophint);
        mTvProgress = (TextView) mLlStopWork.findViewById(R.id.tv_progress);
        mTvStopHint.setText("停止旅游吗？");
        mTvProgress.setVisibility(View.GONE);

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing its own listener first means a second tap on confirm while the scene is
                // changing does nothing.
                mBtnConfirm.setOnClickListener(null);
                mLlStopWork.setVisibility(View.INVISIBLE);
                mBaseSceneChanger.changeToNormalScene(0);
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the dialog; it stays in the container so the filter click can show it
                // again.
                mLlStopWork.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error("SceneCarShop", "界面错误，根部局丢失");
            return;
        }
        // Clears whatever the previous scene left in the container before the travel layout is
        // added.
        componentContainer.removeAllViews();

        if (mContext == null || mContext.get() == null) {
            LogUtil.error("SceneCarShop", "界面错误，Context被回收了");
            return;
        }
        View view = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_travel, null, false);
        componentContainer.addView(view);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Cancelling the stored animators stops the looping bob and the current tip; an event
        // already posted still runs but returns at its isDestroy check.
        if (mActionAnimator != null) {
            mActionAnimator.cancel();
        }
        if (mPetBobAnimator != null) {
            mPetBobAnimator.cancel();
        }
        if (mCustomedPetView != null) {
            mCustomedPetView.destroy();
        }
        // Removes the filter added in addFilter; the stop dialog added to the shared container is
        // also removed from it here.
        TouchFilterManager.getInstance().removeToucherFilter();
        // The parent check lets destroy run even if the dialog was never attached to a container.
        if (mLlStopWork != null && mLlStopWork.getParent() instanceof ViewGroup) {
            ((ViewGroup) mLlStopWork.getParent()).removeView(mLlStopWork);
        }
    }

    private void initComponents() {
        mCustomedPetView = (CustomedPetView) componentContainer.findViewById(R.id.imgpet);
        mBackgroundView = (BackgroundView) componentContainer.findViewById(R.id.custom_bg_view);
        // The pet view is made not clickable for the length of the trip.
        mCustomedPetView.setClickable(false);
    }

    private void walkTravel() {
        playPetMoveAnimation();
    }

    private void driveTravel() {
        if (mContext == null || mContext.get() == null) {
            return;
        }
        // Eight frames handed to BackgroundView as the scrolling scenery while driving.
        final List<Integer> images = new ArrayList<>();
        images.add(R.drawable.travalr_1);
        images.add(R.drawable.travalr_2);
        images.add(R.drawable.travalr_3);
        images.add(R.drawable.travalr_4);
        images.add(R.drawable.travalr_5);
        images.add(R.drawable.travalr_6);
        images.add(R.drawable.travalr_7);
        images.add(R.drawable.travalr_8);
        // Posted to the view's queue so setImages and start run later on the UI thread instead of
        // inside execute.
        mBackgroundView.post(new Runnable() {
            @Override
            public void run() {
                mBackgroundView.setImages(images);
                mBackgroundView.start();
            }
        });

        // While driving, the pet view shows the vehicle image in place of the pet.
        mCustomedPetView.setResourceIdSimple(R.drawable.car_motorhome);
        // Starts the event chain after INTERVAL_TIME (3000 ms); the isDestroy check covers a scene
        // destroyed before the delay ends.
        mCustomedPetView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroy) {
                    return;
                }
                randomAction();
            }
        }, INTERVAL_TIME);
    }

    private void playPetMoveAnimation() {
        try {
            if (mContext == null || mContext.get() == null) {
                return;
            }

            ImageView imgBg = (ImageView) componentContainer.findViewById(R.id.img_bg);
            Calendar calendar = Calendar.getInstance();
            // Daytime is hours 8 through 19: at 19:59 the day road plays, at 20:00 and at 07:59
            // the night road plays.
            if (calendar.get(Calendar.HOUR_OF_DAY) < 20 && calendar.get(Calendar.HOUR_OF_DAY) >= 8) {
                imgBg.setImageResource(R.drawable.anim_road);
            } else {
                imgBg.setImageResource(R.drawable.anim_roadn);
            }

            // The cast needs the chosen resource to be an AnimationDrawable; setOneShot(false)
            // makes the road frames loop for the whole trip.
            AnimationDrawable ad = (AnimationDrawable) imgBg.getDrawable();
            ad.setOneShot(false);
            ad.start();

            // When the pet has clothes or isDown is true, it is redrawn and bobbed up and down
            // instead of getting a walk frame animation.
            if (GameDBManager.getInstance().hasCloths() || GameDBManager.getInstance().getPet().isDown()) {
                mCustomedPetView.refreshPetView();
                // Moves from -10 to 0 px over 300 ms and reverses forever, so one full up-and-down
                // takes 600 ms.
                ObjectAnimator animator = ObjectAnimator.ofFloat(mCustomedPetView, "translationY", -10, 0);
                animator.setDuration(300);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.start();
                // Kept in a field so destroy can stop this infinite animation.
                mPetBobAnimator = animator;

            } else {
                //宠物走动画
                mCustomedPetView.startFrameAnimation(PetIconProvider.getWalkRes());
            }

            // Same first-event delay as the driving branch, so both modes start events three
            // seconds after execute.
            mCustomedPetView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isDestroy) {
                        return;
                    }
                    randomAction();
                }
            }, INTERVAL_TIME);
        } catch (Exception e) {
            // Any exception during setup is only printed; if it is thrown before the postDelayed
            // call, no events are scheduled for this trip.
            e.printStackTrace();
        }
    }

    /**
     * 随机行动
     */
    private void randomAction() {
        // A new tip view is inflated for every event and centred in the scene container.
        final ViewGroup container = (ViewGroup) (LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2,
                null, false));
        // The size is given in dp and scaled by density: at density 2.0 the tip is 520 by 80 px.
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams((int) (260 * ScreenUtil.density), (int) (40 * ScreenUtil.density));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(container, params);

        TextView text = (TextView) container.findViewById(R.id.tx_value);

        // The index lies in [0, size): 0 to 25 with the 26 base events, 0 to 33 when hasRvCar
        // added eight more. The event's effect is applied here, before the tip starts moving.
        text.setText(executeRandomAction(new Random().nextInt(actions.size())));
        // 动画
        mActionAnimator = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1f
        );
        // The tip rises by its own height over 1.5 s; with the 3 s pause between events, each
        // round takes about 4.5 s.
        mActionAnimator.setDuration(1500);
        container.startAnimation(mActionAnimator);
        // Attaching the listener after startAnimation still works because the animation only
        // begins on the next draw.
        mActionAnimator.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After destroy the chain stops here, and the tip is not removed or rescheduled.
                if (isDestroy) {
                    return;
                }
                // The tip is removed before the next event is scheduled, so at most one tip from
                // this chain is on screen at a time.
                componentContainer.removeView(container);
                mCustomedPetView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroy) {
                            return;
                        }
                        randomAction();
                    }
                }, INTERVAL_TIME);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Returns the message to show for the event and applies its effect to the stored game data.
     * Indices with no case, such as 12 and 27, only show their text.
     */
    private String executeRandomAction(int index) {
        String msg = actions.get(index);
        switch(index) {
            default: break;
            // Money events read the current amount and save it plus the delta; for example, index
            // 4 with 100 stored saves 125.
            case 0: GameDBManager.getInstance().addPetMoodQuickly(10); break;
            case 1: GameDBManager.getInstance().getPet().addPetFood(3); break;
            case 2: GameDBManager.getInstance().getPet().addPetHealth(10); break;
            case 3: GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + 10); break;
            case 4: GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + 25); break;
            case 5: GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() - 20); break;
            case 6: GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() - 50); break;
            case 7: GameDBManager.getInstance().addPetMoodQuickly(-3); break;
            case 8: GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + 50); break;
            case 9: GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + 20); break;
            case 10:
            case 11:
                // nextInt(10) > 7 is true only for 8 or 9, so the prize has a 2-in-10 chance; the
                // message from the map is replaced by the actual outcome.
                if (new Random().nextInt(10) > 7) {
                    GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + 1000);
                    msg = "买彩票中了大奖 +1000元";
                } else {
                    GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() - 20);
                    msg = "买彩票没中奖 -20元";
                }
                break;
            case 13: GameDBManager.getInstance().setFertilizer(GameDBManager.getInstance().getFertilizer() + 1); break;
            case 14:
                // The scene change is posted 100 ms later so this method can return its message
                // and the tip can be added before the trip ends.
                mCustomedPetView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBaseSceneChanger.changeToNormalScene(null);
                    }
                }, 100);
                break;
            case 15:
                GameDBManager.getInstance().getPet().addPetStatusIndex(64);

                break;
            case 16: GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + 30); break;
            case 17: GameDBManager.getInstance().addPetMoodQuickly(-20); break;
            case 18: GameDBManager.getInstance().getPet().addPetHealth(-10); break;
            case 19: GameDBManager.getInstance().addPetMoodQuickly(20); break;
            case 20: GameDBManager.getInstance().addPetMoodQuickly(10); break;
            case 21: GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + 50); break;
            case 22: GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() - 10); break;
            case 23: GameDBManager.getInstance().getPet().addPetFood(10); break;
            case 24: GameDBManager.getInstance().addPetMoodQuickly(20); break;
            case 25: {
                // Ends the trip the same way as case 14.
                mCustomedPetView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBaseSceneChanger.changeToNormalScene(null);
                    }
                }, 100);
            } break;
            case 26: GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() - 20); break;
            case 28: GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + 100); break;
            case 29: GameDBManager.getInstance().addPetMoodQuickly(10); break;
            case 30: GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() - 20); break;
            case 31: GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + 50); break;
            case 32: GameDBManager.getInstance().getPet().addPetFood(-2); break;
            case 33: {
                // Adds one to a randomly chosen food item of the food contact, then saves the
                // whole contact back.
                Contact foodContact = GameDBManager.getInstance().getFoodContact();
                List<Contact> menus = foodContact.getSubMenus();
                int index2 = new Random().nextInt(menus.size());
                menus.get(index2).setAmount(menus.get(index2).getAmount() + 1);
                GameDBManager.getInstance().setFoodContact(foodContact);
            } break;
        }
        return msg;
    }

    private void initActions() {
        Contact currentCar = GameDBManager.getInstance().getCurrentCar();
        // hasRvCar is computed before the puts below, because it decides whether keys 26 to 33
        // exist and, through them, which cases of executeRandomAction can be drawn.
        hasRvCar = currentCar != null && currentCar.getMenuId() == 903;
        // Keys 0 to 25 are always present; each message is looked up once here and reused for
        // every draw.
        actions.put(0, GameDBManager.getString(R.string.actions0));
        actions.put(1, GameDBManager.getString(R.string.actions1));
        actions.put(2, GameDBManager.getString(R.string.actions2));
        actions.put(3, GameDBManager.getString(R.string.actions3));
        actions.put(4, GameDBManager.getString(R.string.actions4));
        actions.put(5, GameDBManager.getString(R.string.actions5));
        actions.put(6, GameDBManager.getString(R.string.actions6));
        actions.put(7, GameDBManager.getString(R.string.actions7));
        actions.put(8, GameDBManager.getString(R.string.actions8));
        actions.put(9, GameDBManager.getString(R.string.actions9));
        actions.put(10, GameDBManager.getString(R.string.actions10));
        actions.put(11, GameDBManager.getString(R.string.actions11));
        actions.put(12, GameDBManager.getString(R.string.actions12));
        actions.put(13, GameDBManager.getString(R.string.actions13));
        actions.put(14, GameDBManager.getString(R.string.actions14));
        actions.put(15, GameDBManager.getString(R.string.actions15));
        actions.put(16, GameDBManager.getString(R.string.actions16));
        actions.put(17, GameDBManager.getString(R.string.actions17));
        actions.put(18, GameDBManager.getString(R.string.actions18));
        actions.put(19, GameDBManager.getString(R.string.actions19));
        actions.put(20, GameDBManager.getString(R.string.actions20));
        actions.put(21, GameDBManager.getString(R.string.actions21));
        actions.put(22, GameDBManager.getString(R.string.actions22));
        actions.put(23, GameDBManager.getString(R.string.actions23));
        actions.put(24, GameDBManager.getString(R.string.actions24));
        actions.put(25, GameDBManager.getString(R.string.actions25));
        // These eight events exist only when hasRvCar is true, so only a driving trip can draw
        // cases 26 to 33.
        if (hasRvCar) {
            actions.put(26, GameDBManager.getString(R.string.actions26));
            actions.put(27, GameDBManager.getString(R.string.actions27));
            actions.put(28, GameDBManager.getString(R.string.actions28));
            actions.put(29, GameDBManager.getString(R.string.actions29));
            actions.put(30, GameDBManager.getString(R.string.actions30));
            actions.put(31, GameDBManager.getString(R.string.actions31));
            actions.put(32, GameDBManager.getString(R.string.actions32));
            actions.put(33, GameDBManager.getString(R.string.actions33));
        }
    }

    /**
     * Has no body; the stop dialog's buttons get their listeners in addFilter instead.
     */
    private void initListener() {

    }
}
