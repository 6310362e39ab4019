/*
 * Builds a forest scene with a pet, a door button and two tree slots whose state comes from the
 * trees list in GameDBManager. attach clears the container, inflates the layout and fills the view
 * fields. onEnter then starts the pet and works out a count for the trees with ids 3 and 4 from
 * the days since their stored day. From that count it sets each slot's icon and, at 40 and up,
 * adds a pulsing harvest icon. The trees list is saved once at the end if any day gap was
 * non-zero. Two helpers add to a material amount and show a spinning popup.
 */
package com.obrenix.phonegt.scene;

import app.pet.ui.DualViewRemoveListener;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.ForestTree;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;

import app.runtime.AppUtils;
import app.game.ClickHandler;
import app.pet.ui.OverlayHost;
import app.pet.ui.PetSceneBase;
import pet.dispatch.SceneHandler;

import java.lang.ref.WeakReference;
import java.util.List;

public final class ForestTreeScene extends PetSceneBase implements OverlayHost {
    public ViewGroup rootView;
    public RelativeLayout hiddenLayer;
    public WeakReference<Context> contextRef;
    public CustomedPetView petView;
    public ImageView doorButton;
    public RelativeLayout treeSlot1;
    public RelativeLayout treeSlot2;
    public ImageView treeIcon1;
    public ImageView treeIcon2;
    /**
     * Tree records kept from the last onEnter and handed to the harvest icons of slots 1 and 2.
     */
    public ForestTree tree3;
    public ForestTree tree4;
    public int savedStep;

    public ForestTreeScene(SceneHandler handler) {
        super(handler);
    }

    /**
     * Adds addAmount to the first sub-menu with id 1903 under data type 43 and saves the whole
     * contact. With no contact, no sub-menu list or no match, nothing is stored.
     */
    public static void addToSubMenuAmount(int addAmount) {
        Contact materialContact = DataProvider.getInstance().getDataByType(43);
        List<Contact> subList;
        if (materialContact != null && (subList = materialContact.getSubMenus()) != null) {
            for (Contact contact : subList) {
                if (contact.getMenuId() == 1903) {
                    contact.setAmount(contact.getAmount() + addAmount);
                    GameDBManager.getInstance().setMaterialContact(materialContact);
                    return;
                }
            }
        }
    }

    @Override
    public final void showOverlay() {
        LinearLayout messageLayout = (LinearLayout) this.rootView.findViewById(2131296814);
        messageLayout.setVisibility(View.VISIBLE);
        messageLayout.setOnClickListener(new ClickHandler(26));
        View leaveButton = messageLayout.findViewById(2131296370);
        leaveButton.setOnClickListener(new SceneActionListener(this, 1));
        messageLayout.findViewById(2131296366).setOnClickListener(new HideOnClickListener(messageLayout, 4));
    }

    @Override
    public final void stop() {
        super.stop();
        PetGameUtils.cache.release();
    }

