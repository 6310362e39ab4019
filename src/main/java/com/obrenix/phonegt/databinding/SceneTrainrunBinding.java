/*
 * Gives typed access to the two required views of the scene_trainrun layout, a custom train
 * background view and a mask overlay, under a RelativeLayout root. Inflation ends in bind, which
 * finds both by ID and throws if either is missing.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomTrainView;
import com.obrenix.phonegt.custom.MaskOverlayView;

/**
 * 火车跑动场景布局 ViewBinding 类
 * 此文件由 ViewBinding 自动生成，对应于布局文件 res/layout/scene_trainrun.xml
 */
public final class SceneTrainrunBinding implements ViewBinding {
  /** 根布局 */
  @NonNull
  private final RelativeLayout rootView;

  /** 自定义背景视图 */
  @NonNull
  public final CustomTrainView customBgView;

  /** 遮罩叠加视图 */
  @NonNull
  public final MaskOverlayView maskOverlayView;

  /** 私有构造方法 */
  private SceneTrainrunBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTrainView customBgView,
      @NonNull MaskOverlayView maskOverlayView) {
    this.rootView = rootView;
    this.customBgView = customBgView;
    this.maskOverlayView = maskOverlayView;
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
  public static SceneTrainrunBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * 通过布局膨胀器创建绑定实例，并可选择自动附加到父视图
   */
  @NonNull
  public static SceneTrainrunBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached, so the returned View is the layout
    // root and not the parent.
    View root = inflater.inflate(R.layout.scene_trainrun, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent, since parent is dereferenced whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 将已存在的视图层次结构绑定到此布局的绑定实例
   */
  @NonNull
  public static SceneTrainrunBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order custom_bg_view, then mask_overlay_view. If both are absent, the
      // error names custom_bg_view, because id was set to it before the first break.
      id = R.id.custom_bg_view;
      CustomTrainView customBgView = ViewBindings.findChildViewById(rootView, R.id.custom_bg_view);
      if (customBgView == null) {
        break missingId;
      }

      id = R.id.mask_overlay_view;
      MaskOverlayView maskOverlayView = ViewBindings.findChildViewById(rootView, R.id.mask_overlay_view);
      if (maskOverlayView == null) {
        break missingId;
      }

      // Both views were found, so the binding is built around the root, which must be a
      // RelativeLayout for this cast to succeed.
      return new SceneTrainrunBinding((RelativeLayout) rootView, customBgView, maskOverlayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
