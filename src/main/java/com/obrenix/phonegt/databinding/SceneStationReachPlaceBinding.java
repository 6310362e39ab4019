/*
 * Binds the scene_station_reach_place layout: a RelativeLayout root with two image views and a
 * CustomedPetView. bind, the common end point of both inflate overloads, finds each child by id in
 * order. It either wraps them in an immutable holder or throws a NullPointerException naming the
 * first absent id.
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

public final class SceneStationReachPlaceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dependentLayout;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final CustomedPetView imgPet;

  private SceneStationReachPlaceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dependentLayout, @NonNull ImageView imgArrow,
      @NonNull CustomedPetView imgPet) {
    this.rootView = rootView;
    this.dependentLayout = dependentLayout;
    this.imgArrow = imgArrow;
    this.imgPet = imgPet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneStationReachPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unparented, with no parent layout params; adding getRoot to a container is
    // left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneStationReachPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_station_reach_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneStationReachPlaceBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // A root with dependentLayout and img_pet but no img_arrow fails at the second lookup, so the
    // message names img_arrow and img_pet is never searched.
    missingId: {
      id = R.id.dependentLayout;
      ImageView dependentLayout = ViewBindings.findChildViewById(rootView, id);
      if (dependentLayout == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.img_pet;
      CustomedPetView imgPet = ViewBindings.findChildViewById(rootView, id);
      if (imgPet == null) {
        break missingId;
      }

      // The cast to RelativeLayout is unchecked until here; calling bind on a root of another type
      // throws ClassCastException after all children are found.
      return new SceneStationReachPlaceBinding((RelativeLayout) rootView, dependentLayout, imgArrow,
          imgPet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
