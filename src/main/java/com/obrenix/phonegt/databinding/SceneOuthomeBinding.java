/*
 * Gives typed access to the scene_outhome layout. inflate builds the tree and passes its root to
 * bind. bind looks up nine required child views in a fixed order and stores them, with the root,
 * in final fields. Callers that already hold an inflated tree can call bind directly. Every path
 * fails with the same exception if any of the nine IDs is absent.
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
import com.obrenix.phonegt.custom.BoomView;
import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.custom.CustomedPetView;

public final class SceneOuthomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BoomView boomview;

  @NonNull
  public final ImageView dependentLayout;

  @NonNull
  public final ImageView imgCar;

  @NonNull
  public final CustomImageView imgCarroom;

  @NonNull
  public final ImageView imgFence;

  @NonNull
  public final ImageView imgGarden;

  @NonNull
  public final ImageView imgHouse;

  @NonNull
  public final ImageView imgRoad;

  @NonNull
  public final CustomedPetView imgpet;

  /**
   * Private, so instances only come from bind, after every reference has been checked to be
   * non-null.
   */
  private SceneOuthomeBinding(@NonNull RelativeLayout rootView, @NonNull BoomView boomview,
      @NonNull ImageView dependentLayout, @NonNull ImageView imgCar,
      @NonNull CustomImageView imgCarroom, @NonNull ImageView imgFence,
      @NonNull ImageView imgGarden, @NonNull ImageView imgHouse, @NonNull ImageView imgRoad,
      @NonNull CustomedPetView imgpet) {
    this.rootView = rootView;
    this.boomview = boomview;
    this.dependentLayout = dependentLayout;
    this.imgCar = imgCar;
    this.imgCarroom = imgCarroom;
    this.imgFence = imgFence;
    this.imgGarden = imgGarden;
    this.imgHouse = imgHouse;
    this.imgRoad = imgRoad;
    this.imgpet = imgpet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneOuthomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching. The root then gets no layout parameters
    // from a parent until some caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneOuthomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself. With attachToParent true it is added to
    // parent on the next line, and the root rather than the parent is what bind receives.
    View root = inflater.inflate(R.layout.scene_outhome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneOuthomeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order boomview, dependentLayout, img_car, img_carroom, img_fence,
    // img_garden, img_house, img_road, imgpet. If both img_car and imgpet were missing, only
    // img_car would be reported, because the first failed lookup ends the block.
    missingId: {
      id = R.id.boomview;
      BoomView boomview = ViewBindings.findChildViewById(rootView, id);
      if (boomview == null) {
        break missingId;
      }

      id = R.id.dependentLayout;
      ImageView dependentLayout = ViewBindings.findChildViewById(rootView, id);
      if (dependentLayout == null) {
        break missingId;
      }

      id = R.id.img_car;
      ImageView imgCar = ViewBindings.findChildViewById(rootView, id);
      if (imgCar == null) {
        break missingId;
      }

      id = R.id.img_carroom;
      CustomImageView imgCarroom = ViewBindings.findChildViewById(rootView, id);
      if (imgCarroom == null) {
        break missingId;
      }

      id = R.id.img_fence;
      ImageView imgFence = ViewBindings.findChildViewById(rootView, id);
      if (imgFence == null) {
        break missingId;
      }

      id = R.id.img_garden;
      ImageView imgGarden = ViewBindings.findChildViewById(rootView, id);
      if (imgGarden == null) {
        break missingId;
      }

      id = R.id.img_house;
      ImageView imgHouse = ViewBindings.findChildViewById(rootView, id);
      if (imgHouse == null) {
        break missingId;
      }

      id = R.id.img_road;
      ImageView imgRoad = ViewBindings.findChildViewById(rootView, id);
      if (imgRoad == null) {
        break missingId;
      }

      id = R.id.imgpet;
      CustomedPetView imgpet = ViewBindings.findChildViewById(rootView, id);
      if (imgpet == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout. Any other root type
      // fails here with a ClassCastException rather than the missing-view exception.
      return new SceneOuthomeBinding((RelativeLayout) rootView, boomview, dependentLayout, imgCar,
          imgCarroom, imgFence, imgGarden, imgHouse, imgRoad, imgpet);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into
    // the resource name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
