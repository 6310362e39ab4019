/*
 * Binds the scene_hospital layout, whose RelativeLayout root holds two ImageViews, a RainView and
 * a SnowView, to public final fields. Callers either inflate the layout here or pass an existing
 * root to bind, and both routes end in bind. bind resolves the four ids in a fixed order and
 * throws on the first one it cannot find, so a returned binding never holds a null field.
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
import com.obrenix.phonegt.custom.RainView;
import com.obrenix.phonegt.custom.SnowView;

public final class SceneHospitalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dependentLayout;

  @NonNull
  public final ImageView imgHospital;

  @NonNull
  public final RainView rainview;

  @NonNull
  public final SnowView snowview;

  private SceneHospitalBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dependentLayout, @NonNull ImageView imgHospital,
      @NonNull RainView rainview, @NonNull SnowView snowview) {
    this.rootView = rootView;
    this.dependentLayout = dependentLayout;
    this.imgHospital = imgHospital;
    this.rainview = rainview;
    this.snowview = snowview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneHospitalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneHospitalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root; attaching is
    // done by addView instead, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.scene_hospital, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneHospitalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dependentLayout;
      ImageView dependentLayout = ViewBindings.findChildViewById(rootView, id);
      if (dependentLayout == null) {
        break missingId;
      }

      id = R.id.img_hospital;
      ImageView imgHospital = ViewBindings.findChildViewById(rootView, id);
      if (imgHospital == null) {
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

      return new SceneHospitalBinding((RelativeLayout) rootView, dependentLayout, imgHospital,
          rainview, snowview);
    }
    // id still holds the last value tried, e.g. R.id.img_hospital when dependentLayout was found
    // but img_hospital was not, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
