/*
 * Wraps the inflated dialog_getcall layout: the root RelativeLayout plus four required children,
 * one nested RelativeLayout and three TextViews. Every field here except rootView is found by ID
 * under the root, so none aliases the root. The inflate overloads inflate the layout and pass the
 * root to bind, which throws if any child is missing.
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

public final class DialogGetcallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested layout found by ID under the root, not the root itself.
   */
  @NonNull
  public final RelativeLayout llGetcall;

  @NonNull
  public final TextView tvAccepet;

  @NonNull
  public final TextView tvReceivedhint;

  @NonNull
  public final TextView tvReject;

  private DialogGetcallBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llGetcall, @NonNull TextView tvAccepet,
      @NonNull TextView tvReceivedhint, @NonNull TextView tvReject) {
    this.rootView = rootView;
    this.llGetcall = llGetcall;
    this.tvAccepet = tvAccepet;
    this.tvReceivedhint = tvReceivedhint;
    this.tvReject = tvReject;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGetcallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGetcallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the returned view is the layout root; it is added to
    // parent only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_getcall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGetcallBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.ll_getcall;
      RelativeLayout llGetcall = ViewBindings.findChildViewById(rootView, id);
      if (llGetcall == null) {
        break missingId;
      }

      id = R.id.tv_accepet;
      TextView tvAccepet = ViewBindings.findChildViewById(rootView, id);
      if (tvAccepet == null) {
        break missingId;
      }

      id = R.id.tv_receivedhint;
      TextView tvReceivedhint = ViewBindings.findChildViewById(rootView, id);
      if (tvReceivedhint == null) {
        break missingId;
      }

      id = R.id.tv_reject;
      TextView tvReject = ViewBindings.findChildViewById(rootView, id);
      if (tvReject == null) {
        break missingId;
      }

      // The cast happens only after all four lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new DialogGetcallBinding((RelativeLayout) rootView, llGetcall, tvAccepet,
          tvReceivedhint, tvReject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
