/*
 * Binds the fragment_coupon layout to typed fields: two buttons, a text entry field, a title row
 * and its text. inflate creates the tree and passes it to bind. bind checks that the root is a
 * LinearLayout and finds the five children by id in order. A missing child ends bind with a
 * NullPointerException that names its id, so a returned binding has no null fields.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;

public final class FragmentCouponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnDatepicker;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView txTitle;

  private FragmentCouponBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bg,
      @NonNull Button btnConfirm, @NonNull Button btnDatepicker, @NonNull EditText etCode,
      @NonNull LinearLayout llTitle, @NonNull TextView txTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnConfirm = btnConfirm;
    this.btnDatepicker = btnDatepicker;
    this.etCode = etCode;
    this.llTitle = llTitle;
    this.txTitle = txTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only shapes the root's layout params; the inflater never attaches it, and the
    // branch below does so only when asked, requiring a non-null parent.
    View root = inflater.inflate(R.layout.fragment_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCouponBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // Any null lookup breaks here and skips the return, leaving id set to the view that failed.
    missingId: {
      // Casting the root first means a non-LinearLayout root fails with ClassCastException before
      // any lookup.
      LinearLayout bg = (LinearLayout) rootView;

      id = R.id.btn_confirm;
      // Only descendants of rootView are searched; an id on the root itself is not found.
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_datepicker;
      Button btnDatepicker = ViewBindings.findChildViewById(rootView, id);
      if (btnDatepicker == null) {
        break missingId;
      }

      id = R.id.et_code;
      // The result is cast to EditText, so a different widget at et_code throws
      // ClassCastException.
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tx_title;
      TextView txTitle = ViewBindings.findChildViewById(rootView, id);
      if (txTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view.
      return new FragmentCouponBinding((LinearLayout) rootView, bg, btnConfirm, btnDatepicker,
          etCode, llTitle, txTitle);
    }
    // For example, a layout missing et_code yields a message ending in
    // com.obrenix.phonegt:id/et_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
