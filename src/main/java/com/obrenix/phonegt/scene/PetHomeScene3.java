/*
 * Shows a room scene with a pet view, a looping animated image and a cake button, and on entry
 * checks whether anyone is home at the current hour. attach must run first: it inflates the layout
 * into the given root, switches to a night background in the evening and night hours, and finds
 * the views that onEnter and onTick use. When slot 6 is present for the hour and friend 10017 is
 * at favor level 2 or more, onEnter gives at most one random cake per calendar day. It adds the
 * cake to the stored food counts, prepares the shared cache and posts a delayed action. stop
 * releases that cache, and onTick routes messages 1477, 1478 and food ids to the base scene's gift
 * animations.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.V1000032Manager;
import com.obrenix.phonegt.util.PetGameUtils;
import pet.dispatch.SceneHandler;
import app.runtime.AppExecutor;
import app.runtime.AppUtils;
import ui.animation.TimedBubbleController;
import app.task.DelayedAction;
import app.pet.ui.OverlayPetScene;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * MieMie's home; when she is in and likes the pet enough, she hands over one cake a day.
 */
public final class PetHomeScene3 extends OverlayPetScene {

    /**
     * Tag passed to AppUtils.logError when attach finds no root or no context.
     */
    public String logTag;//log tag
    public CustomedPetView petView7;
    public ImageView leftButton;
    public ImageView cakeButton;
    public ImageView animImage;
    public ViewGroup rootView;
    /**
     * Holds the context from attach weakly, so the scene keeps no strong reference to it; it is
     * checked before the pet animation starts and used to prepare the cache.
     */
    public WeakReference contextRef;

    public PetHomeScene3(SceneHandler handler) {
        super(handler);
    }

    @Override
    public void onEnter(Intent data) {
        super.onEnter(data);
        // The animation only starts while the context is still reachable, and any exception is
        // printed and swallowed so that entering still goes on.
        try {
            if (contextRef != null && contextRef.get() != null) {
                petView7.startAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Looks up the slot codes for the current hour (0 to 23) under the "miemie" key; code 6 in
        // that list counts as being home.
        List codes = TimedBubbleController.getSlotsAt(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), "miemie");
        boolean isMieMieHome = codes.contains(6);
        if (isMieMieHome) {
            cakeButton.setVisibility(View.VISIBLE);
            Friend miemie = GameDBManager.getInstance().getFriend(10017);
            // All three checks must pass: for example, favor 2 with the last cake stamped
            // yesterday gives a cake, but favor 1 or a stamp from earlier today gives none.
            if (miemie != null && miemie.getFavorLevel() >= 2 && !PetGameUtils.isSameDay(V1000032Manager.getInstance().getCakeDay(), System.currentTimeMillis())) {
                // The day is stamped before the gift is built, so entering again the same day
                // skips this block.
                V1000032Manager.getInstance().setCakeDay(System.currentTimeMillis());
                int[] foods = new int[]{122, 123, 124, 125};
                List<Integer> cakes = new ArrayList();
                for (int cake : foods) {
                    cakes.add(cake);
                }
                // nextInt(4) returns 0 to 3, so each of the four ids is equally likely; for
                // example, 2 picks 124.
                int foodId = cakes.get(new Random().nextInt(cakes.size()));
                Contact foodContact = GameDBManager.getInstance().getFoodContact();
                // Stays 0 if no sub-menu has the chosen id, and in that case 0 is what gets
                // posted.
                int picRes = 0;
                for (Contact contact : foodContact.getSubMenus()) {
                    if (contact.getMenuId() == foodId) {
                        picRes = contact.getPicResourceID();
                        contact.setAmount(contact.getAmount() + 1);
                        // Only the first matching entry is incremented, and the whole food contact
                        // is written back.
                        GameDBManager.getInstance().setFoodContact(foodContact);
                        break;
                    }
                }

                // The cache prepared here is released in stop.
                PetGameUtils.cache.prepare((Context) contextRef.get());
                AppExecutor.post(new DelayedAction(this, picRes, 11));
            }
        } else {
            showToast(rootView, Toast.LENGTH_SHORT, "没人在家~");
        }

    }

    @Override
    public void attach(Context context, ViewGroup root) {
        super.attach(context, root);
        rootView = root;
        contextRef = new WeakReference<>(context);
        if (rootView == null) {
            AppUtils.logError(logTag, "界面错误，根部局丢失");
        } else {
            rootView.removeAllViews();
            if (contextRef == null || contextRef.get() == null) {
                AppUtils.logError(logTag, "界面错误，Context被回收了");
            } else {
                // Inflated without a parent and then added to the root by hand, after the root was
                // emptied, so only this layout remains.
                View view = LayoutInflater.from((Context) contextRef.get()).inflate(R.layout.scene_pethome3, null, false);
                rootView.addView(view);
                Calendar calendar = Calendar.getInstance();

                // Night covers hours 20 to 23 and 0 to 7: for example, 21 or 3 gets the night
                // background, while 8 keeps the default.
                if (calendar.get(Calendar.HOUR_OF_DAY) >= 20 || calendar.get(Calendar.HOUR_OF_DAY) < 8) {
                    ImageView sofa = view.findViewById(R.id.iv_sofa);
                    sofa.setImageResource(R.drawable.bg_livingroom_night);
                }
            }
        }

        /*----------------------init widget-------------------------*/
        petView7 = (CustomedPetView) rootView.findViewById(R.id.petView7);
        petView7.refreshPetView();
        petView7.setLoopCount(3);
        //reg views

        leftButton = (ImageView) rootView.findViewById(R.id.iv_menu_city);
        // The image's drawable must be an AnimationDrawable, because it is cast and started right
        // after lookup.
        animImage = (ImageView) rootView.findViewById(R.id.iv_anim);
        cakeButton = (ImageView) rootView.findViewById(R.id.iv_cake);
        ((AnimationDrawable) animImage.getDrawable()).start();

        //set listeners
        leftButton.setOnClickListener(new ActionClickListener2(this, 0));
        // Listener action 0 is the left menu button and 1 the cake button.
        cakeButton.setOnClickListener(new ActionClickListener2(this, 1));
    }

    @Override
    public void stop() {
        super.stop();
        PetGameUtils.cache.release();
    }

    @Override
    public void onTick(int message) {
        // Message 1477 animates and removes the cake view, 1478 animates it toward friend 10017,
        // and other messages go to receiveGift only when PetGameUtils.isFoodItemId accepts them;
        // the rest are ignored.
        switch (message) {
            case 1477: {
                animateAndRemove(petView7, cakeButton, true);
                break;
            }
            case 1478: {
                animateView(petView7, cakeButton, 10017);
                break;
            }
            default: {
                if (PetGameUtils.isFoodItemId(message)) {
                    receiveGift(message, 10017, null);
                }
                break;
            }
        }
    }
}
