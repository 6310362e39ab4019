/*
 * Binds the views of the fragment_fullgame layout, a RelativeLayout root with four required
 * children, to non-null fields. Both inflate overloads end in bind, which resolves the children in
 * a fixed order. It constructs the binding only if all are present; otherwise it throws with the
 * missing view's resource name.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;

/**
 * A view binding class for the layout file <code>fragment_fullgame.xml</code>.
 */
public final class FragmentFullgameBinding implements ViewBinding {
  /**
   * The root view of the layout file.
   * <p>
   * This is a convenience property, and has the same value as the implementation of the
   * {@link ViewBinding#getRoot()} method.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final Button btnBuy;

  /**
   * Stored as a TextView. bind's lookup casts to that type, so et_gold must be a TextView or
   * subclass in the layout.
   */
  @NonNull
  public final TextView etGold;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView txTitle;

  private FragmentFullgameBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bg,
      @NonNull Button btnBuy, @NonNull TextView etGold, @NonNull LinearLayout llTitle,
      @NonNull TextView txTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnBuy = btnBuy;
    this.etGold = etGold;
    this.llTitle = llTitle;
    this.txTitle = txTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFullgameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root is detached. Its XML layout_ attributes are
    // dropped because there is no parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFullgameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, reaches bind. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_fullgame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFullgameBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out and its ID is reported.
    int id;
    // Each id assignment precedes its lookup, so after a break id names the failure. With btn_buy
    // present and et_gold missing, the message names et_gold.
    missingId: {
      RelativeLayout bg = (RelativeLayout) rootView;

      id = R.id.btn_buy;
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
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

      return new FragmentFullgameBinding((RelativeLayout) rootView, bg, btnBuy, etGold, llTitle,
          txTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
