/*
 * Binds the fragment_setting view tree to 26 typed child fields, made up of image views, layouts,
 * text views and one CircleView, under a LinearLayout root. inflate builds the tree from the
 * layout and passes it to bind; callers holding a tree already built from this layout can call
 * bind directly. bind looks up every child by id in alphabetical id order and breaks to a
 * NullPointerException at the first absent one. Otherwise it passes the root and all 26 children,
 * in field order, to the private constructor, which stores them in final fields. Each field is
 * resolved once, so later reads do no lookups.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CircleView;

public final class FragmentSettingBinding implements ViewBinding {
  /**
   * No field mirrors the root here, so the root is reachable only through getRoot().
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleView circleview;

  @NonNull
  public final ImageView imgHint;

  @NonNull
  public final ImageView imgHomeFood;

  @NonNull
  public final ImageView imgHomeHealth;

  @NonNull
  public final ImageView imgHomeMood;

  @NonNull
  public final ImageView imgPet;

  @NonNull
  public final ImageView imgSex;

  @NonNull
  public final ImageView imgWatch;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llFullgame;

  @NonNull
  public final LinearLayout llPetinfo;

  @NonNull
  public final LinearLayout llPetstate;

  @NonNull
  public final LinearLayout llSyncresource;

  @NonNull
  public final RelativeLayout rlCloths;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDevicename;

  @NonNull
  public final TextView tvFood;

  @NonNull
  public final TextView tvHealth;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvMood;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvViphint;

  /**
   * Takes 27 arguments, the root followed by the 26 children in field order. Many share a type,
   * such as the eight ImageView parameters, so a positional swap compiles and binds a field to the
   * wrong view.
   */
  private FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull CircleView circleview,
      @NonNull ImageView imgHint, @NonNull ImageView imgHomeFood,
      @NonNull ImageView imgHomeHealth, @NonNull ImageView imgHomeMood, @NonNull ImageView imgPet,
      @NonNull ImageView imgSex, @NonNull ImageView imgWatch, @NonNull ImageView ivHelp,
      @NonNull ImageView ivRefresh, @NonNull LinearLayout llAbout,
      @NonNull LinearLayout llFullgame, @NonNull LinearLayout llPetinfo,
      @NonNull LinearLayout llPetstate, @NonNull LinearLayout llSyncresource,
      @NonNull RelativeLayout rlCloths, @NonNull TextView tvAccount, @NonNull TextView tvDay,
      @NonNull TextView tvDevicename, @NonNull TextView tvFood, @NonNull TextView tvHealth,
      @NonNull TextView tvLogout, @NonNull TextView tvMood, @NonNull TextView tvName,
      @NonNull TextView tvVersion, @NonNull TextView tvViphint) {
    this.rootView = rootView;
    this.circleview = circleview;
    this.imgHint = imgHint;
    this.imgHomeFood = imgHomeFood;
    this.imgHomeHealth = imgHomeHealth;
    this.imgHomeMood = imgHomeMood;
    this.imgPet = imgPet;
    this.imgSex = imgSex;
    this.imgWatch = imgWatch;
    this.ivHelp = ivHelp;
    this.ivRefresh = ivRefresh;
    this.llAbout = llAbout;
    this.llFullgame = llFullgame;
    this.llPetinfo = llPetinfo;
    this.llPetstate = llPetstate;
    this.llSyncresource = llSyncresource;
    this.rlCloths = rlCloths;
    this.tvAccount = tvAccount;
    this.tvDay = tvDay;
    this.tvDevicename = tvDevicename;
    this.tvFood = tvFood;
    this.tvHealth = tvHealth;
    this.tvLogout = tvLogout;
    this.tvMood = tvMood;
    this.tvName = tvName;
    this.tvVersion = tvVersion;
    this.tvViphint = tvViphint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout attributes from the XML are not turned into
    // layout parameters, so the caller must attach the root with parameters of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, while attachToRoot false keeps the inflated root as
    // the return value; addView then attaches it, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // Each step assigns id before searching, so a break always leaves id naming the child that
      // was not found.
      id = R.id.circleview;
      // findChildViewById is generic and takes its type from this assignment, so a view with id
      // circleview that is not a CircleView throws ClassCastException here instead of returning
      // null.
      CircleView circleview = ViewBindings.findChildViewById(rootView, id);
      if (circleview == null) {
        break missingId;
      }

      id = R.id.img_hint;
      ImageView imgHint = ViewBindings.findChildViewById(rootView, id);
      if (imgHint == null) {
        break missingId;
      }

      id = R.id.img_home_food;
      ImageView imgHomeFood = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeFood == null) {
        break missingId;
      }

      id = R.id.img_home_health;
      ImageView imgHomeHealth = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeHealth == null) {
        break missingId;
      }

      id = R.id.img_home_mood;
      ImageView imgHomeMood = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeMood == null) {
        break missingId;
      }

      id = R.id.img_pet;
      ImageView imgPet = ViewBindings.findChildViewById(rootView, id);
      if (imgPet == null) {
        break missingId;
      }

      id = R.id.img_sex;
      ImageView imgSex = ViewBindings.findChildViewById(rootView, id);
      if (imgSex == null) {
        break missingId;
      }

      id = R.id.img_watch;
      ImageView imgWatch = ViewBindings.findChildViewById(rootView, id);
      if (imgWatch == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.ll_about;
      LinearLayout llAbout = ViewBindings.findChildViewById(rootView, id);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.ll_fullgame;
      LinearLayout llFullgame = ViewBindings.findChildViewById(rootView, id);
      if (llFullgame == null) {
        break missingId;
      }

      id = R.id.ll_petinfo;
      LinearLayout llPetinfo = ViewBindings.findChildViewById(rootView, id);
      if (llPetinfo == null) {
        break missingId;
      }

      id = R.id.ll_petstate;
      LinearLayout llPetstate = ViewBindings.findChildViewById(rootView, id);
      if (llPetstate == null) {
        break missingId;
      }

      id = R.id.ll_syncresource;
      LinearLayout llSyncresource = ViewBindings.findChildViewById(rootView, id);
      if (llSyncresource == null) {
        break missingId;
      }

      id = R.id.rl_cloths;
      RelativeLayout rlCloths = ViewBindings.findChildViewById(rootView, id);
      if (rlCloths == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_devicename;
      TextView tvDevicename = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicename == null) {
        break missingId;
      }

      id = R.id.tv_food;
      TextView tvFood = ViewBindings.findChildViewById(rootView, id);
      if (tvFood == null) {
        break missingId;
      }

      id = R.id.tv_health;
      TextView tvHealth = ViewBindings.findChildViewById(rootView, id);
      if (tvHealth == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_mood;
      TextView tvMood = ViewBindings.findChildViewById(rootView, id);
      if (tvMood == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_viphint;
      TextView tvViphint = ViewBindings.findChildViewById(rootView, id);
      if (tvViphint == null) {
        break missingId;
      }

      // The root is cast only after all 26 lookups succeed, so a root that is not a LinearLayout
      // but has every id present ends in ClassCastException rather than the missing-view error.
      return new FragmentSettingBinding((LinearLayout) rootView, circleview, imgHint, imgHomeFood,
          imgHomeHealth, imgHomeMood, imgPet, imgSex, imgWatch, ivHelp, ivRefresh, llAbout,
          llFullgame, llPetinfo, llPetstate, llSyncresource, rlCloths, tvAccount, tvDay,
          tvDevicename, tvFood, tvHealth, tvLogout, tvMood, tvName, tvVersion, tvViphint);
    }
    // Suppose tv_logout and tv_name are both absent. The 21 earlier lookups succeed and the 22nd,
    // tv_logout, breaks the block. tv_mood and tv_name are never searched, and the message names
    // tv_logout alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
