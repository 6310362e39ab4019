/*
 * Binds an inflated scene_egyptinside layout to typed fields for six child views: four ImageView
 * or pet views, a LinearLayout and an EgyptPathView. Both inflate overloads delegate to bind,
 * which looks up each id in turn and builds the binding only when none is missing. A failed lookup
 * ends in a NullPointerException that carries the resource name of the first absent id.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.EgyptPathView;

public final class SceneEgyptinsideBinding implements ViewBinding {
  /**
   * This field is returned by getRoot. It must be a RelativeLayout because bind casts the given
   * root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dependentLayout;

  @NonNull
  public final ImageView imgTurnl;

  @NonNull
  public final ImageView imgTurnr;

  @NonNull
  public final CustomedPetView imgpet;

  @NonNull
  public final LinearLayout llTurn;

  @NonNull
  public final EgyptPathView pathview;

  /**
   * The constructor is reachable only through bind, which passes it six lookup results that it has
   * already checked for null.
   */
  private SceneEgyptinsideBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dependentLayout, @NonNull ImageView imgTurnl, @NonNull ImageView imgTurnr,
      @NonNull CustomedPetView imgpet, @NonNull LinearLayout llTurn,
      @NonNull EgyptPathView pathview) {
    this.rootView = rootView;
    this.dependentLayout = dependentLayout;
    this.imgTurnl = imgTurnl;
    this.imgTurnr = imgTurnr;
    this.imgpet = imgpet;
    this.llTurn = llTurn;
    this.pathview = pathview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneEgyptinsideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneEgyptinsideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is not attached here, so parent layout parameters still apply. The separate
    // addView below is what honours attachToParent.
    View root = inflater.inflate(R.layout.scene_egyptinside, parent, false);
    if (attachToParent) {
      // This throws NullPointerException if attachToParent is true and parent is null, which is
      // why the single-argument overload pairs null with false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneEgyptinsideBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so breaking out of this block leaves id set to the
    // view that could not be found.
    missingId: {
      id = R.id.dependentLayout;
      ImageView dependentLayout = ViewBindings.findChildViewById(rootView, id);
      if (dependentLayout == null) {
        break missingId;
      }

      // The order of these checks decides which id is named when more than one is missing. For
      // example, if img_turnl and pathview are both absent, only img_turnl is reported.
      id = R.id.img_turnl;
      ImageView imgTurnl = ViewBindings.findChildViewById(rootView, id);
      if (imgTurnl == null) {
        break missingId;
      }

      id = R.id.img_turnr;
      ImageView imgTurnr = ViewBindings.findChildViewById(rootView, id);
      if (imgTurnr == null) {
        break missingId;
      }

      id = R.id.imgpet;
      CustomedPetView imgpet = ViewBindings.findChildViewById(rootView, id);
      if (imgpet == null) {
        break missingId;
      }

      id = R.id.ll_turn;
      LinearLayout llTurn = ViewBindings.findChildViewById(rootView, id);
      if (llTurn == null) {
        break missingId;
      }

      id = R.id.pathview;
      EgyptPathView pathview = ViewBindings.findChildViewById(rootView, id);
      if (pathview == null) {
        break missingId;
      }

      // If the root passed in is not a RelativeLayout, this cast throws ClassCastException after
      // all the lookups have succeeded.
      return new SceneEgyptinsideBinding((RelativeLayout) rootView, dependentLayout, imgTurnl,
          imgTurnr, imgpet, llTurn, pathview);
    }
    // This runs only after a break. It converts the failing numeric id into its package:type/entry
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
