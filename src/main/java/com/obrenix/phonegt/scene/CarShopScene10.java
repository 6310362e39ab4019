/*
 * Runs a feeding scene. attach inflates the feed layout into the host's root view and wires up the
 * feed button, the pet view and the delivery-car view. onEnter starts the pet animation and slides
 * a welcome tip upward. feedPet shows the chosen food, updates the stored pet's stats and starts a
 * blinking animation whose listener takes over when it ends. attach must run before onEnter,
 * feedPet or showOverlay, because each of them uses rootView, which only attach sets.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;

import app.game.ClickHandler;
import app.pet.ui.PetSceneBase;
import app.pet.ui.FeedableScene;
import app.pet.ui.OverlayHost;
import app.runtime.AppUtils;
import pet.dispatch.SceneHandler;

import java.lang.ref.WeakReference;

public final class CarShopScene10 extends PetSceneBase implements FeedableScene, OverlayHost {
    /**
     * Held weakly so the scene does not keep the Context alive; get() returns null once the
     * Context has been collected.
     */
    public WeakReference contextRef;
    public CustomImageView carImageView;
    public AlphaAnimation fadeAnimation;
    public ImageView contactImageView;
    public ImageView actionButton;
    public CustomedPetView petView;
    public ViewGroup rootView;

    public CarShopScene10(SceneHandler host) {
        super(host);
    }

    @Override
    public final void showOverlay() {
        // Shows the record panel. Its action button goes to action 1 of SceneActionListener2, and
        // the cancel listener is given the panel so that it can hide the panel again.
        LinearLayout linearLayout = (LinearLayout) this.rootView.findViewById(R.id.farm_record_layout);
        linearLayout.setVisibility(View.VISIBLE);
        linearLayout.setOnClickListener(new ClickHandler(20));
        linearLayout.findViewById(R.id.farm_record_action).setOnClickListener(new SceneActionListener2(this, 1));
        linearLayout.findViewById(R.id.farm_record_cancel).setOnClickListener(new HideOnClickListener(linearLayout, 0));
    }

    @Override
    public final void stop() {
        super.stop();
        // contactImageView stays null until attach has run, so it is checked before its drawing
        // cache is destroyed.
        ImageView imageView = this.contactImageView;
        if (imageView != null) {
            imageView.destroyDrawingCache();
        }
        PetGameUtils.cache.g();
    }

    @Override
    public final void onEnter(Intent intent) {
        // The incoming intent is not passed on; the base scene always receives null.
        super.onEnter((Intent) null);
        try {
            // The pet animation starts only while the Context is still alive. Any exception is
            // printed, and the welcome tip below is still shown.
            if (this.contextRef != null && this.contextRef.get() != null) {
                this.petView.startAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The tip is inflated from farm_tip_item, sized 180 by 40 dp and centred in the root view
        // (rule 13 is RelativeLayout.CENTER_IN_PARENT).
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from((Context) this.contextRef.get()).inflate(R.layout.farm_tip_item, (ViewGroup) null, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppUtils.dpToPx(180.0f), AppUtils.dpToPx(40.0f));
        layoutParams.addRule(13);
        this.rootView.addView(viewGroup, layoutParams);
        viewGroup.setBackgroundResource(R.drawable.farm_pinky);
        ((TextView) viewGroup.findViewById(R.id.farm_tip_descri)).setText("欢迎光临~");
        // Every type is RELATIVE_TO_SELF, so the tip rises by its own full height over one second.
        // AnimationEndRemover is given the tip view to act on when the animation ends.
        TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
        translateAnimation.setDuration(1000);
        viewGroup.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new AnimationEndRemover(this, viewGroup, 0));
    }

    @Override
    public final void attach(Context context, ViewGroup viewGroup) {
        super.attach(context, viewGroup);
        // rootView and contextRef are stored before the null checks, so the other methods see them
        // even when inflation is skipped.
        this.rootView = viewGroup;
        this.contextRef = new WeakReference(context);
        if (viewGroup == null) {
            AppUtils.logError("SceneCarShop", "界面错误，根部局丢失");
        } else {
            // Earlier content is cleared, so the feed layout becomes the root's only child.
            viewGroup.removeAllViews();
            if (this.contextRef == null || this.contextRef.get() == null) {
                AppUtils.logError("SceneCarShop", "界面错误，Context被回收了");
            } else {
                this.rootView.addView(LayoutInflater.from((Context) this.contextRef.get()).inflate(R.layout.feed_layout, (ViewGroup) null, false));
            }
        }
        this.actionButton = (ImageView) this.rootView.findViewById(R.id.feed_action);
        this.contactImageView = (ImageView) this.rootView.findViewById(R.id.cat_interact_action2);
        this.petView = (CustomedPetView) this.rootView.findViewById(R.id.feed_cat_image);
        this.petView.refreshPetView();
        // The pet and the car both get a step of 10 by 10. The pet animation loops twice and the
        // car animation once, and ShopListFragmentListener handles the car's end.
        this.petView.setStep(10.0f, 10.0f);
        this.petView.setLoopCount(2);
        this.carImageView = (CustomImageView) this.rootView.findViewById(R.id.delivery_car_image);
        this.carImageView.setImageResource(R.drawable.delivery_car);
        this.carImageView.setLoopCount(1);
        this.carImageView.setStep(10.0f, 10.0f);
        // The feed button uses action 0 of SceneActionListener2, while the record panel in
        // showOverlay uses action 1.
        this.actionButton.setOnClickListener(new SceneActionListener2(this, 0));
        this.carImageView.setIAnimationEndListener(new ShopListFragmentListener(this));
    }

    /**
     * The contact's value drives every stat change: food rises by value, dirtiness by 2 only when
     * value is at most 20, toilet by value / 2 (integer division) and weight by value. For value
     * 15 that is food +15, dirt +2, toilet +7 and weight +15. For value 30 it is food +30, dirt
     * unchanged, toilet +15 and weight +30.
     */
    public final void feedPet(final Contact contact) {
        androidx.fragment.app.i_2 cache = PetGameUtils.cache;
        cache.a((Context) this.contextRef.get());
        if ((this.contextRef != null ? (Context) this.contextRef.get() : null) != null) {
            try {
                // The contact image is looked up again rather than taken from the field, and it is
                // then shown with the food's picture.
                this.contactImageView = (ImageView) this.rootView.findViewById(R.id.cat_interact_action2);
                this.contactImageView.setImageResource(contact.getPicResourceID());
                this.contactImageView.setVisibility(View.VISIBLE);
                int value = contact.getValue();
                GameDBManager dBManager = GameDBManager.getInstance();
                // The pet is read once, changed in memory and written back through setPet, so all
                // the stat changes are stored together.
                Pet pet = dBManager.getPet();
                pet.addPetFood(value);
                if (value <= 20) {
                    pet.setPetDirty(pet.getPetDirty() + 2);
                }
                pet.setPetToilet((value / 2) + pet.getPetToilet());
                pet.setPetWeight(pet.getPetWeight() + value);
                pet.removePetStatusIndex(32);
                dBManager.setPet(pet);
                // A 500 ms fade from opaque to transparent with 5 repeats plays six times, about 3
                // seconds in all, before EatAnimationListener2 receives the food value.
                this.fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
                this.fadeAnimation.setDuration(500);
                this.fadeAnimation.setRepeatCount(5);
                this.contactImageView.startAnimation(this.fadeAnimation);
                this.fadeAnimation.setAnimationListener(new EatAnimationListener2(this, value));
            } catch (Exception e) {
                e.printStackTrace();
                cache.g();
            }
        }
    }
}
