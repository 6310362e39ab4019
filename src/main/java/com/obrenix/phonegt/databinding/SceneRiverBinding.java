/*
 * Gives typed access to the seventeen child views of the scene_river layout: image, text, layout
 * and custom weather-effect views used for the river, rods, players, ranks and time. The inflate
 * overloads inflate the layout and feed its root to bind. bind resolves every child by ID in
 * declaration order and stops at the first missing one. Only a complete set reaches the private
 * constructor, so every public field of a returned binding is non-null, and the root must be a
 * RelativeLayout.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
 * 河流场景视图绑定类
 * 用于管理河流场景的UI元素，包括河流背景、钓鱼、排名显示等
 */
public final class SceneRiverBinding implements ViewBinding {
    /**
     * Root of scene_river; bind requires it to be a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView; // 根布局

    @NonNull
    public final ImageView imgBg; // 背景图片

    @NonNull
    public final ImageView imgFishhold; // 钓鱼图标

    @NonNull
    public final ImageView imgFishingRod; // 鱼竿图标

    @NonNull
    public final ImageView imgFishingRod1; // 鱼竿1图标

    @NonNull
    public final ImageView imgFishingRod2; // 鱼竿2图标

    @NonNull
    public final CustomImageView imgFriend; // 朋友图像

    @NonNull
    public final ImageView imgPlayer1; // 玩家1图像

    @NonNull
    public final ImageView imgPlayer2; // 玩家2图像

    @NonNull
    public final CustomedPetView imgpet; // 宠物视图

    /**
     * Held as a LinearLayout; the view with ID ll_parameters must be a LinearLayout or a subclass,
     * or bind's assignment throws ClassCastException.
     */
    @NonNull
    public final LinearLayout llParameters; // 参数线性布局

    @NonNull
    public final RainView rainview; // 雨天效果视图

    @NonNull
    public final SnowView snowview; // 雪天效果视图

    /**
     * The four rank TextViews and tvTime are plain references. bind only locates them and sets no
     * text, so they show whatever the XML defines until a caller updates them.
     */
    @NonNull
    public final TextView tvRank; // 排名文本视图

    @NonNull
    public final TextView tvRank1; // 排名1文本视图

    @NonNull
    public final TextView tvRank2; // 排名2文本视图

    @NonNull
    public final TextView tvRank3; // 排名3文本视图

    @NonNull
    public final TextView tvTime; // 时间文本视图

