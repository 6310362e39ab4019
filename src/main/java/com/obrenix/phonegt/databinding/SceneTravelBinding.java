/*
 * Gives typed access to the four required views of the scene_travel layout under a RelativeLayout
 * root: a background view, a background image, a pet image and a pet view. img_pet and imgpet are
 * separate IDs bound to fields of different classes, an ImageView and a CustomedPetView. Inflation
 * ends in bind, which throws on the first view it cannot find.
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
import com.obrenix.phonegt.custom.BackgroundView;
import com.obrenix.phonegt.custom.CustomedPetView;

/**
 * 旅行场景布局 ViewBinding 类
 * 此文件由 ViewBinding 自动生成，对应于布局文件 res/layout/scene_travel.xml
 */
public final class SceneTravelBinding implements ViewBinding {
  /** 根布局 */
  @NonNull
  private final RelativeLayout rootView;

  /** 自定义背景视图 */
  @NonNull
  public final BackgroundView customBgView;

  /** 背景图片视图 */
  @NonNull
  public final ImageView imgBg;

  /** 宠物图片视图 */
  @NonNull
  public final ImageView imgPet;

  /** 宠物容器 */
  @NonNull
  public final CustomedPetView imgpet;

  /** 私有构造方法 */
  private SceneTravelBinding(@NonNull RelativeLayout rootView,
      @NonNull BackgroundView customBgView,
      @NonNull ImageView imgBg,
      @NonNull ImageView imgPet,
      @NonNull CustomedPetView imgpet) {
    // Assigned once from bind's lookups. The fields are final, so a binding never points at views
    // of a different hierarchy.
    this.rootView = rootView;
    this.customBgView = customBgView;
    this.imgBg = imgBg;
    this.imgPet = imgPet;
    this.imgpet = imgpet;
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
  public static SceneTravelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * 通过布局膨胀器创建绑定实例，并可选择自动附加到父视图
   */
  @NonNull
  public static SceneTravelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attach, which leaves the addView below as the one place
    // the root joins parent.
    View root = inflater.inflate(R.layout.scene_travel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 将已存在的视图层次结构绑定到此布局的绑定实例
   */
  @NonNull
  public static SceneTravelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.custom_bg_view;
      BackgroundView customBgView = ViewBindings.findChildViewById(rootView, R.id.custom_bg_view);
      if (customBgView == null) {
        break missingId;
      }

      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, R.id.img_bg);
      if (imgBg == null) {
        break missingId;
      }

      // This lookup and the next differ only in letter case and an underscore. Each must match its
      // own view, and a view of the wrong class fails the assignment with ClassCastException.
      id = R.id.img_pet;
      ImageView imgPet = ViewBindings.findChildViewById(rootView, R.id.img_pet);
      if (imgPet == null) {
        break missingId;
      }

      id = R.id.imgpet;
      CustomedPetView imgpet = ViewBindings.findChildViewById(rootView, R.id.imgpet);
      if (imgpet == null) {
        break missingId;
      }

      return new SceneTravelBinding((RelativeLayout) rootView, customBgView, imgBg, imgPet,
          imgpet);
    }
    // Only a break reaches here, so id is the first of the four IDs, in lookup order, that had no
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
