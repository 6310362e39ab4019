/*
 * Holds typed references to the views of the scene_bearhouse_out layout. The inflate overloads
 * build the layout and pass its root to bind, which can also be called on an existing root. bind
 * checks four required ids in turn and throws on the first one not found beneath the root, so each
 * field of a returned instance is set.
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

public final class SceneBearhouseOutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dependentLayout;

  @NonNull
  public final ImageView imgArrowLeft;

  @NonNull
  public final ImageView imgHouse;

  @NonNull
  public final CustomedPetView imgpet;

  private SceneBearhouseOutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dependentLayout, @NonNull ImageView imgArrowLeft,
      @NonNull ImageView imgHouse, @NonNull CustomedPetView imgpet) {
    this.rootView = rootView;
    this.dependentLayout = dependentLayout;
    this.imgArrowLeft = imgArrowLeft;
    this.imgHouse = imgHouse;
    this.imgpet = imgpet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneBearhouseOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneBearhouseOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that bind always receives the inflated root itself; when
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.scene_bearhouse_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneBearhouseOutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the break skips construction, leaving id at the first
    // missing view.
    missingId: {
      id = R.id.dependentLayout;
      ImageView dependentLayout = ViewBindings.findChildViewById(rootView, id);
      if (dependentLayout == null) {
        break missingId;
      }

      id = R.id.img_arrow_left;
      ImageView imgArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowLeft == null) {
        break missingId;
      }

      id = R.id.img_house;
      ImageView imgHouse = ViewBindings.findChildViewById(rootView, id);
      if (imgHouse == null) {
        break missingId;
      }

      id = R.id.imgpet;
      CustomedPetView imgpet = ViewBindings.findChildViewById(rootView, id);
      if (imgpet == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new SceneBearhouseOutBinding((RelativeLayout) rootView, dependentLayout,
          imgArrowLeft, imgHouse, imgpet);
    }
    // The message carries the resource name, not the raw int, so a missing img_house reads as
    // ":id/img_house" at the end.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
