/*
 * Binds the scene_station_inside layout, a RelativeLayout root with an image view, a
 * CustomImageView and a CustomedPetView. inflate and bind share one path: inflate produces the
 * root, and bind checks the children in order and returns a holder only when all are present.
 * getRoot gives back the same root that bind received.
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

public final class SceneStationInsideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dependentLayout;

  @NonNull
  public final CustomImageView imgFriend;

  @NonNull
  public final CustomedPetView imgPet;

  private SceneStationInsideBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dependentLayout, @NonNull CustomImageView imgFriend,
      @NonNull CustomedPetView imgPet) {
    this.rootView = rootView;
    this.dependentLayout = dependentLayout;
    this.imgFriend = imgFriend;
    this.imgPet = imgPet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneStationInsideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneStationInsideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_station_inside, parent, false);
    // addView runs after the root's layout params were already built from parent, so the added
    // root keeps its layout_ attributes. attachToParent true with a null parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneStationInsideBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.dependentLayout;
      ImageView dependentLayout = ViewBindings.findChildViewById(rootView, id);
      if (dependentLayout == null) {
        break missingId;
      }

      // img_friend must be a CustomImageView in this layout; findChildViewById casts unchecked, so
      // a view of another type with this id fails with ClassCastException rather than the
      // missing-id error.
      id = R.id.img_friend;
      CustomImageView imgFriend = ViewBindings.findChildViewById(rootView, id);
      if (imgFriend == null) {
        break missingId;
      }

      id = R.id.img_pet;
      CustomedPetView imgPet = ViewBindings.findChildViewById(rootView, id);
      if (imgPet == null) {
        break missingId;
      }

      return new SceneStationInsideBinding((RelativeLayout) rootView, dependentLayout, imgFriend,
          imgPet);
    }
    // The id local still holds the value set just before the failed lookup, which is why every
    // lookup reassigns it first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
