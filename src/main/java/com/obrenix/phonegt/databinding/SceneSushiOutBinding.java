/*
 * Gives typed access to the seven required views of the scene_sushi_out layout, which sits under a
 * RelativeLayout root: the image with ID dependentLayout, left and right arrow images, two door
 * images, the pet view and the NPC container. Both inflate methods end in bind, and bind can also
 * be handed a hierarchy inflated elsewhere. bind looks each view up by ID and throws on the first
 * one missing, so any instance it returns has every field filled. The views belong to the inflated
 * hierarchy, and this object only keeps references to them.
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
 * 寿司店外的场景布局 ViewBinding 类
 * 此文件由 ViewBinding 自动生成，对应于布局文件 res/layout/scene_sushi_out.xml
 */
public final class SceneSushiOutBinding implements ViewBinding {
  /** 根布局 */
  @NonNull
  private final RelativeLayout rootView;

  /** 依赖布局图片视图 */
  @NonNull
  public final ImageView dependentLayout;

  /** 左箭头图片视图 */
  @NonNull
  public final ImageView imgArrowLeft;

  /** 右箭头图片视图 */
  @NonNull
  public final ImageView imgArrowRight;

  /** 寿司门图片视图 */
  @NonNull
  public final ImageView imgSushidoor;

  /** 寿司门图片视图2 */
  @NonNull
  public final ImageView imgSushidoor2;

  /** 宠物视图 */
  @NonNull
  public final CustomedPetView imgpet;

  /** NPC相关的RelativeLayout */
  @NonNull
  public final RelativeLayout rlNpc;

  /** 私有构造方法 */
  private SceneSushiOutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dependentLayout,
      @NonNull ImageView imgArrowLeft,
      @NonNull ImageView imgArrowRight,
      @NonNull ImageView imgSushidoor,
      @NonNull ImageView imgSushidoor2,
      @NonNull CustomedPetView imgpet,
      @NonNull RelativeLayout rlNpc) {
    // Only bind reaches this constructor, after every lookup returned non-null, which is what
    // backs the @NonNull on each field.
    this.rootView = rootView;
    this.dependentLayout = dependentLayout;
    this.imgArrowLeft = imgArrowLeft;
    this.imgArrowRight = imgArrowRight;
    this.imgSushidoor = imgSushidoor;
    this.imgSushidoor2 = imgSushidoor2;
    this.imgpet = imgpet;
    this.rlNpc = rlNpc;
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
  public static SceneSushiOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * 通过布局膨胀器创建绑定实例，并可选择自动附加到父视图
   */
  @NonNull
  public static SceneSushiOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params of the parent's type
    // while still returning the root itself. Attaching, if wanted, happens next.
    View root = inflater.inflate(R.layout.scene_sushi_out, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since parent is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 将已存在的视图层次结构绑定到此布局的绑定实例
   */
  @NonNull
  public static SceneSushiOutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup returns null and breaks out, id names that
    // first missing view and the later lookups are skipped.
    missingId: {
      id = R.id.dependentLayout;
      ImageView dependentLayout = ViewBindings.findChildViewById(rootView, R.id.dependentLayout);
      if (dependentLayout == null) {
        break missingId;
      }

      id = R.id.img_arrow_left;
      ImageView imgArrowLeft = ViewBindings.findChildViewById(rootView, R.id.img_arrow_left);
      if (imgArrowLeft == null) {
        break missingId;
      }

      id = R.id.img_arrow_right;
      ImageView imgArrowRight = ViewBindings.findChildViewById(rootView, R.id.img_arrow_right);
      if (imgArrowRight == null) {
        break missingId;
      }

      id = R.id.img_sushidoor;
      ImageView imgSushidoor = ViewBindings.findChildViewById(rootView, R.id.img_sushidoor);
      if (imgSushidoor == null) {
        break missingId;
      }

      id = R.id.img_sushidoor2;
      ImageView imgSushidoor2 = ViewBindings.findChildViewById(rootView, R.id.img_sushidoor2);
      if (imgSushidoor2 == null) {
        break missingId;
      }

      id = R.id.imgpet;
      CustomedPetView imgpet = ViewBindings.findChildViewById(rootView, R.id.imgpet);
      if (imgpet == null) {
        break missingId;
      }

      id = R.id.rl_npc;
      RelativeLayout rlNpc = ViewBindings.findChildViewById(rootView, R.id.rl_npc);
      if (rlNpc == null) {
        break missingId;
      }

      return new SceneSushiOutBinding((RelativeLayout) rootView, dependentLayout, imgArrowLeft,
          imgArrowRight, imgSushidoor, imgSushidoor2, imgpet, rlNpc);
    }
    // Example: with img_sushidoor absent, id equals R.id.img_sushidoor here, getResourceName
    // returns a name of the form package:id/img_sushidoor, and that name ends the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
