/*
 * Wraps the inflated dialog_connect_help2 layout, exposing its RelativeLayout root and three
 * required TextViews as final fields. Both inflate overloads end in bind, which checks each
 * required child and throws before any instance exists if one is absent.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;

public final class DialogConnectHelp2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView: bind takes both from one cast of the root, so a root that is not
   * a RelativeLayout fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView tvTips1;

  @NonNull
  public final TextView tvTips2;

  private DialogConnectHelp2Binding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bg,
      @NonNull TextView btnConfirm, @NonNull TextView tvTips1, @NonNull TextView tvTips2) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnConfirm = btnConfirm;
    this.tvTips1 = tvTips1;
    this.tvTips2 = tvTips2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConnectHelp2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConnectHelp2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root while parent still
    // supplies layout params; attaching happens next, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_connect_help2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConnectHelp2Binding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    RelativeLayout bg = (RelativeLayout) rootView;

    int id;
    // Each step stores its ID before the lookup, so a break leaves id naming the first missing
    // child: if btn_confirm is found but tv_tips1 is not, the message names tv_tips1 and tv_tips2
    // is never searched.
    missingId: {
      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_tips1;
      TextView tvTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips1 == null) {
        break missingId;
      }

      id = R.id.tv_tips2;
      TextView tvTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips2 == null) {
        break missingId;
      }

      return new DialogConnectHelp2Binding((RelativeLayout) rootView, bg, btnConfirm, tvTips1,
          tvTips2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
