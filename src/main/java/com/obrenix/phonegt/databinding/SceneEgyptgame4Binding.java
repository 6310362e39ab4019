/*
 * Wraps an inflated scene_egyptgame4 layout and holds direct references to seven of its child
 * views, so callers do not have to look them up by id. Both inflate overloads build the view tree
 * and pass it to bind, and bind can also be called on a view inflated elsewhere. bind resolves
 * each id in a fixed order, casts the root to RelativeLayout and calls the private constructor. If
 * a view is missing, construction stops with a NullPointerException that names that id, so every
 * public view field of a built binding is non-null.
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

public final class SceneEgyptgame4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dependentLayout;

  @NonNull
  public final ImageView imgCard0;

  @NonNull
  public final ImageView imgCard1;

  @NonNull
  public final ImageView imgCardl;

  @NonNull
  public final ImageView imgCardr;

  @NonNull
  public final CustomedPetView imgpet;

  @NonNull
  public final RelativeLayout llCard;

  /**
   * The constructor is private, so instances come only from bind, and only after all seven lookups
   * have succeeded.
   */
  private SceneEgyptgame4Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dependentLayout, @NonNull ImageView imgCard0, @NonNull ImageView imgCard1,
      @NonNull ImageView imgCardl, @NonNull ImageView imgCardr, @NonNull CustomedPetView imgpet,
      @NonNull RelativeLayout llCard) {
    this.rootView = rootView;
    this.dependentLayout = dependentLayout;
    this.imgCard0 = imgCard0;
    this.imgCard1 = imgCard1;
    this.imgCardl = imgCardl;
    this.imgCardr = imgCardr;
    this.imgpet = imgpet;
    this.llCard = llCard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneEgyptgame4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneEgyptgame4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when a parent is given, so the parent only supplies layout
    // parameters. Attaching, when requested, happens in the next step, and bind sees the same view
    // either way.
    View root = inflater.inflate(R.layout.scene_egyptgame4, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true. The one-argument overload
      // passes null with false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneEgyptgame4Binding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. When a null check breaks out of this block, id still
    // holds the id that failed, and the code after the block reports it.
    missingId: {
      id = R.id.dependentLayout;
      ImageView dependentLayout = ViewBindings.findChildViewById(rootView, id);
      if (dependentLayout == null) {
        break missingId;
      }

      id = R.id.img_card0;
      ImageView imgCard0 = ViewBindings.findChildViewById(rootView, id);
      if (imgCard0 == null) {
        break missingId;
      }

      id = R.id.img_card1;
      ImageView imgCard1 = ViewBindings.findChildViewById(rootView, id);
      if (imgCard1 == null) {
        break missingId;
      }

      id = R.id.img_cardl;
      ImageView imgCardl = ViewBindings.findChildViewById(rootView, id);
      if (imgCardl == null) {
        break missingId;
      }

      id = R.id.img_cardr;
      ImageView imgCardr = ViewBindings.findChildViewById(rootView, id);
      if (imgCardr == null) {
        break missingId;
      }

      id = R.id.imgpet;
      CustomedPetView imgpet = ViewBindings.findChildViewById(rootView, id);
      if (imgpet == null) {
        break missingId;
      }

      id = R.id.ll_card;
      RelativeLayout llCard = ViewBindings.findChildViewById(rootView, id);
      if (llCard == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the given root is not a RelativeLayout, even when
      // every child was found.
      return new SceneEgyptgame4Binding((RelativeLayout) rootView, dependentLayout, imgCard0,
          imgCard1, imgCardl, imgCardr, imgpet, llCard);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. Only
    // the first missing id, in the order checked above, is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
