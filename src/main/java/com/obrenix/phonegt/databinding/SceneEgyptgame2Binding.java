/*
 * Binds the scene_egyptgame2 layout to ten required views: eight ImageViews, the CustomedPetView
 * imgpet and the LinearLayout llOption. The inflate overloads create the view tree, and bind
 * checks that every expected id is present before building the instance. A missing id aborts with
 * an exception naming it, so a returned binding never has a null field.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;

public final class SceneEgyptgame2Binding implements ViewBinding {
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
  public final ImageView imgDoorkey;

  @NonNull
  public final ImageView imgNo;

  @NonNull
  public final ImageView imgShip;

  @NonNull
  public final ImageView imgYes;

  @NonNull
  public final CustomedPetView imgpet;

  @NonNull
  public final LinearLayout llOption;

  /**
   * Eight of these parameters are ImageViews, so their order has to match bind's call exactly. A
   * swap would compile and silently assign, for example, the door image to imgShip.
   */
  private SceneEgyptgame2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dependentLayout, @NonNull ImageView imgArrowLeft,
      @NonNull ImageView imgArrowRight, @NonNull ImageView imgDoor, @NonNull ImageView imgDoorkey,
      @NonNull ImageView imgNo, @NonNull ImageView imgShip, @NonNull ImageView imgYes,
      @NonNull CustomedPetView imgpet, @NonNull LinearLayout llOption) {
    this.rootView = rootView;
    this.dependentLayout = dependentLayout;
    this.imgArrowLeft = imgArrowLeft;
    this.imgArrowRight = imgArrowRight;
    this.imgDoor = imgDoor;
    this.imgDoorkey = imgDoorkey;
    this.imgNo = imgNo;
    this.imgShip = imgShip;
    this.imgYes = imgYes;
    this.imgpet = imgpet;
    this.llOption = llOption;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneEgyptgame2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneEgyptgame2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than parent. The manual
    // addView afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.scene_egyptgame2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneEgyptgame2Binding bind(@NonNull View rootView) {
    int id;
    // Views are checked in this order: dependentLayout, img_arrow_left, img_arrow_right, img_door,
    // img_doorkey, img_no, img_ship, img_yes, imgpet, ll_option. With img_door and img_ship both
    // missing, the loop breaks at img_door, and that is the id reported.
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

      id = R.id.img_doorkey;
      ImageView imgDoorkey = ViewBindings.findChildViewById(rootView, id);
      if (imgDoorkey == null) {
        break missingId;
      }

      id = R.id.img_no;
      ImageView imgNo = ViewBindings.findChildViewById(rootView, id);
      if (imgNo == null) {
        break missingId;
      }

      id = R.id.img_ship;
      ImageView imgShip = ViewBindings.findChildViewById(rootView, id);
      if (imgShip == null) {
        break missingId;
      }

      id = R.id.img_yes;
      ImageView imgYes = ViewBindings.findChildViewById(rootView, id);
      if (imgYes == null) {
        break missingId;
      }

      id = R.id.imgpet;
      CustomedPetView imgpet = ViewBindings.findChildViewById(rootView, id);
      if (imgpet == null) {
        break missingId;
      }

      // llOption is looked up as a LinearLayout, the only child here that is not an ImageView or
      // CustomedPetView.
      id = R.id.ll_option;
      LinearLayout llOption = ViewBindings.findChildViewById(rootView, id);
      if (llOption == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new SceneEgyptgame2Binding((RelativeLayout) rootView, dependentLayout, imgArrowLeft,
          imgArrowRight, imgDoor, imgDoorkey, imgNo, imgShip, imgYes, imgpet, llOption);
    }
    // getResourceName converts the stored int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
