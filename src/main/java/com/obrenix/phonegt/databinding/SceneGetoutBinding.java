/*
 * Binds the scene_getout layout to typed fields: an ImageView, a CustomedPetView, a RainView and a
 * SnowView under a RelativeLayout root. Both inflate overloads build the view tree and pass its
 * root to bind. bind looks up each child by id and throws if one is absent, so any instance it
 * returns has all four fields set.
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

public final class SceneGetoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dependentLayout;

  @NonNull
  public final CustomedPetView imgpet;

  @NonNull
  public final RainView rainview;

  @NonNull
  public final SnowView snowview;

  private SceneGetoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dependentLayout, @NonNull CustomedPetView imgpet,
      @NonNull RainView rainview, @NonNull SnowView snowview) {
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

  @NonNull
  public static SceneGetoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneGetoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout's own root comes back for bind, while a
    // non-null parent still supplies layout parameters; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.scene_getout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneGetoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dependentLayout;
      ImageView dependentLayout = ViewBindings.findChildViewById(rootView, id);
      if (dependentLayout == null) {
        break missingId;
      }

      id = R.id.imgpet;
      CustomedPetView imgpet = ViewBindings.findChildViewById(rootView, id);
      if (imgpet == null) {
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

      // The cast expects the layout's root to be a RelativeLayout; another root type throws
      // ClassCastException.
      return new SceneGetoutBinding((RelativeLayout) rootView, dependentLayout, imgpet, rainview,
          snowview);
    }
    // Only the first missing view in lookup order is named; if rainview and snowview are both
    // absent, the message names rainview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
