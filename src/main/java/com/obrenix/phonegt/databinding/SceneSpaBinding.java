/*
 * Binds the scene_spa layout: a RelativeLayout root with five required children, among them a
 * CustomImageView, a CustomedPetView, a RainView and a SnowView. inflate creates the tree and
 * passes its root to bind. bind resolves the children one by one, assigning each id to a shared
 * local before its lookup so the error path can report whichever lookup failed. Only when all five
 * resolve does the private constructor store them in final fields, which getRoot and the public
 * fields then expose.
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
import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.RainView;
import com.obrenix.phonegt.custom.SnowView;

public final class SceneSpaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dependentLayout;

  @NonNull
  public final CustomImageView imgPetSpa;

  @NonNull
  public final CustomedPetView imgpet;

  @NonNull
  public final RainView rainview;

  @NonNull
  public final SnowView snowview;

  private SceneSpaBinding(@NonNull RelativeLayout rootView, @NonNull ImageView dependentLayout,
      @NonNull CustomImageView imgPetSpa, @NonNull CustomedPetView imgpet,
      @NonNull RainView rainview, @NonNull SnowView snowview) {
    this.rootView = rootView;
    this.dependentLayout = dependentLayout;
    this.imgPetSpa = imgPetSpa;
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
  public static SceneSpaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneSpaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // R.layout.scene_spa fixes which XML is inflated; bind itself does not check the layout, only
    // that the five ids exist below the root with compatible types.
    View root = inflater.inflate(R.layout.scene_spa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneSpaBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.dependentLayout;
      ImageView dependentLayout = ViewBindings.findChildViewById(rootView, id);
      if (dependentLayout == null) {
        break missingId;
      }

      // findChildViewById is generic, so its result is assigned straight to CustomImageView; the
      // lookup matches by id only, and if the view with this id has another type the assignment
      // throws ClassCastException instead of taking the missing-id path.
      id = R.id.img_pet_spa;
      CustomImageView imgPetSpa = ViewBindings.findChildViewById(rootView, id);
      if (imgPetSpa == null) {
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

      return new SceneSpaBinding((RelativeLayout) rootView, dependentLayout, imgPetSpa, imgpet,
          rainview, snowview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
