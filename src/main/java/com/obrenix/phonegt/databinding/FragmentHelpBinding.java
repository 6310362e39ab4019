/*
 * Holds typed references to the views of the fragment_help layout: the llTitle row and the txTitle
 * and txHelp text views. Both inflate overloads build the view tree and then call bind. A caller
 * that already has an inflated root can call bind directly. bind looks up every required child
 * before it builds the object, so a constructed instance never holds a null view, and a layout
 * that lacks one fails at bind time rather than on first use.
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

public final class FragmentHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView txHelp;

  @NonNull
  public final TextView txTitle;

  private FragmentHelpBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llTitle,
      @NonNull TextView txHelp, @NonNull TextView txTitle) {
    this.rootView = rootView;
    this.llTitle = llTitle;
    this.txHelp = txHelp;
    this.txTitle = txTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params from it. Attaching
    // happens in the next step, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching. The first null result breaks out of the block with
    // id still naming the missing view, and the code after the block turns that id into the error
    // message.
    missingId: {
      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tx_help;
      TextView txHelp = ViewBindings.findChildViewById(rootView, id);
      if (txHelp == null) {
        break missingId;
      }

      id = R.id.tx_title;
      TextView txTitle = ViewBindings.findChildViewById(rootView, id);
      if (txTitle == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentHelpBinding((LinearLayout) rootView, llTitle, txHelp, txTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
