/*
 * Binds dialog_connect_help1, a RelativeLayout-rooted dialog whose root doubles as bg, to six
 * required TextView children. Even the two btn-prefixed fields are typed TextView, matching what
 * bind assigns them to. Either inflate path ends in bind, which searches the ids one by one
 * beneath the root and returns a binding only once all six exist; the first absent id is reported
 * in a NullPointerException.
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

public final class DialogConnectHelp1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bg;

  /**
   * Declared TextView, not Button; a Button in the layout would still bind, since Button extends
   * TextView, but any view type not assignable to TextView makes bind throw ClassCastException.
   */
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnConnectOppo;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTips1;

  @NonNull
  public final TextView tvTips2;

  @NonNull
  public final TextView tvTips3;

  private DialogConnectHelp1Binding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bg,
      @NonNull TextView btnConfirm, @NonNull TextView btnConnectOppo, @NonNull TextView tvTips,
      @NonNull TextView tvTips1, @NonNull TextView tvTips2, @NonNull TextView tvTips3) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnConfirm = btnConfirm;
    this.btnConnectOppo = btnConnectOppo;
    this.tvTips = tvTips;
    this.tvTips1 = tvTips1;
    this.tvTips2 = tvTips2;
    this.tvTips3 = tvTips3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConnectHelp1Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the caller gets an unattached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConnectHelp1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_connect_help1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConnectHelp1Binding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id.
    int id;
    missingId: {
      // The cast comes before the lookups, so a root that is not a RelativeLayout fails with
      // ClassCastException even when every child exists.
      RelativeLayout bg = (RelativeLayout) rootView;

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_connect_oppo;
      TextView btnConnectOppo = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectOppo == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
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

      id = R.id.tv_tips3;
      TextView tvTips3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips3 == null) {
        break missingId;
      }

      return new DialogConnectHelp1Binding((RelativeLayout) rootView, bg, btnConfirm,
          btnConnectOppo, tvTips, tvTips1, tvTips2, tvTips3);
    }
    // Example: with tv_tips and tv_tips2 both missing, the lookups stop at tv_tips, so only that
    // name appears in the message and tv_tips2 is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
