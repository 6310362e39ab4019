/*
 * Binds the scene_amusementpark layout: it keeps the RelativeLayout root, two ImageViews
 * (dependentLayout, imgArrow), two CustomImageViews (imgFriend, imgSki), a CustomedPetView imgpet,
 * and the RainView and SnowView children. inflate produces the tree and delegates to bind, which
 * is the only caller of the private constructor. bind checks seven ids in sequence, stops at the
 * first missing view and throws with its resource name; otherwise it returns a binding whose every
 * field is set.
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

public final class SceneAmusementparkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dependentLayout;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final CustomImageView imgFriend;

  @NonNull
  public final CustomImageView imgSki;

  @NonNull
  public final CustomedPetView imgpet;

  @NonNull
  public final RainView rainview;

  @NonNull
  public final SnowView snowview;

  private SceneAmusementparkBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dependentLayout, @NonNull ImageView imgArrow,
      @NonNull CustomImageView imgFriend, @NonNull CustomImageView imgSki,
      @NonNull CustomedPetView imgpet, @NonNull RainView rainview, @NonNull SnowView snowview) {
    this.rootView = rootView;
    this.dependentLayout = dependentLayout;
    this.imgArrow = imgArrow;
    this.imgFriend = imgFriend;
    this.imgSki = imgSki;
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
  public static SceneAmusementparkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneAmusementparkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching happens by hand below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.scene_amusementpark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneAmusementparkBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view not found.
    int id;
    // Seven lookups run in declaration order, and id is rewritten before each, so a break always
    // reports the earliest missing view. For example, if img_ski is absent, dependentLayout,
    // imgArrow and imgFriend are found, id stays at R.id.img_ski, and imgpet, rainview and
    // snowview are never searched. Each result is also cast to its declared type, so a view of
    // another class under a matching id throws ClassCastException.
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
      CustomImageView imgFriend = ViewBindings.findChildViewById(rootView, id);
      if (imgFriend == null) {
        break missingId;
      }

      id = R.id.img_ski;
      CustomImageView imgSki = ViewBindings.findChildViewById(rootView, id);
      if (imgSki == null) {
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

      return new SceneAmusementparkBinding((RelativeLayout) rootView, dependentLayout, imgArrow,
          imgFriend, imgSki, imgpet, rainview, snowview);
    }
    // Reached only via break, so id names one of the seven ids above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
