/*
 * Binds the scene_normal_friend layout to typed fields in the same way as the normal scene. The
 * child set differs: an exit image is added, imgPartner and imgPet are CustomedVisitView instead
 * of the pet and partner view classes, and there is no football score text or football selector.
 * inflate builds the tree and hands it to bind. bind checks each child and either returns a fully
 * populated binding or throws naming the first absent ID.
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
import com.obrenix.phonegt.custom.CustomedVisitView;

/**
 * Immutable once built, and its fields point into exactly one inflated tree.
 */
public final class SceneNormalFriendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageView bgAnim;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgCarpet;

  @NonNull
  public final ImageView imgChair;

  @NonNull
  public final ImageView imgDesk;

  @NonNull
  public final ImageView imgDest1;

  @NonNull
  public final ImageView imgDest1Anim;

  /**
   * Present only in this variant of the scene, so code shared with SceneNormalBinding cannot
   * assume this field exists there.
   */
  @NonNull
  public final ImageView imgExit;

  @NonNull
  public final ImageView imgFm;

  @NonNull
  public final ImageView imgFootball;

  @NonNull
  public final ImageView imgLazy;

  @NonNull
  public final ImageView imgLight;

  /**
   * Both imgPartner and imgPet are CustomedVisitView here, so the layout must declare that type
   * for both IDs, or the lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final CustomedVisitView imgPartner;

  @NonNull
  public final CustomedVisitView imgPet;

  @NonNull
  public final ImageView imgPic;

  @NonNull
  public final ImageView imgSelecttoy;

  @NonNull
  public final ImageView imgShit1;

  @NonNull
  public final ImageView imgShit2;

  @NonNull
  public final ImageView imgShit3;

  @NonNull
  public final ImageView imgToy;

  /**
   * Reached only from bind, after every argument has been checked for null.
   */
  private SceneNormalFriendBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bg,
      @NonNull ImageView bgAnim, @NonNull ImageView imgArrow, @NonNull ImageView imgCarpet,
      @NonNull ImageView imgChair, @NonNull ImageView imgDesk, @NonNull ImageView imgDest1,
      @NonNull ImageView imgDest1Anim, @NonNull ImageView imgExit, @NonNull ImageView imgFm,
      @NonNull ImageView imgFootball, @NonNull ImageView imgLazy, @NonNull ImageView imgLight,
      @NonNull CustomedVisitView imgPartner, @NonNull CustomedVisitView imgPet,
      @NonNull ImageView imgPic, @NonNull ImageView imgSelecttoy, @NonNull ImageView imgShit1,
      @NonNull ImageView imgShit2, @NonNull ImageView imgShit3, @NonNull ImageView imgToy) {
    this.rootView = rootView;
    this.bg = bg;
    this.bgAnim = bgAnim;
    this.imgArrow = imgArrow;
    this.imgCarpet = imgCarpet;
    this.imgChair = imgChair;
    this.imgDesk = imgDesk;
    this.imgDest1 = imgDest1;
    this.imgDest1Anim = imgDest1Anim;
    this.imgExit = imgExit;
    this.imgFm = imgFm;
    this.imgFootball = imgFootball;
    this.imgLazy = imgLazy;
    this.imgLight = imgLight;
    this.imgPartner = imgPartner;
    this.imgPet = imgPet;
    this.imgPic = imgPic;
    this.imgSelecttoy = imgSelecttoy;
    this.imgShit1 = imgShit1;
    this.imgShit2 = imgShit2;
    this.imgShit3 = imgShit3;
    this.imgToy = imgToy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Gives back the RelativeLayout passed to bind, typed narrowly so callers need no cast.
    return rootView;
  }

  @NonNull
  public static SceneNormalFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root's layout_ attributes have no container
    // to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneNormalFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return the parent and bind
    // would search the wrong view; the parent is still passed so the root's layout params come
    // from it.
    View root = inflater.inflate(R.layout.scene_normal_friend, parent, false);
    if (attachToParent) {
      // This path needs a non-null parent, since attaching happens here rather than inside the
      // inflater.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneNormalFriendBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each lookup first stores its ID in id, so a break leaves the failing ID there for the
    // message below. The checks run alphabetically, and img_exit falls between img_dest1_anim and
    // img_fm.
    missingId: {
      id = R.id.bg;
      // The unchecked generic result is cast to ImageView here, so a wrongly typed view with this
      // ID throws ClassCastException, not a null.
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bg_anim;
      ImageView bgAnim = ViewBindings.findChildViewById(rootView, id);
      if (bgAnim == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.img_carpet;
      ImageView imgCarpet = ViewBindings.findChildViewById(rootView, id);
      if (imgCarpet == null) {
        break missingId;
      }

      id = R.id.img_chair;
      ImageView imgChair = ViewBindings.findChildViewById(rootView, id);
      if (imgChair == null) {
        break missingId;
      }

      id = R.id.img_desk;
      ImageView imgDesk = ViewBindings.findChildViewById(rootView, id);
      if (imgDesk == null) {
        break missingId;
      }

      id = R.id.img_dest1;
      ImageView imgDest1 = ViewBindings.findChildViewById(rootView, id);
      if (imgDest1 == null) {
        break missingId;
      }

      id = R.id.img_dest1_anim;
      ImageView imgDest1Anim = ViewBindings.findChildViewById(rootView, id);
      if (imgDest1Anim == null) {
        break missingId;
      }

      id = R.id.img_exit;
      ImageView imgExit = ViewBindings.findChildViewById(rootView, id);
      if (imgExit == null) {
        break missingId;
      }

      id = R.id.img_fm;
      ImageView imgFm = ViewBindings.findChildViewById(rootView, id);
      if (imgFm == null) {
        break missingId;
      }

      id = R.id.img_football;
      ImageView imgFootball = ViewBindings.findChildViewById(rootView, id);
      if (imgFootball == null) {
        break missingId;
      }

      id = R.id.img_lazy;
      ImageView imgLazy = ViewBindings.findChildViewById(rootView, id);
      if (imgLazy == null) {
        break missingId;
      }

      id = R.id.img_light;
      ImageView imgLight = ViewBindings.findChildViewById(rootView, id);
      if (imgLight == null) {
        break missingId;
      }

      id = R.id.img_partner;
      // Same lookup, cast to CustomedVisitView, which differs from the normal scene where this ID
      // is a CustomImageView.
      CustomedVisitView imgPartner = ViewBindings.findChildViewById(rootView, id);
      if (imgPartner == null) {
        break missingId;
      }

      id = R.id.img_pet;
      CustomedVisitView imgPet = ViewBindings.findChildViewById(rootView, id);
      if (imgPet == null) {
        break missingId;
      }

      id = R.id.img_pic;
      ImageView imgPic = ViewBindings.findChildViewById(rootView, id);
      if (imgPic == null) {
        break missingId;
      }

      id = R.id.img_selecttoy;
      ImageView imgSelecttoy = ViewBindings.findChildViewById(rootView, id);
      if (imgSelecttoy == null) {
        break missingId;
      }

      id = R.id.img_shit1;
      ImageView imgShit1 = ViewBindings.findChildViewById(rootView, id);
      if (imgShit1 == null) {
        break missingId;
      }

      id = R.id.img_shit2;
      ImageView imgShit2 = ViewBindings.findChildViewById(rootView, id);
      if (imgShit2 == null) {
        break missingId;
      }

      id = R.id.img_shit3;
      ImageView imgShit3 = ViewBindings.findChildViewById(rootView, id);
      if (imgShit3 == null) {
        break missingId;
      }

      id = R.id.img_toy;
      ImageView imgToy = ViewBindings.findChildViewById(rootView, id);
      if (imgToy == null) {
        break missingId;
      }

      // Runs only when all lookups succeed. The root must be a RelativeLayout, or this cast
      // throws.
      return new SceneNormalFriendBinding((RelativeLayout) rootView, bg, bgAnim, imgArrow,
          imgCarpet, imgChair, imgDesk, imgDest1, imgDest1Anim, imgExit, imgFm, imgFootball,
          imgLazy, imgLight, imgPartner, imgPet, imgPic, imgSelecttoy, imgShit1, imgShit2, imgShit3,
          imgToy);
    }
    // Only a break reaches here. The full resource name, for example
    // com.obrenix.phonegt:id/img_exit, makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
