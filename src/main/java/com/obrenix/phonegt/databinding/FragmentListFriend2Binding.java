/*
 * Binds the views of the fragment_list_friend2 layout. It uses the same seven child ids, field
 * names and lookup order as the cook list binding but inflates a different layout resource: a
 * btnCook button in the llBtnCook row, the dlTitle header, the listContainer ListView, the llTitle
 * row, and the textTips and textTitle text views. The root is also exposed as bg. inflate builds
 * the tree and hands it to bind, which throws on the first child it cannot find.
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

public final class FragmentListFriend2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Assigned from the root in bind, not from a child lookup, so it equals getRoot().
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

  private FragmentListFriend2Binding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bg,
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
  public static FragmentListFriend2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListFriend2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent while attaching happens below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_list_friend2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListFriend2Binding bind(@NonNull View rootView) {
    int id;
    // Example: if every id up to ll_title is found but text_tips is missing, the break leaves id
    // as R.id.text_tips, and text_title is never searched.
    missingId: {
      // No lookup for bg, so a root that is not a RelativeLayout throws ClassCastException here
      // before id is first set.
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

      return new FragmentListFriend2Binding((RelativeLayout) rootView, bg, btnCook, dlTitle,
          listContainer, llBtnCook, llTitle, textTips, textTitle);
    }
    // Only reached through a break, so id is the last id looked up and found absent, and
    // getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
