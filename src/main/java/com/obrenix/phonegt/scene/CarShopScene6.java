/*
 * Runs one of two shop pet scenes picked by variant. attach clears the host root, inflates the
 * matching layout, finds the pet and visit views, and fills the visit view from synced connection
 * data or from the local game database; variant 0 also saves a married Partner record. onEnter
 * then gives this scene to a GameTask on ThreadPools.pools, and SceneAnimationRunnable reads the
 * scene back from that task's target to run UI steps. A step sequence can pause with
 * waitForAnimation, which throws once the inherited stopped flag is set. showFloatingText reads
 * rootView and contextRef, so attach must run before it.
 */
package com.obrenix.phonegt.scene;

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

import app.pet.ui.PetSceneBase;
import pet.dispatch.SceneHandler;
import app.listeners2.AnimationCallbackListener;
import app.runtime.AppUtils;
import app.runtime.ThreadPools;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.bean.Partner;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.CustomedVisitView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.tcp.ConnectDataHelper;
import com.obrenix.phonegt.util.PetGameUtils;

import java.lang.ref.WeakReference;

public final class CarShopScene6 extends PetSceneBase {
    /**
     * Fixed at construction. 0 picks scene_shop5_layout, the partner write, a positive first step
     * value and task code 18. Any other value picks scene_shop6_layout, the hint image, a negative
     * first step value and task code 19.
     */
    public final int variant;
    public ViewGroup rootView;
    /**
     * Holds the Context weakly so the scene does not keep it alive; get() returns null once it is
     * collected, and attach checks for that before inflating.
     */
    public WeakReference contextRef;
    public CustomedPetView petView;
    public CustomedVisitView visitView;
    /**
     * Looked up only in the non-zero variant; for variant 0 it stays null, which is why
     * SceneAnimationRunnable's clearing step checks it first.
     */
    public ImageView hintView;

    public CarShopScene6(SceneHandler host, int variant) {
        super(host);
        this.variant = variant;
    }

    // Sleeps, then aborts the animation once the scene has been left
    public static void waitForAnimation(CarShopScene6 scene, int time) throws InterruptedException {
        // Sleeps first and checks afterwards, so a step sequence that calls this between UI posts
        // ends with an IllegalStateException within one sleep after stop. For example, time 1500
        // returns after about 1.5 s, or throws if the scene stopped meanwhile.
        // InterruptedException is passed on to the caller.
        Thread.sleep(time);
        if (scene.stopped) {
            throw new IllegalStateException("退出界面了不能再进行动画~");
        }
    }

    /**
     * Same sleep-then-check behaviour as waitForAnimation; only the parameter name differs.
     */
    public static void waitForAnimationStep(CarShopScene6 scene, int stepTime) throws InterruptedException {
        Thread.sleep(stepTime);
        if (scene.stopped) {
            throw new IllegalStateException("退出界面了不能再进行动画~");
        }
    }

