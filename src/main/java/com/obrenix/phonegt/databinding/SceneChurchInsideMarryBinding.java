/*
 * Gives typed access to the scene_church_inside_marry layout: its RelativeLayout root and four
 * required children, two ImageViews, a CustomedVisitView and a CustomedPetView. inflate builds the
 * tree, attaches it only when asked and passes the root to bind. bind finds dependentLayout, fire,
 * img_friend and imgpet in that order and throws on the first that is absent.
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
import com.obrenix.phonegt.custom.CustomedVisitView;

public final class SceneChurchInsideMarryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dependentLayout;

  @NonNull
  public final ImageView fire;

  /**
   * Typed as CustomedVisitView, so the view under img_friend must be of that type or the lookup
   * throws ClassCastException.
   */
  @NonNull
  public final CustomedVisitView imgFriend;

  @NonNull
  public final CustomedPetView imgpet;

  private SceneChurchInsideMarryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dependentLayout, @NonNull ImageView fire,
      @NonNull CustomedVisitView imgFriend, @NonNull CustomedPetView imgpet) {
    this.rootView = rootView;
    this.dependentLayout = dependentLayout;
    this.fire = fire;
    this.imgFriend = imgFriend;
    this.imgpet = imgpet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneChurchInsideMarryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneChurchInsideMarryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the layout root. The parent is used
    // only for its layout params.
    View root = inflater.inflate(R.layout.scene_church_inside_marry, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneChurchInsideMarryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.dependentLayout;
      ImageView dependentLayout = ViewBindings.findChildViewById(rootView, id);
      if (dependentLayout == null) {
        break missingId;
      }

      id = R.id.fire;
      ImageView fire = ViewBindings.findChildViewById(rootView, id);
      if (fire == null) {
        break missingId;
      }

      id = R.id.img_friend;
      CustomedVisitView imgFriend = ViewBindings.findChildViewById(rootView, id);
      if (imgFriend == null) {
        break missingId;
      }

      id = R.id.imgpet;
      CustomedPetView imgpet = ViewBindings.findChildViewById(rootView, id);
      if (imgpet == null) {
        break missingId;
      }

      // Reached only after all four lookups have succeeded. The root must be a RelativeLayout for
      // this cast to pass.
      return new SceneChurchInsideMarryBinding((RelativeLayout) rootView, dependentLayout, fire,
          imgFriend, imgpet);
    }
    // id still holds the first failing resource id, which is turned into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
