/*
 * Handles a tap that spends 200 leaves on an item in EggTicketScene. After AppUtils.allowClick
 * passes, a balance under 200 shows a message dialog and stops there. Otherwise the tapped row is
 * removed, and a hatch_egg badge showing the leaf icon and "-200" is centered in the owner's
 * container and slid upward, with a FadeOutListener attached. No leaf balance is changed in this
 * class.
 */
package com.obrenix.phonegt.scene;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.runtime.AppUtils;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;

public final class LeafPayClickListener implements View.OnClickListener {

    /**
     * Supplies mcontext, which must hold an Activity for the dialog cast, and the container the
     * badge is added to.
     */
    public final EggTicketScene owner;
    public final ViewGroup parentView;
    public final LinearLayout itemView;

    public LeafPayClickListener(EggTicketScene owner, ViewGroup parentView, LinearLayout itemView) {
        super();
        this.owner = owner;
        this.parentView = parentView;
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View v) {
        if (AppUtils.allowClick()) {
            // Exactly 200 leaves passes this check.
            if (GameDBManager.getInstance().getLeafAmount() < 200) {
                PetGameUtils.showMessageDialog((Activity) owner.mcontext.get(), "您的叶子数量不足~");
                return;
            }
            PetGameUtils.cache.g();
            // Removes the row from the parent it was given; if itemView is not that parent's
            // child, the call does nothing.
            parentView.removeView(itemView);
            LayoutInflater inflater = LayoutInflater.from(owner.mcontext.get());
            ViewGroup balloonView = (ViewGroup) inflater.inflate(R.layout.hatch_egg, null, false);
            // The badge is 100 by 30 scaled units, for example 200 by 60 pixels when
            // AppUtils.scale is 2.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (100 * AppUtils.scale),
                    (int) (30 * AppUtils.scale));
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            owner.container.addView(balloonView, lp);
            PetGameUtils.cache.a(owner.mcontext.get());

            ImageView eggImg = balloonView.findViewById(R.id.egg);
            TextView info = balloonView.findViewById(R.id.info);
            eggImg.setImageResource(R.drawable.icon_leaves);
            info.setText("-200");
            // The last argument, -1 relative to self, moves the badge up by its own height over
            // one second, from 0 to -30 × scale pixels.
            Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
            anim.setDuration(1000L);
            balloonView.startAnimation(anim);
            anim.setAnimationListener(new FadeOutListener(owner, balloonView, 2));
        }
    }

}
