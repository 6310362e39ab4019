/*
 * Runs one numbered step of a birthday sequence on the owning ShopSequenceTask's scene, with
 * stepIndex choosing the step. Most steps only show a fixed speech toast on the scene's container.
 * The others do one of four things: spawn a sprite and post ShopSequenceTask steps 6 and 7, attach
 * two cake drawable effects to the hidden layer, slide an image across the screen, or record this
 * year's birthday as celebrated. The only follow-ups the class posts itself are the two in step 1.
 */
package com.obrenix.phonegt.scene;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.callbacks.NoOpClickListener;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.BirthdayCounter;
import com.obrenix.phonegt.db.V1000032Manager;
import com.obrenix.phonegt.util.PetGameUtils;
import app.runtime.AppUtils;
import effects.DrawableEffect;
import modifiers.EffectModifier;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class BirthdaySequenceRunnable
implements Runnable {
    /**
     * Values 0 to 9 have their own cases; any other value shows the default toast.
     */
    public final int stepIndex;
    /**
     * Only the owner's scene is used, reached through this field in every step.
     */
    public final ShopSequenceTask owner;

    @Override
    public void run() {
        ShopSequenceTask shopSequenceTask = this.owner;
        switch (this.stepIndex) {
            case 0: {
                shopSequenceTask.scene.scheduleDelayedEvents();
                break;
            }
            case 1: {
                shopSequenceTask.scene.spawnSprite();
                // The delays run from the moment the sprite spawns: task 6 at 1.5 s and task 7 at
                // 3 s, so 6 always fires first.
                shopSequenceTask.scene.postDelayed(new ShopSequenceTask(shopSequenceTask.scene, 6), 1500L);
                shopSequenceTask.scene.postDelayed(new ShopSequenceTask(shopSequenceTask.scene, 7), 3000L);
                break;
            }
            case 2: {
                // Two effects are built the same way, one from the cake drawable and one from its
                // reversed version. Each is reset before the modifiers 1, 2 and 0 are added in
                // that order, then attached to the hidden layer.
                Drawable drawable = ContextCompat.getDrawable((Context)shopSequenceTask.scene.contextRef.get(), R.drawable.birthday_cake);
                DrawableEffect effect = new DrawableEffect(shopSequenceTask.scene.hiddenLayer, drawable);
                ArrayList list = effect.modifiers;
                effect.reset();
                list.add(new EffectModifier(1));
                list.add(new EffectModifier(2));
                list.add(new EffectModifier(0));
                effect.attachTo(shopSequenceTask.scene.hiddenLayer);
                drawable = ContextCompat.getDrawable((Context)shopSequenceTask.scene.contextRef.get(), R.drawable.birthday_cake_reverse);
                effect = new DrawableEffect(shopSequenceTask.scene.hiddenLayer, drawable);
                list = effect.modifiers;
                effect.reset();
                list.add(new EffectModifier(1));
                list.add(new EffectModifier(2));
                list.add(new EffectModifier(0));
                effect.attachTo(shopSequenceTask.scene.hiddenLayer);
                shopSequenceTask.scene.showToast(shopSequenceTask.scene.container, 1, "\u592a\u60ca\u559c\u4e86\uff01");
                break;
            }
            case 3: {
                shopSequenceTask.scene.showToast(shopSequenceTask.scene.container, 1, "\u6709\u4f60\u4eec\u8fd9\u6837\u7684\u670b\u53cb\uff0c\u6211\u771f\u7684\u5f88\u5e78\u8fd0\uff01");
                shopSequenceTask.scene.getClass();
                List<BirthdayCounter> list = V1000032Manager.getInstance().getBirthdayList();
                // Calendar field 1 is YEAR.
                int n = Calendar.getInstance().get(1);
                // Mark this year's birthday as celebrated, adding an entry if none exists
                boolean bl = false;
                // Only the first entry matching the year is updated; any later duplicates stay as
                // they are.
                for (BirthdayCounter birthdayCounter : list) {
                    if (birthdayCounter.getYear() == n) {
                        birthdayCounter.setCelebrated(true);
                        bl = true;
                        break;
                    }
                }
                if (!bl) {
                    // With no entry for the current year, a new one is added with 0 as its middle
                    // value and celebrated set to true.
                    list.add(new BirthdayCounter(n, 0, true));
                }
                // The whole list is written back, so both the in-place update and the appended
                // entry are stored.
                V1000032Manager.getInstance().setBirthdayList(list);
                // Clears the hand-send flag for four friend ids, 10000 to 10003.
                V1000032Manager.getInstance().setFriendHandSend(10002, false);
                V1000032Manager.getInstance().setFriendHandSend(10000, false);
                V1000032Manager.getInstance().setFriendHandSend(10001, false);
                V1000032Manager.getInstance().setFriendHandSend(10003, false);
                PetGameUtils.cache.g();
                break;
            }
            case 4: {
                shopSequenceTask.scene.showToast(shopSequenceTask.scene.container, 1, "\u55ef......\u8ba9\u6211\u60f3\u60f3~");
                break;
            }
            case 5: {
                shopSequenceTask.scene.showToast(shopSequenceTask.scene.container, 1, "\u4eca\u5929\u662f......\u6211\u7684\u751f\u65e5\uff1f");
                break;
            }
            case 6: {
                shopSequenceTask.scene.showToast(shopSequenceTask.scene.container, 0, "\u54c8\u54c8\uff0c\u6ca1\u9519\uff01");
                break;
            }
            case 7: {
                shopSequenceTask.scene.showToast(shopSequenceTask.scene.container, 0, "\u6211\u4eec\u51c6\u5907\u4e86\u4e00\u4e2a\u60ca\u559c");
                break;
            }
            case 8: {
                shopSequenceTask.scene.getClass();
                ImageView imageView = new ImageView((Context)shopSequenceTask.scene.contextRef.get());
                // Starts as WRAP_CONTENT, then is overridden to a 100 dp square with a 180 dp top
                // margin.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                layoutParams.width = AppUtils.dpToPx(100.0f);
                layoutParams.height = AppUtils.dpToPx(100.0f);
                layoutParams.topMargin = AppUtils.dpToPx(180.0f);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                shopSequenceTask.scene.container.addView(imageView, layoutParams);
                imageView.setImageResource(R.drawable.xiaoyaochu);
                // Setting a listener makes the view clickable, so touches on the image stop there.
                imageView.setOnClickListener(new NoOpClickListener());
                // Keyframes run from -87 dp through 87 dp and 112 dp to AppUtils.screenWidth, all
                // within 2500 ms.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageView, "translationX", new float[]{AppUtils.dpToPx(-87.0f), AppUtils.dpToPx(87.0f), AppUtils.dpToPx(112.0f), AppUtils.screenWidth});
                objectAnimator.setDuration(2500L);
                objectAnimator.start();
                // The listener is given both the animator and the image, with mode 1.
                objectAnimator.addListener(new WishRewardAnimatorListener(shopSequenceTask.scene, objectAnimator, imageView, 1));
                break;
            }
            case 9: {
                shopSequenceTask.scene.showToast(shopSequenceTask.scene.container, 0, "\u4e00\u4e2a\u7279\u522b\u7684\u751f\u65e5\u86cb\u7cd5");
                break;
            }
            default: {
                shopSequenceTask.scene.showToast(shopSequenceTask.scene.container, 0, "\u65b0\u7684\u4e00\u5c81\uff0c\u5e0c\u671b\u4f60\u6bcf\u5929\u90fd\u5145\u6ee1\u9633\u5149\u4e2a\u6b22\u7b11");
            }
        }
    }

    public BirthdaySequenceRunnable(ShopSequenceTask shopSequenceTask, int n) {
        this.stepIndex = n;
        this.owner = shopSequenceTask;
    }
}
