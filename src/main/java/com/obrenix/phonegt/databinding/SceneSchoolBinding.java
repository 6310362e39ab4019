/*
 * Gives typed access to the scene_school layout's pet view, its rain and snow effect views, and
 * the ImageView with ID dependentLayout. inflate builds the view tree and passes it to bind. bind
 * looks up all four children by ID and returns a binding only when each one is present. A missing
 * child raises a NullPointerException naming it, and the root must be a RelativeLayout.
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
import com.obrenix.phonegt.custom.RainView;
import com.obrenix.phonegt.custom.SnowView;

/**
 * 学校场景视图绑定类
 * 用于管理学校场景的UI元素，包括宠物、天气效果等
 */
public final class SceneSchoolBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView; // 根布局

    @NonNull
    public final ImageView dependentLayout; // 依赖布局

    @NonNull
    public final CustomedPetView imgpet; // 宠物视图

    @NonNull
    public final RainView rainview; // 雨天效果视图

    @NonNull
    public final SnowView snowview; // 雪天效果视图

    /**
     * 构造函数，用于初始化视图绑定对象
     * @param rootView 根布局
     * @param dependentLayout 依赖布局
     * @param imgpet 宠物视图
     * @param rainview 雨天效果视图
     * @param snowview 雪天效果视图
     */
    private SceneSchoolBinding(@NonNull RelativeLayout rootView, @NonNull ImageView dependentLayout,
            @NonNull CustomedPetView imgpet, @NonNull RainView rainview, @NonNull SnowView snowview) {
        // Assigned once from bind's checked lookups; the fields are final, so a binding always
        // refers to the same views.
        this.rootView = rootView;
        this.dependentLayout = dependentLayout;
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
    public static SceneSchoolBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with no parent and no attachment; the caller
        // must add getRoot() to the hierarchy.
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
    public static SceneSchoolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated detached so that bind always gets its root; when attachToParent
        // is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.scene_school, parent, false);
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
    public static SceneSchoolBinding bind(@NonNull View rootView) {
        // 根据ID查找子视图
        int id;
        // id is updated before each lookup, so a break leaves it on the missing view. If rainview
        // is absent, dependentLayout and imgpet are found, id is R.id.rainview, and snowview is
        // not searched.
        missingId: {
            id = R.id.dependentLayout;
            ImageView dependentLayout = ViewBindings.findChildViewById(rootView, id);
            if (dependentLayout == null) {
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

            return new SceneSchoolBinding((RelativeLayout) rootView, dependentLayout, imgpet, rainview, snowview);
        }
        // Converts the failed ID to its resource name for the message, then throws instead of
        // returning a partial binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
