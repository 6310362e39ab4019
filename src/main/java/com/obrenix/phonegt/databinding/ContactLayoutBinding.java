/*
 * Binds the contact_layout tree to four required children, two LinearLayouts, a RelativeLayout and
 * a TextView, under a LinearLayout root. The static inflate methods create the tree and delegate
 * to bind, which searches each id beneath the root in field order and constructs the binding only
 * if none is missing.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;

public final class ContactLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRedbook;

  @NonNull
  public final LinearLayout llWebsite;

  /**
   * Typed as RelativeLayout; if the view with id rl_share is another type, the assignment from
   * findChildViewById fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final RelativeLayout rlShare;

  @NonNull
  public final TextView tvSharename;

  private ContactLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRedbook,
      @NonNull LinearLayout llWebsite, @NonNull RelativeLayout rlShare,
      @NonNull TextView tvSharename) {
    this.rootView = rootView;
    this.llRedbook = llRedbook;
    this.llWebsite = llWebsite;
    this.rlShare = rlShare;
    this.tvSharename = tvSharename;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment; the caller must add getRoot to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contact_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactLayoutBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id.
    int id;
    missingId: {
      id = R.id.ll_redbook;
      LinearLayout llRedbook = ViewBindings.findChildViewById(rootView, id);
      if (llRedbook == null) {
        break missingId;
      }

      id = R.id.ll_website;
      LinearLayout llWebsite = ViewBindings.findChildViewById(rootView, id);
      if (llWebsite == null) {
        break missingId;
      }

      id = R.id.rl_share;
      RelativeLayout rlShare = ViewBindings.findChildViewById(rootView, id);
      if (rlShare == null) {
        break missingId;
      }

      id = R.id.tv_sharename;
      TextView tvSharename = ViewBindings.findChildViewById(rootView, id);
      if (tvSharename == null) {
        break missingId;
      }

      return new ContactLayoutBinding((LinearLayout) rootView, llRedbook, llWebsite, rlShare,
          tvSharename);
    }
    // Reached only through a break, so id is the one lookup that came back null; with ll_website
    // absent, for example, ll_redbook was found and the exception names ll_website.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
