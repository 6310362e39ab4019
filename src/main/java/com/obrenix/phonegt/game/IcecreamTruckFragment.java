/*
 * Runs the ice-cream truck game screen. onCreateView wires the truck, serve, sell and three flavor
 * controls to listener objects that each get this fragment and an index, loads the hint count and
 * sold total, and starts a timer worker. The listeners share state kept on the fragment:
 * orderDigits grows through appendOrderDigit, isSpecialOrder adds an "s" prefix, and
 * pickRandomOrder sets targetOrder. refreshTruckImage and isOrderMatched both turn this state into
 * a key for getOrderImageRes, so an order counts as matched when both keys give the same drawable.
 * onDestroyView writes the sold total back and stops the timer.
 */
package com.obrenix.phonegt.game;

import app.runtime.AppUtils;

import app.callbacks.NoOpClickListener;

import app.listeners2.AnimationEndListener;
import app.listeners2.AnimationCallbackListener;
import app.listeners2.TruckHintRunnable;
import app.listeners2.IcecreamFlavorClickListener;
import app.listeners2.IcecreamTouchListener;
import app.listeners2.NetworkWorker;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.db.OtherManager;
import com.obrenix.phonegt.db.V1000032Manager;

import java.util.Random;

public class IcecreamTruckFragment extends Fragment {

    /**
     * Made by PetGameUtils/CommonUtil.showTruckFragment; the game takes no arguments.
     */
    public static IcecreamTruckFragment newInstance() {
        return new IcecreamTruckFragment();
    }
    /**
     * Views are public because the listener classes, which live in other packages and receive this
     * fragment, must reach them.
     */
    public TextView titleText;
    public TextView saledCountText;
    public ImageView orderImage;
    public ImageView truckImage;
    public ImageView sellButton;
    public ImageView flavorButton1;
    public ImageView flavorButton2;
    public ImageView flavorButton3;
    public ImageView bubbleImage;
    public ImageView serveButton;
    public ViewGroup popupContainer;
    public RelativeLayout effectLayout;
    public TextView scoreText;

    /**
     * Loaded from V1000032Manager in onCreateView and saved back only in onDestroyView, so changes
     * made in between are held in memory only.
     */
    public int saledIceCount = 0;
    public int clickCount = 0;
    /**
     * When true, order keys get an "s" prefix, which selects the second image set in
     * getOrderImageRes.
     */
    public boolean isSpecialOrder = false;
    public long lastTouchTime = 0;
    /**
     * Flavor digits picked so far, in click order. It is extended only by appending, and empty
     * means nothing is picked yet, which refreshTruckImage shows as the release image.
     */
    public String orderDigits = "";
    /**
     * Holds one of orderCodes once pickRandomOrder has run. Before that it is empty, and
     * getOrderImageRes("") gives 0.
     */
    public String targetOrder = "";

    public int maxCount= 100;

    public int hintCount = 0;

    /**
     * Created and started in onCreateView and stopped through setStop in onDestroyView.
     */
    public NetworkWorker truckTimer;
    /**
     * Length in milliseconds of the slideTruckIn animation.
     */
    public int animDuration = 1000;
    public boolean paused;
    public float touchStartX, touchStartY;


