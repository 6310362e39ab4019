/*
 * Gives typed access to the nine required views of the scene_tree layout under a RelativeLayout
 * root: a BoomView, the dependentLayout image, an arrow image, two tree images, the pet view, two
 * tree containers and a wood container. Either inflate method builds the hierarchy and hands it to
 * bind, and bind can also wrap a root inflated elsewhere. bind checks the views one by one in
 * field order and throws at the first absent one, so a returned binding never has an unset field.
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
import com.obrenix.phonegt.custom.BoomView;
import com.obrenix.phonegt.custom.CustomedPetView;

/**
 * 树木场景布局 ViewBinding 类
 * 此文件由 ViewBinding 自动生成，对应于布局文件 res/layout/scene_tree.xml
 */
public final class SceneTreeBinding implements ViewBinding {
  /** 根布局 */
  @NonNull
  private final RelativeLayout rootView;

  /** 爆炸视图 */
  @NonNull
  public final BoomView boomview;

  /** 依赖布局图片视图 */
  @NonNull
  public final ImageView dependentLayout;

  /** 箭头图片视图 */
  @NonNull
  public final ImageView imgArrow;

  /** 树木图片视图1 */
  @NonNull
  public final ImageView imgTree1;

  /** 树木图片视图2 */
  @NonNull
  public final ImageView imgTree2;

  /** 宠物图片视图 */
  @NonNull
  public final CustomedPetView imgpet;

  /** 树木容器1 */
  @NonNull
  public final RelativeLayout rlTree1;

  /** 树木容器2 */
  @NonNull
  public final RelativeLayout rlTree2;

  /** 木材容器 */
  @NonNull
  public final RelativeLayout rlWoodContainer;

  /** 私有构造方法 */
  private SceneTreeBinding(@NonNull RelativeLayout rootView,
      @NonNull BoomView boomview,
      @NonNull ImageView dependentLayout,
      @NonNull ImageView imgArrow,
      @NonNull ImageView imgTree1,
      @NonNull ImageView imgTree2,
      @NonNull CustomedPetView imgpet,
      @NonNull RelativeLayout rlTree1,
      @NonNull RelativeLayout rlTree2,
      @NonNull RelativeLayout rlWoodContainer) {
    // Called only from bind, with nine views already checked non-null plus the root cast to
    // RelativeLayout.
    this.rootView = rootView;
    this.boomview = boomview;
    this.dependentLayout = dependentLayout;
    this.imgArrow = imgArrow;
    this.imgTree1 = imgTree1;
    this.imgTree2 = imgTree2;
    this.imgpet = imgpet;
    this.rlTree1 = rlTree1;
    this.rlTree2 = rlTree2;
    this.rlWoodContainer = rlWoodContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * 通过布局膨胀器创建绑定实例
   */
  @NonNull
  public static SceneTreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller gets a detached root whose layout
    // attributes were not applied as layout params.
    return inflate(inflater, null, false);
  }

  /**
   * 通过布局膨胀器创建绑定实例，并可选择自动附加到父视图
   */
  @NonNull
  public static SceneTreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // R.layout.scene_tree must have the nine IDs below somewhere under its root, or bind throws
    // right after inflation.
    View root = inflater.inflate(R.layout.scene_tree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 将已存在的视图层次结构绑定到此布局的绑定实例
   */
  @NonNull
  public static SceneTreeBinding bind(@NonNull View rootView) {
    int id;
    // Each block sets id, looks the view up, and breaks on null. The label lets one shared error
    // path serve all nine checks, with id telling which view was missing.
    missingId: {
      id = R.id.boomview;
      BoomView boomview = ViewBindings.findChildViewById(rootView, R.id.boomview);
      if (boomview == null) {
        break missingId;
      }

      id = R.id.dependentLayout;
      ImageView dependentLayout = ViewBindings.findChildViewById(rootView, R.id.dependentLayout);
      if (dependentLayout == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, R.id.img_arrow);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.img_tree1;
      ImageView imgTree1 = ViewBindings.findChildViewById(rootView, R.id.img_tree1);
      if (imgTree1 == null) {
        break missingId;
      }

      id = R.id.img_tree2;
      ImageView imgTree2 = ViewBindings.findChildViewById(rootView, R.id.img_tree2);
      if (imgTree2 == null) {
        break missingId;
      }

      id = R.id.imgpet;
      CustomedPetView imgpet = ViewBindings.findChildViewById(rootView, R.id.imgpet);
      if (imgpet == null) {
        break missingId;
      }

      // rl_tree1 and rl_tree2 are separate checks. Having one without the other still fails, and
      // the error names whichever comes first in this order.
      id = R.id.rl_tree1;
      RelativeLayout rlTree1 = ViewBindings.findChildViewById(rootView, R.id.rl_tree1);
      if (rlTree1 == null) {
        break missingId;
      }

      id = R.id.rl_tree2;
      RelativeLayout rlTree2 = ViewBindings.findChildViewById(rootView, R.id.rl_tree2);
      if (rlTree2 == null) {
        break missingId;
      }

      id = R.id.rl_wood_container;
      RelativeLayout rlWoodContainer = ViewBindings.findChildViewById(rootView, R.id.rl_wood_container);
      if (rlWoodContainer == null) {
        break missingId;
      }

      return new SceneTreeBinding((RelativeLayout) rootView, boomview, dependentLayout, imgArrow,
          imgTree1, imgTree2, imgpet, rlTree1, rlTree2, rlWoodContainer);
    }
    // Example: if only rl_wood_container is missing, the first eight lookups pass, id is
    // R.id.rl_wood_container at the break, and the message reads Missing required view with ID:
    // followed by its package:id/rl_wood_container name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
