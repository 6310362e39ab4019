/*
 * Binds the fragment_request_list_friend view tree to typed fields: a RelativeLayout root, a title
 * bar and title row, a ListView inside a SwipeRefreshLayout, and three text views. inflate builds
 * the tree and passes it to bind, and callers may also call bind on a tree they already hold. bind
 * finds the seven children by id in a fixed order, stops at the first absent one, and otherwise
 * hands all of them with the root to the private constructor. Each field is final, so the
 * references are fixed for the life of the binding.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;

public final class FragmentRequestListFriendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind passes its cast root for both arguments, so bg needs no lookup
   * of its own.
   */
  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final RelativeLayout dlTitle;

  @NonNull
  public final ListView listContainer;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textTips;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView tvEmpty;

  private FragmentRequestListFriendBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bg, @NonNull RelativeLayout dlTitle, @NonNull ListView listContainer,
      @NonNull LinearLayout llTitle, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView textTips, @NonNull TextView textTitle, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.bg = bg;
    this.dlTitle = dlTitle;
    this.listContainer = listContainer;
    this.llTitle = llTitle;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textTips = textTips;
    this.textTitle = textTitle;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequestListFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestListFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root parent-derived layout parameters
    // but keeps the return value the inflated view; when attachToParent is true, addView then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_request_list_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestListFriendBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any missing child can be reported.
      RelativeLayout rootView0 = (RelativeLayout) rootView;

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

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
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

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Argument order follows the field order, and the first two arguments are the same root
      // object, once as rootView and once as bg.
      return new FragmentRequestListFriendBinding((RelativeLayout) rootView, rootView0, dlTitle,
          listContainer, llTitle, swipeRefreshLayout, textTips, textTitle, tvEmpty);
    }
    // If tv_empty is the only absent id, the six earlier lookups succeed, id is left at
    // R.id.tv_empty, and that name is reported. If dl_title is also absent, it is reported
    // instead, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