    /**
     * Fourteen keys, seven plain and seven with the "s" prefix. Each key is a case in
     * getOrderImageRes, and the digits are written in ascending order.
     */
    public final String[] orderCodes = {"1","2","3","12","13","23","123","s1","s2","s3","s12","s13","s23","s123"};

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.icecream_truck, container, false);
        contentView.setOnClickListener(new NoOpClickListener());
        sellButton = contentView.findViewById(R.id.icecream_truck_sell_button);

        serveButton = contentView.findViewById(R.id.icecream_truck_serve_button);
        truckImage = contentView.findViewById(R.id.icecream_truck_image);

        titleText = contentView.findViewById(R.id.icecream_title_text);
        saledCountText = contentView.findViewById(R.id.icecream_saled_count_text);
        scoreText = contentView.findViewById(R.id.tv_score);
        effectLayout = contentView.findViewById(R.id.effect_layout);

        orderImage = contentView.findViewById(R.id.iv_order_icon);
        bubbleImage = contentView.findViewById(R.id.iv_icecream_bubble);
        flavorButton1 = contentView.findViewById(R.id.icecream_truck_flavor1_button);
        flavorButton2 = contentView.findViewById(R.id.icecream_truck_flavor2_button);
        flavorButton3 = contentView.findViewById(R.id.icecream_truck_flavor3_button);
        popupContainer = contentView.findViewById(R.id.popup_container);

        // The truck starts 275dp to the right. slideTruckIn later animates translationX to 180dp,
        // so the truck moves 95dp left into view.
        truckImage.setTranslationX(AppUtils.dpToPx(275));

        // Indices 0 to 4 tell the shared IcecreamFlavorClickListener class which control fired: 0
        // is the truck, 1 is serve, and 2 to 4 are the flavors.
        truckImage.setOnClickListener(new IcecreamFlavorClickListener(this, 0));
        serveButton.setOnClickListener(new IcecreamFlavorClickListener(this, 1));
        sellButton.setOnTouchListener(new IcecreamTouchListener(0, this));
        flavorButton1.setOnClickListener(new IcecreamFlavorClickListener(this, 2));
        flavorButton2.setOnClickListener(new IcecreamFlavorClickListener(this, 3));
        flavorButton3.setOnClickListener(new IcecreamFlavorClickListener(this, 4));

        hintCount = OtherManager.getInstance().getIceStyleHintCount();
        saledIceCount = V1000032Manager.getInstance().getSaledIce();
        String saledText = String.valueOf(saledIceCount);
        saledCountText.setText(saledText);

        // Runs the hint task half a second after the view is built.
        truckImage.postDelayed(new TruckHintRunnable(this, 0), 500L);
        truckTimer = new NetworkWorker(1, this);
        truckTimer.start();

        return contentView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The sold count is saved first, so the total survives even though the timer is stopped
        // after it.
        V1000032Manager.getInstance().setSaledIce(saledIceCount);
        truckTimer.setStop(true);
        sellButton.setOnTouchListener(null);
    }

    /**
     * Compares drawable ids rather than strings, so digit order does not matter. For example,
     * orderDigits "31" with isSpecialOrder true gives "s31", and a target of "s13" also maps to
     * game_icecream_item_5_2, so the order matches.
     */
    public final boolean isOrderMatched() {
        return getOrderImageRes(isSpecialOrder? "s"+orderDigits: orderDigits) ==
                getOrderImageRes(targetOrder);
    }

    public final void refreshTruckImage() {
        // With no digits picked there is no order key to look up, so the release image is shown in
        // its plain or special form.
        if (TextUtils.isEmpty(orderDigits)){
            // 为空则显示松开的图片，若是特殊味则特殊处理
            if (isSpecialOrder) sellButton.setImageResource(R.drawable.game_icecream_release_2);
            else sellButton.setImageResource(R.drawable.game_icecream_release);

            return;
        }
        String key = isSpecialOrder? "s"+orderDigits: orderDigits;
        int resId = getOrderImageRes(key);
        sellButton.setImageResource(resId);
    }

    /**
     * Adds a text popup centered in popupContainer. Its width is the measured text width plus 40dp
     * and its height is the text bounds height plus 40dp. Style 1 uses the selected background and
     * any other value uses the unselected one.
     */
    public final void showFloatingText(int style, String text) {
        int horizontalOffsetPx = AppUtils.dpToPx(40);
        int verticalOffsetPx = AppUtils.dpToPx(40);

        ViewGroup inflate = (ViewGroup) LayoutInflater.from(requireActivity())
                .inflate(R.layout.icecream_text_effect, null, false);
        TextView textView = inflate.findViewById(R.id.effect_text);
        textView.setText(text);
        Paint paint = textView.getPaint();
        // measureText gives the advance width, which includes the spacing around the glyphs, while
        // getTextBounds gives the tight glyph height used below.
        float textWidth = paint.measureText(text);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        float textHeight = bounds.height();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                (int) textWidth + horizontalOffsetPx,
                (int) textHeight + verticalOffsetPx
        );
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        if (style==1)  inflate.setBackgroundResource(R.drawable.icecream_rounder_selected);
        else inflate.setBackgroundResource(R.drawable.icecream_rounder_unselected);
        popupContainer.addView(inflate, params);
        // All four values are relative to the popup itself, so it rises by its own full height
        // over one second without moving sideways.
        Animation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f
        );
        anim.setDuration(1000);
        inflate.startAnimation(anim);
        // The listener gets the popup view and index 0, so it can act on this popup when the
        // animation changes state.
        anim.setAnimationListener(new AnimationCallbackListener(this, inflate, 0));
    }

    /**
     * Maps an order key to its drawable. Every permutation of the same digits returns the same
     * image: "213" and "321" both give game_icecream_item_7. An unknown key returns 0. A null key
     * throws NullPointerException, because Java switch on a String does so.
     */
    public static int getOrderImageRes(String key) {
        switch (key) {
            case "1": return R.drawable.game_icecream_item_1;
            case "2": return R.drawable.game_icecream_item_2;
            case "3": return R.drawable.game_icecream_item_3;
            case "12": case "21": return R.drawable.game_icecream_item_4;
            case "13": case "31": return R.drawable.game_icecream_item_5;
            case "23": case "32": return R.drawable.game_icecream_item_6;
            case "s1": return R.drawable.game_icecream_item_1_2;
            case "s2": return R.drawable.game_icecream_item_2_2;
            case "s3": return R.drawable.game_icecream_item_3_2;
            case "s12": case "s21": return R.drawable.game_icecream_item_4_2;
            case "s13": case "s31": return R.drawable.game_icecream_item_5_2;
            case "s23": case "s32": return R.drawable.game_icecream_item_6_2;
            case "123": case "132": case "213":
            case "231": case "312": case "321": return R.drawable.game_icecream_item_7;
            case "s123": case "s132": case "s213":
            case "s231": case "s312": case "s321": return R.drawable.game_icecream_item_7_2;
            default: return 0;
        }
    }

    /**
     * Bounces the view up to -4dp from its current translationY. There are 3 reverse repeats of
     * 150 ms, so it plays 4 runs in 600 ms: up, down, up, down, and it ends where it started.
     */
    public static void shakeView(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY",
                AppUtils.dpToPx(-4));
        animator.setDuration(150);
        animator.setRepeatCount(3);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    /**
     * Appends in click order. For example, picking "1" and then "3" gives "13".
     */
    public static void appendOrderDigit(IcecreamTruckFragment fragment, String digit) {
        fragment.orderDigits = fragment.orderDigits + digit;
    }

    /**
     * Slides the truck to 180dp over animDuration, which is 1000 ms by default.
     * AnimationEndListener with index 0 receives the end of this slide.
     */
    public static void slideTruckIn(IcecreamTruckFragment fragment) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(fragment.truckImage,
                "translationX", AppUtils.dpToPx(180));
        animator.setDuration(fragment.animDuration);
        animator.start();
        animator.addListener(new AnimationEndListener(0, fragment));
    }

    /**
     * Picks one of the 14 order codes uniformly, shows its image as the order, and then picks a
     * truck picture separately.
     */
    public static void pickRandomOrder(IcecreamTruckFragment fragment) {
        Random rand = new Random();
        String newOrder = fragment.orderCodes[rand.nextInt(fragment.orderCodes.length)];
        fragment.targetOrder = newOrder;
        int orderRes = getOrderImageRes(newOrder);
        fragment.orderImage.setImageResource(orderRes);
        // nextInt(11) gives 0 to 10, so type ranges from 10000 to 10010. Each value in that range
        // selects a drawable in the chain below.
        int type = new Random().nextInt(11) + 10000;
        int res = type  == 10000 ? R.drawable.game_icecream_truck_vehicle_ice_cream_truck :
                type  == 10001 ? R.drawable.game_icecream_truck_vehicle_ice_cream_truck_2 :
                type  == 10002 ? R.drawable.game_icecream_truck_vehicle_ice_cream_truck_02 :
                type  == 10003 ? R.drawable.game_icecream_truck_vehicle_ice_cream_truck_3 :
                type  == 10004 ? R.drawable.game_icecream_truck_vehicle_ice_cream_truck_4 :
                type  == 10005 ? R.drawable.game_icecream_truck_vehicle_ice_cream_truck_5 :
                type  == 10006 ? R.drawable.game_icecream_truck_vehicle_ice_cream_truck_6 :
                type  == 10007 ? R.drawable.game_x1_0_desk_gif :
                type  == 10008 ? R.drawable.game_x1_0_desk_gif_2 :
                type  == 10009 ? R.drawable.game_x1_0_desk_gif_03 :
                type  == 10010 ? R.drawable.game_x1_0_desk_gif_4 :
                type  == 10017 ? R.drawable.icecream_633316 :
                type  == 10013 ? R.drawable.icecream_633325 :
                type  == 10016 ? R.drawable.icecream_633328 :
                type  == 10014 ? R.drawable.icecream_truck_01 :
                type  == 10015 ? R.drawable.icecream_truck_02 : 0;
        fragment.truckImage.setImageResource(res);
        // These four types select the gif drawables. They are started only if the view actually
        // holds an AnimationDrawable, because an AnimationDrawable does not play until start() is
        // called.
        if (type == 10007 || type == 10008 || type == 10009 || type == 10010){
            Drawable drawable = fragment.truckImage.getDrawable();
            if (drawable instanceof AnimationDrawable)
                ((AnimationDrawable) drawable).start();
        }
    }
}