    public static void showFloatingText(CarShopScene6 scene, String txt, int dpWidth) {
        // Inflated without a parent, so the layout's own root params are ignored and the
        // RelativeLayout.LayoutParams built next decide the size.
        View floatingView = (ViewGroup) LayoutInflater.from((Context) scene.contextRef.get()).inflate(R.layout.anim_get_ask_layout, null, false);
        // Width follows the caller and height is fixed at 30 dp; dpWidth 100 gives a 100 dp by 30
        // dp label, converted to pixels by AppUtils.dpToPx.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.dpToPx(dpWidth), AppUtils.dpToPx(30.0F));
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT, so the label starts in the middle of the
        // root.
        params.addRule(13);
        scene.rootView.addView(floatingView, params);
        ((TextView) floatingView.findViewById(R.id.text)).setText(txt);
        // Type 1 is Animation.RELATIVE_TO_SELF. X stays at 0 and Y moves from 0 to -1.0 of the
        // view's own height, so the 30 dp label rises exactly 30 dp during the one-second run.
        Animation animation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, -1.0F);
        animation.setDuration(1000L);
        floatingView.startAnimation(animation);
        // The listener is given the scene and the view, so it can act on the floating text after
        // the rise ends.
        // Kind 1 takes the popup off this scene's container (the other kinds cast to other scenes).
        animation.setAnimationListener(new AnimationCallbackListener(scene, floatingView, 1));
    }

    @Override
    public void stop() {
        // Both branches do the same work and differ only in which of the two views is destroyed
        // first; super.stop() runs before either view is released.
        switch (variant) {
            case 0: {
                super.stop();
                // Release scene directly interacting views
                if (this.visitView != null) {
                    this.visitView.destroy();
                }
                // The null checks cover a stop that arrives before attach has found the views.
                if (this.petView != null) {
                    this.petView.destroy();
                }

                PetGameUtils.cache.g();
                break;
            }
            default: {
                super.stop();
                // Release scene directly interacting views
                if (this.petView != null) {
                    this.petView.destroy();
                }
                if (this.visitView != null) {
                    this.visitView.destroy();
                }

                PetGameUtils.cache.g();
                break;
            }
        }
    }

    @Override
    public void onEnter(Intent intent) {
        // Both branches ignore the incoming intent and pass null to super.onEnter. They then queue
        // a GameTask holding this scene on the shared pool, so its steps run off the UI thread;
        // the variant picks code 18 or 19.
        switch (variant) {
            case 0: {
                super.onEnter(null);
                ThreadPools.pools.execute(new androidx.viewpager2.adapter.GameTask(18, this));
                break;
            }
            default: {
                super.onEnter(null);
                ThreadPools.pools.execute(new androidx.viewpager2.adapter.GameTask(19, this));
                break;
            }
        }
    }

    @Override
    public void attach(Context context, ViewGroup root) {
        // Both branches follow the same order: store the root and context, replace the root's
        // children with the variant's layout, find the views, fill the visit view, then set its
        // step and loop count.
        switch (variant) {
            case 0: {
                super.attach(context, root);
                this.rootView = root;
                this.contextRef = new WeakReference(context);
                if (this.rootView == null) {
                    AppUtils.logError("SceneCarShop", "界面错误，根部局丢失");
                } else {
                    // Clearing first means a repeated attach replaces the earlier layout instead
                    // of stacking a second copy.
                    this.rootView.removeAllViews();
                    // contextRef was just created, so only get() can fail here; when it returns
                    // null, nothing is inflated and the error is logged.
                    if (this.contextRef != null && this.contextRef.get() != null) {
                        View layout = LayoutInflater.from((Context) this.contextRef.get()).inflate(R.layout.scene_shop5_layout, null, false);
                        this.rootView.addView(layout);
                    } else {
                        AppUtils.logError("SceneCarShop", "界面错误，Context被回收了");
                    }
                }
                // The lookups search rootView, so they find the views of the layout inflated just
                // above.
                this.petView = (CustomedPetView) this.rootView.findViewById(R.id.key_pet_view);
                this.visitView = (CustomedVisitView) this.rootView.findViewById(R.id.visit_view);
                this.petView.refreshPetView();
                // Records the current partner as married
                if (ConnectDataHelper.isSyncing()) {
                    // While syncing, the visit view shows the connected user's pet and clothing
                    // from connectData. With no pet data it falls back to the room_base_1
                    // drawable, and no partner is saved.
                    Pet pet = ConnectDataHelper.connectData.petData;
                    if (pet != null) {
                        this.visitView.setPet(pet);
                        this.visitView.setClothsContact(ConnectDataHelper.connectData.clothData);
                        this.visitView.refreshPetView();
                        Partner partner = new Partner();
                        partner.isMarry = true;
                        partner.love = true;
                        partner.name = ConnectDataHelper.connectData.petData.getPetName();
                        partner.isNpc = false;
                        // userID is turned into a string by concatenating it with an empty string.
                        partner.id = ConnectDataHelper.connectData.userID + "";
                        partner.startDate = System.currentTimeMillis();
                        GameDBManager.getInstance().setPartner(partner);
                        // The same constant id is stored as both the in-love and the married
                        // friend id for this online partner.
                        GameDBManager.getInstance().setInLoveFriendID(9999);
                        GameDBManager.getInstance().setMarryFriendID(9999);
                    } else {
                        this.visitView.setResourceId(R.drawable.room_base_1);
                    }
                } else {
                    // Offline, the partner comes from the local in-love friend id. Only a positive
                    // id records a marriage, so 0 leaves the visit view and the database
                    // untouched.
                    int friendId = GameDBManager.getInstance().getInLoveFriendID();
                    if (friendId > 0) {
                        this.visitView.setResourceId(PetGameUtils.getSkillIconRes(friendId));
                        Friend friend = GameDBManager.getInstance().getFriend(friendId);
                        Partner partner = new Partner();
                        partner.isMarry = true;
                        partner.love = true;
                        partner.name = friend.getFriendName();
                        partner.isNpc = true;
                        partner.id = "";
                        partner.startDate = System.currentTimeMillis();
                        GameDBManager.getInstance().setPartner(partner);
                        // The friend record is changed in memory, then written back under the same
                        // id with setFriend, so the stored copy agrees with the Partner saved
                        // above.
                        friend.setMarry(true);
                        friend.setInloveNum(21);
                        GameDBManager.getInstance().setMarryFriendID(friendId);
                        GameDBManager.getInstance().setFriend(friendId, friend);
                    }
                }
                this.visitView.setStep(10.0F, 10.0F);
                this.visitView.setLoopCount(3);
                // Both views are made non-clickable here so they ignore taps while the scene
                // plays.
                this.visitView.setClickable(false);
                this.petView.setClickable(false);
                // The partner's work id is reset to 0 on every variant-0 attach.
                GameDBManager.getInstance().setPartnerWorkID(0);
                // Called after the views are set up; stop releases it with cache.g().
                PetGameUtils.cache.a((Context) this.contextRef.get());
                break;
            }
            default: {
                super.attach(context, root);
                this.rootView = root;
                this.contextRef = new WeakReference(context);
                if (this.rootView == null) {
                    AppUtils.logError("SceneCarShop", "界面错误，根部局丢失");
                } else {
                    this.rootView.removeAllViews();
                    if (this.contextRef != null && this.contextRef.get() != null) {
                        View layout = LayoutInflater.from((Context) this.contextRef.get()).inflate(R.layout.scene_shop6_layout, null, false);
                        this.rootView.addView(layout);
                    } else {
                        AppUtils.logError("SceneCarShop", "界面错误，Context被回收了");
                    }
                }
                // Only this variant looks up the hint image that SceneAnimationRunnable animates.
                this.hintView = (ImageView) this.rootView.findViewById(R.id.img_hint);
                this.petView = (CustomedPetView) this.rootView.findViewById(R.id.key_pet_view);
                this.visitView = (CustomedVisitView) this.rootView.findViewById(R.id.visit_view);
                this.petView.refreshPetView();
                // The visit view is filled the same way as in variant 0, but no Partner record or
                // friend ids are written.
                if (ConnectDataHelper.isSyncing()) {
                    Pet pet = ConnectDataHelper.connectData.petData;
                    if (pet != null) {
                        this.visitView.setPet(pet);
                        this.visitView.setClothsContact(ConnectDataHelper.connectData.clothData);
                        this.visitView.refreshPetView();
                    } else {
                        this.visitView.setResourceId(R.drawable.room_base_1);
                    }
                } else {
                    int friendId = GameDBManager.getInstance().getInLoveFriendID();
                    // The in-love id goes to getSkillIconRes without the positive check used in
                    // variant 0.
                    this.visitView.setResourceId(PetGameUtils.getSkillIconRes(friendId));
                }
                // The first step value is the negative of variant 0's, and unlike variant 0 the
                // pet view keeps its clickability.
                this.visitView.setStep(-10.0F, 10.0F);
                this.visitView.setLoopCount(3);
                this.visitView.setClickable(false);
                PetGameUtils.cache.a((Context) this.contextRef.get());
                break;
            }
        }
    }
}
