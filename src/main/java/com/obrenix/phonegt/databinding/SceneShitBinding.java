/*
 * Binds the scene_shit layout: inflate builds the layout from XML and hands its root to bind,
 * which looks up the three required children by id and stores them with the root in an immutable
 * holder. bind can also be called directly on a root that the caller inflated elsewhere. Every
 * lookup must succeed, or no holder is created and a NullPointerException names the first missing
 * id.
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

public final class SceneShitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dependentLayout;

  @NonNull
  public final ImageView imgPetshit;

  @NonNull
  public final CustomedPetView petContainer;

  private SceneShitBinding(@NonNull RelativeLayout rootView, @NonNull ImageView dependentLayout,
      @NonNull ImageView imgPetshit, @NonNull CustomedPetView petContainer) {
    this.rootView = rootView;
    this.dependentLayout = dependentLayout;
    this.imgPetshit = imgPetshit;
    this.petContainer = petContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneShitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneShitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent build layout params from the root's
    // layout_ attributes, while the inflater still returns the root itself rather than parent;
    // attaching is done by hand below. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.scene_shit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneShitBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups run in field order and stop at the first null, so if img_petshit and pet_container
    // are both absent, the error names img_petshit and pet_container is never searched.
    missingId: {
      id = R.id.dependentLayout;
      ImageView dependentLayout = ViewBindings.findChildViewById(rootView, id);
      if (dependentLayout == null) {
        break missingId;
      }

      id = R.id.img_petshit;
      ImageView imgPetshit = ViewBindings.findChildViewById(rootView, id);
      if (imgPetshit == null) {
        break missingId;
      }

      id = R.id.pet_container;
      CustomedPetView petContainer = ViewBindings.findChildViewById(rootView, id);
      if (petContainer == null) {
        break missingId;
      }

      return new SceneShitBinding((RelativeLayout) rootView, dependentLayout, imgPetshit,
          petContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
