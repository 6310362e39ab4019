/*
 * Holds typed references to the scene_ski layout's root RelativeLayout and its four required
 * children: two image views, a RainView and a SnowView. Both inflate overloads funnel into bind,
 * which checks each child in turn, so a returned binding never carries a null field. The fields
 * are final and set once by the private constructor, so they point at the views found when bind
 * ran.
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

public final class SceneSkiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dependentLayout;

  @NonNull
  public final ImageView imgPet;

  @NonNull
  public final RainView rainview;

  @NonNull
  public final SnowView snowview;

  private SceneSkiBinding(@NonNull RelativeLayout rootView, @NonNull ImageView dependentLayout,
      @NonNull ImageView imgPet, @NonNull RainView rainview, @NonNull SnowView snowview) {
    this.rootView = rootView;
    this.dependentLayout = dependentLayout;
    this.imgPet = imgPet;
    this.rainview = rainview;
    this.snowview = snowview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneSkiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, so whoever
    // adds getRoot to a container later decides them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneSkiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_ski, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneSkiBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.dependentLayout;
      ImageView dependentLayout = ViewBindings.findChildViewById(rootView, id);
      if (dependentLayout == null) {
        break missingId;
      }

      id = R.id.img_pet;
      ImageView imgPet = ViewBindings.findChildViewById(rootView, id);
      if (imgPet == null) {
        break missingId;
      }

      // rainview and snowview are both required; a layout holding only one of them makes bind
      // throw, naming whichever is missing.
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

      return new SceneSkiBinding((RelativeLayout) rootView, dependentLayout, imgPet, rainview,
          snowview);
    }
    // getResourceName returns the package:type/name form, so a missing snowview shows up as an
    // id/snowview entry in the message; it throws Resources.NotFoundException if the id is unknown
    // to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
