/*
 * Runs one car shop step on the CarShopScene3 in owner.target. Step 0 plays a one-shot standing
 * animation on scene_image and schedules DispatchRunnable code 15 a second later, and step 1
 * clears that image. Step 2 floats a "+20" paw label, and step 3 updates pet mood, money and
 * reputation, then floats the price. Any other value releases the PetGameUtils cache and opens the
 * sweep scene.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;

import pet.dispatch.SceneHandler;
import app.runtime.AppUtils;
import app.task.DispatchRunnable;

/**
 * The caseId picks one car shop step. Every case casts owner.target to CarShopScene3, so owner must
 * hold that scene.
 */
public final class SceneTaskRunnable2 implements Runnable {
    public final int caseId;
    public final androidx.viewpager2.adapter.GameTask owner;

    public SceneTaskRunnable2(androidx.viewpager2.adapter.GameTask owner, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (caseId) {
            case 0: {
                CarShopScene3 sceneB = (CarShopScene3) owner.target;
                // The image view is looked up here and kept on the scene, so step 1 can clear it
                // later.
                sceneB.sceneImage = sceneB.container.findViewById(R.id.scene_image);
                sceneB.sceneImage.setImageResource(R.drawable.xchura_stand_with_stick_right);
                AnimationDrawable drawable = (AnimationDrawable) sceneB.sceneImage.getDrawable();
                // One-shot plays the frames once and holds the last one. The DispatchRunnable
                // receives the same drawable and runs after 1000 ms.
                drawable.setOneShot(true);
                drawable.start();
                sceneB.container.postDelayed(
                        new DispatchRunnable(sceneB, drawable, 15, false),
                        1_000
                );
                return;
            }
            case 1: {
                CarShopScene3 childNode = (CarShopScene3) owner.target;
                ImageView child = childNode.sceneImage;
                // Does nothing until step 0 has set sceneImage; after that, both the image and the
                // background are removed.
                if (child != null) {
                    child.setImageResource(0);
                    childNode.sceneImage.setBackground(null);
                }
                return;
            }
            case 2: {
                CarShopScene3 targetScene = (CarShopScene3) owner.target;
                LayoutInflater inflater =
                        LayoutInflater.from((Context) targetScene.contextRef.get());
                ViewGroup floatTextView =
                        (ViewGroup) inflater.inflate(R.layout.float_text_view, null, false);
                // The label is sized in dp, 100 by 30, and centered in the container, unlike the
                // scale-based label in SceneAnimationTask.
                int widthInt = AppUtils.dpToPx(100f);
                int heightInt = AppUtils.dpToPx(30f);
                RelativeLayout.LayoutParams params =
                        new RelativeLayout.LayoutParams(widthInt, heightInt);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                targetScene.container.addView(floatTextView, params);
                ImageView imageView = floatTextView.findViewById(R.id.floatTextImageView);
                TextView textView = floatTextView.findViewById(R.id.floatTextView);
                imageView.setImageResource(R.drawable.paw);
                String s = "+20";
                textView.setText(s);
                // Rises by its own height over one second, after which RemoveViewOnAnimEnd with
                // code 1 handles the end.
                Animation animation =
                        new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF,
                                0f,
                                Animation.RELATIVE_TO_SELF,
                                0f,
                                Animation.RELATIVE_TO_SELF,
                                0f,
                                Animation.RELATIVE_TO_SELF,
                                -1f);
                long duration = 1000L;
                animation.setDuration(duration);
                floatTextView.startAnimation(animation);
                animation.setAnimationListener(new RemoveViewOnAnimEnd(targetScene, floatTextView, 1));
                return;
            }
            case 3: {
                // The pet is changed in memory and then passed back with setPet, so the +20 mood
                // is stored. Money drops by 1000 and reputation rises by 1000: from 5000 money and
                // 0 reputation, the result is 4000 and 1000.
                Pet pet = GameDBManager.getInstance().getPet();
                pet.addPetMood(20);
                GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() - 1000);
                GameDBManager.getInstance().setReputation(GameDBManager.getInstance().getReputation() + 1000);
                GameDBManager.getInstance().setPet(pet);
                CarShopScene3 targetScene = (CarShopScene3) this.owner.target;
                int priceInt = 1_000;
                // The float shows 1000, the amount moved from money to reputation.
                CarShopScene3.showPriceFloat(targetScene, priceInt);
                return;
            }
            default:
                // Same as the default step of DelayedRewardTask: the cache is released before the
                // sweep scene opens with a null argument.
                PetGameUtils.cache.release();
                CarShopScene3 targetScene = (CarShopScene3) this.owner.target;
                SceneHandler targetHost = targetScene.host;
                targetHost.openSweepScene(null);
        }
    }
}
