/*
 * Holds typed references to the views of the scene_busstop layout. The inflate overloads build the
 * layout and forward its root to bind, which can also wrap a root inflated elsewhere. bind checks
 * seven required ids in a fixed order and throws on the first one that cannot be found, so every
 * field of a returned instance is non-null.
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

public final class SceneBusstopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dependentLayout;

  @NonNull
  public final ImageView imgArrowDown;

  @NonNull
  public final ImageView imgArrowLeft;

  @NonNull
  public final ImageView imgArrowRight;

  @NonNull
  public final ImageView imgBus;

  @NonNull
  public final CustomedPetView imgpet;

  /**
   * Typed as a RelativeLayout container rather than an image, so children can be added to or read
   * from it directly.
   */
  @NonNull
  public final RelativeLayout rlNpc;

  private SceneBusstopBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dependentLayout, @NonNull ImageView imgArrowDown,
      @NonNull ImageView imgArrowLeft, @NonNull ImageView imgArrowRight, @NonNull ImageView imgBus,
      @NonNull CustomedPetView imgpet, @NonNull RelativeLayout rlNpc) {
    this.rootView = rootView;
    this.dependentLayout = dependentLayout;
    this.imgArrowDown = imgArrowDown;
    this.imgArrowLeft = imgArrowLeft;
    this.imgArrowRight = imgArrowRight;
    this.imgBus = imgBus;
    this.imgpet = imgpet;
    this.rlNpc = rlNpc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneBusstopBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, giving a detached root without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneBusstopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root for that container while
    // leaving attachment to the addView call below; that call needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.scene_busstop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneBusstopBinding bind(@NonNull View rootView) {
    int id;
    // id is set just before each lookup, so on a failed lookup the break leaves it equal to the
    // missing view's id. With img_bus absent, for instance, img_arrow_down, img_arrow_left and
    // img_arrow_right are found first, then the block exits with id holding R.id.img_bus.
    missingId: {
      id = R.id.dependentLayout;
      ImageView dependentLayout = ViewBindings.findChildViewById(rootView, id);
      if (dependentLayout == null) {
        break missingId;
      }

      id = R.id.img_arrow_down;
      ImageView imgArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowDown == null) {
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

      id = R.id.img_bus;
      ImageView imgBus = ViewBindings.findChildViewById(rootView, id);
      if (imgBus == null) {
        break missingId;
      }

      id = R.id.imgpet;
      CustomedPetView imgpet = ViewBindings.findChildViewById(rootView, id);
      if (imgpet == null) {
        break missingId;
      }

      id = R.id.rl_npc;
      RelativeLayout rlNpc = ViewBindings.findChildViewById(rootView, id);
      if (rlNpc == null) {
        break missingId;
      }

      // Runs only when all seven views were found; the cast requires the layout's top element to
      // be a RelativeLayout.
      return new SceneBusstopBinding((RelativeLayout) rootView, dependentLayout, imgArrowDown,
          imgArrowLeft, imgArrowRight, imgBus, imgpet, rlNpc);
    }
    // The resource name identifies the missing view in the exception message instead of its
    // numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
