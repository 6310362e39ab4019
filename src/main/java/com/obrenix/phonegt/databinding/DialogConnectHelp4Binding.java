/*
 * Wraps the inflated dialog_connect_help4 layout, exposing its RelativeLayout root (also as bg)
 * and two required TextViews. Both inflate overloads end in bind, which builds the binding only
 * when both children are present.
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

public final class DialogConnectHelp4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, taken from the cast of the root in bind; it is not looked up as a
   * child.
   */
  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView tvTips1;

  private DialogConnectHelp4Binding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bg,
      @NonNull TextView btnConfirm, @NonNull TextView tvTips1) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnConfirm = btnConfirm;
    this.tvTips1 = tvTips1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConnectHelp4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConnectHelp4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root instead of parent, so bind receives
    // the layout's own root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_connect_help4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConnectHelp4Binding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    RelativeLayout bg = (RelativeLayout) rootView;

    int id;
    // A break out of this block skips the return and reaches the throw with id still set to the
    // lookup that failed, for example tv_tips1 when only btn_confirm exists.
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

      return new DialogConnectHelp4Binding((RelativeLayout) rootView, bg, btnConfirm, tvTips1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
