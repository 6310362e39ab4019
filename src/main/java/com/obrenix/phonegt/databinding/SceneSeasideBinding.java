/*
 * Gives typed access to the scene_seaside layout: a left arrow, fish-holding and rod images, the
 * pet view, a RelativeLayout with ID rl_npc and the ImageView with ID dependentLayout. Both
 * inflate overloads inflate the layout detached and pass the root to bind, attaching it to the
 * parent first only when asked. bind resolves the six children by ID in order, stops at the first
 * missing one and throws an exception naming it. Otherwise it builds a binding in which every
 * field is non-null. The root view must be a RelativeLayout.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;

/**
 * 海边场景视图绑定类
 * 用于管理海边场景的UI元素，包括钓鱼、左箭头、NPC等
 */
public final class SceneSeasideBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView; // 根布局

    @NonNull
    public final ImageView dependentLayout; // 依赖布局

    @NonNull
    public final ImageView imgArrowLeft; // 左箭头图标

    @NonNull
    public final ImageView imgFishhold; // 钓鱼图标

    @NonNull
    public final ImageView imgFishingRod; // 鱼竿图标

    @NonNull
    public final CustomedPetView imgpet; // 宠物视图

    /**
     * A RelativeLayout found by ID rl_npc; bind fails with ClassCastException if that view has a
     * different class.
     */
    @NonNull
    public final RelativeLayout rlNpc; // NPC容器

    /**
     * 构造函数，用于初始化视图绑定对象
     * @param rootView 根布局
     * @param dependentLayout 依赖布局
     * @param imgArrowLeft 左箭头图标
     * @param imgFishhold 钓鱼图标
     * @param imgFishingRod 鱼竿图标
     * @param imgpet 宠物视图
     * @param rlNpc NPC容器
     */
    private SceneSeasideBinding(@NonNull RelativeLayout rootView, @NonNull ImageView dependentLayout,
            @NonNull ImageView imgArrowLeft, @NonNull ImageView imgFishhold, @NonNull ImageView imgFishingRod,
            @NonNull CustomedPetView imgpet, @NonNull RelativeLayout rlNpc) {
        // The constructor is private, so instances come only from bind, which checks every
        // argument first.
        this.rootView = rootView;
        this.dependentLayout = dependentLayout;
        this.imgArrowLeft = imgArrowLeft;
        this.imgFishhold = imgFishhold;
        this.imgFishingRod = imgFishingRod;
        this.imgpet = imgpet;
        this.rlNpc = rlNpc;
    }

    /**
     * 获取根布局
     * @return 根布局
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * 填充布局
     * @param inflater 布局填充器
     * @return 视图绑定对象
     */
    @NonNull
    public static SceneSeasideBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes are not applied and the view is
        // left unattached.
        return inflate(inflater, null, false);
    }

    /**
     * 填充布局
     * @param inflater 布局填充器
     * @param parent 父视图组
     * @param attachToParent 是否附加到父视图组
     * @return 视图绑定对象
     */
    @NonNull
    public static SceneSeasideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false and calling addView afterwards keeps the return value
        // as the layout root, which bind casts and searches; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.scene_seaside, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 绑定视图到ViewBinding
     * @param rootView 根视图
     * @return 视图绑定对象
     */
    @NonNull
    public static SceneSeasideBinding bind(@NonNull View rootView) {
        // 根据ID查找子视图
        int id;
        // Each id assignment happens before its lookup, so a break leaves id on the missing view.
        // If img_fishing_rod is absent, the first three lookups succeed, id is
        // R.id.img_fishing_rod, and imgpet and rlNpc are not searched.
        missingId: {
            id = R.id.dependentLayout;
            ImageView dependentLayout = ViewBindings.findChildViewById(rootView, id);
            if (dependentLayout == null) {
                break missingId;
            }

            id = R.id.img_arrow_left;
            ImageView imgArrowLeft = ViewBindings.findChildViewById(rootView, id);
            if (imgArrowLeft == null) {
                break missingId;
            }

            id = R.id.img_fishhold;
            ImageView imgFishhold = ViewBindings.findChildViewById(rootView, id);
            if (imgFishhold == null) {
                break missingId;
            }

            id = R.id.img_fishing_rod;
            ImageView imgFishingRod = ViewBindings.findChildViewById(rootView, id);
            if (imgFishingRod == null) {
                break missingId;
            }

            id = R.id.imgpet;
            CustomedPetView imgpet = ViewBindings.findChildViewById(rootView, id);
            if (imgpet == null) {
                break missingId;
            }

            id = R.id.rl_npc;
            RelativeLayout rlNpc = ViewBindings.findChildViewById(rootView, id);
            if (rlNpc == null) {
                break missingId;
            }

            // Reached only after all six lookups return non-null; casting the root throws if it is
            // not a RelativeLayout.
            return new SceneSeasideBinding((RelativeLayout) rootView, dependentLayout, imgArrowLeft, imgFishhold,
                    imgFishingRod, imgpet, rlNpc);
        }
        // getResourceName turns the failed ID into its full resource name for the exception
        // message, and no partial binding is returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
