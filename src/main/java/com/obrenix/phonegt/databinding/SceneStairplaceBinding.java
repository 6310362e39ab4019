/*
 * Binds the scene_stairplace layout: a RelativeLayout root holding a background image, two arrow
 * images and a CustomedPetView. Its first required child is bg. inflate and bind share one path,
 * so views made either way are checked the same way, and a missing child ends in a
 * NullPointerException naming its id.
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

public final class SceneStairplaceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgArrowUp;

  @NonNull
  public final CustomedPetView imgPet;

  private SceneStairplaceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bg,
      @NonNull ImageView imgArrow, @NonNull ImageView imgArrowUp, @NonNull CustomedPetView imgPet) {
    this.rootView = rootView;
    this.bg = bg;
    this.imgArrow = imgArrow;
    this.imgArrowUp = imgArrowUp;
    this.imgPet = imgPet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneStairplaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller adds getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneStairplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_stairplace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneStairplaceBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Checks run bg, img_arrow, img_arrow_up, img_pet; with img_arrow and img_pet both gone, the
    // message names img_arrow.
    missingId: {
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.img_arrow_up;
      ImageView imgArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowUp == null) {
        break missingId;
      }

      // img_pet is bound as a CustomedPetView here, not a plain ImageView; a plain ImageView with
      // this id would fail with ClassCastException at this assignment.
      id = R.id.img_pet;
      CustomedPetView imgPet = ViewBindings.findChildViewById(rootView, id);
      if (imgPet == null) {
        break missingId;
      }

      return new SceneStairplaceBinding((RelativeLayout) rootView, bg, imgArrow, imgArrowUp,
          imgPet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
