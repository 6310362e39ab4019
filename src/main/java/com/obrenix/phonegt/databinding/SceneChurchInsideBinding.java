/*
 * Gives typed access to the scene_church_inside layout: the RelativeLayout root plus two required
 * children, dependentLayout and the CustomedPetView imgpet. inflate builds the tree, attaches it
 * only on request and passes the root to bind. bind finds both children or throws, naming the
 * first id that is missing.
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

public final class SceneChurchInsideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dependentLayout;

  /**
   * A CustomedPetView, so a view of another type under imgpet makes the lookup throw
   * ClassCastException.
   */
  @NonNull
  public final CustomedPetView imgpet;

  private SceneChurchInsideBinding(@NonNull RelativeLayout rootView,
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
  public static SceneChurchInsideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneChurchInsideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching is done separately so that bind
    // receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.scene_church_inside, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneChurchInsideBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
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

      // The root must be a RelativeLayout, or this cast throws after both lookups have passed.
      return new SceneChurchInsideBinding((RelativeLayout) rootView, dependentLayout, imgpet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
