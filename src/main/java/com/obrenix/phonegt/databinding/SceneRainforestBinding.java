/*
 * Gives typed access to the scene_rainforest layout's gift image, right arrow, pet view and the
 * ImageView with ID dependentLayout. Inflation goes through inflate, which passes the new root to
 * bind. bind finds each child by ID in a fixed order and builds the object only when all four are
 * present; otherwise it throws, naming the first one missing. The root view must be a
 * RelativeLayout.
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
 * 热带雨林场景视图绑定类
 * 用于管理热带雨林场景的UI元素，包括礼物图标、右箭头、宠物等
 */
public final class SceneRainforestBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView; // 根布局

    @NonNull
    public final ImageView dependentLayout; // 依赖布局

    @NonNull
    public final ImageView imgArrowRight; // 右箭头图标

    @NonNull
    public final ImageView imgGift; // 礼物图标

    @NonNull
    public final CustomedPetView imgpet; // 宠物视图

    /**
     * 构造函数，用于初始化视图绑定对象
     * @param rootView 根布局
     * @param dependentLayout 依赖布局
     * @param imgArrowRight 右箭头图标
     * @param imgGift 礼物图标
     * @param imgpet 宠物视图
     */
    private SceneRainforestBinding(@NonNull RelativeLayout rootView, @NonNull ImageView dependentLayout,
            @NonNull ImageView imgArrowRight, @NonNull ImageView imgGift, @NonNull CustomedPetView imgpet) {
        // Fields are final and assigned only here, from lookups that bind has already
        // null-checked.
        this.rootView = rootView;
        this.dependentLayout = dependentLayout;
        this.imgArrowRight = imgArrowRight;
        this.imgGift = imgGift;
        this.imgpet = imgpet;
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
    public static SceneRainforestBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): there is no parent, so the XML root's
        // layout_ attributes are dropped and the caller must attach the view itself.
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
    public static SceneRainforestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated detached, then added manually when requested, so bind always
        // receives the layout's root rather than the parent.
        View root = inflater.inflate(R.layout.scene_rainforest, parent, false);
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
    public static SceneRainforestBinding bind(@NonNull View rootView) {
        // 根据ID查找子视图
        int id;
        // Lookups run in this order and stop at the first null. If img_gift is absent,
        // dependentLayout and imgArrowRight are found, id holds R.id.img_gift at the break, and
        // imgpet is never looked up.
        missingId: {
            id = R.id.dependentLayout;
            ImageView dependentLayout = ViewBindings.findChildViewById(rootView, id);
            if (dependentLayout == null) {
                break missingId;
            }

            id = R.id.img_arrow_right;
            ImageView imgArrowRight = ViewBindings.findChildViewById(rootView, id);
            if (imgArrowRight == null) {
                break missingId;
            }

            id = R.id.img_gift;
            ImageView imgGift = ViewBindings.findChildViewById(rootView, id);
            if (imgGift == null) {
                break missingId;
            }

            id = R.id.imgpet;
            CustomedPetView imgpet = ViewBindings.findChildViewById(rootView, id);
            if (imgpet == null) {
                break missingId;
            }

            return new SceneRainforestBinding((RelativeLayout) rootView, dependentLayout, imgArrowRight, imgGift,
                    imgpet);
        }
        // id still holds the ID of the failed lookup, so the message names exactly that view; no
        // binding object is returned in this case.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
