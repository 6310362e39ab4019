/*
 * Gives typed access to the fragment_register view tree: a confirm button, an edit text and two
 * image views under a LinearLayout root. inflate creates the tree and hands it to bind. bind can
 * also be called on an existing tree; it looks up the four children by id before the private
 * constructor stores them.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;

public final class FragmentRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditText etPetname;

  @NonNull
  public final ImageView imgFemale;

  @NonNull
  public final ImageView imgMan;

  private FragmentRegisterBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull EditText etPetname, @NonNull ImageView imgFemale, @NonNull ImageView imgMan) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etPetname = etPetname;
    this.imgFemale = imgFemale;
    this.imgMan = imgMan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and attaching happens through addView
    // below. The method therefore returns the inflated root in both cases, and parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_petname;
      EditText etPetname = ViewBindings.findChildViewById(rootView, id);
      if (etPetname == null) {
        break missingId;
      }

      id = R.id.img_female;
      ImageView imgFemale = ViewBindings.findChildViewById(rootView, id);
      if (imgFemale == null) {
        break missingId;
      }

      id = R.id.img_man;
      ImageView imgMan = ViewBindings.findChildViewById(rootView, id);
      if (imgMan == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups succeed, so a non-LinearLayout root
      // with every id present ends in ClassCastException rather than the missing-view error.
      return new FragmentRegisterBinding((LinearLayout) rootView, btnConfirm, etPetname, imgFemale,
          imgMan);
    }
    // getResourceName turns the id left by the failed step into its package:type/entry name, which
    // becomes the exception message; a failure at img_female, for example, reports that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
