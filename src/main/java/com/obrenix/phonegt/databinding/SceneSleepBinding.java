/*
 * Binds the scene_sleep layout, whose only required children are two image views under a
 * RelativeLayout root. inflate always goes through bind, which finds both children by id and fails
 * with a NullPointerException naming the first one missing.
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

public final class SceneSleepBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dependentLayout;

  @NonNull
  public final ImageView imgPet;

  private SceneSleepBinding(@NonNull RelativeLayout rootView, @NonNull ImageView dependentLayout,
      @NonNull ImageView imgPet) {
    this.rootView = rootView;
    this.dependentLayout = dependentLayout;
    this.imgPet = imgPet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneSleepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_sleep, parent, false);
    if (attachToParent) {
      // Attaching after inflation, not inside inflate, keeps the returned view as the layout's own
      // root, which is what bind expects.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneSleepBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // dependentLayout is checked before img_pet, so a root lacking both reports dependentLayout.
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

      // The root is cast only after both children are found; a root of another type passes the
      // lookups and then throws ClassCastException here.
      return new SceneSleepBinding((RelativeLayout) rootView, dependentLayout, imgPet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
