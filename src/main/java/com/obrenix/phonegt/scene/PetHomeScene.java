/*
 * Runs the pet home scene inside a container supplied by the host. attach clears the container,
 * inflates pet_main_activity, finds the pet view and the feed and play buttons, and wires the
 * buttons to DelayedClickListener codes 0 and 1. onEnter starts the pet and image animations and
 * picks a fish reward that stays the same for every entry on the same calendar day. onTick routes
 * numeric event codes to play, pet, gift or background work, and stop releases the PetGameUtils
 * cache that code 1486 loads.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.i_2;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;

import pet.dispatch.SceneHandler;
import app.runtime.AppUtils;
import app.runtime.ThreadPools;
import app.pet.ui.OverlayPetScene;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class PetHomeScene extends OverlayPetScene {
    /**
     * Held weakly, so get() can return null once the Context is collected; attach and onEnter
     * check for that.
     */
    public WeakReference<Context> contextRef;
    public ViewGroup container;
    public CustomedPetView petView2;
    public ImageView feedButton;
    public ImageView petImage;
    public ImageView playButton;

    /**
     * Null when there are fewer than 11 fish. Otherwise it holds "needNum" (1 to 5) and "fish"
     * (the chosen Contact), and it is rebuilt on each onEnter.
     */
    public HashMap fishReward;

    public int moodValue;

    /**
     * Log tag passed to AppUtils.logError in attach.
     */
    public String sceneTag;

    public PetHomeScene(final SceneHandler host) {
        super(host);
    }

    @Override
    public final void attach(Context context, ViewGroup rootContainer) {
        super.attach(context, rootContainer);
        this.container = rootContainer;
        this.contextRef = new WeakReference<>(context);
        ViewGroup viewGroup = this.container;
        String tag = this.sceneTag;
        // A missing root container or a collected Context is only logged. The view lookups below
        // still run, so attach can only finish if both are present.
        if (viewGroup == null) {
            AppUtils.logError(tag, "界面错误，根部局丢失");
        } else {
            // remove all views
            this.container.removeAllViews();
            // null check
            if (this.contextRef == null ||
                    this.contextRef.get() == null) {
                AppUtils.logError(tag, "界面错误，Context被回收了");
            } else {
                // add scene layout to container.
                View sceneView =
                        LayoutInflater.from(this.contextRef.get()).
                                inflate(R.layout.pet_main_activity, null, false);
                this.container.addView(sceneView);
            }
        }
        // -------- 初始化控件 --------
        this.petView2 = this.container.findViewById(R.id.customedPetView);
        this.petView2.refreshPetView();
        this.petView2.setLoopCount(3);
        this.feedButton = this.container.findViewById(R.id.eatImage);
        this.petImage = this.container.findViewById(R.id.petImage);
        this.playButton = this.container.findViewById(R.id.playImage);

        // Codes 0 and 1 let one listener class tell the feed button from the play button.
        this.feedButton.setOnClickListener(
                new DelayedClickListener(this, 0)
        );
        this.playButton.setOnClickListener(
                new DelayedClickListener(this, 1)
        );
    }

    @Override
    public final void onEnter(Intent param) {
        super.onEnter(param);
        // 开始动画
        try {
            // The pet animation starts only with a live Context. Any exception it throws is
            // printed, so the rest of onEnter still runs.
            if (this.contextRef != null && //
                    this.contextRef.get() != null) {
                this.petView2.startAnimation();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        ((AnimationDrawable) this.petImage.getDrawable()).start();
        // 初始化钓鱼奖励
        HashMap map = null;
        // The first ten fish are never candidates. With 13 fish only entries 10 to 12 can be
        // chosen, and with 10 or fewer fishReward ends up null.
        List<Contact> fishList = GameDBManager.getInstance().getFishList();
        if (fishList != null && fishList.size() > 10) {
            ArrayList<Contact> availableFish = new ArrayList<>();
            int startIndex = 10;
            for (int i = startIndex; i < fishList.size(); i++) {
                availableFish.add(fishList.get(i));
            }
            int seed = 0;
            try {
                String pattern = "MMdd";
                Locale locale = Locale.getDefault();
                SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, locale);
                Date date = new Date();
                String format = dateFormat.format(date);
                // The seed is the month and day read as a number, so it is fixed within one day
                // and repeats each year. If formatting or parsing fails, it stays 0.
                seed = Integer.parseInt(format);
            } catch (Exception exception) {
                // ignore.
            }
            // 线性同余生成随机数
            int[] rngState = {seed};
            if (!availableFish.isEmpty()) {
                // Two linear congruential steps, with int overflow, give the fish index and the
                // count. From seed 0: the state becomes 12345 and rand1 is 12345, so with 4 fish
                // index1 = 1. The next state wraps to -740551042, masking gives 1406932606, and
                // 1406932606 % 5 + 1 = 2 fish needed.
                rngState[0] = rngState[0] * 1103515245 + 12345;
                // Clearing the sign bit keeps the value non-negative, so the modulo yields a valid
                // index.
                int rand1 = rngState[0] & 0x7fffffff;
                int index1 = rand1 % availableFish.size();

                Contact chosenFish = availableFish.get(index1);
                rngState[0] = rngState[0] * 1103515245 + 12345;
                int rand2 = rngState[0] & 0x7fffffff;
                int minNeed = 1;
                int rangeSize = 5;
                int needNum = rand2 % rangeSize + minNeed;
                map = new HashMap();
                map.put("needNum", needNum);
                map.put("fish", chosenFish);
            }
        }
        this.fishReward = map;
    }

    @Override
    public final void onTick(int representation) {
        // Codes 1477 and 1478 drive play and pet actions on the pet view and play button, and food
        // item ids become gifts. Code 1486 loads the cache with contextRef.get(), unchecked,
        // before handing DelayedPostTask code 0 to the ThreadPools pool.
        if (representation == 1477) {
            boolean isPlayAction = true;
            this.animateAndRemove(
                    this.petView2, this.playButton, isPlayAction
            );
        } else if (representation == 1478) {
            int petValue = 10012;
            this.animateView(this.petView2, this.playButton, petValue);
        } else if (PetGameUtils.isFoodItemId(representation)) {
            int representation2 = 10012;
            this.receiveGift(representation, representation2, new i_2(14, this));
        } else if (representation == 1486) {
            PetGameUtils.cache.load(contextRef.get());
            Runnable task = new DelayedPostTask(this, 0);
            ThreadPools.pools.execute(task);
        }
    }

    @Override
    public final void stop() {
        super.stop();
        // Releases the shared PetGameUtils cache, which onTick code 1486 loads, after the base
        // class stops.
        PetGameUtils.cache.release();
    }

}
