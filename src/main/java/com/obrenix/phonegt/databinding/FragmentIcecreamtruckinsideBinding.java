/*
 * Gathers typed references to the views of the fragment_icecreamtruckinside layout: the bg image,
 * customer, ice cream, three ingredient slots, result, thinking and trash can images, the
 * llPetstate row, the rlThinking container, and text views for ice cream count, money and time.
 * inflate builds the tree from that layout and hands the root to bind. bind looks up fourteen
 * children in a fixed order and stops at the first one that is missing, reporting its resource
 * name. The root view is exposed twice, through getRoot and as componentcontainer.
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

public final class FragmentIcecreamtruckinsideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bg;

  /**
   * Not a child view: bind fills this with the root itself, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout componentcontainer;

  @NonNull
  public final ImageView imgCustomer;

  @NonNull
  public final ImageView imgIcecream;

  @NonNull
  public final ImageView imgIngredient1;

  @NonNull
  public final ImageView imgIngredient2;

  @NonNull
  public final ImageView imgIngredient3;

  @NonNull
  public final ImageView imgResult;

  @NonNull
  public final ImageView imgThinking;

  @NonNull
  public final ImageView imgTrashcan;

  @NonNull
  public final LinearLayout llPetstate;

  @NonNull
  public final RelativeLayout rlThinking;

  @NonNull
  public final TextView tvIcecount;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvTime;

  private FragmentIcecreamtruckinsideBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bg, @NonNull RelativeLayout componentcontainer,
      @NonNull ImageView imgCustomer, @NonNull ImageView imgIcecream,
      @NonNull ImageView imgIngredient1, @NonNull ImageView imgIngredient2,
      @NonNull ImageView imgIngredient3, @NonNull ImageView imgResult,
      @NonNull ImageView imgThinking, @NonNull ImageView imgTrashcan,
      @NonNull LinearLayout llPetstate, @NonNull RelativeLayout rlThinking,
      @NonNull TextView tvIcecount, @NonNull TextView tvMoney, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.bg = bg;
    this.componentcontainer = componentcontainer;
    this.imgCustomer = imgCustomer;
    this.imgIcecream = imgIcecream;
    this.imgIngredient1 = imgIngredient1;
    this.imgIngredient2 = imgIngredient2;
    this.imgIngredient3 = imgIngredient3;
    this.imgResult = imgResult;
    this.imgThinking = imgThinking;
    this.imgTrashcan = imgTrashcan;
    this.llPetstate = llPetstate;
    this.rlThinking = rlThinking;
    this.tvIcecount = tvIcecount;
    this.tvMoney = tvMoney;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIcecreamtruckinsideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIcecreamtruckinsideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens separately, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_icecreamtruckinside, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIcecreamtruckinsideBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress. For example, if bg is found but img_customer is not,
    // the break leaves id as R.id.img_customer, and the exception names that view without
    // searching the remaining twelve.
    missingId: {
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      // No lookup is done here because componentcontainer is the root. It cannot be missing, and
      // id stays at R.id.bg, which was already found.
      RelativeLayout componentcontainer = (RelativeLayout) rootView;

      id = R.id.img_customer;
      ImageView imgCustomer = ViewBindings.findChildViewById(rootView, id);
      if (imgCustomer == null) {
        break missingId;
      }

      id = R.id.img_icecream;
      ImageView imgIcecream = ViewBindings.findChildViewById(rootView, id);
      if (imgIcecream == null) {
        break missingId;
      }

      id = R.id.img_ingredient_1;
      ImageView imgIngredient1 = ViewBindings.findChildViewById(rootView, id);
      if (imgIngredient1 == null) {
        break missingId;
      }

      id = R.id.img_ingredient_2;
      ImageView imgIngredient2 = ViewBindings.findChildViewById(rootView, id);
      if (imgIngredient2 == null) {
        break missingId;
      }

      id = R.id.img_ingredient_3;
      ImageView imgIngredient3 = ViewBindings.findChildViewById(rootView, id);
      if (imgIngredient3 == null) {
        break missingId;
      }

      id = R.id.img_result;
      ImageView imgResult = ViewBindings.findChildViewById(rootView, id);
      if (imgResult == null) {
        break missingId;
      }

      id = R.id.img_thinking;
      ImageView imgThinking = ViewBindings.findChildViewById(rootView, id);
      if (imgThinking == null) {
        break missingId;
      }

      id = R.id.img_trashcan;
      ImageView imgTrashcan = ViewBindings.findChildViewById(rootView, id);
      if (imgTrashcan == null) {
        break missingId;
      }

      id = R.id.ll_petstate;
      LinearLayout llPetstate = ViewBindings.findChildViewById(rootView, id);
      if (llPetstate == null) {
        break missingId;
      }

      id = R.id.rl_thinking;
      RelativeLayout rlThinking = ViewBindings.findChildViewById(rootView, id);
      if (rlThinking == null) {
        break missingId;
      }

      id = R.id.tv_icecount;
      TextView tvIcecount = ViewBindings.findChildViewById(rootView, id);
      if (tvIcecount == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // rootView and componentcontainer receive the same object. The casts require the layout's
      // top-level view to be a RelativeLayout, otherwise ClassCastException is thrown.
      return new FragmentIcecreamtruckinsideBinding((RelativeLayout) rootView, bg,
          componentcontainer, imgCustomer, imgIcecream, imgIngredient1, imgIngredient2,
          imgIngredient3, imgResult, imgThinking, imgTrashcan, llPetstate, rlThinking, tvIcecount,
          tvMoney, tvTime);
    }
    // This runs only after a break, so id is always the one whose lookup just returned null.
    // getResourceName turns that integer into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
