/*
 * A pet scene that shows the pet-watch layout, the animated pet and a grid of twelve tool buttons.
 * attach replaces the container's content, wires each button to a MenuClickListener3 with its own
 * index from 0 to 11, and makes a button visible only when its sub-menu item from DataProvider
 * type 42 has a positive amount. onEnter starts the pet animation and registers
 * PetAnimationEndListener7. openDetailForMenu pushes a CollectionDetailFragment for every stored
 * sub-menu item that matches a menu id. attach must run first, because onEnter and
 * openDetailForMenu read the fields it sets.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import activity.FragmentHost;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.game.CollectionDetailFragment;
import ui.compat.FragmentUtils;
import pet.dispatch.SceneHandler;
import app.runtime.AppUtils;
import app.pet.ui.PetSceneBase;

import java.lang.ref.WeakReference;
import java.util.List;

public final class PetWatchScene extends PetSceneBase {

    /**
     * Root view group passed to attach; every view lookup in this scene goes through it.
     */
    public ViewGroup container;

    /**
     * Held weakly, so the Context can be collected; attach, onEnter and openDetailForMenu check
     * get() before using it.
     */
    public WeakReference contextRef;

    public CustomedPetView petView;
    public ImageView toolButton1;
    public ImageView toolButton2;
    public ImageView toolButton3;
    public ImageView toolButton4;
    public ImageView toolButton5;
    public ImageView toolButton6;
    public ImageView toolButton7;
    public ImageView toolButton8;
    public ImageView toolButton9;
    public ImageView toolButton10;
    public ImageView toolButton11;
    public ImageView toolButton12;
    /**
     * Sub-menu items stored by attach; openDetailForMenu iterates this list, so it needs attach to
     * have stored a non-null list.
     */
    public List subMenus;


    public PetWatchScene(SceneHandler host) {
        super(host);
    }

    @Override
    public final void attach(Context context, ViewGroup container) {
        // The base class attaches first; only then is the container's content replaced.
        super.attach(context, container);
        this.container = container;
        contextRef = new WeakReference<>(context);

        if (this.container == null) {
            AppUtils.logError("SceneStairPlace", "界面错误，根部局丢失");
        } else {
            // 移除所有主容器子类
            this.container.removeAllViews();
            // 加载子布局
            if (contextRef != null && contextRef.get() != null) {
                // Inflated with a null root and then added, so the child takes the container's
                // default layout params.
                LayoutInflater inflater = LayoutInflater.from((Context) contextRef.get());
                View v = inflater.inflate(R.layout.fragment_pet_watch, null, false);
                this.container.addView(v);
            } else {
                AppUtils.logError("SceneStairPlace", "界面错误，Context被回收了");
            }
        }
        // 获取根部局中的控件
        petView = this.container.findViewById(R.id.pet_view);
        petView.refreshPetView();
        // Made non-clickable before any animation starts, so taps on the pet do nothing in this
        // scene.
        petView.setClickable(false);
        petView.setLoopCount(3);
        toolButton1 = this.container.findViewById(R.id.tool_bt_1);
        toolButton2 = this.container.findViewById(R.id.tool_bt_2);
        toolButton3 = this.container.findViewById(R.id.tool_bt_3);
        toolButton4 = this.container.findViewById(R.id.tool_bt_4);
        toolButton5 = this.container.findViewById(R.id.tool_bt_5);
        toolButton6 = this.container.findViewById(R.id.tool_bt_6);
        toolButton7 = this.container.findViewById(R.id.tool_bt_7);
        toolButton8 = this.container.findViewById(R.id.tool_bt_8);
        toolButton9 = this.container.findViewById(R.id.tool_bt_9);
        toolButton11 = this.container.findViewById(R.id.tool_bt_11);
        toolButton10 = this.container.findViewById(R.id.tool_bt_10);
        toolButton12 = this.container.findViewById(R.id.tool_bt_12);

        // Button numbers and listener indices are offset: buttons 1–9 carry 3–11, and buttons
        // 10–12 carry 0–2.
        toolButton1.setOnClickListener(new MenuClickListener3(this, 3));
        toolButton2.setOnClickListener(new MenuClickListener3(this, 4));
        toolButton3.setOnClickListener(new MenuClickListener3(this, 5));
        toolButton4.setOnClickListener(new MenuClickListener3(this, 6));
        toolButton5.setOnClickListener(new MenuClickListener3(this, 7));
        toolButton6.setOnClickListener(new MenuClickListener3(this, 8));
        toolButton7.setOnClickListener(new MenuClickListener3(this, 9));
        toolButton8.setOnClickListener(new MenuClickListener3(this, 10));
        toolButton9.setOnClickListener(new MenuClickListener3(this, 11));
        toolButton10.setOnClickListener(new MenuClickListener3(this, 0));
        toolButton11.setOnClickListener(new MenuClickListener3(this, 1));
        toolButton12.setOnClickListener(new MenuClickListener3(this, 2));

        // The loop below only ever sets VISIBLE, so a button with no matching item, or with an
        // item of amount 0, keeps the visibility its layout gives it.
        List<Contact> menus = DataProvider.getInstance().getDataByType(42).getSubMenus();
        subMenus = menus;
        if (menus != null) {
            for (Contact subMenuData : menus) {
                // An item with menu id 1905 and amount 0 leaves toolButton5 untouched, and an item
                // with amount 3 shows it.
                if (subMenuData.getAmount() > 0) {
                    int subMenuType = subMenuData.getMenuId();
                    // The mapping from id to button is not sequential: 1908 shows toolButton4 and
                    // 1909 shows toolButton3, and any id not listed, such as 1901–1904, shows
                    // nothing.
                    switch (subMenuType) {
                        case 1900:
                            toolButton2.setVisibility(View.VISIBLE);
                            break;
                        case 1905:
                            toolButton5.setVisibility(View.VISIBLE);
                            break;
                        case 1906:
                            toolButton6.setVisibility(View.VISIBLE);
                            break;
                        case 1907:
                            toolButton7.setVisibility(View.VISIBLE);
                            break;
                        case 1908:
                            toolButton4.setVisibility(View.VISIBLE);
                            break;
                        case 1909:
                            toolButton3.setVisibility(View.VISIBLE);
                            break;
                        case 1910:
                            toolButton9.setVisibility(View.VISIBLE);
                            break;
                        case 1911:
                            toolButton8.setVisibility(View.VISIBLE);
                            break;
                        case 1912:
                            toolButton11.setVisibility(View.VISIBLE);
                            break;
                        case 1913:
                            toolButton10.setVisibility(View.VISIBLE);
                            break;
                        case 1914:
                            toolButton12.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        }
    }

    @Override
    public final void onEnter(Intent intent) {
        // The intent is not forwarded; the base class always receives null.
        super.onEnter(null);
        try {
            // If the Context has been collected, the pet is not animated and no end listener is
            // set.
            if (contextRef == null || contextRef.get() == null) {
                return;
            }
            petView.startAnimation();
            petView.setIAnimationEndListener(new PetAnimationEndListener7(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Must be called after attach has filled subMenus and contextRef.
     */
    public static void openDetailForMenu(PetWatchScene scene, int menuId) {
        // The loop does not stop at the first match, so two items sharing a menu id each push
        // their own fragment.
        for (Contact contactData : (List<Contact>) scene.subMenus) {
            if (contactData.getMenuId() == menuId) { //开始功能
                Context context = (Context) scene.contextRef.get();
                if (context == null) {
                    return;
                }
                // Only a FragmentHost context can show the detail; any other Context type leaves
                // the call with no effect.
                if (context instanceof FragmentHost) {
                    FragmentManager fragmentManager = ((FragmentHost) context).getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    Fragment fragment = new CollectionDetailFragment();
                    Bundle bundle = new Bundle();
                    // The matching Contact travels to the fragment as the serializable argument
                    // "param1".
                    bundle.putSerializable("param1", contactData);
                    fragment.setArguments(bundle);
                    // Added on top of fish_layout_win rather than replacing it, and put on the
                    // back stack so Back removes it; commitAllowingStateLoss lets the commit go
                    // through even after the host's state has been saved.
                    transaction.add(R.id.fish_layout_win, fragment, "CarpenterGoodsFragment");
                    transaction.addToBackStack("CollectionFragment");
                    transaction.commitAllowingStateLoss();
                }
            }
        }
    }
}
