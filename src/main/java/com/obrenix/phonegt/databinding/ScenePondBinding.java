/*
 * Gives typed access to the scene_pond layout. inflate creates the tree and passes the root to
 * bind, which resolves nine required child views. Among them are the boom, rain and snow views,
 * the fish-feed image and the pond images. The holder is built only when every lookup succeeds.
 * Otherwise the first missing ID is reported and no partial binding escapes, so callers can rely
 * on every public field being non-null.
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
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.RainView;
import com.obrenix.phonegt.custom.RandomImageView;
import com.obrenix.phonegt.custom.SnowView;

public final class ScenePondBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BoomView boomview;

  @NonNull
  public final ImageView dependentLayout;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final RandomImageView imgFishfeed;

  @NonNull
  public final ImageView imgOxygen;

  @NonNull
  public final ImageView imgPond;

  @NonNull
  public final CustomedPetView imgpet;

  @NonNull
  public final RainView rainview;

  @NonNull
  public final SnowView snowview;

  /**
   * Private, so the only way to obtain an instance is through bind or inflate, after all nine
   * references have been found.
   */
  private ScenePondBinding(@NonNull RelativeLayout rootView, @NonNull BoomView boomview,
      @NonNull ImageView dependentLayout, @NonNull ImageView imgArrow,
      @NonNull RandomImageView imgFishfeed, @NonNull ImageView imgOxygen,
      @NonNull ImageView imgPond, @NonNull CustomedPetView imgpet, @NonNull RainView rainview,
      @NonNull SnowView snowview) {
    this.rootView = rootView;
    this.boomview = boomview;
    this.dependentLayout = dependentLayout;
    this.imgArrow = imgArrow;
    this.imgFishfeed = imgFishfeed;
    this.imgOxygen = imgOxygen;
    this.imgPond = imgPond;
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
  public static ScenePondBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and without attaching. The caller must add the
    // returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScenePondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the root comes back; parent, when given, still
    // supplies layout parameters. The manual addView then attaches it only on request.
    View root = inflater.inflate(R.layout.scene_pond, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScenePondBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go boomview, dependentLayout, img_arrow, img_fishfeed, img_oxygen, img_pond, imgpet,
    // rainview, snowview. id is set before each, so if for example img_oxygen is absent, id holds
    // that ID when the break leaves the block.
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

      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.img_fishfeed;
      RandomImageView imgFishfeed = ViewBindings.findChildViewById(rootView, id);
      if (imgFishfeed == null) {
        break missingId;
      }

      id = R.id.img_oxygen;
      ImageView imgOxygen = ViewBindings.findChildViewById(rootView, id);
      if (imgOxygen == null) {
        break missingId;
      }

      id = R.id.img_pond;
      ImageView imgPond = ViewBindings.findChildViewById(rootView, id);
      if (imgPond == null) {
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

      // All nine views were found. The root must be a RelativeLayout or this cast throws a
      // ClassCastException instead of the missing-view error.
      return new ScenePondBinding((RelativeLayout) rootView, boomview, dependentLayout, imgArrow,
          imgFishfeed, imgOxygen, imgPond, imgpet, rainview, snowview);
    }
    // id is the ID of the first view that was not found. Its resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
