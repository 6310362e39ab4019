/*
 * Gives typed access to the scene_rainforest2 layout. inflate builds the tree and passes it to
 * bind, which resolves nine required children: image views for the arrows and trees, the pet view,
 * and three nested RelativeLayout containers. If all are present, bind stores them with the root
 * in a holder with final fields. Otherwise it throws naming the first one missing, so no field of
 * a returned binding is ever null.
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

public final class SceneRainforest2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dependentLayout;

  @NonNull
  public final ImageView imgArrowLeft;

  @NonNull
  public final ImageView imgArrowRight;

  @NonNull
  public final ImageView imgTree1;

  @NonNull
  public final ImageView imgTree2;

  @NonNull
  public final CustomedPetView imgpet;

  /**
   * A RelativeLayout found under the root by ID, separate from the root itself; rlTree2 and
   * rlWoodContainer are found the same way.
   */
  @NonNull
  public final RelativeLayout rlTree1;

  @NonNull
  public final RelativeLayout rlTree2;

  @NonNull
  public final RelativeLayout rlWoodContainer;

  private SceneRainforest2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dependentLayout, @NonNull ImageView imgArrowLeft,
      @NonNull ImageView imgArrowRight, @NonNull ImageView imgTree1, @NonNull ImageView imgTree2,
      @NonNull CustomedPetView imgpet, @NonNull RelativeLayout rlTree1,
      @NonNull RelativeLayout rlTree2, @NonNull RelativeLayout rlWoodContainer) {
    this.rootView = rootView;
    this.dependentLayout = dependentLayout;
    this.imgArrowLeft = imgArrowLeft;
    this.imgArrowRight = imgArrowRight;
    this.imgTree1 = imgTree1;
    this.imgTree2 = imgTree2;
    this.imgpet = imgpet;
    this.rlTree1 = rlTree1;
    this.rlTree2 = rlTree2;
    this.rlWoodContainer = rlWoodContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneRainforest2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneRainforest2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag returns the layout root instead of parent. Attaching is done explicitly below
    // so that bind always receives the scene's own root.
    View root = inflater.inflate(R.layout.scene_rainforest2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneRainforest2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order from dependentLayout to rl_wood_container. Each one updates id
    // first, so a break leaves id on the first view that could not be found.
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

      id = R.id.img_tree1;
      ImageView imgTree1 = ViewBindings.findChildViewById(rootView, id);
      if (imgTree1 == null) {
        break missingId;
      }

      id = R.id.img_tree2;
      ImageView imgTree2 = ViewBindings.findChildViewById(rootView, id);
      if (imgTree2 == null) {
        break missingId;
      }

      id = R.id.imgpet;
      CustomedPetView imgpet = ViewBindings.findChildViewById(rootView, id);
      if (imgpet == null) {
        break missingId;
      }

      // The container lookups come after imgpet. If img_tree1 and rl_tree1 were both absent, only
      // img_tree1 would be reported.
      id = R.id.rl_tree1;
      RelativeLayout rlTree1 = ViewBindings.findChildViewById(rootView, id);
      if (rlTree1 == null) {
        break missingId;
      }

      id = R.id.rl_tree2;
      RelativeLayout rlTree2 = ViewBindings.findChildViewById(rootView, id);
      if (rlTree2 == null) {
        break missingId;
      }

      id = R.id.rl_wood_container;
      RelativeLayout rlWoodContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlWoodContainer == null) {
        break missingId;
      }

      // Reached only after all nine lookups return views. The root itself must be a RelativeLayout
      // or the cast throws.
      return new SceneRainforest2Binding((RelativeLayout) rootView, dependentLayout, imgArrowLeft,
          imgArrowRight, imgTree1, imgTree2, imgpet, rlTree1, rlTree2, rlWoodContainer);
    }
    // id is the ID whose lookup failed. getResourceName makes the exception message name that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
