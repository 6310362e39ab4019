/*
 * Runs cooking effects on a FoodScene, reached through host.target, with the variant choosing
 * which one. Case 0 reads the cooked item's picture from the CookContact payload and shows it
 * centred on a spinning holder; the rotation animator gets a DualViewRemoveListener given both
 * views and the layout. Any other variant starts the pet animation, raises a +5 mood label by its
 * own height over one second and adds 5 mood in the database. Both effects add views to
 * scene.rootLayout and hand them to listeners built with kind 1.
 */
package com.obrenix.phonegt.scene;

import app.pet.ui.DualViewRemoveListener;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.runtime.AppUtils;
import app.task.DispatchRunnable;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.CookContact;
import com.obrenix.phonegt.db.GameDBManager;

public final class ShopEffectRunnable implements Runnable {
    public final int variant;
    public final DispatchRunnable host;

    @Override
    public void run() {
        switch (variant) {
            // Spinning holder with the cooked item in its centre
            case 0: {
                // host.payload must be a CookContact; the picture id is read before any view is
                // added.
                int picResourceId = ((CookContact) host.payload).getPicResourceID();
                FoodScene scene = (FoodScene) host.target;
                ImageView holderView = new ImageView((Context) scene.contextRef.get());
                // -2 is WRAP_CONTENT, replaced at once by the fixed 140 dp size, so the holder is
                // twice the size of the 70 dp item.
                RelativeLayout.LayoutParams holderParams = new RelativeLayout.LayoutParams(-2, -2);
                holderParams.width = AppUtils.dpToPx(140.0F);
                holderParams.height = AppUtils.dpToPx(140.0F);
                holderParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                holderView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                scene.rootLayout.addView(holderView, holderParams);
                holderView.setImageResource(R.drawable.show_item_holder);
                // Going from 360 to 0 turns the holder one full turn anticlockwise over 1.5 s,
                // ending at its starting angle.
                ObjectAnimator rotation = ObjectAnimator.ofFloat(holderView, "rotation", new float[]{360.0F, 0.0F});
                rotation.setDuration(1500L);
                rotation.start();
                // Added after the holder, the item draws on top of it, and it stays still because
                // only the holder is the rotation target.
                final ImageView itemView = new ImageView((Context) scene.contextRef.get());
                RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(-2, -2);
                itemParams.width = AppUtils.dpToPx(70.0F);
                itemParams.height = AppUtils.dpToPx(70.0F);
                itemParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                itemView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                scene.rootLayout.addView(itemView, itemParams);
                itemView.setImageResource(picResourceId);
                rotation.addListener(new DualViewRemoveListener(scene, rotation, itemView, holderView, scene.rootLayout, 1));
                break;
            }
            // Floating "+5" mood label
            default: {
                FoodScene scene = (FoodScene) host.target;
                scene.petView.startAnimation();
                ViewGroup moodView = (ViewGroup) LayoutInflater.from((Context) scene.contextRef.get()).inflate(R.layout.anim_get_mood_layout, null, false);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.dpToPx(100.0F), AppUtils.dpToPx(30.0F));
                // Rule 13 is RelativeLayout.CENTER_IN_PARENT.
                params.addRule(13);
                scene.rootLayout.addView(moodView, params);
                ((ImageView) moodView.findViewById(R.id.img_tip)).setImageResource(R.drawable.riverview_mood_icon);
                ((TextView) moodView.findViewById(R.id.text)).setText("+5");
                // The +5 shown on the label and the 5 passed here are separate literals, so
                // changing one needs the same change to the other.
                GameDBManager.getInstance().addPetMoodQuickly(5);
                // Relative-to-self Y from 0 to -1.0 lifts the 30 dp label by its own height, 30
                // dp, in one second.
                Animation animation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, -1.0F);
                animation.setDuration(1000L);
                moodView.startAnimation(animation);
                animation.setAnimationListener(new RemoveViewAnimationListener3(scene, moodView, 1));
                break;
            }
        }
    }

    public ShopEffectRunnable(DispatchRunnable host, int variant) {
        this.variant = variant;
        this.host = host;
    }
}
