/*
 * Gives typed access to the scene_restaurant layout: the friend image, the pet view, the rain and
 * snow effect views, and the view with ID dependentLayout. The inflate overloads inflate the
 * layout and pass its root to bind. bind checks each required child in turn and constructs the
 * binding only when all five are found. Any missing child causes a NullPointerException naming its
 * resource, and a root that is not a RelativeLayout causes a ClassCastException.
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
import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.RainView;
import com.obrenix.phonegt.custom.SnowView;

/**
 * 餐厅场景视图绑定类
 * 用于管理餐厅场景的UI元素，包括朋友图像、宠物、天气效果等
 */
public final class SceneRestaurantBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView; // 根布局

    @NonNull
    public final ImageView dependentLayout; // 依赖布局

    @NonNull
    public final CustomImageView imgFriend; // 朋友图像

    @NonNull
    public final CustomedPetView imgpet; // 宠物视图

    /**
     * Typed as the custom RainView, so the view with ID rainview in the layout must be that class
     * or a subclass, or bind fails with ClassCastException.
     */
    @NonNull
    public final RainView rainview; // 雨天效果视图

    @NonNull
    public final SnowView snowview; // 雪天效果视图

    /**
     * 构造函数，用于初始化视图绑定对象
     * @param rootView 根布局
     * @param dependentLayout 依赖布局
     * @param imgFriend 朋友图像
     * @param imgpet 宠物视图
     * @param rainview 雨天效果视图
     * @param snowview 雪天效果视图
     */
    private SceneRestaurantBinding(@NonNull RelativeLayout rootView, @NonNull ImageView dependentLayout,
            @NonNull CustomImageView imgFriend, @NonNull CustomedPetView imgpet, @NonNull RainView rainview,
            @NonNull SnowView snowview) {
        // The constructor only stores references and changes no view state, so creating a binding
        // has no visible effect on the scene.
        this.rootView = rootView;
        this.dependentLayout = dependentLayout;
        this.imgFriend = imgFriend;
        this.imgpet = imgpet;
        this.rainview = rainview;
        this.snowview = snowview;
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
    public static SceneRestaurantBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the caller is responsible for adding getRoot() to a container.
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
    public static SceneRestaurantBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.scene_restaurant, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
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
    public static SceneRestaurantBinding bind(@NonNull View rootView) {
        // 根据ID查找子视图
        int id;
        // Each id assignment comes before its lookup, so a break leaves id naming the missing
        // view. If only snowview is absent, the first four lookups succeed and the message names
        // the resource for R.id.snowview.
        missingId: {
            id = R.id.dependentLayout;
            ImageView dependentLayout = ViewBindings.findChildViewById(rootView, id);
            if (dependentLayout == null) {
                break missingId;
            }

            id = R.id.img_friend;
            CustomImageView imgFriend = ViewBindings.findChildViewById(rootView, id);
            if (imgFriend == null) {
                break missingId;
            }

            id = R.id.imgpet;
            CustomedPetView imgpet = ViewBindings.findChildViewById(rootView, id);
            if (imgpet == null) {
                break missingId;
            }

            id = R.id.rainview;
            RainView rainview = ViewBindings.findChildViewById(rootView, id);
            if (rainview == null) {
                break missingId;
            }

            id = R.id.snowview;
            SnowView snowview = ViewBindings.findChildViewById(rootView, id);
            if (snowview == null) {
                break missingId;
            }

            return new SceneRestaurantBinding((RelativeLayout) rootView, dependentLayout, imgFriend, imgpet, rainview,
                    snowview);
        }
        // getResourceName converts the failing ID to its full name, so the exception message reads
        // "Missing required view with ID: " followed by that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
