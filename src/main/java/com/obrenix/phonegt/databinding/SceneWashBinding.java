/*
 * Gives typed access to the seven required views of the scene_wash layout under a RelativeLayout
 * root: the dependentLayout image, the brush, bubble, pet and second wash images, a
 * CustomedPetView with ID pet_container, and the brush container. The inflate methods end in bind,
 * which finds each view by ID and throws on the first one missing, so a returned binding has all
 * fields set.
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
 * 洗澡场景布局 ViewBinding 类
 * 此文件由 ViewBinding 自动生成，对应于布局文件 res/layout/scene_wash.xml
 */
public final class SceneWashBinding implements ViewBinding {
  /** 根布局 */
  @NonNull
  private final RelativeLayout rootView;

  /** 依赖布局图片视图 */
  @NonNull
  public final ImageView dependentLayout;

  /** 刷子图片视图 */
  @NonNull
  public final ImageView imgBrush;

  /** 泡泡图片视图 */
  @NonNull
  public final ImageView imgBubble;

  /** 宠物图片视图 */
  @NonNull
  public final ImageView imgPet;

  /** 洗澡图片视图2 */
  @NonNull
  public final ImageView imgWash2;

  /** 宠物容器 */
  @NonNull
  public final CustomedPetView petContainer;

  /** 洗澡刷子相关的RelativeLayout */
  @NonNull
  public final RelativeLayout rlWashbrush;

  /** 私有构造方法 */
  private SceneWashBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dependentLayout,
      @NonNull ImageView imgBrush,
      @NonNull ImageView imgBubble,
      @NonNull ImageView imgPet,
      @NonNull ImageView imgWash2,
      @NonNull CustomedPetView petContainer,
      @NonNull RelativeLayout rlWashbrush) {
    // Only bind calls this private constructor, after every lookup succeeded.
    this.rootView = rootView;
    this.dependentLayout = dependentLayout;
    this.imgBrush = imgBrush;
    this.imgBubble = imgBubble;
    this.imgPet = imgPet;
    this.imgWash2 = imgWash2;
    this.petContainer = petContainer;
    this.rlWashbrush = rlWashbrush;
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
  public static SceneWashBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root comes back unattached.
    return inflate(inflater, null, false);
  }

  /**
   * 通过布局膨胀器创建绑定实例，并可选择自动附加到父视图
   */
  @NonNull
  public static SceneWashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root, which bind needs.
    // Passing parent still builds the root's layout params for that parent.
    View root = inflater.inflate(R.layout.scene_wash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 将已存在的视图层次结构绑定到此布局的绑定实例
   */
  @NonNull
  public static SceneWashBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order: dependentLayout, img_brush, img_bubble, img_pet, img_wash2,
    // pet_container, rl_washbrush. The first one that comes back null decides the error.
    missingId: {
      id = R.id.dependentLayout;
      ImageView dependentLayout = ViewBindings.findChildViewById(rootView, R.id.dependentLayout);
      if (dependentLayout == null) {
        break missingId;
      }

      id = R.id.img_brush;
      ImageView imgBrush = ViewBindings.findChildViewById(rootView, R.id.img_brush);
      if (imgBrush == null) {
        break missingId;
      }

      id = R.id.img_bubble;
      ImageView imgBubble = ViewBindings.findChildViewById(rootView, R.id.img_bubble);
      if (imgBubble == null) {
        break missingId;
      }

      id = R.id.img_pet;
      ImageView imgPet = ViewBindings.findChildViewById(rootView, R.id.img_pet);
      if (imgPet == null) {
        break missingId;
      }

      id = R.id.img_wash2;
      ImageView imgWash2 = ViewBindings.findChildViewById(rootView, R.id.img_wash2);
      if (imgWash2 == null) {
        break missingId;
      }

      // The pet view here is looked up under pet_container, not imgpet. It must be a
      // CustomedPetView, or the assignment throws ClassCastException.
      id = R.id.pet_container;
      CustomedPetView petContainer = ViewBindings.findChildViewById(rootView, R.id.pet_container);
      if (petContainer == null) {
        break missingId;
      }

      id = R.id.rl_washbrush;
      RelativeLayout rlWashbrush = ViewBindings.findChildViewById(rootView, R.id.rl_washbrush);
      if (rlWashbrush == null) {
        break missingId;
      }

      return new SceneWashBinding((RelativeLayout) rootView, dependentLayout, imgBrush, imgBubble,
          imgPet, imgWash2, petContainer, rlWashbrush);
    }
    // id still holds the ID set just before the failing lookup, for example R.id.img_bubble if the
    // bubble image is absent, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
