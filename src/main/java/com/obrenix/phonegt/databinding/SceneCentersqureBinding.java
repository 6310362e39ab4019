/*
 * Gives typed access to the views of the scene_centersqure layout, so callers reach each child
 * without looking up ids. An instance can only come from inflate or bind. inflate builds the view
 * tree from the layout resource and passes its root to bind. bind finds every required child by id
 * in a fixed order and hands them all to the private constructor. The binding keeps no state
 * beyond these final references, so it stays tied to the one view tree it was bound to.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.RainView;
import com.obrenix.phonegt.custom.SnowView;

/**
 * Every field is non-null once an instance exists, because bind reaches the constructor only after
 * every lookup has succeeded.
 */
public final class SceneCentersqureBinding implements ViewBinding {
  /**
   * Private so callers reach it through getRoot, which returns it already typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dependentLayout;

  /**
   * Typed as a plain View, so a caller that needs a more specific type must cast it.
   */
  @NonNull
  public final View emitter;

  @NonNull
  public final FrameLayout flBalloons;

  @NonNull
  public final FrameLayout flFountain;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgBillboard;

  @NonNull
  public final ImageView imgBirthdaybg;

  @NonNull
  public final ImageView imgFountain;

  @NonNull
  public final ImageView imgFountainmask;

  @NonNull
  public final ImageView imgFriend;

  @NonNull
  public final ImageView imgKeke;

  @NonNull
  public final ImageView imgNana;

  /**
   * Unlike the other img fields this is a CustomedPetView, so the lookup in bind fails with a
   * ClassCastException if the view under img_pet has another type.
   */
  @NonNull
  public final CustomedPetView imgPet;

  @NonNull
  public final ImageView imgXiaole;

  @NonNull
  public final ImageView imgXiaoxiong;

  @NonNull
  public final LinearLayout llFriends;

  @NonNull
  public final RainView rainview;

  /**
   * Not looked up by id: bind fills it with the root view itself, so rlScene and getRoot() return
   * the same object.
   */
  @NonNull
  public final RelativeLayout rlScene;

  @NonNull
  public final SnowView snowview;

