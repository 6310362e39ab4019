/*
 * Reacts to the end of a property animation in one of two scenes, chosen by the mode fixed at
 * construction. Modes 0 and 1 form a loop for the WorkScene car. Mode 0 mirrors the car layout and
 * slides it to the index position over four seconds, then hands off to a mode 1 listener. That
 * listener calls startCarMove with the same index, and the loop stops once the scene's stopped
 * flag is set. Any other mode treats the target as an EggTicketScene and uses index to open a
 * leaf-payment dialog (1), draw a random reward (2) or do nothing.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.ObjectAnimator;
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

import app.pet.ui.PetSceneBase;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.util.PetGameUtils;
import app.runtime.AppUtils;
import app.game.ClickHandler;
import app.friend.ui.DispatchClickListener;

import java.util.List;
import java.util.Random;

public final class AnimationResultListener
implements Animator.AnimatorListener {
    /**
     * Cast to WorkScene in modes 0 and 1 and to EggTicketScene otherwise, so the mode passed in
     * must match the scene's real class or the cast throws.
     */
    public final PetSceneBase target;
    /**
     * In modes 0 and 1 this is the translationX target for the car; in other modes it selects the
     * action, where only 1 and 2 do anything.
     */
    public final int index;
    public final int mode;

    private void ignoreEventA(Animator animator) {
    }

    private void ignoreEventB(Animator animator) {
    }

    private void ignoreEventC(Animator animator) {
    }

    private void ignoreEventD(Animator animator) {
    }

    private void ignoreEventE(Animator animator) {
    }

    private void ignoreEventF(Animator animator) {
    }

    private void ignoreEventG(Animator animator) {
    }

    private void ignoreEventH(Animator animator) {
    }

    private void ignoreEventI(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Mode 0 leads to mode 1, and mode 1 goes back to the scene. Each step checks stopped
        // first, so setting that flag ends the chain at the next animation end.
        switch (this.mode) {
            case 0: {
                WorkScene workScene = (WorkScene)this.target;
                if (workScene.stopped) break;
                // Mirrors the car layout horizontally before the slide back.
                workScene.carLayout.setScaleX(-1.0f);
                // With a single value, ofFloat animates from the current translationX to index.
                // For example, an index of 300 moves the layout to 300 px from its layout
                // position.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(workScene.carLayout, "translationX", new float[]{this.index});
                objectAnimator.setDuration(4000L);
                objectAnimator.start();
                // The listener is added just after start, which still works because the end
                // callback only fires after the 4000 ms run.
                objectAnimator.addListener(new AnimationResultListener(workScene, this.index, 1));
                break;
            }
            case 1: {
                WorkScene workScene = (WorkScene)this.target;
                if (workScene.stopped) break;
                workScene.startCarMove(this.index);
                break;
            }
            default: {
                androidx.fragment.app.i_2 cache = PetGameUtils.cache;
                EggTicketScene eggTicketScene = (EggTicketScene)this.target;
                if (this.index == 1) {
                    eggTicketScene.getClass();
                    View view = new View(eggTicketScene.mcontext.get());
                    view.setOnClickListener(new ClickHandler(22));
                    cache.b(view);
                    ViewGroup viewGroup = PetFragment.instance.rootView;
                    // Without a fragment root, no dialog is added.
                    if (viewGroup == null) break;
                    LayoutInflater layoutInflater = LayoutInflater.from(eggTicketScene.mcontext.get());
                    LinearLayout linearLayout = (LinearLayout)layoutInflater.inflate(R.layout.shop_building_layout, null, false);
                    // The -1, -1 sizes are MATCH_PARENT, so the inflated layout covers the whole
                    // root view.
                    viewGroup.addView(linearLayout, new LinearLayout.LayoutParams(-1, -1));
                    Button button = (Button)linearLayout.findViewById(R.id.confirm);
                    Button button2 = (Button)linearLayout.findViewById(R.id.cancel);
                    TextView textView = (TextView)linearLayout.findViewById(R.id.moneyText);
                    // Shows the current leaf count read from GameDBManager in the label.
                    textView.setText(String.format("(\u5f53\u524d\u53f6\u5b50\u6570:%d)", GameDBManager.getInstance().getLeafAmount()));
                    // Both buttons' listeners are handed the root and the inflated layout; confirm
                    // also gets the scene.
                    button.setOnClickListener(new LeafPayClickListener(eggTicketScene, viewGroup, linearLayout));
                    button2.setOnClickListener(new DispatchClickListener(viewGroup, linearLayout));
                    break;
                }
                // Any index other than 1 or 2 ends here with no effect.
                if (this.index != 2) break;
                cache.g();
                eggTicketScene.getClass();
                // Roll 0-999 to pick the reward
                Random random = new Random();
                int n = random.nextInt(1000);
                // Sets the upper bound of the empty-handed range further down. Owning the pyramid
                // model lowers it from 200 to 100, which moves those rolls into the food reward.
                int n2 = GameDBManager.getInstance().hasPyramidModel() ? 100 : 200;
                // Only a roll of 999 lands here, 1 in 1000.
                if (n > 998) {
                    // If the ring is not owned yet, the sub-menu item with id 331 in the clothes
                    // contact gets amount 1. Otherwise the player gets 100000 money instead.
                    if (!GameDBManager.getInstance().hasRing()) {
                        eggTicketScene.showRotatingIcon(R.drawable.ring);
                        Contact contact = GameDBManager.getInstance().getClothsContact();
                        // A null contact or sub-menu list skips the item update, but the follow-up
                        // runnable is still posted.
                        if (contact != null) {
                            List<Contact> list = contact.getSubMenus();
                            if (list != null) {
                                for (Contact contact2 : list) {
                                    if (contact2.getMenuId() != 331) continue;
                                    contact2.setAmount(1);
                                    break;
                                }
                                // The contact is saved even when no item with id 331 was found.
                                GameDBManager.getInstance().setClothsContact(contact);
                            }
                        }
                        eggTicketScene.postDelayed(new SceneStringRunnable(eggTicketScene, 1), 2000L);
                    } else {
                        EggTicketScene.addMoney(100000);
                        eggTicketScene.showToast(GameDBManager.getString(R.string.shop_2));
                    }
                    break;
                }
                // Rolls 995 to 998, 4 in 1000. The ticket count rises by one while it is below 3,
                // so 2 becomes 3. At 3 or more, the player gets 3000 money instead.
                if (n >= 995) {
                    int n3 = GameDBManager.getInstance().getTicket();
                    if (n3 < 3) {
                        GameDBManager.getInstance().setTicket(n3 + 1);
                        LayoutInflater layoutInflater = LayoutInflater.from(eggTicketScene.mcontext.get());
                        ViewGroup viewGroup = (ViewGroup)layoutInflater.inflate(R.layout.shop_txt_item, null, false);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppUtils.dpToPx(100.0f), AppUtils.dpToPx(30.0f));
                        // Rule 13 is CENTER_IN_PARENT, so the label starts in the middle of the
                        // container.
                        layoutParams.addRule(13);
                        eggTicketScene.container.addView(viewGroup, layoutParams);
                        ImageView imageView = (ImageView)viewGroup.findViewById(R.id.image);
                        TextView textView = (TextView)viewGroup.findViewById(R.id.text);
                        imageView.setImageResource(R.drawable.ticket);
                        textView.setText("+ 1");
                        // Type 1 is RELATIVE_TO_SELF, so the label moves up by its own height over
                        // one second. FadeOutListener then handles its end.
                        Animation animation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
                        animation.setDuration(1000L);
                        viewGroup.startAnimation(animation);
                        animation.setAnimationListener(new FadeOutListener(eggTicketScene, viewGroup, 1));
                        break;
                    }
                    EggTicketScene.addMoney(3000);
                    eggTicketScene.showToast(GameDBManager.getString(R.string.shop_3));
                    break;
                }
                // Rolls 950 to 994 (45 in 1000) give 1000 money.
                if (n >= 950) {
                    EggTicketScene.addMoney(1000);
                    eggTicketScene.showToast(GameDBManager.getString(R.string.shop_4));
                    break;
                }
                // Rolls 600 to 949 (350 in 1000) give 200 money.
                if (n >= 600) {
                    EggTicketScene.addMoney(200);
                    eggTicketScene.showToast(GameDBManager.getString(R.string.shop_5));
                    break;
                }
                // Rolls 400 to 599 (200 in 1000) add one fertilizer.
                if (n >= 400) {
                    eggTicketScene.showRotatingIcon(R.drawable.fertizter_amount);
                    GameDBManager.getInstance().setFertilizer(GameDBManager.getInstance().getFertilizer() + 1);
                    eggTicketScene.postDelayed(new SceneStringRunnable(eggTicketScene, 2), 2000L);
                    break;
                }
                // Rolls from 0 to n2 inclusive give only a message: 201 values without the pyramid
                // model, 101 with it. The rest, up to 399, fall through to the food reward.
                if (n <= n2) {
                    eggTicketScene.showToast(GameDBManager.getString(R.string.shop_6));
                    break;
                }
                Contact contact = GameDBManager.getInstance().getFoodContact();
                List<Contact> list = contact.getSubMenus();
                // Picks a food item uniformly; the sub-menu list must be non-empty, since
                // nextInt(0) throws.
                int n4 = random.nextInt(list.size());
                Contact contact3 = list.get(n4);
                contact3.setAmount(contact3.getAmount() + 1);
                // The item is changed in place, so the parent contact is written back to persist
                // it.
                GameDBManager.getInstance().setFoodContact(contact);
                eggTicketScene.showRotatingIcon(list.get(n4).getPicResourceID());
                eggTicketScene.postDelayed(new SceneStringRunnable(eggTicketScene, 3), 2000L);
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    /**
     * Arguments: the scene, then the index, then the mode.
     */
    public AnimationResultListener(PetSceneBase baseEggScene, int n, int n2) {
        this.mode = n2;
        this.target = baseEggScene;
        this.index = n;
    }
}
