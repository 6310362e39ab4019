/*
 * Binds the scene_barnplace layout: it holds the RelativeLayout root, five ImageViews, a
 * CustomedPetView imgpet, a RelativeLayout llFeed and the TextView txFeedProgress. It also exposes
 * the root a second time as rlContainer. inflate creates the tree and hands it to bind, the only
 * path to the private constructor. bind resolves the children in a fixed order, throws on the
 * first missing one, and otherwise returns a binding with all fields non-null.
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
import com.obrenix.phonegt.custom.CustomedPetView;

public final class SceneBarnplaceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dependentLayout;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgFeed;

  @NonNull
  public final ImageView imgNewyear;

  @NonNull
  public final ImageView imgWindow;

  @NonNull
  public final CustomedPetView imgpet;

  @NonNull
  public final RelativeLayout llFeed;

  /**
   * Refers to the same object as rootView; bind fills it from the root itself rather than from a
   * child lookup.
   */
  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final TextView txFeedProgress;

  private SceneBarnplaceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dependentLayout, @NonNull ImageView imgArrow,
      @NonNull ImageView imgFeed, @NonNull ImageView imgNewyear, @NonNull ImageView imgWindow,
      @NonNull CustomedPetView imgpet, @NonNull RelativeLayout llFeed,
      @NonNull RelativeLayout rlContainer, @NonNull TextView txFeedProgress) {
    this.rootView = rootView;
    this.dependentLayout = dependentLayout;
    this.imgArrow = imgArrow;
    this.imgFeed = imgFeed;
    this.imgNewyear = imgNewyear;
    this.imgWindow = imgWindow;
    this.imgpet = imgpet;
    this.llFeed = llFeed;
    this.rlContainer = rlContainer;
    this.txFeedProgress = txFeedProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneBarnplaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneBarnplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root is returned; attaching by hand below needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.scene_barnplace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneBarnplaceBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view not found.
    int id;
    // Each child lookup records its id first, so a break reports the first view not found. For
    // example, if ll_feed is absent, id holds R.id.ll_feed and tx_feed_progress is never searched.
    missingId: {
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

      id = R.id.img_feed;
      ImageView imgFeed = ViewBindings.findChildViewById(rootView, id);
      if (imgFeed == null) {
        break missingId;
      }

      id = R.id.img_newyear;
      ImageView imgNewyear = ViewBindings.findChildViewById(rootView, id);
      if (imgNewyear == null) {
        break missingId;
      }

      id = R.id.img_window;
      ImageView imgWindow = ViewBindings.findChildViewById(rootView, id);
      if (imgWindow == null) {
        break missingId;
      }

      id = R.id.imgpet;
      CustomedPetView imgpet = ViewBindings.findChildViewById(rootView, id);
      if (imgpet == null) {
        break missingId;
      }

      id = R.id.ll_feed;
      RelativeLayout llFeed = ViewBindings.findChildViewById(rootView, id);
      if (llFeed == null) {
        break missingId;
      }

      // No lookup and no id update happen here, so rlContainer can never be reported missing. The
      // cast runs before the tx_feed_progress lookup, so a root that is not a RelativeLayout
      // throws ClassCastException at this point.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = R.id.tx_feed_progress;
      TextView txFeedProgress = ViewBindings.findChildViewById(rootView, id);
      if (txFeedProgress == null) {
        break missingId;
      }

      return new SceneBarnplaceBinding((RelativeLayout) rootView, dependentLayout, imgArrow,
          imgFeed, imgNewyear, imgWindow, imgpet, llFeed, rlContainer, txFeedProgress);
    }
    // id still holds the last value assigned before the break, which is the view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