    @Override
    public final void onEnter(Intent intent) {
        int num;
        ForestTree forestTree;
        super.onEnter(null);
        Context context = null;
        // Starts the pet animation only while the context is still reachable. Any exception is
        // logged, and entry goes on.
        try {
            WeakReference<Context> weakReference = this.contextRef;
            if (weakReference != null && weakReference.get() != null) {
                context = this.contextRef.get();
            }
            if (context != null) {
                this.petView.startAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every tree is scanned, but only ids 3 and 4 are acted on; needUpdate records whether any
        // stored value changed.
        List<ForestTree> treesList = GameDBManager.getInstance().getTrees();
        boolean needUpdate = false;
        for (ForestTree tree : treesList) {
            if (tree.getId() == 3) {
                int days = PetGameUtils.daysBetween(tree.getDay(), System.currentTimeMillis());
                Log.d("song", String.format("相差%d天", Integer.valueOf(days)));
                // A negative gap resets the stored day and gives a count of 0. A gap of 1 or more
                // sets the count to days × 30 and stores it but leaves the day as it is, so the
                // count is worked out again from the same day on each entry. Example: 2 days gives
                // 60.
                if (days != 0) {
                    if (days < 0) {
                        // clock went backwards: restart counting from now
                        tree.setDay(System.currentTimeMillis());
                        num = 0;
                        forestTree = tree;
                    } else if (days >= 1) {
                        num = days * 30;
                        tree.setNum(num);
                        forestTree = tree;
                    } else {
                        num = 0;
                        forestTree = tree;
                    }
                    needUpdate = true;
                } else {
                    num = 0;
                    forestTree = tree;
                }
                this.tree3 = forestTree;
                // Below 10 the slot is left alone, and under 40 only the icon changes. Under 70
                // the slot also gets a harvest icon with step 1 and a 20 dp top margin, while 70
                // and up uses step 2 and no margin. The example 60 takes the step 1 branch.
                if (num < 10) {
                    // continue skips the id 4 test, which cannot match a tree whose id is 3.
                    continue;
                } else if (tree.getNum() < 40) {
                    this.treeIcon1.setImageResource(2131232623);
                } else if (num < 70) {
                    this.treeIcon1.setImageResource(2131231989);
                    addTreeIcon(this.treeSlot1, this.tree3, 1, AppUtils.dpToPx(20.0f));
                } else {
                    this.treeIcon1.setImageResource(2131230986);
                    addTreeIcon(this.treeSlot1, this.tree3, 2, 0);
                }
            }
            if (tree.getId() == 4) {
                int days2 = PetGameUtils.daysBetween(tree.getDay(), System.currentTimeMillis());
                Log.d("song", String.format("相差%d天", Integer.valueOf(days2)));
                // Tree 4 follows the same day and threshold rules as tree 3, and num2 stays 0
                // unless the gap is at least one day.
                int num2 = 0;
                if (days2 != 0) {
                    if (days2 < 0) {
                        tree.setDay(System.currentTimeMillis());
                    } else if (days2 >= 1) {
                        num2 = days2 * 30;
                        tree.setNum(num2);
                    }
                    needUpdate = true;
                }
                this.tree4 = tree;
                if (num2 >= 10) {
                    if (num2 < 40) {
                        this.treeIcon2.setImageResource(2131232623);
                    } else if (num2 < 70) {
                        this.treeIcon2.setImageResource(2131231989);
                        addTreeIcon(this.treeSlot2, this.tree4, 1, AppUtils.dpToPx(20.0f));
                    } else {
                        this.treeIcon2.setImageResource(2131230986);
                        addTreeIcon(this.treeSlot2, this.tree4, 2, 0);
                    }
                }
            }
        }
        // The list is written only once, after the loop, and only if some gap was non-zero.
        if (needUpdate) {
            GameDBManager.getInstance().setTrees(treesList);
        }
    }

    @Override
    public final void attach(Context context, ViewGroup viewGroup) {
        super.attach(context, viewGroup);
        this.rootView = viewGroup;
        this.contextRef = new WeakReference<>(context);
        ViewGroup viewGroup2 = this.rootView;
        if (viewGroup2 == null) {
            AppUtils.logError("SceneEgypt", "界面错误，根部局丢失");
        } else {
            // Clears earlier content before inflating, so a reused container does not stack the
            // layout twice.
            viewGroup2.removeAllViews();
            WeakReference<Context> weakReference = this.contextRef;
            if (weakReference != null && weakReference.get() != null) {
                View aView = LayoutInflater.from(this.contextRef.get()).inflate(2131493129, (ViewGroup) null, false);
                this.rootView.addView(aView);
            } else {
                AppUtils.logError("SceneEgypt", "界面错误，Context被回收了");
            }
        }
        // These lookups need the inflated layout to be in place; onEnter uses these fields.
        this.doorButton = (ImageView) this.rootView.findViewById(2131296587);
        this.treeIcon1 = (ImageView) this.rootView.findViewById(2131296732);
        this.treeIcon2 = (ImageView) this.rootView.findViewById(2131296733);
        this.treeSlot1 = (RelativeLayout) this.rootView.findViewById(2131296972);
        this.treeSlot2 = (RelativeLayout) this.rootView.findViewById(2131296973);
        this.hiddenLayer = (RelativeLayout) this.rootView.findViewById(2131296976);
        CustomedPetView customedPetView = (CustomedPetView) this.rootView.findViewById(2131296752);
        this.petView = customedPetView;
        customedPetView.refreshPetView();
        this.petView.setStep(10.0f, 10.0f);
        this.petView.setLoopCount(1);
        // SceneActionListener kind 0 serves the door; showOverlay uses kind 1.
        this.doorButton.setOnClickListener(new SceneActionListener(this, 0));
    }

    /**
     * Adds a 50 dp harvest icon, centred horizontally, to the given slot at the given top margin.
     * It scales between 100% and 110% about its centre every 400 ms, reversing each time and
     * repeating without end. Its click goes to TreeHarvestClickListener with the view, slot, tree,
     * step and margin, using kind 1.
     */
    public final void addTreeIcon(final ViewGroup slotParent, final ForestTree treeRef, final int step, int topMarginPx) {
        RelativeLayout.LayoutParams slotParams = new RelativeLayout.LayoutParams(AppUtils.dpToPx(50.0f), AppUtils.dpToPx(50.0f));
        slotParams.addRule(14);
        slotParams.topMargin = topMarginPx;
        ImageView treeView = new ImageView(this.contextRef.get());
        treeView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        treeView.setImageResource(2131231246);
        slotParent.addView(treeView, slotParams);
        // pulsing icon until the tree is harvested
        Animation scaleAnim = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, 1, 0.5f, 1, 0.5f);
        scaleAnim.setDuration(400L);
        scaleAnim.setRepeatMode(2);
        scaleAnim.setRepeatCount(-1);
        treeView.startAnimation(scaleAnim);
        treeView.setOnClickListener(new TreeHarvestClickListener(this, treeView, slotParent, treeRef, step, topMarginPx, 1));
    }

    /**
     * Builds the same popup as ForestGiftScene.addSpinnerWithIcon, but with a fixed icon and kind
     * 11. It shows a 140 dp image turned once from 360 to 0 degrees over 1500 ms, with a 70 dp
     * icon on top, both centred in the root.
     */
    public final void addSpinningIcon() {
        ImageView topImage = new ImageView(this.contextRef.get());
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(-2, -2);
        topParams.width = AppUtils.dpToPx(140.0f);
        topParams.height = AppUtils.dpToPx(140.0f);
        topParams.addRule(13);
        topImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.rootView.addView(topImage, topParams);
        topImage.setImageResource(2131232875);
        ObjectAnimator anim = ObjectAnimator.ofFloat(topImage, "rotation", 360.0f, 0.0f);
        anim.setDuration(1500L);
        anim.start();
        ImageView bottomImage = new ImageView(this.contextRef.get());
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(-2, -2);
        iconParams.width = AppUtils.dpToPx(70.0f);
        iconParams.height = AppUtils.dpToPx(70.0f);
        iconParams.addRule(13);
        bottomImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.rootView.addView(bottomImage, iconParams);
        bottomImage.setImageResource(2131232739);
        anim.addListener(new DualViewRemoveListener(this, anim, bottomImage, topImage, this.rootView, 11));
    }
}
