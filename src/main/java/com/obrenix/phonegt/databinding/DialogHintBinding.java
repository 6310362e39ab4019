/*
 * Wraps the inflated dialog_hint layout, whose LinearLayout root is exposed both as rootView and
 * as llDialogview, along with three required TextViews. Both inflate overloads end in bind. bind
 * casts the root before any lookup, so a root that is not a LinearLayout fails even when all
 * children exist; it then checks the three children in order and throws on the first one absent.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;

public final class DialogHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root itself, not a child: bind fills it from the same cast as rootView.
   */
  @NonNull
  public final LinearLayout llDialogview;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDialoghint;

  private DialogHintBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llDialogview,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvDialoghint) {
    this.rootView = rootView;
    this.llDialogview = llDialogview;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvDialoghint = tvDialoghint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value so bind gets the layout root; parent only
    // provides layout params until the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHintBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    LinearLayout llDialogview = (LinearLayout) rootView;

    int id;
    // Each lookup records its ID first and a break carries that ID to the throw, so if tv_cancel
    // and tv_confirm exist but tv_dialoghint does not, the message names tv_dialoghint.
    missingId: {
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

      id = R.id.tv_dialoghint;
      TextView tvDialoghint = ViewBindings.findChildViewById(rootView, id);
      if (tvDialoghint == null) {
        break missingId;
      }

      return new DialogHintBinding((LinearLayout) rootView, llDialogview, tvCancel, tvConfirm,
          tvDialoghint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
