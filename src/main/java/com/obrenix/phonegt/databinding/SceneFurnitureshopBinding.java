/*
 * Holds the scene_furnitureshop root together with four required child views: an ImageView, the
 * pet view, a RainView and a SnowView. inflate creates the layout and calls bind. bind locates
 * each view by id in turn and builds the binding, or throws a NullPointerException naming the
 * first id it could not find.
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

public final class SceneFurnitureshopBinding implements ViewBinding {
  /**
   * getRoot returns this field. bind supplies it by casting the given root to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dependentLayout;

  @NonNull
  public final CustomedPetView imgpet;

  @NonNull
  public final RainView rainview;

  @NonNull
  public final SnowView snowview;

  /**
   * Only bind calls this constructor, passing views that have already been checked for null.
   */
  private SceneFurnitureshopBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dependentLayout, @NonNull CustomedPetView imgpet,
      @NonNull RainView rainview, @NonNull SnowView snowview) {
    this.rootView = rootView;
    this.dependentLayout = dependentLayout;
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
  public static SceneFurnitureshopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneFurnitureshopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the inflater never attaches the view itself. The parent,
    // if any, contributes layout parameters only.
    View root = inflater.inflate(R.layout.scene_furnitureshop, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneFurnitureshopBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup. Breaking out of this block leaves it holding the failing id
    // for the error path.
    missingId: {
      id = R.id.dependentLayout;
      ImageView dependentLayout = ViewBindings.findChildViewById(rootView, id);
      if (dependentLayout == null) {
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

      // This cast throws ClassCastException if the root is not a RelativeLayout.
      return new SceneFurnitureshopBinding((RelativeLayout) rootView, dependentLayout, imgpet,
          rainview, snowview);
    }
    // Only the first missing id in check order is reported. For example, if imgpet and snowview
    // are both absent, imgpet is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
