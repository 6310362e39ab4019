/*
 * Wraps the buy_eggticket layout, whose root is a LinearLayout, and exposes its two buttons and
 * leaf text view as non-null fields. inflate builds the tree and passes it to bind, which finds
 * btn_buy, btn_cancel and tv_leaf in that order and fails on the first one absent.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;

public final class BuyEggticketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final TextView tvLeaf;

  private BuyEggticketBinding(@NonNull LinearLayout rootView, @NonNull Button btnBuy,
      @NonNull Button btnCancel, @NonNull TextView tvLeaf) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.btnCancel = btnCancel;
    this.tvLeaf = tvLeaf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyEggticketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyEggticketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation; attaching happens below only when asked, and that
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.buy_eggticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyEggticketBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_buy;
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.tv_leaf;
      TextView tvLeaf = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaf == null) {
        break missingId;
      }

      // No bg field exists here, so the root is cast only at this point, after all three children
      // were found; a root that is not a LinearLayout passes every lookup and then throws
      // ClassCastException.
      return new BuyEggticketBinding((LinearLayout) rootView, btnBuy, btnCancel, tvLeaf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
