/*
 * Binds the scene_fishmarket_out layout, exposing seven child views: five ImageViews, the pet view
 * and a nested RelativeLayout. Either inflate overload inflates the layout and passes it to bind.
 * bind resolves the ids in sequence and creates the binding only when every id is found. Otherwise
 * it throws a NullPointerException naming the first missing resource.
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

public final class SceneFishmarketOutBinding implements ViewBinding {
  /**
   * This is the outer container returned by getRoot, separate from the rlNpc RelativeLayout that
   * is found among its children.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dependentLayout;

  @NonNull
  public final ImageView imgArrowLeft;

  @NonNull
  public final ImageView imgArrowRight;

  @NonNull
  public final ImageView imgDoor;

  @NonNull
  public final ImageView imgDoor2;

  @NonNull
  public final CustomedPetView imgpet;

  /**
   * This view is looked up by id below the root, so it must be a RelativeLayout distinct from the
   * root itself.
   */
  @NonNull
  public final RelativeLayout rlNpc;

  /**
   * The constructor is private, so it is reached only from bind after all seven views have been
   * found.
   */
  private SceneFishmarketOutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dependentLayout, @NonNull ImageView imgArrowLeft,
      @NonNull ImageView imgArrowRight, @NonNull ImageView imgDoor, @NonNull ImageView imgDoor2,
      @NonNull CustomedPetView imgpet, @NonNull RelativeLayout rlNpc) {
    this.rootView = rootView;
    this.dependentLayout = dependentLayout;
    this.imgArrowLeft = imgArrowLeft;
    this.imgArrowRight = imgArrowRight;
    this.imgDoor = imgDoor;
    this.imgDoor2 = imgDoor2;
    this.imgpet = imgpet;
    this.rlNpc = rlNpc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneFishmarketOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneFishmarketOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so any parent only provides layout parameters.
    // Whether it is added to the parent is decided below.
    View root = inflater.inflate(R.layout.scene_fishmarket_out, parent, false);
    if (attachToParent) {
      // Here parent must be non-null. The one-argument overload passes null only together with
      // false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneFishmarketOutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id. A break out of this labelled block leaves id pointing at
    // the view that was not found.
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

      id = R.id.img_arrow_right;
      ImageView imgArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowRight == null) {
        break missingId;
      }

      id = R.id.img_door;
      ImageView imgDoor = ViewBindings.findChildViewById(rootView, id);
      if (imgDoor == null) {
        break missingId;
      }

      id = R.id.img_door2;
      ImageView imgDoor2 = ViewBindings.findChildViewById(rootView, id);
      if (imgDoor2 == null) {
        break missingId;
      }

      id = R.id.imgpet;
      CustomedPetView imgpet = ViewBindings.findChildViewById(rootView, id);
      if (imgpet == null) {
        break missingId;
      }

      // rl_npc is checked last, so it is reported only when all six earlier views are present.
      id = R.id.rl_npc;
      RelativeLayout rlNpc = ViewBindings.findChildViewById(rootView, id);
      if (rlNpc == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException after every
      // child lookup has succeeded.
      return new SceneFishmarketOutBinding((RelativeLayout) rootView, dependentLayout, imgArrowLeft,
          imgArrowRight, imgDoor, imgDoor2, imgpet, rlNpc);
    }
    // The numeric id is translated into its package:type/entry name so the exception text
    // identifies which layout view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
