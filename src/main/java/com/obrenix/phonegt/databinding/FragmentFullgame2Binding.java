/*
 * Binds the views of the fragment_fullgame2 layout, a LinearLayout root with five required
 * children, to non-null fields. inflate creates the tree and calls bind. bind looks up each child
 * in turn and either builds the binding or throws naming the first absent ID.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;

/**
 * A view binding class for the layout file <code>fragment_fullgame2.xml</code>.
 */
public final class FragmentFullgame2Binding implements ViewBinding {
  /**
   * The root view of the layout file.
   * <p>
   * This is a convenience property, and has the same value as the implementation of the
   * {@link ViewBinding#getRoot()} method.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final Button btnRecover;

  /**
   * Looked up and stored as a TextView, so the layout may use a TextView or any subclass under
   * et_gold. Only TextView methods are reachable without a cast.
   */
  @NonNull
  public final TextView etGold;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView txTitle;

  private FragmentFullgame2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout bg,
      @NonNull Button btnBuy, @NonNull Button btnRecover, @NonNull TextView etGold,
      @NonNull LinearLayout llTitle, @NonNull TextView txTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnBuy = btnBuy;
    this.btnRecover = btnRecover;
    this.etGold = etGold;
    this.llTitle = llTitle;
    this.txTitle = txTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFullgame2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFullgame2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root. Attaching is done below and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_fullgame2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFullgame2Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out and its ID is reported.
    int id;
    // Order matters only for the message. If both btn_recover and ll_title are missing, id is
    // R.id.btn_recover at the break, so that one is reported.
    missingId: {
      // bg is the cast root, not a looked-up child, so it is identical to what getRoot returns. A
      // root that is not a LinearLayout throws ClassCastException here.
      LinearLayout bg = (LinearLayout) rootView;

      id = R.id.btn_buy;
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btn_recover;
      Button btnRecover = ViewBindings.findChildViewById(rootView, id);
      if (btnRecover == null) {
        break missingId;
      }

      id = R.id.et_gold;
      TextView etGold = ViewBindings.findChildViewById(rootView, id);
      if (etGold == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tx_title;
      TextView txTitle = ViewBindings.findChildViewById(rootView, id);
      if (txTitle == null) {
        break missingId;
      }

      return new FragmentFullgame2Binding((LinearLayout) rootView, bg, btnBuy, btnRecover, etGold,
          llTitle, txTitle);
    }
    // Reached only by a break, so id is the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
