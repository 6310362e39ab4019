/*
 * Binds the scene_sushi_in layout: a RelativeLayout root with three image views, a CustomedPetView
 * and a MovingSushiView. inflate builds the tree and always passes it to bind, which looks up the
 * five children in a fixed order and keeps them in final fields. If any lookup returns null, the
 * labeled block is left early and the method throws instead of returning, so a caller never gets a
 * partly filled binding.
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
import com.obrenix.phonegt.custom.MovingSushiView;

public final class SceneSushiInBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dependentLayout;

  @NonNull
  public final ImageView imgExit;

  /**
   * Typed as a plain ImageView, so the view with id img_friend may be an ImageView or any subclass
   * of it.
   */
  @NonNull
  public final ImageView imgFriend;

  @NonNull
  public final CustomedPetView imgpet;

  @NonNull
  public final MovingSushiView sushiview;

  private SceneSushiInBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dependentLayout, @NonNull ImageView imgExit,
      @NonNull ImageView imgFriend, @NonNull CustomedPetView imgpet,
      @NonNull MovingSushiView sushiview) {
    this.rootView = rootView;
    this.dependentLayout = dependentLayout;
    this.imgExit = imgExit;
    this.imgFriend = imgFriend;
    this.imgpet = imgpet;
    this.sushiview = sushiview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneSushiInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneSushiInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent build the root's layout params and
    // still returns the root, which bind casts to RelativeLayout.
    View root = inflater.inflate(R.layout.scene_sushi_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneSushiInBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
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

      id = R.id.sushiview;
      MovingSushiView sushiview = ViewBindings.findChildViewById(rootView, id);
      if (sushiview == null) {
        break missingId;
      }

      return new SceneSushiInBinding((RelativeLayout) rootView, dependentLayout, imgExit, imgFriend,
          imgpet, sushiview);
    }
    // getResourceName turns the failing id into package:type/name text; for an id these resources
    // do not know, it throws Resources.NotFoundException instead of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
