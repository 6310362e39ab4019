/*
 * Binds the views of the fragment_list_cook layout: the btnCook button inside the llBtnCook row,
 * the dlTitle header, the listContainer ListView, the llTitle row, and the textTips and textTitle
 * text views. The root is also exposed as bg. inflate builds the tree and passes it to bind. bind
 * resolves seven children in order and throws, naming the first one that is missing.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;

public final class FragmentListCookBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled with the root by bind, so it is the same RelativeLayout that getRoot returns.
   */
  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final Button btnCook;

  @NonNull
  public final RelativeLayout dlTitle;

  @NonNull
  public final ListView listContainer;

  @NonNull
  public final LinearLayout llBtnCook;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView textTips;

  @NonNull
  public final TextView textTitle;

  private FragmentListCookBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bg,
      @NonNull Button btnCook, @NonNull RelativeLayout dlTitle, @NonNull ListView listContainer,
      @NonNull LinearLayout llBtnCook, @NonNull LinearLayout llTitle, @NonNull TextView textTips,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnCook = btnCook;
    this.dlTitle = dlTitle;
    this.listContainer = listContainer;
    this.llBtnCook = llBtnCook;
    this.llTitle = llTitle;
    this.textTips = textTips;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListCookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListCookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attaching is done afterwards, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_list_cook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListCookBinding bind(@NonNull View rootView) {
    int id;
    // Example: if btn_cook, dl_title and list_container are found but ll_btn_cook is not, id stays
    // R.id.ll_btn_cook, and that name goes into the exception.
    missingId: {
      // Taking bg from the root needs no lookup. A root that is not a RelativeLayout fails here
      // with ClassCastException.
      RelativeLayout bg = (RelativeLayout) rootView;

      id = R.id.btn_cook;
      Button btnCook = ViewBindings.findChildViewById(rootView, id);
      if (btnCook == null) {
        break missingId;
      }

      id = R.id.dl_title;
      RelativeLayout dlTitle = ViewBindings.findChildViewById(rootView, id);
      if (dlTitle == null) {
        break missingId;
      }

      id = R.id.list_container;
      ListView listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.ll_btn_cook;
      LinearLayout llBtnCook = ViewBindings.findChildViewById(rootView, id);
      if (llBtnCook == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.text_tips;
      TextView textTips = ViewBindings.findChildViewById(rootView, id);
      if (textTips == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new FragmentListCookBinding((RelativeLayout) rootView, bg, btnCook, dlTitle,
          listContainer, llBtnCook, llTitle, textTips, textTitle);
    }
    // Reached only by a break, so id always names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
