/*
 * Gives typed access to the ticket-purchase screen: a confirm button, two hint texts, two
 * LinearLayouts, a ResizableImageView, two images and a title bar under a RelativeLayout root.
 * inflate builds R.layout.activity_buy_ticket and passes it to bind. bind finds the nine children
 * by id in a fixed order and throws on the first one that is absent, naming it by resource name.
 * Every field is assigned once in the private constructor, after all lookups have returned a view.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.ResizableImageView;

public final class ActivityBuyTicketBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextView buyHint;

  @NonNull
  public final TextView buyHint2;

  @NonNull
  public final LinearLayout cloth1;

  @NonNull
  public final LinearLayout cloth2;

  /**
   * Typed as the app's own ResizableImageView rather than a platform widget, so the layout must
   * use that class for clothshop.
   */
  @NonNull
  public final ResizableImageView clothshop;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView paticon;

  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * Private; bind is the only caller, and it passes views that have each been checked for null.
   */
  private ActivityBuyTicketBinding(@NonNull RelativeLayout rootView, @NonNull Button btnConfirm,
      @NonNull TextView buyHint, @NonNull TextView buyHint2, @NonNull LinearLayout cloth1,
      @NonNull LinearLayout cloth2, @NonNull ResizableImageView clothshop,
      @NonNull ImageView imgBack, @NonNull ImageView paticon, @NonNull RelativeLayout rlTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.buyHint = buyHint;
    this.buyHint2 = buyHint2;
    this.cloth1 = cloth1;
    this.cloth2 = cloth2;
    this.clothshop = clothshop;
    this.imgBack = imgBack;
    this.paticon = paticon;
    this.rlTitle = rlTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is left to the addView call below, so the return value is always the inflated
    // RelativeLayout and not parent.
    View root = inflater.inflate(R.layout.activity_buy_ticket, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyTicketBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.buy_hint;
      TextView buyHint = ViewBindings.findChildViewById(rootView, id);
      if (buyHint == null) {
        break missingId;
      }

      id = R.id.buy_hint2;
      TextView buyHint2 = ViewBindings.findChildViewById(rootView, id);
      if (buyHint2 == null) {
        break missingId;
      }

      id = R.id.cloth1;
      LinearLayout cloth1 = ViewBindings.findChildViewById(rootView, id);
      if (cloth1 == null) {
        break missingId;
      }

      id = R.id.cloth2;
      LinearLayout cloth2 = ViewBindings.findChildViewById(rootView, id);
      if (cloth2 == null) {
        break missingId;
      }

      id = R.id.clothshop;
      // The lookup result is assigned to a ResizableImageView variable, so a clothshop view of
      // another class fails with ClassCastException rather than the missing-view error.
      ResizableImageView clothshop = ViewBindings.findChildViewById(rootView, id);
      if (clothshop == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.paticon;
      ImageView paticon = ViewBindings.findChildViewById(rootView, id);
      if (paticon == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // after all nine lookups succeed.
      return new ActivityBuyTicketBinding((RelativeLayout) rootView, btnConfirm, buyHint, buyHint2,
          cloth1, cloth2, clothshop, imgBack, paticon, rlTitle);
    }
    // If only cloth2 is absent, the checks for btn_confirm through cloth1 pass and id is
    // R.id.cloth2 here, so the message names cloth2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
