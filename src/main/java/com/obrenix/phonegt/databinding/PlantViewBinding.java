/*
 * Binds the plant_view layout: it keeps the RelativeLayout root plus three ImageViews (imgPlant,
 * imgSelect, imgWaterCall) and the TextView txProgress. Callers obtain instances through inflate,
 * which inflates and then delegates, or through bind on an existing view. bind resolves img_plant,
 * img_select, img_water_call and tx_progress in that order and throws on the first absent one, so
 * a built binding has all four children set.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;

public final class PlantViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgPlant;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final ImageView imgWaterCall;

  @NonNull
  public final TextView txProgress;

  private PlantViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgPlant,
      @NonNull ImageView imgSelect, @NonNull ImageView imgWaterCall, @NonNull TextView txProgress) {
    this.rootView = rootView;
    this.imgPlant = imgPlant;
    this.imgSelect = imgSelect;
    this.imgWaterCall = imgWaterCall;
    this.txProgress = txProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlantViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlantViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the plant_view root is returned; attaching is done manually and
    // needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.plant_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlantViewBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view not found.
    int id;
    // id is updated before every lookup, so after a break it names the first view not found. For
    // example, if only tx_progress is absent, the three image lookups pass, id is left at
    // R.id.tx_progress, and the message names it. If the root is not a RelativeLayout, the cast on
    // success throws.
    missingId: {
      id = R.id.img_plant;
      ImageView imgPlant = ViewBindings.findChildViewById(rootView, id);
      if (imgPlant == null) {
        break missingId;
      }

      id = R.id.img_select;
      ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      id = R.id.img_water_call;
      ImageView imgWaterCall = ViewBindings.findChildViewById(rootView, id);
      if (imgWaterCall == null) {
        break missingId;
      }

      id = R.id.tx_progress;
      TextView txProgress = ViewBindings.findChildViewById(rootView, id);
      if (txProgress == null) {
        break missingId;
      }

      return new PlantViewBinding((RelativeLayout) rootView, imgPlant, imgSelect, imgWaterCall,
          txProgress);
    }
    // The resource name is resolved through the root's own Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
