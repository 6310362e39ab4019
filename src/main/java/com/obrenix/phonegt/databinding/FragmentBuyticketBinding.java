/*
 * Wraps the inflated fragment_buyticket layout: a RelativeLayout root with nine required
 * descendants, among them a Button, two TextViews, two LinearLayouts, a ResizableImageView, two
 * ImageViews and a nested RelativeLayout. Both inflate overloads end in bind, which searches for
 * each descendant by ID in a fixed order and either builds the binding with all nine or throws
 * naming the first absent one. No field aliases the root; rootView is reachable only through
 * getRoot.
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

public final class FragmentBuyticketBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final TextView buyHint;

  @NonNull
  public final TextView buyHint2;

  @NonNull
  public final LinearLayout cloth1;

  @NonNull
  public final LinearLayout cloth2;

  @NonNull
  public final ResizableImageView clothshop;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView paticon;

  /**
   * A nested layout found by ID under the root, distinct from rootView.
   */
  @NonNull
  public final RelativeLayout rlTitle;

  private FragmentBuyticketBinding(@NonNull RelativeLayout rootView, @NonNull Button btnBuy,
      @NonNull TextView buyHint, @NonNull TextView buyHint2, @NonNull LinearLayout cloth1,
      @NonNull LinearLayout cloth2, @NonNull ResizableImageView clothshop,
      @NonNull ImageView imgBack, @NonNull ImageView paticon, @NonNull RelativeLayout rlTitle) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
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
  public static FragmentBuyticketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyticketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root rather than parent, which
    // bind requires; parent then only supplies layout params, and attachToParent true needs a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_buyticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyticketBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    // Each of the nine steps sets id before searching; a null result breaks straight to the throw
    // and skips the remaining searches. So if btn_buy through cloth2 exist but clothshop does not,
    // the message names clothshop, and img_back, paticon and rl_title are never looked up.
    missingId: {
      id = R.id.btn_buy;
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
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

      // The root is cast to RelativeLayout only once all nine lookups succeed.
      return new FragmentBuyticketBinding((RelativeLayout) rootView, btnBuy, buyHint, buyHint2,
          cloth1, cloth2, clothshop, imgBack, paticon, rlTitle);
    }
    // getResourceName converts the integer ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
