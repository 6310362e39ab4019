/*
 * Gives typed, checked access to the views of the fragment_online_user layout. inflate builds that
 * layout and passes its root to bind, and bind can also be called directly on a hierarchy inflated
 * elsewhere. bind resolves nine child views in a fixed order and either returns a fully populated
 * instance or throws, so no public field is null afterwards.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;

public final class FragmentOnlineUserBinding implements ViewBinding {
  /**
   * Root of the hierarchy; returned by getRoot and never replaced after construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same view as rootView, taken from the root by cast in bind.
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
  public final LinearLayout llRefresh;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView textTips;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView tvEmptyview;

  @NonNull
  public final TextView tvUnread;

  /**
   * Only bind calls this, passing views it has already found; a type check alone cannot catch
   * swapped arguments of the same type, so order matters.
   */
  private FragmentOnlineUserBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bg,
      @NonNull RelativeLayout dlTitle, @NonNull ListView listContainer,
      @NonNull LinearLayout llFriendRequest, @NonNull LinearLayout llRefresh,
      @NonNull LinearLayout llTitle, @NonNull TextView textTips, @NonNull TextView textTitle,
      @NonNull TextView tvEmptyview, @NonNull TextView tvUnread) {
    this.rootView = rootView;
    this.bg = bg;
    this.dlTitle = dlTitle;
    this.listContainer = listContainer;
    this.llFriendRequest = llFriendRequest;
    this.llRefresh = llRefresh;
    this.llTitle = llTitle;
    this.textTips = textTips;
    this.textTitle = textTitle;
    this.tvEmptyview = tvEmptyview;
    this.tvUnread = tvUnread;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnlineUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers that attach the view themselves later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnlineUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, lends its layout parameters; attaching happens only through the
    // addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_online_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnlineUserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Cast, not searched, since the child lookups skip the root; any other root type fails here
      // with ClassCastException.
      RelativeLayout bg = (RelativeLayout) rootView;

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

      // A lookup that finds a view with this ID but of another type fails at the assignment with
      // ClassCastException instead of reaching the null check.
      id = R.id.ll_refresh;
      LinearLayout llRefresh = ViewBindings.findChildViewById(rootView, id);
      if (llRefresh == null) {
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

      id = R.id.tv_emptyview;
      TextView tvEmptyview = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyview == null) {
        break missingId;
      }

      id = R.id.tv_unread;
      TextView tvUnread = ViewBindings.findChildViewById(rootView, id);
      if (tvUnread == null) {
        break missingId;
      }

      return new FragmentOnlineUserBinding((RelativeLayout) rootView, bg, dlTitle, listContainer,
          llFriendRequest, llRefresh, llTitle, textTips, textTitle, tvEmptyview, tvUnread);
    }
    // Only the first missing ID in lookup order is reported; for example, with both ll_refresh and
    // tv_unread absent, the message names ll_refresh and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
