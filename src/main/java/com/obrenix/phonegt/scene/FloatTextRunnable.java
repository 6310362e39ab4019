/*
 * Delayed task posted by EatAnimationListener. Type 0 inflates a small tip view centred in the
 * FoodScene root, fills it with an icon and the eaten amount, and slides it upward. Any other type
 * shows a speech bubble on the scene instead.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.phonegt.R;

import app.runtime.AppUtils;

/* Handler延迟任务，显示上飘的数值或气泡 */
public final class FloatTextRunnable implements Runnable {

    public final int actionType;

    public final EatAnimationListener owner;

    public FloatTextRunnable(EatAnimationListener owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (actionType) {
            case 0x0:
                FoodScene scene = owner.owner;
                Context ctx =(Context) scene.contextRef.get();
                LayoutInflater inflat = LayoutInflater.from(ctx);
                ViewGroup floatText = (ViewGroup) inflat.inflate(2131493153, null, false);
                // The size is 100 by 40 units times AppUtils.scale, so a scale of 2 gives 200 by
                // 80 pixels.
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams((int) (100.0F * AppUtils.scale), (int) (AppUtils.scale * 40.0F));
                rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                scene.rootLayout.addView(floatText, rlp);
                // state_tips names its views img_type and tx_value (as PetSceneBase.showStatIncrease reads them).
                ImageView icon = floatText.findViewById(R.id.img_type);
                TextView value = floatText.findViewById(R.id.tx_value);
                icon.setImageResource(2131231517);
                // The shown amount is capped at 100: an amount of 150 reads +100, while an amount
                // of 30 reads +30.
                value.setText("+" + (owner.amount > 100 ? 100 : owner.amount));
                // Y runs from 0 to -1.0 relative to the view itself, so over 1000 ms the tip rises
                // by its own height, which is 80 pixels in the scale-2 example.
                Animation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F);
                translateAnimation.setDuration(1000L);
                floatText.startAnimation(translateAnimation);
                translateAnimation.setAnimationListener(new RemoveViewAnimationListener3(scene, floatText, 0));
                break;
            default:
                owner.owner.showBubble("我要上厕所～");
                return;
        }
    }
}