    /**
     * 构造函数，用于初始化视图绑定对象
     * @param rootView 根布局
     * @param imgBg 背景图片
     * @param imgFishhold 钓鱼图标
     * @param imgFishingRod 鱼竿图标
     * @param imgFishingRod1 鱼竿1图标
     * @param imgFishingRod2 鱼竿2图标
     * @param imgFriend 朋友图像
     * @param imgPlayer1 玩家1图像
     * @param imgPlayer2 玩家2图像
     * @param imgpet 宠物视图
     * @param llParameters 参数线性布局
     * @param rainview 雨天效果视图
     * @param snowview 雪天效果视图
     * @param tvRank 排名文本视图
     * @param tvRank1 排名1文本视图
     * @param tvRank2 排名2文本视图
     * @param tvRank3 排名3文本视图
     * @param tvTime 时间文本视图
     */
    private SceneRiverBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgBg,
            @NonNull ImageView imgFishhold, @NonNull ImageView imgFishingRod, @NonNull ImageView imgFishingRod1,
            @NonNull ImageView imgFishingRod2, @NonNull CustomImageView imgFriend, @NonNull ImageView imgPlayer1,
            @NonNull ImageView imgPlayer2, @NonNull CustomedPetView imgpet, @NonNull LinearLayout llParameters,
            @NonNull RainView rainview, @NonNull SnowView snowview, @NonNull TextView tvRank,
            @NonNull TextView tvRank1, @NonNull TextView tvRank2, @NonNull TextView tvRank3,
            @NonNull TextView tvTime) {
        // Argument order must match bind's call exactly. Seven parameters are ImageView and five
        // are TextView, so swapping two of the same type would still compile but would bind the
        // wrong views.
        this.rootView = rootView;
        this.imgBg = imgBg;
        this.imgFishhold = imgFishhold;
        this.imgFishingRod = imgFishingRod;
        this.imgFishingRod1 = imgFishingRod1;
        this.imgFishingRod2 = imgFishingRod2;
        this.imgFriend = imgFriend;
        this.imgPlayer1 = imgPlayer1;
        this.imgPlayer2 = imgPlayer2;
        this.imgpet = imgpet;
        this.llParameters = llParameters;
        this.rainview = rainview;
        this.snowview = snowview;
        this.tvRank = tvRank;
        this.tvRank1 = tvRank1;
        this.tvRank2 = tvRank2;
        this.tvRank3 = tvRank3;
        this.tvTime = tvTime;
    }

    /**
     * 获取根布局
     * @return 根布局
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same RelativeLayout that bind received, not a copy, so changes made through
        // it affect the displayed scene.
        return rootView;
    }

    /**
     * 填充布局
     * @param inflater 布局填充器
     * @return 视图绑定对象
     */
    @NonNull
    public static SceneRiverBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes are ignored and the view is
        // returned unattached.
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
    public static SceneRiverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing attach as false keeps the returned root as the layout's own RelativeLayout;
        // addView then attaches it when requested, and parent must be non-null in that case.
        View root = inflater.inflate(R.layout.scene_river, parent, false);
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
    public static SceneRiverBinding bind(@NonNull View rootView) {
        // 根据ID查找子视图
        int id;
        // Seventeen lookups run in field order, and the first null breaks out with id still set to
        // that ID. For example, if tv_rank2 is missing, the first fourteen lookups succeed, id is
        // R.id.tv_rank2, and tv_rank3 and tv_time are never searched.
        missingId: {
            id = R.id.img_bg;
            ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
            if (imgBg == null) {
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

            id = R.id.img_fishing_rod1;
            ImageView imgFishingRod1 = ViewBindings.findChildViewById(rootView, id);
            if (imgFishingRod1 == null) {
                break missingId;
            }

            id = R.id.img_fishing_rod2;
            ImageView imgFishingRod2 = ViewBindings.findChildViewById(rootView, id);
            if (imgFishingRod2 == null) {
                break missingId;
            }

            id = R.id.img_friend;
            // CustomImageView is inferred as the target type, so a view with ID img_friend of
            // another class fails here with ClassCastException instead of the NullPointerException
            // used for a missing view.
            CustomImageView imgFriend = ViewBindings.findChildViewById(rootView, id);
            if (imgFriend == null) {
                break missingId;
            }

            id = R.id.img_player1;
            ImageView imgPlayer1 = ViewBindings.findChildViewById(rootView, id);
            if (imgPlayer1 == null) {
                break missingId;
            }

            id = R.id.img_player2;
            ImageView imgPlayer2 = ViewBindings.findChildViewById(rootView, id);
            if (imgPlayer2 == null) {
                break missingId;
            }

            id = R.id.imgpet;
            CustomedPetView imgpet = ViewBindings.findChildViewById(rootView, id);
            if (imgpet == null) {
                break missingId;
            }

            id = R.id.ll_parameters;
            LinearLayout llParameters = ViewBindings.findChildViewById(rootView, id);
            if (llParameters == null) {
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

            id = R.id.tv_rank;
            TextView tvRank = ViewBindings.findChildViewById(rootView, id);
            if (tvRank == null) {
                break missingId;
            }

            id = R.id.tv_rank1;
            TextView tvRank1 = ViewBindings.findChildViewById(rootView, id);
            if (tvRank1 == null) {
                break missingId;
            }

            id = R.id.tv_rank2;
            TextView tvRank2 = ViewBindings.findChildViewById(rootView, id);
            if (tvRank2 == null) {
                break missingId;
            }

            id = R.id.tv_rank3;
            TextView tvRank3 = ViewBindings.findChildViewById(rootView, id);
            if (tvRank3 == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups returned non-null; the cast of rootView
            // throws if the root is not a RelativeLayout.
            return new SceneRiverBinding((RelativeLayout) rootView, imgBg, imgFishhold, imgFishingRod, imgFishingRod1,
                    imgFishingRod2, imgFriend, imgPlayer1, imgPlayer2, imgpet, llParameters, rainview, snowview,
                    tvRank, tvRank1, tvRank2, tvRank3, tvTime);
        }
        // Runs only after a break; the NullPointerException carries the resource name of the first
        // missing view, and no partial binding is returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
