/*
 * Inflates or binds the scene_eatmedicine layout and returns its root along with three required
 * child views as final fields. Both inflate overloads end in bind. bind looks up each view by id
 * and calls the private constructor only after all three are found, so no field of a built
 * instance is null. If a view is missing, bind throws instead.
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

public final class SceneEatmedicineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dependentLayout;

  @NonNull
  public final ImageView eatFood;

  @NonNull
  public final CustomedPetView petContainer;

  private SceneEatmedicineBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dependentLayout, @NonNull ImageView eatFood,
      @NonNull CustomedPetView petContainer) {
    this.rootView = rootView;
    this.dependentLayout = dependentLayout;
    this.eatFood = eatFood;
    this.petContainer = petContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneEatmedicineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneEatmedicineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so that inflate returns the layout's own root, which
    // bind needs. A supplied parent still provides layout params, and attaching happens by hand
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.scene_eatmedicine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneEatmedicineBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being tried, so a break leaves it naming the first missing view in
    // the checked order dependentLayout, eat_food, pet_container.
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

      id = R.id.pet_container;
      CustomedPetView petContainer = ViewBindings.findChildViewById(rootView, id);
      if (petContainer == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout; any other root type makes
      // it throw ClassCastException.
      return new SceneEatmedicineBinding((RelativeLayout) rootView, dependentLayout, eatFood,
          petContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
