/*
 * Gives typed access to the views of the fragment_collection_detail layout. inflate builds the
 * tree and calls bind. bind requires a LinearLayout root, looks up five children by id in a fixed
 * order, and stops with a NullPointerException naming the first one it cannot find. bg and getRoot
 * both yield the root view.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;

public final class FragmentCollectionDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final ImageView imgPic;

  @NonNull
  public final LinearLayout llTitle;

  /**
   * Bound from the id tv_destription, spelled as it stands in the layout.
   */
  @NonNull
  public final TextView tvDestription;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView txTitle;

  private FragmentCollectionDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bg,
      @NonNull ImageView imgPic, @NonNull LinearLayout llTitle, @NonNull TextView tvDestription,
      @NonNull TextView tvName, @NonNull TextView txTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.imgPic = imgPic;
    this.llTitle = llTitle;
    this.tvDestription = tvDestription;
    this.tvName = tvName;
    this.txTitle = txTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCollectionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no layout params are built for the root and it is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollectionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below and needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_collection_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectionDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this block, skipping the return, and id still names the view
    // that was missing.
    missingId: {
      // Fails with ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout bg = (LinearLayout) rootView;

      id = R.id.img_pic;
      // The search covers only views below rootView, so an id placed on the root itself would
      // count as missing.
      ImageView imgPic = ViewBindings.findChildViewById(rootView, id);
      if (imgPic == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tv_destription;
      TextView tvDestription = ViewBindings.findChildViewById(rootView, id);
      if (tvDestription == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tx_title;
      TextView txTitle = ViewBindings.findChildViewById(rootView, id);
      if (txTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed.
      return new FragmentCollectionDetailBinding((LinearLayout) rootView, bg, imgPic, llTitle,
          tvDestription, tvName, txTitle);
    }
    // For example, a layout without tv_name produces a message ending in
    // com.obrenix.phonegt:id/tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
