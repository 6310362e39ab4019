/*
 * Inflates or wraps the bottom_dialog_connect layout and holds typed references to its root and
 * two required children, so callers reach the back button and tip text without their own lookups.
 * Both inflate overloads end in bind, which checks the children in a fixed order and returns an
 * instance only when every one is found; otherwise it throws, naming the first absent id.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;

public final class BottomDialogConnectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Points at the same object as rootView, since bind casts the root itself rather than searching
   * for a child.
   */
  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final TextView tvTips1;

  private BottomDialogConnectBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bg, @NonNull Button btnBack, @NonNull TextView tvTips1) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnBack = btnBack;
    this.tvTips1 = tvTips1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout parameters be built for it, while false defers
    // attaching; with attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.bottom_dialog_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogConnectBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id.
    int id;
    missingId: {
      RelativeLayout bg = (RelativeLayout) rootView;

      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tv_tips1;
      TextView tvTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips1 == null) {
        break missingId;
      }

      return new BottomDialogConnectBinding((RelativeLayout) rootView, bg, btnBack, tvTips1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
