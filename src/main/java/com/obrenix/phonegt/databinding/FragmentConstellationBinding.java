/*
 * Binds the fragment_constellation layout, whose root is a RelativeLayout, to typed fields for its
 * confirm button, number picker, title row and selected-value text. inflate creates the tree and
 * passes it to bind. bind casts the root, finds the four children by id in order, and throws a
 * NullPointerException naming the first id it cannot find. The root is exposed both through
 * getRoot and as bg.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;

public final class FragmentConstellationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final NumberPicker constellationPicker;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView selectedConstellation;

  private FragmentConstellationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bg, @NonNull Button btnConfirm,
      @NonNull NumberPicker constellationPicker, @NonNull LinearLayout llTitle,
      @NonNull TextView selectedConstellation) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnConfirm = btnConfirm;
    this.constellationPicker = constellationPicker;
    this.llTitle = llTitle;
    this.selectedConstellation = selectedConstellation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConstellationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's XML layout params are not applied and it stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConstellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the branch below is the only place the root joins parent; a
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_constellation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConstellationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id on the view
    // that was absent.
    missingId: {
      // A root that is not a RelativeLayout throws ClassCastException here, before any child
      // lookup.
      RelativeLayout bg = (RelativeLayout) rootView;

      id = R.id.btn_confirm;
      // The search looks only among descendants of rootView; the root itself is never matched.
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.constellationPicker;
      // The assignment casts to NumberPicker, so a different view class under constellationPicker
      // throws ClassCastException.
      NumberPicker constellationPicker = ViewBindings.findChildViewById(rootView, id);
      if (constellationPicker == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.selectedConstellation;
      TextView selectedConstellation = ViewBindings.findChildViewById(rootView, id);
      if (selectedConstellation == null) {
        break missingId;
      }

      // All four lookups succeeded, so every constructor argument is non-null.
      return new FragmentConstellationBinding((RelativeLayout) rootView, bg, btnConfirm,
          constellationPicker, llTitle, selectedConstellation);
    }
    // Resolves the failed id to a name such as com.obrenix.phonegt:id/btn_confirm for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
