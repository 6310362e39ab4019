/*
 * Holds typed references to the views of the scene_carpentershop_inside layout. The inflate
 * overloads inflate the layout and pass the root to bind, which can also wrap a root inflated
 * elsewhere. bind checks three required ids in order and throws on the first one missing, so a
 * returned instance has no null fields.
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

public final class SceneCarpentershopInsideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dependentLayout;

  /**
   * Typed as CustomImageView, so the view under img_friend must be that class for the binding to
   * be usable.
   */
  @NonNull
  public final CustomImageView imgFriend;

  @NonNull
  public final CustomedPetView imgPet;

  private SceneCarpentershopInsideBinding(@NonNull RelativeLayout rootView,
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
  public static SceneCarpentershopInsideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the result is a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneCarpentershopInsideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params; when attachToParent is true it must be non-null for
    // the addView call below.
    View root = inflater.inflate(R.layout.scene_carpentershop_inside, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneCarpentershopInsideBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break reports the first absent view among the three.
    missingId: {
      id = R.id.dependentLayout;
      ImageView dependentLayout = ViewBindings.findChildViewById(rootView, id);
      if (dependentLayout == null) {
        break missingId;
      }

      id = R.id.img_friend;
      CustomImageView imgFriend = ViewBindings.findChildViewById(rootView, id);
      if (imgFriend == null) {
        break missingId;
      }

      // The pet view is looked up under img_pet here, with an underscore, unlike the imgpet id
      // used by the bear-house and bus-stop bindings.
      id = R.id.img_pet;
      CustomedPetView imgPet = ViewBindings.findChildViewById(rootView, id);
      if (imgPet == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout at the top of the layout.
      return new SceneCarpentershopInsideBinding((RelativeLayout) rootView, dependentLayout,
          imgFriend, imgPet);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
