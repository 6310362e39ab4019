/*
 * Holds typed references to the sixteen child views of the scene_bedroom layout, plus its root.
 * The inflate overloads create the layout and pass the root to bind, which callers may also use on
 * a view they already have. bind looks each id up in declaration order inside a labeled block and
 * throws a NullPointerException naming the first id that is absent, so a returned instance never
 * holds a null field. The lookup order decides which id is reported when several are missing.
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
import com.obrenix.phonegt.custom.CustomedPetView;

public final class SceneBedroomBinding implements ViewBinding {
  /**
   * Root of the bedroom layout, returned by getRoot; it comes from casting the view passed to
   * bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bedroomContainer;

  @NonNull
  public final ImageView bg;

  /**
   * Typed as plain View, so the layout may use any view class for this id and the binding still
   * accepts it.
   */
  @NonNull
  public final View filter;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgBed;

  @NonNull
  public final ImageView imgLight;

  @NonNull
  public final ImageView imgNanahat;

  @NonNull
  public final ImageView imgPartnersleep;

  /**
   * Pet view here lives under the img_pet id.
   */
  @NonNull
  public final CustomedPetView imgPet;

  @NonNull
  public final ImageView imgPetsleep;

  @NonNull
  public final ImageView imgWindow;

  @NonNull
  public final LinearLayout llSleepview;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvPartnerName;

  @NonNull
  public final TextView tvSleephint;

  private SceneBedroomBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bedroomContainer, @NonNull ImageView bg, @NonNull View filter,
      @NonNull ImageView imgArrow, @NonNull ImageView imgBed, @NonNull ImageView imgLight,
      @NonNull ImageView imgNanahat, @NonNull ImageView imgPartnersleep,
      @NonNull CustomedPetView imgPet, @NonNull ImageView imgPetsleep, @NonNull ImageView imgWindow,
      @NonNull LinearLayout llSleepview, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvPartnerName, @NonNull TextView tvSleephint) {
    this.rootView = rootView;
    this.bedroomContainer = bedroomContainer;
    this.bg = bg;
    this.filter = filter;
    this.imgArrow = imgArrow;
    this.imgBed = imgBed;
    this.imgLight = imgLight;
    this.imgNanahat = imgNanahat;
    this.imgPartnersleep = imgPartnersleep;
    this.imgPet = imgPet;
    this.imgPetsleep = imgPetsleep;
    this.imgWindow = imgWindow;
    this.llSleepview = llSleepview;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvPartnerName = tvPartnerName;
    this.tvSleephint = tvSleephint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneBedroomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneBedroomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching is done by the caller's flag below, which
    // requires a non-null parent when true.
    View root = inflater.inflate(R.layout.scene_bedroom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneBedroomBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the failed view. For
    // example, if tv_confirm is absent while all earlier ids exist, the block exits after the
    // tv_confirm check with id equal to R.id.tv_confirm, and tv_partner_name and tv_sleephint are
    // never searched.
    missingId: {
      id = R.id.bedroom_container;
      RelativeLayout bedroomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bedroomContainer == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.filter;
      // The result is assigned to View, so any view class found under this id passes the null
      // check.
      View filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.img_bed;
      ImageView imgBed = ViewBindings.findChildViewById(rootView, id);
      if (imgBed == null) {
        break missingId;
      }

      id = R.id.img_light;
      ImageView imgLight = ViewBindings.findChildViewById(rootView, id);
      if (imgLight == null) {
        break missingId;
      }

      id = R.id.img_nanahat;
      ImageView imgNanahat = ViewBindings.findChildViewById(rootView, id);
      if (imgNanahat == null) {
        break missingId;
      }

      id = R.id.img_partnersleep;
      ImageView imgPartnersleep = ViewBindings.findChildViewById(rootView, id);
      if (imgPartnersleep == null) {
        break missingId;
      }

      id = R.id.img_pet;
      CustomedPetView imgPet = ViewBindings.findChildViewById(rootView, id);
      if (imgPet == null) {
        break missingId;
      }

      id = R.id.img_petsleep;
      ImageView imgPetsleep = ViewBindings.findChildViewById(rootView, id);
      if (imgPetsleep == null) {
        break missingId;
      }

      id = R.id.img_window;
      ImageView imgWindow = ViewBindings.findChildViewById(rootView, id);
      if (imgWindow == null) {
        break missingId;
      }

      id = R.id.ll_sleepview;
      LinearLayout llSleepview = ViewBindings.findChildViewById(rootView, id);
      if (llSleepview == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_partner_name;
      TextView tvPartnerName = ViewBindings.findChildViewById(rootView, id);
      if (tvPartnerName == null) {
        break missingId;
      }

      id = R.id.tv_sleephint;
      TextView tvSleephint = ViewBindings.findChildViewById(rootView, id);
      if (tvSleephint == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeeded; the root cast throws if the layout's top
      // element is not a RelativeLayout.
      return new SceneBedroomBinding((RelativeLayout) rootView, bedroomContainer, bg, filter,
          imgArrow, imgBed, imgLight, imgNanahat, imgPartnersleep, imgPet, imgPetsleep, imgWindow,
          llSleepview, tvCancel, tvConfirm, tvPartnerName, tvSleephint);
    }
    // The int id is turned into its resource name so the error reads as ":id/tv_confirm" rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
