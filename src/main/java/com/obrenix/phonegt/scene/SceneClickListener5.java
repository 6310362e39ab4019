/*
 * Click handler for EatFoodScene whose action code, fixed at construction, picks the response: 0
 * for the paid effect, 1 for the dog state screen, any other value for the sweep scene.
 */
package com.obrenix.phonegt.scene;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;

public final class SceneClickListener5 implements View.OnClickListener
{
    public final int action;

    public final EatFoodScene scene;

    public SceneClickListener5(EatFoodScene instance, int id)
    {
        action = id;
        scene = instance;
    }

    @Override
    public final void onClick(View view)
    {
        EatFoodScene instance = scene;
        switch (action)
        {
            case 0:
                // With fewer than 200 coins only a toast appears ('您的金币不足200~', coins below 200);
                // exactly 200 is enough.
                if (GameDBManager.getInstance().getMoney() < 200)
                {
                    PetGameUtils.showToast(PetApplication.instance, "您的金币不足200~");
                } else {
                    // The shadow fades from 0 to 1 over 1000 ms. With a repeat count of 4 and the
                    // default restart mode it plays five times, about 5 s.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(instance.shadowView, "alpha", 0F, 1.0f);
                    animator.setDuration(1000L);
                    animator.setRepeatCount(4);
                    animator.start();
                    // The pet panel is set GONE, so it is removed from layout, not just hidden.
                    instance.petPanel.setVisibility(View.GONE);
                    try {
                        if (instance.contextRef != null && instance.contextRef.get() != null) {
                            // Posted to the pet view so the pet animation runs on the UI thread
                            // after this click returns, and only while the weak Context is alive.
                            instance.petView.post(new PetAnimationRunnable3(instance));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    instance.playEffectAnimation();
                }
                break;

            case 1:
                PetGameUtils.showDogStateFragment((Context) instance.contextRef.get());
                break;

            default:
                instance.host.openSweepScene(null);
                break;
        }
    }
}
