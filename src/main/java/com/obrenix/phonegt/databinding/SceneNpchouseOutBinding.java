/*
 * Binds the scene_npchouse_out layout to typed fields: a RelativeLayout root holding several
 * images, a pet view and a nested RelativeLayout. inflate creates the tree from
 * R.layout.scene_npchouse_out and passes it to bind. bind resolves the seven children in
 * alphabetical ID order and returns a binding only when every one is found with the declared type.
 * Otherwise it throws, naming the first absent ID.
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

public final class SceneNpchouseOutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * An ImageView despite the name, so the view with this ID in the layout must be an ImageView.
   */
  @NonNull
  public final ImageView dependentLayout;

  @NonNull
  public final ImageView imgArrowLeft;

  @NonNull
  public final ImageView imgArrowRight;

  @NonNull
  public final ImageView imgDoor;

  @NonNull
  public final ImageView imgHouse;

  @NonNull
  public final CustomedPetView imgpet;

  /**
   * A container, not an image; only the container itself is bound here, and any views inside it
   * are reached through it.
   */
  @NonNull
  public final RelativeLayout rlNpc;

  /**
   * Private so that a binding exists only after bind has found all seven children.
   */
  private SceneNpchouseOutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dependentLayout, @NonNull ImageView imgArrowLeft,
      @NonNull ImageView imgArrowRight, @NonNull ImageView imgDoor, @NonNull ImageView imgHouse,
      @NonNull CustomedPetView imgpet, @NonNull RelativeLayout rlNpc) {
    this.rootView = rootView;
    this.dependentLayout = dependentLayout;
    this.imgArrowLeft = imgArrowLeft;
    this.imgArrowRight = imgArrowRight;
    this.imgDoor = imgDoor;
    this.imgHouse = imgHouse;
    this.imgpet = imgpet;
    this.rlNpc = rlNpc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneNpchouseOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneNpchouseOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it, and attaching is done
    // afterwards so that the inflater returns the root that bind expects.
    View root = inflater.inflate(R.layout.scene_npchouse_out, parent, false);
    // When this is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneNpchouseOutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Before each lookup id is set to the ID about to be checked, so a break leaves the missing
    // one in id for the message. Alphabetically imgpet follows img_house, because '_' sorts before
    // 'p'.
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

      id = R.id.img_door;
      ImageView imgDoor = ViewBindings.findChildViewById(rootView, id);
      if (imgDoor == null) {
        break missingId;
      }

      id = R.id.img_house;
      ImageView imgHouse = ViewBindings.findChildViewById(rootView, id);
      if (imgHouse == null) {
        break missingId;
      }

      id = R.id.imgpet;
      CustomedPetView imgpet = ViewBindings.findChildViewById(rootView, id);
      if (imgpet == null) {
        break missingId;
      }

      id = R.id.rl_npc;
      // findChildViewById is generic, so a view with this ID that is not a RelativeLayout throws
      // ClassCastException at this assignment.
      RelativeLayout rlNpc = ViewBindings.findChildViewById(rootView, id);
      if (rlNpc == null) {
        break missingId;
      }

      // Reached after all seven checks. The root must itself be a RelativeLayout for this cast to
      // succeed.
      return new SceneNpchouseOutBinding((RelativeLayout) rootView, dependentLayout, imgArrowLeft,
          imgArrowRight, imgDoor, imgHouse, imgpet, rlNpc);
    }
    // Only a break gets here. The full name, for example com.obrenix.phonegt:id/rl_npc, states
    // which layout entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
