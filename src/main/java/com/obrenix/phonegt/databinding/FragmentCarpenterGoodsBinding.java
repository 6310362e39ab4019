/*
 * Binds the fragment_carpenter_goods layout to typed fields so callers reach its views without
 * repeated lookups. Either inflate overload builds the view tree and hands it to bind. bind finds
 * each child by id in a fixed order and passes them all to the private constructor. The first id
 * it cannot find ends the search with a NullPointerException naming that id, so a returned binding
 * has every field set. The root must be a LinearLayout, and bg refers to that same root object.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obrenix.phonegt.R;

public final class FragmentCarpenterGoodsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind stores the same object in bg as well.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final ImageView imgGear;

  @NonNull
  public final ImageView imgPic;

  @NonNull
  public final ImageView imgStone;

  @NonNull
  public final ImageView imgWood;

  /**
   * Declared as the rounded image view type from the makeramen library, so the layout must use
   * that class at iv_beauty or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RoundedImageView ivBeauty;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvGear;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvStonenum;

  @NonNull
  public final TextView tvWoodnum;

  @NonNull
  public final TextView txTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentCarpenterGoodsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bg,
      @NonNull Button btnBuy, @NonNull ImageView imgGear, @NonNull ImageView imgPic,
      @NonNull ImageView imgStone, @NonNull ImageView imgWood, @NonNull RoundedImageView ivBeauty,
      @NonNull LinearLayout llTitle, @NonNull TextView tvGear, @NonNull TextView tvMoney,
      @NonNull TextView tvStonenum, @NonNull TextView tvWoodnum, @NonNull TextView txTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnBuy = btnBuy;
    this.imgGear = imgGear;
    this.imgPic = imgPic;
    this.imgStone = imgStone;
    this.imgWood = imgWood;
    this.ivBeauty = ivBeauty;
    this.llTitle = llTitle;
    this.tvGear = tvGear;
    this.tvMoney = tvMoney;
    this.tvStonenum = tvStonenum;
    this.tvWoodnum = tvWoodnum;
    this.txTitle = txTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarpenterGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, so a container that
    // later adds it applies its own defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarpenterGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it; false stops the
    // inflater attaching, so the root is added at most once, by the branch below.
    View root = inflater.inflate(R.layout.fragment_carpenter_goods, parent, false);
    // Passing true with a null parent fails here, since addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarpenterGoodsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the return to the error path below, with
    // id still holding the id that failed.
    missingId: {
      // The root doubles as bg; a root that is not a LinearLayout throws ClassCastException here,
      // before any lookup runs.
      LinearLayout bg = (LinearLayout) rootView;

      id = R.id.btn_buy;
      // findChildViewById searches the views below rootView, not rootView itself, so the root's
      // own id never satisfies a lookup.
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.img_gear;
      ImageView imgGear = ViewBindings.findChildViewById(rootView, id);
      if (imgGear == null) {
        break missingId;
      }

      id = R.id.img_pic;
      ImageView imgPic = ViewBindings.findChildViewById(rootView, id);
      if (imgPic == null) {
        break missingId;
      }

      id = R.id.img_stone;
      ImageView imgStone = ViewBindings.findChildViewById(rootView, id);
      if (imgStone == null) {
        break missingId;
      }

      id = R.id.img_wood;
      ImageView imgWood = ViewBindings.findChildViewById(rootView, id);
      if (imgWood == null) {
        break missingId;
      }

      id = R.id.iv_beauty;
      RoundedImageView ivBeauty = ViewBindings.findChildViewById(rootView, id);
      if (ivBeauty == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tv_gear;
      TextView tvGear = ViewBindings.findChildViewById(rootView, id);
      if (tvGear == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_stonenum;
      TextView tvStonenum = ViewBindings.findChildViewById(rootView, id);
      if (tvStonenum == null) {
        break missingId;
      }

      id = R.id.tv_woodnum;
      TextView tvWoodnum = ViewBindings.findChildViewById(rootView, id);
      if (tvWoodnum == null) {
        break missingId;
      }

      id = R.id.tx_title;
      TextView txTitle = ViewBindings.findChildViewById(rootView, id);
      if (txTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found their view.
      return new FragmentCarpenterGoodsBinding((LinearLayout) rootView, bg, btnBuy, imgGear, imgPic,
          imgStone, imgWood, ivBeauty, llTitle, tvGear, tvMoney, tvStonenum, tvWoodnum, txTitle);
    }
    // Turns the numeric id into its full resource name, for example
    // com.obrenix.phonegt:id/tv_money when the money text is absent, so the message names the view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
