/*
 * Binds the scene_aiji layout: it exposes the RelativeLayout root and five children, three plain
 * ImageViews (dependentLayout, eatFood, imgArrow), a CustomImageView imgFriend and a
 * CustomedPetView imgpet. inflate creates the tree and hands it to bind, the only path to the
 * private constructor. bind checks each id in a fixed order and throws on the first missing view,
 * so every public field of a returned binding is non-null.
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

public final class SceneAijiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dependentLayout;

  @NonNull
  public final ImageView eatFood;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final CustomImageView imgFriend;

  @NonNull
  public final CustomedPetView imgpet;

  private SceneAijiBinding(@NonNull RelativeLayout rootView, @NonNull ImageView dependentLayout,
      @NonNull ImageView eatFood, @NonNull ImageView imgArrow, @NonNull CustomImageView imgFriend,
      @NonNull CustomedPetView imgpet) {
    this.rootView = rootView;
    this.dependentLayout = dependentLayout;
    this.eatFood = eatFood;
    this.imgArrow = imgArrow;
    this.imgFriend = imgFriend;
    this.imgpet = imgpet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneAijiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneAijiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with the parent only for layout params; attaching is done by addView
    // below, which needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.scene_aiji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneAijiBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view not found.
    int id;
    // findChildViewById is generic, so each result is cast to the declared local type. A view with
    // the right id but another class, such as an ordinary ImageView under img_friend, fails with
    // ClassCastException rather than reaching the missing-id branch. A break leaves id at the
    // failed lookup. For example, with eat_food absent, id holds R.id.eat_food and the later three
    // lookups never run.
    missingId: {
      id = R.id.dependentLayout;
      ImageView dependentLayout = ViewBindings.findChildViewById(rootView, id);
      if (dependentLayout == null) {
        break missingId;
      }

      id = R.id.eat_food;
      ImageView eatFood = ViewBindings.findChildViewById(rootView, id);
      if (eatFood == null) {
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

      id = R.id.imgpet;
      CustomedPetView imgpet = ViewBindings.findChildViewById(rootView, id);
      if (imgpet == null) {
        break missingId;
      }

      return new SceneAijiBinding((RelativeLayout) rootView, dependentLayout, eatFood, imgArrow,
          imgFriend, imgpet);
    }
    // Only reached through a break, so id is always one of the five ids checked above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
