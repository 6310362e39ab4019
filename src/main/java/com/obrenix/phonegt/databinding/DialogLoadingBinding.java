/*
 * Wraps the inflated dialog_loading layout, whose LinearLayout root serves as both rootView and
 * dialogLoadingView, with one required TextView. Both inflate overloads end in bind, which needs
 * no labeled block since only one child is looked up.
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

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogLoadingTipTextView;

  /**
   * The root itself, assigned from the same cast as rootView.
   */
  @NonNull
  public final LinearLayout dialogLoadingView;

  private DialogLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogLoadingTipTextView, @NonNull LinearLayout dialogLoadingView) {
    this.rootView = rootView;
    this.dialogLoadingTipTextView = dialogLoadingTipTextView;
    this.dialogLoadingView = dialogLoadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root for bind; attaching to parent, when requested,
    // follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    int id = R.id.dialog_loading_tipTextView;
    TextView dialogLoadingTipTextView = ViewBindings.findChildViewById(rootView, id);
    // A missing tip view throws here, before the root is cast, so this error takes precedence over
    // a root of the wrong type.
    if (dialogLoadingTipTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    LinearLayout dialogLoadingView = (LinearLayout) rootView;

    return new DialogLoadingBinding((LinearLayout) rootView, dialogLoadingTipTextView,
        dialogLoadingView);
  }
}
