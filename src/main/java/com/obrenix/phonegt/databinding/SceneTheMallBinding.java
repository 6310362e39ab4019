/*
 * Gives typed access to the four required views of the scene_the_mall layout under its
 * RelativeLayout root: the dependentLayout image, the pet view, and the rain and snow views. The
 * inflate methods build the hierarchy and pass it to bind, which finds each view by ID and throws
 * if one is absent.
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
 * 购物中心场景布局 ViewBinding 类
 * 此文件由 ViewBinding 自动生成，对应于布局文件 res/layout/scene_the_mall.xml
 */
public final class SceneTheMallBinding implements ViewBinding {
  /** 根布局 */
  @NonNull
  private final RelativeLayout rootView;

  /** 依赖布局图片视图 */
  @NonNull
  public final ImageView dependentLayout;

  /** 宠物视图 */
  @NonNull
  public final CustomedPetView imgpet;

  /** 降雨视图 */
  @NonNull
  public final RainView rainview;

  /** 雪视图 */
  @NonNull
  public final SnowView snowview;

  /** 私有构造方法 */
  private SceneTheMallBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dependentLayout,
      @NonNull CustomedPetView imgpet,
      @NonNull RainView rainview,
      @NonNull SnowView snowview) {
    // Only bind calls this, so each argument has already been checked non-null.
    this.rootView = rootView;
    this.dependentLayout = dependentLayout;
    this.imgpet = imgpet;
    this.rainview = rainview;
    this.snowview = snowview;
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
  public static SceneTheMallBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes are not turned into layout params, and the
    // root is left detached.
    return inflate(inflater, null, false);
  }

  /**
   * 通过布局膨胀器创建绑定实例，并可选择自动附加到父视图
   */
  @NonNull
  public static SceneTheMallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_the_mall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 将已存在的视图层次结构绑定到此布局的绑定实例
   */
  @NonNull
  public static SceneTheMallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dependentLayout;
      // findChildViewById is generic, so if the view with this ID is of another class the
      // assignment throws ClassCastException rather than taking the missing-view path.
      ImageView dependentLayout = ViewBindings.findChildViewById(rootView, R.id.dependentLayout);
      if (dependentLayout == null) {
        break missingId;
      }

      id = R.id.imgpet;
      CustomedPetView imgpet = ViewBindings.findChildViewById(rootView, R.id.imgpet);
      if (imgpet == null) {
        break missingId;
      }

      id = R.id.rainview;
      RainView rainview = ViewBindings.findChildViewById(rootView, R.id.rainview);
      if (rainview == null) {
        break missingId;
      }

      id = R.id.snowview;
      SnowView snowview = ViewBindings.findChildViewById(rootView, R.id.snowview);
      if (snowview == null) {
        break missingId;
      }

      // The cast requires the root of the hierarchy to be a RelativeLayout. Any other root type
      // fails here with ClassCastException.
      return new SceneTheMallBinding((RelativeLayout) rootView, dependentLayout, imgpet,
          rainview, snowview);
    }
    // Only a break reaches here, so id holds the first missing view's ID, and getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
