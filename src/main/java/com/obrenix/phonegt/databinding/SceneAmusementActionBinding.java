/*
 * Binds the scene_amusement_action layout: it holds the RelativeLayout root, three ImageViews
 * (imgAnim, imgBg, imgHuntedhouseEffect), a CustomedPetView imgpet, and the RainView and SnowView
 * children. inflate builds the tree and forwards it to bind. bind looks the six children up in a
 * fixed order and either constructs the binding through the private constructor or throws naming
 * the first view it could not find. A returned binding therefore always has all six fields
 * populated.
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
import com.obrenix.phonegt.custom.RainView;
import com.obrenix.phonegt.custom.SnowView;

public final class SceneAmusementActionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgAnim;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final ImageView imgHuntedhouseEffect;

  @NonNull
  public final CustomedPetView imgpet;

  @NonNull
  public final RainView rainview;

  @NonNull
  public final SnowView snowview;

  private SceneAmusementActionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgAnim, @NonNull ImageView imgBg,
      @NonNull ImageView imgHuntedhouseEffect, @NonNull CustomedPetView imgpet,
      @NonNull RainView rainview, @NonNull SnowView snowview) {
    this.rootView = rootView;
    this.imgAnim = imgAnim;
    this.imgBg = imgBg;
    this.imgHuntedhouseEffect = imgHuntedhouseEffect;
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
  public static SceneAmusementActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneAmusementActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root is what comes back; the parent only shapes layout params,
    // and manual attaching needs it non-null.
    View root = inflater.inflate(R.layout.scene_amusement_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneAmusementActionBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view not found.
    int id;
    // Lookups run in the order img_anim, img_bg, img_huntedhouse_effect, imgpet, rainview,
    // snowview. The first null breaks out with id still set to that view, so only one missing view
    // is ever reported. For example, if both rainview and snowview are absent, the message names
    // rainview. A found view of the wrong class, such as a non-RainView under rainview, throws
    // ClassCastException at assignment instead.
    missingId: {
      id = R.id.img_anim;
      ImageView imgAnim = ViewBindings.findChildViewById(rootView, id);
      if (imgAnim == null) {
        break missingId;
      }

      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.img_huntedhouse_effect;
      ImageView imgHuntedhouseEffect = ViewBindings.findChildViewById(rootView, id);
      if (imgHuntedhouseEffect == null) {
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

      return new SceneAmusementActionBinding((RelativeLayout) rootView, imgAnim, imgBg,
          imgHuntedhouseEffect, imgpet, rainview, snowview);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
