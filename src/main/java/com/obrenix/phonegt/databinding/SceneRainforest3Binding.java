/*
 * Holds typed references to the views of the scene_rainforest3 layout, so callers can reach its
 * tree images, their containers, the wood container, the left arrow and the pet view without
 * repeated lookups. Both inflate overloads inflate the layout and hand the root to bind, which can
 * also be used on its own for a view already inflated elsewhere. bind resolves every required
 * child by ID and only then calls the private constructor, so an instance exists only when all
 * eight child references are non-null. The root must be a RelativeLayout, since bind casts it to
 * one.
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
 * 雨林场景3视图绑定类
 * 用于管理雨林场景3的UI元素，包括树木、左移箭头、宠物等
 */
public final class SceneRainforest3Binding implements ViewBinding {
    /**
     * The layout's root, kept private and exposed through getRoot; it is set once and never
     * reassigned.
     */
    @NonNull
    private final RelativeLayout rootView; // 根布局

    @NonNull
    public final ImageView dependentLayout; // 依赖布局

    @NonNull
    public final ImageView imgArrowLeft; // 左移箭头图标

    @NonNull
    public final ImageView imgTree1; // 树木1图标

    @NonNull
    public final ImageView imgTree2; // 树木2图标

    @NonNull
    public final CustomedPetView imgpet; // 宠物视图

    @NonNull
    public final RelativeLayout rlTree1; // 树木1容器

    @NonNull
    public final RelativeLayout rlTree2; // 树木2容器

    @NonNull
    public final RelativeLayout rlWoodContainer; // 木头容器

    /**
     * 构造函数，用于初始化视图绑定对象
     * @param rootView 根布局
     * @param dependentLayout 依赖布局
     * @param imgArrowLeft 左移箭头图标
     * @param imgTree1 树木1图标
     * @param imgTree2 树木2图标
     * @param imgpet 宠物视图
     * @param rlTree1 树木1容器
     * @param rlTree2 树木2容器
     * @param rlWoodContainer 木头容器
     */
    private SceneRainforest3Binding(@NonNull RelativeLayout rootView, @NonNull ImageView dependentLayout,
            @NonNull ImageView imgArrowLeft, @NonNull ImageView imgTree1, @NonNull ImageView imgTree2,
            @NonNull CustomedPetView imgpet, @NonNull RelativeLayout rlTree1, @NonNull RelativeLayout rlTree2,
            @NonNull RelativeLayout rlWoodContainer) {
        // Only bind calls this constructor, after every argument has been checked non-null, so the
        // @NonNull fields hold for the object's whole life.
        this.rootView = rootView;
        this.dependentLayout = dependentLayout;
        this.imgArrowLeft = imgArrowLeft;
        this.imgTree1 = imgTree1;
        this.imgTree2 = imgTree2;
        this.imgpet = imgpet;
        this.rlTree1 = rlTree1;
        this.rlTree2 = rlTree2;
        this.rlWoodContainer = rlWoodContainer;
    }

    /**
     * 获取根布局
     * @return 根布局
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Narrows the ViewBinding return type to RelativeLayout, so callers can use RelativeLayout
        // methods on the root without a cast.
        return rootView;
    }

    /**
     * 填充布局
     * @param inflater 布局填充器
     * @return 视图绑定对象
     */
    @NonNull
    public static SceneRainforest3Binding inflate(@NonNull LayoutInflater inflater) {
        // A null parent gives LayoutInflater no parent to build layout params from, so the root's
        // layout_ attributes in the XML are not applied; use the three-argument form when the
        // scene goes into a known container.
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
    public static SceneRainforest3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false and adding the view afterwards lets the parent supply
        // layout params. It also keeps the return value as the layout's own root rather than the
        // parent, which is what bind needs to cast and search.
        View root = inflater.inflate(R.layout.scene_rainforest3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any addView, so the returned object refers to the same root that
        // now sits in the parent.
        return bind(root);
    }

    /**
     * 绑定视图到ViewBinding
     * @param rootView 根视图
     * @return 视图绑定对象
     */
    @NonNull
    public static SceneRainforest3Binding bind(@NonNull View rootView) {
        // 根据ID查找子视图
        int id;
        // The labeled block lets each failed lookup jump straight to the error code below. id is
        // set before every lookup, so on a break it still names the view that was not found; for
        // example, it names R.id.img_tree2 when the first three lookups succeed and the fourth
        // returns null.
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

            id = R.id.img_tree1;
            ImageView imgTree1 = ViewBindings.findChildViewById(rootView, id);
            if (imgTree1 == null) {
                break missingId;
            }

            id = R.id.img_tree2;
            ImageView imgTree2 = ViewBindings.findChildViewById(rootView, id);
            if (imgTree2 == null) {
                break missingId;
            }

            id = R.id.imgpet;
            // The target type decides the cast inside findChildViewById's generic return, so a
            // view with this ID that is not a CustomedPetView fails here with ClassCastException
            // rather than returning null.
            CustomedPetView imgpet = ViewBindings.findChildViewById(rootView, id);
            if (imgpet == null) {
                break missingId;
            }

            id = R.id.rl_tree1;
            RelativeLayout rlTree1 = ViewBindings.findChildViewById(rootView, id);
            if (rlTree1 == null) {
                break missingId;
            }

            id = R.id.rl_tree2;
            RelativeLayout rlTree2 = ViewBindings.findChildViewById(rootView, id);
            if (rlTree2 == null) {
                break missingId;
            }

            id = R.id.rl_wood_container;
            RelativeLayout rlWoodContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlWoodContainer == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if bind was given a view whose class is
            // not RelativeLayout.
            return new SceneRainforest3Binding((RelativeLayout) rootView, dependentLayout, imgArrowLeft, imgTree1,
                    imgTree2, imgpet, rlTree1, rlTree2, rlWoodContainer);
        }
        // Reached only by a break; getResourceName turns the numeric ID into its full resource
        // name for the message, and a NullPointerException is thrown rather than returning a
        // partial binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