  /**
   * Stores the arguments without checking them; bind is the only caller and passes only views it
   * has found.
   */
  private SceneCentersqureBinding(@NonNull RelativeLayout rootView, @NonNull ImageView dependentLayout,
      @NonNull View emitter, @NonNull FrameLayout flBalloons, @NonNull FrameLayout flFountain,
      @NonNull ImageView imgArrow, @NonNull ImageView imgBillboard,
      @NonNull ImageView imgBirthdaybg, @NonNull ImageView imgFountain,
      @NonNull ImageView imgFountainmask, @NonNull ImageView imgFriend, @NonNull ImageView imgKeke,
      @NonNull ImageView imgNana, @NonNull CustomedPetView imgPet, @NonNull ImageView imgXiaole,
      @NonNull ImageView imgXiaoxiong, @NonNull LinearLayout llFriends,
      @NonNull RainView rainview, @NonNull RelativeLayout rlScene, @NonNull SnowView snowview) {
    this.rootView = rootView;
    this.dependentLayout = dependentLayout;
    this.emitter = emitter;
    this.flBalloons = flBalloons;
    this.flFountain = flFountain;
    this.imgArrow = imgArrow;
    this.imgBillboard = imgBillboard;
    this.imgBirthdaybg = imgBirthdaybg;
    this.imgFountain = imgFountain;
    this.imgFountainmask = imgFountainmask;
    this.imgFriend = imgFriend;
    this.imgKeke = imgKeke;
    this.imgNana = imgNana;
    this.imgPet = imgPet;
    this.imgXiaole = imgXiaole;
    this.imgXiaoxiong = imgXiaoxiong;
    this.llFriends = llFriends;
    this.rainview = rainview;
    this.rlScene = rlScene;
    this.snowview = snowview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneCentersqureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root, and the caller must add
    // the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneCentersqureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent is passed only so the inflater can build
    // layout params for the root. Inflating with true would return the parent instead of the
    // layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.scene_centersqure, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static SceneCentersqureBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.dependentLayout;
      // The typed local makes the generic lookup cast what it finds, so a view of the wrong type
      // under this id throws ClassCastException instead of reaching the null check.
      ImageView dependentLayout = ViewBindings.findChildViewById(rootView, id);
      if (dependentLayout == null) {
        break missingId;
      }

      id = R.id.emitter;
      View emitter = ViewBindings.findChildViewById(rootView, id);
      if (emitter == null) {
        break missingId;
      }

      id = R.id.fl_balloons;
      FrameLayout flBalloons = ViewBindings.findChildViewById(rootView, id);
      if (flBalloons == null) {
        break missingId;
      }

      id = R.id.fl_fountain;
      FrameLayout flFountain = ViewBindings.findChildViewById(rootView, id);
      if (flFountain == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.img_billboard;
      ImageView imgBillboard = ViewBindings.findChildViewById(rootView, id);
      if (imgBillboard == null) {
        break missingId;
      }

      id = R.id.img_birthdaybg;
      ImageView imgBirthdaybg = ViewBindings.findChildViewById(rootView, id);
      if (imgBirthdaybg == null) {
        break missingId;
      }

      id = R.id.img_fountain;
      ImageView imgFountain = ViewBindings.findChildViewById(rootView, id);
      if (imgFountain == null) {
        break missingId;
      }

      id = R.id.img_fountainmask;
      ImageView imgFountainmask = ViewBindings.findChildViewById(rootView, id);
      if (imgFountainmask == null) {
        break missingId;
      }

      id = R.id.img_friend;
      ImageView imgFriend = ViewBindings.findChildViewById(rootView, id);
      if (imgFriend == null) {
        break missingId;
      }

      id = R.id.img_keke;
      ImageView imgKeke = ViewBindings.findChildViewById(rootView, id);
      if (imgKeke == null) {
        break missingId;
      }

      id = R.id.img_nana;
      ImageView imgNana = ViewBindings.findChildViewById(rootView, id);
      if (imgNana == null) {
        break missingId;
      }

      id = R.id.img_pet;
      CustomedPetView imgPet = ViewBindings.findChildViewById(rootView, id);
      if (imgPet == null) {
        break missingId;
      }

      id = R.id.img_xiaole;
      ImageView imgXiaole = ViewBindings.findChildViewById(rootView, id);
      if (imgXiaole == null) {
        break missingId;
      }

      id = R.id.img_xiaoxiong;
      ImageView imgXiaoxiong = ViewBindings.findChildViewById(rootView, id);
      if (imgXiaoxiong == null) {
        break missingId;
      }

      id = R.id.ll_friends;
      LinearLayout llFriends = ViewBindings.findChildViewById(rootView, id);
      if (llFriends == null) {
        break missingId;
      }

      id = R.id.rainview;
      RainView rainview = ViewBindings.findChildViewById(rootView, id);
      if (rainview == null) {
        break missingId;
      }

      // rl_scene is the root itself, so the root is cast here rather than searched for. A root
      // that is not a RelativeLayout fails here, before snowview is checked.
      RelativeLayout rlScene = (RelativeLayout) rootView;

      id = R.id.snowview;
      SnowView snowview = ViewBindings.findChildViewById(rootView, id);
      if (snowview == null) {
        break missingId;
      }

      // Reached only after all 18 lookups have succeeded. The root is passed twice, once as
      // rootView and once as rlScene.
      return new SceneCentersqureBinding((RelativeLayout) rootView, dependentLayout, emitter,
          flBalloons, flFountain, imgArrow, imgBillboard, imgBirthdaybg, imgFountain,
          imgFountainmask, imgFriend, imgKeke, imgNana, imgPet, imgXiaole, imgXiaoxiong, llFriends,
          rainview, rlScene, snowview);
    }
    // id still holds the resource id that failed, and getResourceName turns it into the
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
