/*
 * Runs a spa scene where the player buys a wash for 200 coins. updateBG inflates scene_spa, swaps
 * the background image between 20:00 and 08:00, and lays a ticket overlay with buy and cancel
 * buttons over PetFragment's container. Buying costs 200 coins, adds 100 health, sets dirtiness to
 * 0, hides the overlay and installs the touch filter. It then chains animations: the spa image
 * bobs, the normal pet view returns, and after 1000 ms a "+100" tip and then a "-200" tip float
 * up, after which the filter is removed. Every link checks isDestroy, and destroy removes the
 * filter, destroys the pet view and removes the overlay.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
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
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.WeatherScene;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public class SceneSpa extends WeatherScene {
    private ViewGroup componentContainer;
    /**
     * Normal pet view, shown again once the spa bobbing finishes.
     */
    private CustomedPetView mCustomedPetView;
    private WeakReference<Context> mContext;
    /**
     * Pet-in-spa image that bobs during the spa animation and is then hidden.
     */
    private CustomImageView mCustomedPetSpaView;
    private Button mBtnBuy;
    /**
     * Ticket overlay; it lives in PetFragment's container, not componentContainer, so clearing the
     * scene does not remove it.
     */
    private View mDirectionLayoutTicketBG;
    private Button mBtnCancel;

    public SceneSpa(BaseSceneChanger sceneChanger) {
        super(sceneChanger);
    }

    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        super.initLayout(context, componentContainer);
        this.componentContainer = componentContainer;
        this.mContext = new WeakReference<>(context);
        updateBG();
        initComponents();
        initListener();
    }

    @Override
    public void execute(Intent data) {
        super.execute(data);
    }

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
        View layout = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_spa, null, false);
        componentContainer.addView(layout);
        checkNight(layout);
        // The overlay is only created when PetFragment exposes a container, and destroy removes it
        // from that same container.
        ViewGroup control = PetFragment.getInstance().getAllComponentContainer();
        if (control != null) {
            mDirectionLayoutTicketBG =
                    LayoutInflater.from(mContext.get()).inflate(R.layout.amusementpark_ticket, null, false);
            // -1 is MATCH_PARENT, so the overlay covers the whole container.
            control.addView(mDirectionLayoutTicketBG, new LinearLayout.LayoutParams(-1, -1));
            TextView tv = mDirectionLayoutTicketBG.findViewById(R.id.tx_tips);
            tv.setText(GameDBManager.getString(R.string.spa_ticket));
            ImageView img = mDirectionLayoutTicketBG.findViewById(R.id.img_ticket);
            img.setImageResource(R.drawable.ticket2);
            // Swallows clicks so they don't reach the scene underneath
            mDirectionLayoutTicketBG.setOnClickListener((view) -> {
            });
        }
    }

    private void checkNight(View layout) {
        Calendar calendar = Calendar.getInstance();
        // Night covers hours 20 to 23 and 0 to 7: at 21 or 3 the night image is used, and at 8 or
        // 19 the layout's own image stays.
        if (calendar.get(Calendar.HOUR_OF_DAY) >= 20 || calendar.get(Calendar.HOUR_OF_DAY) < 8) {
            ImageView img = layout.findViewById(R.id.dependentLayout);
            img.setImageResource(R.drawable.spa_placen);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        TouchFilterManager.getInstance().removeToucherFilter();
        // The overlay must be removed by hand because destroying the scene does not clear
        // PetFragment's container.
        if (mCustomedPetView != null) {
            mCustomedPetView.destroy();
        }
        if (mDirectionLayoutTicketBG != null) {
            ViewGroup control = PetFragment.getInstance().getAllComponentContainer();
            if (control != null) {
                control.removeView(mDirectionLayoutTicketBG);
            }
        }
    }

    private void initListener() {
        mBtnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A balance of exactly 200 is accepted and leaves 0; any lower balance only shows
                // a toast and changes nothing.
                if (GameDBManager.getInstance().getMoney() < 200) {
                    CommonUtil.showToast(PetApplication.instance, "您的金币不足200~");
                    return;
                }
                // Health is added first and money saved next, then the pet is fetched again, its
                // dirtiness set to 0, and it is stored with setPet.
                GameDBManager.getInstance().getPet().addPetHealth(100);
                GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() - 200);
                Pet pet = GameDBManager.getInstance().getPet();
                pet.setPetDirty(0);
                GameDBManager.getInstance().setPet(pet);
                // The filter stays on through the whole animation chain and is removed at the end
                // of playSubMoneyAnimator, or by destroy.
                TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
                mDirectionLayoutTicketBG.setVisibility(View.GONE);
                playSpaAnim();
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves the spa without charging; destroy then removes the overlay.
                mBaseSceneChanger.changeToNormalScene(null);
            }
        });
    }

    private void playSpaAnim() {
        // Bobs to -14 px and back in 2000 ms legs. A repeat count of 3 in REVERSE mode gives 4
        // legs (up, down, up, down), lasting 8 s and ending at 0.
        ObjectAnimator changeStateAnimation = ObjectAnimator.ofFloat(mCustomedPetSpaView, "translationY", -14);
        changeStateAnimation.setRepeatCount(3);
        changeStateAnimation.setDuration(2000);
        changeStateAnimation.setRepeatMode(ValueAnimator.REVERSE);
        changeStateAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After destroy the views may already be detached, so the chain stops here.
                if (isDestroy) {
                    return;
                }
                mCustomedPetSpaView.setVisibility(View.GONE);
                mCustomedPetView.setVisibility(View.VISIBLE);
                mCustomedPetView.refreshPetView();
                mCustomedPetView.startAnimation();
                // Waits 1000 ms after the normal pet reappears before showing the health tip.
                mCustomedPetView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroy) {
                            return;
                        }
                        playAddHealthAnimation();
                    }
                }, 1000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        changeStateAnimation.start();
    }

    private void initComponents() {
        mCustomedPetView = componentContainer.findViewById(R.id.imgpet);
        mCustomedPetSpaView = componentContainer.findViewById(R.id.img_pet_spa);
        // Passes the inherited isNeedToOpenUmberaller flag on to the pet view.
        mCustomedPetView.setNeedOpenUmberaller(isNeedToOpenUmberaller);
        mCustomedPetSpaView.setImageResource(R.drawable.petspa);
        mBtnBuy = mDirectionLayoutTicketBG.findViewById(R.id.btn_buy);
        mBtnCancel = mDirectionLayoutTicketBG.findViewById(R.id.btn_cancel);
    }

    private void playAddHealthAnimation() {
        final ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips, null, false);
        // Size is 100×30 dp, converted with the screen density; for example, at density 3 this is
        // 300×90 px.
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams((int) (100 * ScreenUtil.density), (int) (30 * ScreenUtil.density));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(layout, params);
        ImageView imageView = layout.findViewById(R.id.img_type);
        TextView textView = layout.findViewById(R.id.tx_value);
        imageView.setImageResource(R.drawable.health);
        textView.setText("+100");
        // A RELATIVE_TO_SELF end Y of -1 moves the tip up by its own height (30 dp) over 1000 ms.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1);
        animation.setDuration(1000);
        layout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isDestroy) {
                    return;
                }
                componentContainer.removeView(layout);
                // The money tip starts only after the health tip ends, so the two never overlap.
                playSubMoneyAnimator();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void playSubMoneyAnimator() {
        final ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams((int) (100 * ScreenUtil.density), (int) (30 * ScreenUtil.density));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(layout, params);
        TextView textView = layout.findViewById(R.id.tx_value);
        // Shows the same 200 charged in the buy handler.
        textView.setText("￥-200");
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1);
        animation.setDuration(1000);
        layout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isDestroy) {
                    return;
                }
                componentContainer.removeView(layout);
                // Last link of the chain, so touch input is given back here once both tips have
                // played.
                TouchFilterManager.getInstance().removeToucherFilter();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
