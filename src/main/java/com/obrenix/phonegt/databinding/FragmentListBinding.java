/*
 * Holds typed references to the views of the fragment_list layout: the dlTitle and dlSubTitle
 * headers, the imgPaytpe image, the listContainer ListView, the llTitle row, and the textMonney,
 * textTips and textTitle text views. The root is also exposed as bg. inflate builds the tree from
 * that layout and calls bind. bind resolves eight children in a fixed order and throws, naming the
 * first missing one, if any lookup fails.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;

public final class FragmentListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root: bind assigns it by casting rootView rather than by looking up a
   * child.
   */
  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final LinearLayout dlSubTitle;

  @NonNull
  public final RelativeLayout dlTitle;

  @NonNull
  public final ImageView imgPaytpe;

  @NonNull
  public final ListView listContainer;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView textMonney;

  @NonNull
  public final TextView textTips;

  @NonNull
  public final TextView textTitle;

  private FragmentListBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bg,
      @NonNull LinearLayout dlSubTitle, @NonNull RelativeLayout dlTitle,
      @NonNull ImageView imgPaytpe, @NonNull ListView listContainer, @NonNull LinearLayout llTitle,
      @NonNull TextView textMonney, @NonNull TextView textTips, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.dlSubTitle = dlSubTitle;
    this.dlTitle = dlTitle;
    this.imgPaytpe = imgPaytpe;
    this.listContainer = listContainer;
    this.llTitle = llTitle;
    this.textMonney = textMonney;
    this.textTips = textTips;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent, but attaching is done by hand below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListBinding bind(@NonNull View rootView) {
    int id;
    // Example: with dl_sub_title and dl_title present but img_paytpe absent, the block exits with
    // id equal to R.id.img_paytpe, and the message names that view.
    missingId: {
      // The root must be a RelativeLayout; otherwise this cast throws before any lookup and before
      // id is assigned.
      RelativeLayout bg = (RelativeLayout) rootView;

      id = R.id.dl_sub_title;
      LinearLayout dlSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (dlSubTitle == null) {
        break missingId;
      }

      id = R.id.dl_title;
      RelativeLayout dlTitle = ViewBindings.findChildViewById(rootView, id);
      if (dlTitle == null) {
        break missingId;
      }

      id = R.id.img_paytpe;
      ImageView imgPaytpe = ViewBindings.findChildViewById(rootView, id);
      if (imgPaytpe == null) {
        break missingId;
      }

      id = R.id.list_container;
      ListView listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.text_monney;
      TextView textMonney = ViewBindings.findChildViewById(rootView, id);
      if (textMonney == null) {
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

      return new FragmentListBinding((RelativeLayout) rootView, bg, dlSubTitle, dlTitle, imgPaytpe,
          listContainer, llTitle, textMonney, textTips, textTitle);
    }
    // Runs only after a break, so id is always the last id searched for and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
