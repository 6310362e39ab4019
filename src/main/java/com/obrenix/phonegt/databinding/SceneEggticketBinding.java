/*
 * Turns the scene_eggticket layout into a holder for its root and three child views,
 * dependentLayout, imgGashapon and imgpet. Callers inflate through either inflate overload or hand
 * an existing root to bind. Every path goes through bind, so an instance exists only when the
 * layout really contains all three ids.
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

public final class SceneEggticketBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dependentLayout;

  @NonNull
  public final ImageView imgGashapon;

  @NonNull
  public final CustomedPetView imgpet;

  private SceneEggticketBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dependentLayout, @NonNull ImageView imgGashapon,
      @NonNull CustomedPetView imgpet) {
    this.rootView = rootView;
    this.dependentLayout = dependentLayout;
    this.imgGashapon = imgGashapon;
    this.imgpet = imgpet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneEggticketBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated on its own, gets no parent layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneEggticketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root itself rather than parent, so bind
    // searches the right tree.
    View root = inflater.inflate(R.layout.scene_eggticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneEggticketBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id set to that view's id. For example, if
    // img_gashapon is absent, dependentLayout has already passed, and the error names
    // img_gashapon; imgpet is never checked.
    missingId: {
      id = R.id.dependentLayout;
      ImageView dependentLayout = ViewBindings.findChildViewById(rootView, id);
      if (dependentLayout == null) {
        break missingId;
      }

      id = R.id.img_gashapon;
      ImageView imgGashapon = ViewBindings.findChildViewById(rootView, id);
      if (imgGashapon == null) {
        break missingId;
      }

      id = R.id.imgpet;
      CustomedPetView imgpet = ViewBindings.findChildViewById(rootView, id);
      if (imgpet == null) {
        break missingId;
      }

      return new SceneEggticketBinding((RelativeLayout) rootView, dependentLayout, imgGashapon,
          imgpet);
    }
    // getResourceName gives a package:type/entry name, so the message shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
