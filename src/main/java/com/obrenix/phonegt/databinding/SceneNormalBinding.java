/*
 * Wraps the scene_normal layout so that callers reach its child views through typed final fields
 * instead of repeated ID lookups. A binding comes either from inflate, which builds the view tree
 * from R.layout.scene_normal, or from bind on a tree that already exists. Both paths end in bind,
 * which finds each child by ID, stops at the first one that is absent, and otherwise passes all of
 * them to the private constructor. The root is cast to RelativeLayout, and a missing child aborts
 * with an exception, so a returned binding never holds a null view.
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
import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.custom.CustomedPetView;

/**
 * Holds only references into the tree given to bind, so keeping a binding keeps that whole tree
 * reachable.
 */
public final class SceneNormalBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which is the single way the ViewBinding contract reaches
   * the tree.
   */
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

  @NonNull
  public final ImageView imgFm;

  @NonNull
  public final ImageView imgFootball;

  /**
   * Despite the img prefix this is a TextView, so callers set its text rather than a drawable.
   */
  @NonNull
  public final TextView imgFootballscore;

  @NonNull
  public final ImageView imgLazy;

  @NonNull
  public final ImageView imgLight;

  /**
   * imgPartner and imgPet use the app's own view classes, so the layout must declare those types
   * (or subclasses) for these IDs, or bind throws ClassCastException.
   */
  @NonNull
  public final CustomImageView imgPartner;

  @NonNull
  public final CustomedPetView imgPet;

  @NonNull
  public final ImageView imgPic;

  @NonNull
  public final ImageView imgSelectfootball;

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
   * Private so that instances come only from bind, which has already ruled out null for every
   * argument.
   */
  private SceneNormalBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bg,
      @NonNull ImageView bgAnim, @NonNull ImageView imgArrow, @NonNull ImageView imgCarpet,
      @NonNull ImageView imgChair, @NonNull ImageView imgDesk, @NonNull ImageView imgDest1,
      @NonNull ImageView imgDest1Anim, @NonNull ImageView imgFm, @NonNull ImageView imgFootball,
      @NonNull TextView imgFootballscore, @NonNull ImageView imgLazy, @NonNull ImageView imgLight,
      @NonNull CustomImageView imgPartner, @NonNull CustomedPetView imgPet, @NonNull ImageView imgPic,
      @NonNull ImageView imgSelectfootball, @NonNull ImageView imgSelecttoy,
      @NonNull ImageView imgShit1, @NonNull ImageView imgShit2, @NonNull ImageView imgShit3,
      @NonNull ImageView imgToy) {
    this.rootView = rootView;
    this.bg = bg;
    this.bgAnim = bgAnim;
    this.imgArrow = imgArrow;
    this.imgCarpet = imgCarpet;
    this.imgChair = imgChair;
    this.imgDesk = imgDesk;
    this.imgDest1 = imgDest1;
    this.imgDest1Anim = imgDest1Anim;
    this.imgFm = imgFm;
    this.imgFootball = imgFootball;
    this.imgFootballscore = imgFootballscore;
    this.imgLazy = imgLazy;
    this.imgLight = imgLight;
    this.imgPartner = imgPartner;
    this.imgPet = imgPet;
    this.imgPic = imgPic;
    this.imgSelectfootball = imgSelectfootball;
    this.imgSelecttoy = imgSelecttoy;
    this.imgShit1 = imgShit1;
    this.imgShit2 = imgShit2;
    this.imgShit3 = imgShit3;
    this.imgToy = imgToy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that was passed to bind, and the narrowed type spares callers a cast.
    return rootView;
  }

  @NonNull
  public static SceneNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container, so
    // whoever adds the view later supplies its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true, so the parent still supplies layout params
    // but the inflater returns the new root rather than the parent, which is what bind needs;
    // attaching is then done by hand.
    View root = inflater.inflate(R.layout.scene_normal, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneNormalBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // id is set before each lookup, so after a break it holds the ID that failed. IDs are tried in
    // alphabetical order, so if several views are absent, the earliest in that order is named.
    missingId: {
      id = R.id.bg;
      // findChildViewById is generic, so the cast to ImageView happens at this assignment, and a
      // view with this ID but another type throws ClassCastException instead of yielding null.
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

      id = R.id.img_footballscore;
      TextView imgFootballscore = ViewBindings.findChildViewById(rootView, id);
      if (imgFootballscore == null) {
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
      CustomImageView imgPartner = ViewBindings.findChildViewById(rootView, id);
      if (imgPartner == null) {
        break missingId;
      }

      id = R.id.img_pet;
      CustomedPetView imgPet = ViewBindings.findChildViewById(rootView, id);
      if (imgPet == null) {
        break missingId;
      }

      id = R.id.img_pic;
      ImageView imgPic = ViewBindings.findChildViewById(rootView, id);
      if (imgPic == null) {
        break missingId;
      }

      id = R.id.img_selectfootball;
      ImageView imgSelectfootball = ViewBindings.findChildViewById(rootView, id);
      if (imgSelectfootball == null) {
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

      // The root must be a RelativeLayout, or this cast throws once all lookups have passed.
      return new SceneNormalBinding((RelativeLayout) rootView, bg, bgAnim, imgArrow, imgCarpet,
          imgChair, imgDesk, imgDest1, imgDest1Anim, imgFm, imgFootball, imgFootballscore, imgLazy,
          imgLight, imgPartner, imgPet, imgPic, imgSelectfootball, imgSelecttoy, imgShit1, imgShit2,
          imgShit3, imgToy);
    }
    // Reached only through a break. getResourceName turns the int into a full name such as
    // com.obrenix.phonegt:id/img_toy, so the message names the layout entry rather than a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
