/*
 * Binds the fragment_edit_name layout, rooted in a RelativeLayout, to typed fields for its confirm
 * button, name entry, hint text and title row. inflate creates the tree and passes it to bind.
 * bind casts the root and finds the four children by id in order. The first one it cannot find
 * raises a NullPointerException naming its id. The root is also kept as bg.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;

public final class FragmentEditNameBinding implements ViewBinding {
  /**
   * Same object as bg; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView hint;

  @NonNull
  public final LinearLayout llTitle;

  private FragmentEditNameBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bg,
      @NonNull Button btnConfirm, @NonNull EditText etName, @NonNull TextView hint,
      @NonNull LinearLayout llTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnConfirm = btnConfirm;
    this.etName = etName;
    this.hint = hint;
    this.llTitle = llTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditNameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is not attached and no container layout params are built for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here; attachment is left to the branch below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edit_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditNameBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // A null lookup breaks out of this block past the return, with id still set to the view that
    // was missing.
    missingId: {
      // A root that is not a RelativeLayout throws ClassCastException here before any lookup.
      RelativeLayout bg = (RelativeLayout) rootView;

      id = R.id.btn_confirm;
      // Only descendants of rootView are searched, so the root's own id is never matched.
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded.
      return new FragmentEditNameBinding((RelativeLayout) rootView, bg, btnConfirm, etName, hint,
          llTitle);
    }
    // Resolves the failed id to its resource name, for example com.obrenix.phonegt:id/et_name, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
