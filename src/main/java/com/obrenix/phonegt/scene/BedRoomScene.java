/*
 * Builds a bedroom layout inside the host root layout, wires its furniture and label views to menu
 * click handlers, and on entry either animates the awake pet or shows a sleeping scene. attach
 * must run before onEnter, because it inflates the layout, stores rootLayout and contextRef, and
 * looks up every view field that onEnter and showSleepState use later. GameDBManager.isNeedToSleep
 * makes the sleep decision. When it holds, showSleepState hides the pet and bed and shows a
 * sleeping image for the pet's grow stage, plus a partner image and name when a married friend id
 * is set. Saved menu selections from DataProvider choose the decor image and can clear
 * canDecorate.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Partner;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.enumeration.PetGrowType;

import java.lang.ref.WeakReference;
import java.util.List;

import app.pet.ui.PetSceneBase;
import pet.dispatch.SceneHandler;
import app.runtime.AppUtils;
import ui.compat.FragmentUtils;

public final class BedRoomScene extends PetSceneBase {

    public ImageView bedImage;

    public ImageView sideImage;

    public ImageView toyImage;

    public ImageView decorImage;
    /**
     * Looked up in attach; onEnter starts its animation only while the context behind contextRef
     * is still alive.
     */
    public CustomedPetView petView;

    public View tableView;

    public View sofaView;

    public ViewGroup rootLayout;
    /**
     * Weak reference, so the scene does not keep the Context reachable; every use checks get() for
     * null first.
     */
    public WeakReference<Context> contextRef;

    public TextView partnerNameText;
    public boolean mateShown;
    /**
     * Cleared in attach when a selected type-304 sub-menu item of data type 45 has a menu id other
     * than 2116.
     */
    public boolean canDecorate;
    public boolean showDormancy;

    /**
     * Cached result of GameDBManager.isNeedToSleep taken in onEnter; it chooses between
     * showSleepState and the awake pet animation.
     */
    public boolean sleeping;
    // The dark overlay over the room (sofaView): whether it shows, and whether it is the dark or the light shade.
    public boolean overlayVisible;
    public boolean overlayDark;
    public TextView rightLabel;
    public TextView leftLabel;
    public TextView infoText;

    /**
     * Pulses clickedView around its centre, scaling it from 1.0 to 1.05 on both axes in 100 ms;
     * the scene argument does not affect the animation.
     */
    public static void playPressAnimation(BedRoomScene scene, View clickedView) {
        ScaleAnimation base = new ScaleAnimation(1.0F, 1.05F, 1.0F, 1.05F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        base.setDuration(100);
        // Mode 2 is Animation.REVERSE, and repeat count 1 plays the scale out and back once, so
        // the view ends at normal size after about 200 ms.
        base.setRepeatMode(2);
        base.setRepeatCount(1);

        clickedView.startAnimation(base);
    }

    public BedRoomScene(SceneHandler handler) {
        super(handler);
    }

    @Override
    public void onEnter(Intent data) {
        super.onEnter(null);
        sleeping = GameDBManager.isNeedToSleep();
        // In the sleep branch the awake pet animation never starts and no end listener is set.
        if (sleeping) {
            showSleepState();
        } else {
            try {
                // Without a live context the pet stays still; any exception from starting the
                // animation is printed and swallowed, so entering the scene still completes.
                if (contextRef != null && contextRef.get() != null) {
                    petView.startAnimation();
                    petView.setIAnimationEndListener(new PetAnimationEndListener4(this));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 加载场景布局
     */
    @Override
    public void attach(Context content, ViewGroup rootLayout) {
        // The fields are stored before any checks, because the null checks below and the later
        // onEnter read rootLayout and contextRef.
        super.attach(content, rootLayout);
        this.rootLayout = rootLayout;
        this.contextRef = new WeakReference<>(content);
        if (this.rootLayout == null) {
            AppUtils.logError("SceneBedRoom", "界面错误，根部局丢失");
        } else {
            // Clears whatever the previous scene left in the shared root before this layout is
            // added.
            this.rootLayout.removeAllViews();
            if (contextRef != null && contextRef.get() != null) {
                // The layout is inflated with no parent and attachToRoot false, then added by hand
                // as the root's only child at this point.
                View contentView = LayoutInflater.from(contextRef.get()).inflate(2131493077, null, false);
                this.rootLayout.addView(contentView);
            } else {
                AppUtils.logError("SceneBedRoom", "界面错误，Context被回收了");
            }
        }
        // These lookups run on rootLayout whichever branch ran above, so they need the layout to
        // have been inflated into it.
        petView = rootLayout.findViewById(2131296685);
        petView.refreshPetView();
        petView.setClickable(false);
        petView.setLoopCount(3);
        ViewGroup infoLayout = rootLayout.findViewById(2131296347);
        bedImage = rootLayout.findViewById(2131296585);
        decorImage = rootLayout.findViewById(2131296595);
        toyImage = rootLayout.findViewById(2131296745);
        sideImage = rootLayout.findViewById(2131296671);
        sofaView = rootLayout.findViewById(2131296540);
        tableView = rootLayout.findViewById(2131296813);
        infoText = rootLayout.findViewById(2131297174);
        leftLabel = rootLayout.findViewById(2131297120);
        rightLabel = rootLayout.findViewById(2131297121);
        partnerNameText = rootLayout.findViewById(2131297156);
        //设置休眠界面的处理方式
        if (GameDBManager.getInstance().isDormancy()) {
            if (contextRef != null && contextRef.get() != null) {
                View maskView = new View(contextRef.get());
                maskView.setBackgroundColor(Color.parseColor("#88800080"));
                this.rootLayout.addView(maskView, new RelativeLayout.LayoutParams(-1, -1));
            }
        }
        //设置菜单事件监听
        bedImage.setOnClickListener(new MenuClickListener2(this, 0));
        sideImage.setOnClickListener(new MenuClickListener2(this, 1));
        toyImage.setOnClickListener(new MenuClickListener2(this, 2));
        decorImage.setOnClickListener(new MenuClickListener2(this, 3));
        leftLabel.setOnClickListener(new MenuClickListener2(this, 4));
        rightLabel.setOnClickListener(new MenuClickListener2(this, 5));
        // Example: a selected type-304 item with menu id 2117 sets canDecorate to false, while one
        // with id 2116, or an unselected one, leaves it unchanged.
        List<Contact> menuList = DataProvider.getInstance().getDataByType(45).getSubMenus();
        // A null sub-menu list skips this check and leaves canDecorate as it was.
        if (menuList != null) {
            for (Contact item : menuList) {
                if (item.getType() == 304 && item.isSelected()) {
                    if (item.getMenuId() != 2116) {
                        canDecorate = false;
                    }
                }
            }
        }

        // Only selected items with a positive amount count, and only ids 1058, 1059 and 1060
        // change decorImage. If several match, the last one in list order wins; otherwise the
        // layout's own image stays.
        for (Contact item : DataProvider.getInstance().getDataByType(21).getSubMenus()) {
            if (item.isSelected() && item.getAmount() > 0) {
                switch (item.getMenuId()) {
                    case 1058:
                        decorImage.setImageResource(2131230977);
                        break;
                    case 1059:
                        decorImage.setImageResource(2131230979);
                        break;
                    case 1060:
                        decorImage.setImageResource(2131230981);
                        break;
                }
            }
        }
    }

    /**
     * 加载场景休眠状态
     */
    public final void showSleepState() {
        // The awake pet and the bed are hidden so the sleeping image below can take their place.
        petView.setVisibility(View.INVISIBLE);
        bedImage.setVisibility(View.INVISIBLE);
        ImageView view = rootLayout.findViewById(2131296689);
        // Both egg stages get a static image, while child and adult get animation drawables that
        // are cast and started so their frames play. Any other grow type leaves the image as it is
        // but still makes the view visible.
        PetGrowType growType = FragmentUtils.getPetGrowType2();
        if (growType == PetGrowType.PetGrow_Egg || growType == PetGrowType.PetGrow_Egg2) {
            view.setImageResource(2131231329);
        } else if (growType == PetGrowType.PetGrow_Child) {
            view.setImageResource(2131230857);
            AnimationDrawable ad = (AnimationDrawable) view.getDrawable();
            ad.start();
        } else if (growType == PetGrowType.PetGrow_Adult) {
            view.setImageResource(2131230885);
            AnimationDrawable ad = (AnimationDrawable) view.getDrawable();
            ad.start();
        }
        view.setVisibility(View.VISIBLE);
        ImageView image = rootLayout.findViewById(2131296683);
        ImageView imageTTXS = rootLayout.findViewById(2131296677);
        // A friend id above zero marks a married partner; zero or a negative id skips the whole
        // partner display.
        int friendId = GameDBManager.getInstance().getMarryFriendID();
        if (friendId > 0) {
            // Ids 9999, 10001 and 10003 keep this default image, and 10002 keeps it and also shows
            // imageTTXS. 10000, 10004 and 10005 each pick their own image. Any other positive id
            // sets 0, so no image or name is set, yet the view is still made visible below.
            int imgId = 2131230885;
            switch (friendId) {
                case 9999:
                case 10001:
                case 10003:
                    break;
                case 10000:
                    imgId = 2131230870;
                    break;
                case 10002:
                    imageTTXS.setVisibility(View.VISIBLE);
                    break;
                case 10004:
                    imgId = 2131230871;
                    break;
                case 10005:
                    imgId = 2131230872;
                    break;
                default:
                    imgId = 0;
                    break;
            }
            if (imgId != 0) {
                image.setImageResource(imgId);
                // The resource is cast to AnimationDrawable and started, the same way as the child
                // and adult sleeping images above.
                AnimationDrawable ad = (AnimationDrawable) image.getDrawable();
                ad.start();
                Partner friend = GameDBManager.getInstance().getPartner();
                // The name label shows only when a Partner record exists; otherwise it is removed
                // from the layout with GONE.
                if (friend != null) {
                    partnerNameText.setText(friend.name);
                    partnerNameText.setVisibility(View.VISIBLE);
                } else {
                    partnerNameText.setVisibility(View.GONE);
                }
            }
            image.setVisibility(View.VISIBLE);
        }
    }
}
