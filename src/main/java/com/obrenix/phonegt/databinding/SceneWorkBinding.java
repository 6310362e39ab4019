/*
 * Gives typed access to the eight required views of the scene_work layout under a RelativeLayout
 * root: the dependentLayout and work images, the pet view, the countdown and express rows, the
 * rain and snow views, and the countdown text. The inflate methods build the hierarchy and end in
 * bind, and bind also accepts a root inflated elsewhere. It looks up every view by ID in field
 * order and throws on the first absent one, so callers can use each field without null checks.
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
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.RainView;
import com.obrenix.phonegt.custom.SnowView;

/**
 * 工作场景布局 ViewBinding 类
 * 此文件由 ViewBinding 自动生成，对应于布局文件 res/layout/scene_work.xml
 */
public final class SceneWorkBinding implements ViewBinding {
  /** 根布局 */
  @NonNull
  private final RelativeLayout rootView;

  /** 依赖布局图片视图 */
  @NonNull
  public final ImageView dependentLayout;

  /** 工作图片视图 */
  @NonNull
  public final ImageView imgWork;

  /** 宠物视图 */
  @NonNull
  public final CustomedPetView imgpet;

  /** 倒计时布局 */
  @NonNull
  public final LinearLayout llCountdown;

  /** express 布局 */
  @NonNull
  public final LinearLayout llExpress;

  /** 雨视图 */
  @NonNull
  public final RainView rainview;

  /** 雪视图 */
  @NonNull
  public final SnowView snowview;

  /** 倒计时文本 */
  @NonNull
  public final TextView tvCountdown;

  /** 私有构造方法 */
  private SceneWorkBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dependentLayout,
      @NonNull ImageView imgWork,
      @NonNull CustomedPetView imgpet,
      @NonNull LinearLayout llCountdown,
      @NonNull LinearLayout llExpress,
      @NonNull RainView rainview,
      @NonNull SnowView snowview,
      @NonNull TextView tvCountdown) {
    // Set once from bind. The fields are public and final, so callers read them directly and
    // cannot swap in other views.
    this.rootView = rootView;
    this.dependentLayout = dependentLayout;
    this.imgWork = imgWork;
    this.imgpet = imgpet;
    this.llCountdown = llCountdown;
    this.llExpress = llExpress;
    this.rainview = rainview;
    this.snowview = snowview;
    this.tvCountdown = tvCountdown;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root that bind received, already cast to RelativeLayout.
    return rootView;
  }

  /**
   * 通过布局膨胀器创建绑定实例
   */
  @NonNull
  public static SceneWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * 通过布局膨胀器创建绑定实例，并可选择自动附加到父视图
   */
  @NonNull
  public static SceneWorkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching, so it is the root, not parent, that
    // reaches bind.
    View root = inflater.inflate(R.layout.scene_work, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 将已存在的视图层次结构绑定到此布局的绑定实例
   */
  @NonNull
  public static SceneWorkBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all eight checks one exit: a null lookup breaks out with id holding
    // that view's ID, and the rest are skipped.
    missingId: {
      id = R.id.dependentLayout;
      ImageView dependentLayout = ViewBindings.findChildViewById(rootView, R.id.dependentLayout);
      if (dependentLayout == null) {
        break missingId;
      }

      id = R.id.img_work;
      ImageView imgWork = ViewBindings.findChildViewById(rootView, R.id.img_work);
      if (imgWork == null) {
        break missingId;
      }

      id = R.id.imgpet;
      CustomedPetView imgpet = ViewBindings.findChildViewById(rootView, R.id.imgpet);
      if (imgpet == null) {
        break missingId;
      }

      id = R.id.ll_countdown;
      LinearLayout llCountdown = ViewBindings.findChildViewById(rootView, R.id.ll_countdown);
      if (llCountdown == null) {
        break missingId;
      }

      id = R.id.ll_express;
      LinearLayout llExpress = ViewBindings.findChildViewById(rootView, R.id.ll_express);
      if (llExpress == null) {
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

      id = R.id.tv_countdown;
      // Must be a TextView or a subclass of it. Another class throws ClassCastException on
      // assignment rather than triggering the missing-view error.
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, R.id.tv_countdown);
      if (tvCountdown == null) {
        break missingId;
      }

      return new SceneWorkBinding((RelativeLayout) rootView, dependentLayout, imgWork, imgpet,
          llCountdown, llExpress, rainview, snowview, tvCountdown);
    }
    // Example: with ll_express absent, the first four lookups pass, id is R.id.ll_express at the
    // break, and the thrown NullPointerException names it by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
