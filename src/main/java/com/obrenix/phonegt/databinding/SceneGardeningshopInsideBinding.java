/*
 * Binds the scene_gardeningshop_inside layout to two fields, an ImageView and the pet view, plus
 * its RelativeLayout root. inflate builds the layout and calls bind, which checks both ids before
 * constructing the binding. If either view is absent, bind throws a NullPointerException naming
 * it.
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

public final class SceneGardeningshopInsideBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view given to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dependentLayout;

  @NonNull
  public final CustomedPetView imgpet;

  private SceneGardeningshopInsideBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dependentLayout, @NonNull CustomedPetView imgpet) {
    this.rootView = rootView;
    this.dependentLayout = dependentLayout;
    this.imgpet = imgpet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneGardeningshopInsideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneGardeningshopInsideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation. A supplied parent only provides layout
    // parameters.
    View root = inflater.inflate(R.layout.scene_gardeningshop_inside, parent, false);
    if (attachToParent) {
      // Passing true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneGardeningshopInsideBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the two lookups. If dependentLayout and imgpet are both missing,
    // the break happens at the first check and dependentLayout is the one reported.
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

      // The cast throws ClassCastException when the root is not a RelativeLayout.
      return new SceneGardeningshopInsideBinding((RelativeLayout) rootView, dependentLayout,
          imgpet);
    }
    // getResourceName gives the readable package:type/entry form of the failing id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
