/*
 * Binds the list_item_friend_request layout: it holds the FrameLayout root and five children
 * (filter, name, petview, tvPass, tvStatus) as typed fields, so callers skip their own lookups.
 * Both inflate overloads end in bind, and bind is the only caller of the private constructor. bind
 * either returns a binding with every field set or throws, so a returned instance never holds a
 * null view.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedVisitView;

public final class ListItemFriendRequestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView filter;

  @NonNull
  public final TextView name;

  @NonNull
  public final CustomedVisitView petview;

  @NonNull
  public final TextView tvPass;

  @NonNull
  public final TextView tvStatus;

  private ListItemFriendRequestBinding(@NonNull FrameLayout rootView, @NonNull ImageView filter,
      @NonNull TextView name, @NonNull CustomedVisitView petview, @NonNull TextView tvPass,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.filter = filter;
    this.name = name;
    this.petview = petview;
    this.tvPass = tvPass;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFriendRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so nothing is attached and the caller adds getRoot to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFriendRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the item root rather than the parent.
    // The parent is still passed so the root gets layout params suited to it. Attaching is then
    // done by hand, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_friend_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFriendRequestBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view not found.
    int id;
    // Each step stores the id before searching, so after a break, id still names the view that
    // failed. For example, if filter and name are found but petview is not, id holds R.id.petview
    // and the exception reports its name. A root that is not a FrameLayout fails the cast below
    // with ClassCastException.
    missingId: {
      id = R.id.filter;
      ImageView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.petview;
      CustomedVisitView petview = ViewBindings.findChildViewById(rootView, id);
      if (petview == null) {
        break missingId;
      }

      id = R.id.tv_pass;
      TextView tvPass = ViewBindings.findChildViewById(rootView, id);
      if (tvPass == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new ListItemFriendRequestBinding((FrameLayout) rootView, filter, name, petview, tvPass,
          tvStatus);
    }
    // Converts the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
