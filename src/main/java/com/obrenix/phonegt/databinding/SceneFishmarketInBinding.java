/*
 * Collects five views of the scene_fishmarket_in layout into one object: four ImageViews and the
 * pet view. inflate builds the layout and forwards it to bind. bind walks the ids in a fixed
 * order, then casts the root and constructs the binding. A missing view aborts with a
 * NullPointerException naming its resource, so a returned binding never holds a null view field.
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

public final class SceneFishmarketInBinding implements ViewBinding {
  /**
   * getRoot returns this field. It is the view given to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dependentLayout;

  @NonNull
  public final ImageView imgExit;

  @NonNull
  public final ImageView imgFishbox;

  @NonNull
  public final ImageView imgFriend;

  @NonNull
  public final CustomedPetView imgpet;

  /**
   * Being private, the constructor only receives views that bind has already checked for null.
   */
  private SceneFishmarketInBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dependentLayout, @NonNull ImageView imgExit,
      @NonNull ImageView imgFishbox, @NonNull ImageView imgFriend,
      @NonNull CustomedPetView imgpet) {
    this.rootView = rootView;
    this.dependentLayout = dependentLayout;
    this.imgExit = imgExit;
    this.imgFishbox = imgFishbox;
    this.imgFriend = imgFriend;
    this.imgpet = imgpet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneFishmarketInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneFishmarketInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while a non-null parent still
    // shapes its layout parameters. Attachment is left to the next step.
    View root = inflater.inflate(R.layout.scene_fishmarket_in, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneFishmarketInBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the id being sought. A break therefore carries the failing
    // id to the message built after the block.
    missingId: {
      id = R.id.dependentLayout;
      ImageView dependentLayout = ViewBindings.findChildViewById(rootView, id);
      if (dependentLayout == null) {
        break missingId;
      }

      id = R.id.img_exit;
      ImageView imgExit = ViewBindings.findChildViewById(rootView, id);
      if (imgExit == null) {
        break missingId;
      }

      id = R.id.img_fishbox;
      ImageView imgFishbox = ViewBindings.findChildViewById(rootView, id);
      if (imgFishbox == null) {
        break missingId;
      }

      id = R.id.img_friend;
      ImageView imgFriend = ViewBindings.findChildViewById(rootView, id);
      if (imgFriend == null) {
        break missingId;
      }

      id = R.id.imgpet;
      CustomedPetView imgpet = ViewBindings.findChildViewById(rootView, id);
      if (imgpet == null) {
        break missingId;
      }

      // This cast assumes the root is a RelativeLayout. Any other root type throws
      // ClassCastException.
      return new SceneFishmarketInBinding((RelativeLayout) rootView, dependentLayout, imgExit,
          imgFishbox, imgFriend, imgpet);
    }
    // Only the first absent id is resolved and reported. For example, if img_exit and imgpet are
    // both missing, the message names img_exit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
