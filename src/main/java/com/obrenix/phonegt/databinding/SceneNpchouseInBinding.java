/*
 * Binds the scene_npchouse_in layout, a RelativeLayout root with five required children, to typed
 * final fields. inflate builds the tree and passes it to bind. bind looks up each child by ID and
 * either constructs the binding or throws with the name of the first absent one.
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

public final class SceneNpchouseInBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as ImageView whatever its name suggests, so the view with this ID must be an
   * ImageView.
   */
  @NonNull
  public final ImageView dependentLayout;

  @NonNull
  public final ImageView imgExit;

  @NonNull
  public final ImageView imgFireplace;

  @NonNull
  public final ImageView imgFriend;

  /**
   * Typed as the app's CustomedPetView, so the layout must declare that class or a subclass for
   * imgpet.
   */
  @NonNull
  public final CustomedPetView imgpet;

  private SceneNpchouseInBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dependentLayout, @NonNull ImageView imgExit,
      @NonNull ImageView imgFireplace, @NonNull ImageView imgFriend,
      @NonNull CustomedPetView imgpet) {
    this.rootView = rootView;
    this.dependentLayout = dependentLayout;
    this.imgExit = imgExit;
    this.imgFireplace = imgFireplace;
    this.imgFriend = imgFriend;
    this.imgpet = imgpet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneNpchouseInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneNpchouseInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so that the inflater returns the new root for bind and
    // not the parent; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.scene_npchouse_in, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneNpchouseInBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // id records each ID before it is looked up, so after a break it names the failing child. The
    // order runs dependentLayout, img_exit, img_fireplace, img_friend, then imgpet, since '_'
    // sorts before 'p'.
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

      id = R.id.img_fireplace;
      ImageView imgFireplace = ViewBindings.findChildViewById(rootView, id);
      if (imgFireplace == null) {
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

      // The root cast throws ClassCastException if the given view is not a RelativeLayout.
      return new SceneNpchouseInBinding((RelativeLayout) rootView, dependentLayout, imgExit,
          imgFireplace, imgFriend, imgpet);
    }
    // getResourceName yields a full name such as com.obrenix.phonegt:id/imgpet for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
