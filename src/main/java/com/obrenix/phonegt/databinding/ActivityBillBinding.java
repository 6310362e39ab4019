/*
 * Gives typed access to the bill screen's back image, list, title bar and empty-state text, all
 * under a LinearLayout root. inflate builds R.layout.activity_bill and passes the tree to bind.
 * bind looks up the four children in order and throws on the first one that is absent, naming it
 * by resource name.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;

public final class ActivityBillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ListView lvBill;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvEmpty;

  private ActivityBillBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack,
      @NonNull ListView lvBill, @NonNull RelativeLayout rlTitle, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.lvBill = lvBill;
    this.rlTitle = rlTitle;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater; the addView call below attaches it instead, so
    // the result is the inflated LinearLayout and not parent.
    View root = inflater.inflate(R.layout.activity_bill, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBillBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.lv_bill;
      ListView lvBill = ViewBindings.findChildViewById(rootView, id);
      if (lvBill == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      // The empty-state text is required like the list, so a layout without tv_empty fails to bind
      // instead of leaving the field null.
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type throws ClassCastException after all four
      // lookups have succeeded.
      return new ActivityBillBinding((LinearLayout) rootView, imgBack, lvBill, rlTitle, tvEmpty);
    }
    // If only tv_empty is missing, the first three checks pass and id equals R.id.tv_empty here,
    // so the message names tv_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
