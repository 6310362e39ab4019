/*
 * Wraps the views of the fragment_list_friend layout so callers reach them through typed final
 * fields instead of repeated lookups. An instance comes either from inflate, which builds the
 * layout and hands its root to bind, or from bind called directly on a hierarchy already inflated
 * from that layout. bind checks every required child in a fixed order and builds the object only
 * if all are present, so each public field is non-null once an instance exists. getRoot returns
 * the top view for the caller to place on screen.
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

public final class FragmentListFriendBinding implements ViewBinding {
  /**
   * Top of the bound hierarchy, kept private and reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind takes it from the root itself, not from a child lookup.
   */
  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final RelativeLayout dlTitle;

  @NonNull
  public final ListView listContainer;

  @NonNull
  public final LinearLayout llFriendRequest;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textTips;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView tvAddfriend;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvUnread;

  /**
   * Private so that instances come only from bind, after each argument has been checked for null;
   * arguments are positional and several share a type, so their order must match the fields
   * exactly.
   */
  private FragmentListFriendBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bg,
      @NonNull RelativeLayout dlTitle, @NonNull ListView listContainer,
      @NonNull LinearLayout llFriendRequest, @NonNull LinearLayout llTitle,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView textTips,
      @NonNull TextView textTitle, @NonNull TextView tvAddfriend, @NonNull TextView tvEmpty,
      @NonNull TextView tvUnread) {
    this.rootView = rootView;
    this.bg = bg;
    this.dlTitle = dlTitle;
    this.listContainer = listContainer;
    this.llFriendRequest = llFriendRequest;
    this.llTitle = llTitle;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textTips = textTips;
    this.textTitle = textTitle;
    this.tvAddfriend = tvAddfriend;
    this.tvEmpty = tvEmpty;
    this.tvUnread = tvUnread;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent here only supplies layout parameters and the
    // explicit addView below does the attaching; with attachToParent true, parent must not be null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_list_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListFriendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is cast rather than looked up because findChildViewById searches beneath the
      // root, not the root itself; a root that is not a RelativeLayout throws ClassCastException
      // here.
      RelativeLayout bg = (RelativeLayout) rootView;

      // id is set before each lookup so that when one returns null, the break leaves the block
      // with id naming exactly the view that was missing.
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

      id = R.id.ll_friend_request;
      LinearLayout llFriendRequest = ViewBindings.findChildViewById(rootView, id);
      if (llFriendRequest == null) {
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

      id = R.id.tv_addfriend;
      TextView tvAddfriend = ViewBindings.findChildViewById(rootView, id);
      if (tvAddfriend == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_unread;
      TextView tvUnread = ViewBindings.findChildViewById(rootView, id);
      if (tvUnread == null) {
        break missingId;
      }

      return new FragmentListFriendBinding((RelativeLayout) rootView, bg, dlTitle, listContainer,
          llFriendRequest, llTitle, swipeRefreshLayout, textTips, textTitle, tvAddfriend, tvEmpty,
          tvUnread);
    }
    // Example: if tv_empty is absent, the eight lookups before it succeed, id holds R.id.tv_empty,
    // and the message ends with the full resource name ending in id/tv_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
