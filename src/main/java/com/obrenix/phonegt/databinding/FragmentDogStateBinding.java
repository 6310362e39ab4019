/*
 * Binds the fragment_dog_state layout, rooted in a RelativeLayout, to sixteen typed fields
 * covering its name entry, status texts and several container rows. inflate creates the view tree
 * and hands it to bind. bind casts the root and looks up fifteen children by id in a fixed order,
 * each assigned to its declared type. The first lookup that returns null stops the process with a
 * NullPointerException naming that id. A returned binding therefore has every field non-null, and
 * bg is the root object itself.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;

public final class FragmentDogStateBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same object as bg, so both fields always point at one
   * view.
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
  public final ImageView imgSelect;

  @NonNull
  public final LinearLayout llDogwalk;

  @NonNull
  public final LinearLayout llEditname;

  @NonNull
  public final LinearLayout llEditnameTitle;

  @NonNull
  public final LinearLayout llHeart;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RelativeLayout rlDogfeed;

  @NonNull
  public final RelativeLayout rlDogwalk;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView txDay;

  @NonNull
  public final TextView txFood;

  @NonNull
  public final TextView txHealth;

  /**
   * Private, so every instance passes through bind's null checks; argument order must match the
   * call at the end of bind.
   */
  private FragmentDogStateBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bg,
      @NonNull Button btnConfirm, @NonNull EditText etName, @NonNull TextView hint,
      @NonNull ImageView imgSelect, @NonNull LinearLayout llDogwalk,
      @NonNull LinearLayout llEditname, @NonNull LinearLayout llEditnameTitle,
      @NonNull LinearLayout llHeart, @NonNull LinearLayout llTitle, @NonNull RelativeLayout rlDogfeed,
      @NonNull RelativeLayout rlDogwalk, @NonNull TextView tvName, @NonNull TextView txDay,
      @NonNull TextView txFood, @NonNull TextView txHealth) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnConfirm = btnConfirm;
    this.etName = etName;
    this.hint = hint;
    this.imgSelect = imgSelect;
    this.llDogwalk = llDogwalk;
    this.llEditname = llEditname;
    this.llEditnameTitle = llEditnameTitle;
    this.llHeart = llHeart;
    this.llTitle = llTitle;
    this.rlDogfeed = rlDogfeed;
    this.rlDogwalk = rlDogwalk;
    this.tvName = tvName;
    this.txDay = txDay;
    this.txFood = txFood;
    this.txHealth = txHealth;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDogStateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout params from XML are not built and the view is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDogStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that the branch below is the single place the root
    // joins parent.
    View root = inflater.inflate(R.layout.fragment_dog_state, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDogStateBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // Each lookup records its id before searching, so breaking out of this block leaves id naming
    // the first view that was absent.
    missingId: {
      // Fails with ClassCastException if the layout's root is not a RelativeLayout, before any
      // child is searched.
      RelativeLayout bg = (RelativeLayout) rootView;

      id = R.id.btn_confirm;
      // findChildViewById looks only at views below rootView, never at the root itself.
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

      id = R.id.img_select;
      ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      id = R.id.ll_dogwalk;
      LinearLayout llDogwalk = ViewBindings.findChildViewById(rootView, id);
      if (llDogwalk == null) {
        break missingId;
      }

      id = R.id.ll_editname;
      LinearLayout llEditname = ViewBindings.findChildViewById(rootView, id);
      if (llEditname == null) {
        break missingId;
      }

      id = R.id.ll_editname_title;
      LinearLayout llEditnameTitle = ViewBindings.findChildViewById(rootView, id);
      if (llEditnameTitle == null) {
        break missingId;
      }

      id = R.id.ll_heart;
      LinearLayout llHeart = ViewBindings.findChildViewById(rootView, id);
      if (llHeart == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      // The declared variable type decides the cast, so if rl_dogfeed is not a RelativeLayout in
      // the layout this line throws ClassCastException rather than reporting a missing view.
      id = R.id.rl_dogfeed;
      RelativeLayout rlDogfeed = ViewBindings.findChildViewById(rootView, id);
      if (rlDogfeed == null) {
        break missingId;
      }

      id = R.id.rl_dogwalk;
      RelativeLayout rlDogwalk = ViewBindings.findChildViewById(rootView, id);
      if (rlDogwalk == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tx_day;
      TextView txDay = ViewBindings.findChildViewById(rootView, id);
      if (txDay == null) {
        break missingId;
      }

      id = R.id.tx_food;
      TextView txFood = ViewBindings.findChildViewById(rootView, id);
      if (txFood == null) {
        break missingId;
      }

      id = R.id.tx_health;
      TextView txHealth = ViewBindings.findChildViewById(rootView, id);
      if (txHealth == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found their view.
      return new FragmentDogStateBinding((RelativeLayout) rootView, bg, btnConfirm, etName, hint,
          imgSelect, llDogwalk, llEditname, llEditnameTitle, llHeart, llTitle, rlDogfeed, rlDogwalk,
          tvName, txDay, txFood, txHealth);
    }
    // For example, a layout without tx_health gives a message ending in
    // com.obrenix.phonegt:id/tx_health; the lookups before it succeeded, and those after it never
    // ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
