/*
 * Binds the scene_icecreamtruck layout to typed fields: four ImageViews, a CustomedPetView, a
 * RainView and a SnowView under a RelativeLayout root. Both inflate overloads end in bind, which
 * resolves the seven ids in field order. It stops at the first absent one with a
 * NullPointerException naming it. Only when all seven are found does it call the private
 * constructor, so every public field of a returned binding is set.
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

public final class SceneIcecreamtruckBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dependentLayout;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgFriend;

  /**
   * The pet view here is looked up under img_pet, not the imgpet id used by the other scene
   * layouts, so this layout must use that exact id.
   */
  @NonNull
  public final CustomedPetView imgPet;

  @NonNull
  public final ImageView imgTruck;

  @NonNull
  public final RainView rainview;

  @NonNull
  public final SnowView snowview;

  private SceneIcecreamtruckBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dependentLayout, @NonNull ImageView imgArrow,
      @NonNull ImageView imgFriend, @NonNull CustomedPetView imgPet, @NonNull ImageView imgTruck,
      @NonNull RainView rainview, @NonNull SnowView snowview) {
    this.rootView = rootView;
    this.dependentLayout = dependentLayout;
    this.imgArrow = imgArrow;
    this.imgFriend = imgFriend;
    this.imgPet = imgPet;
    this.imgTruck = imgTruck;
    this.rainview = rainview;
    this.snowview = snowview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneIcecreamtruckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneIcecreamtruckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches the layout itself, so the value returned is its root, which bind
    // expects; attaching is left to addView, which needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.scene_icecreamtruck, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneIcecreamtruckBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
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

      id = R.id.img_friend;
      ImageView imgFriend = ViewBindings.findChildViewById(rootView, id);
      if (imgFriend == null) {
        break missingId;
      }

      id = R.id.img_pet;
      CustomedPetView imgPet = ViewBindings.findChildViewById(rootView, id);
      if (imgPet == null) {
        break missingId;
      }

      id = R.id.img_truck;
      ImageView imgTruck = ViewBindings.findChildViewById(rootView, id);
      if (imgTruck == null) {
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

      // Casting to RelativeLayout assumes that is the layout's root type; any other root type
      // throws ClassCastException.
      return new SceneIcecreamtruckBinding((RelativeLayout) rootView, dependentLayout, imgArrow,
          imgFriend, imgPet, imgTruck, rainview, snowview);
    }
    // One absent view stops the remaining lookups; if img_friend is missing, id holds
    // R.id.img_friend and img_pet, img_truck, rainview and snowview are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
