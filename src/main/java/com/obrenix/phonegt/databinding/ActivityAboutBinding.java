/*
 * Holds typed references to the views of the about screen so callers can use them without their
 * own id lookups. Either inflate overload builds the tree from R.layout.activity_about and hands
 * it to bind. bind looks up each required child by id in a fixed order and stops at the first one
 * it cannot find, throwing with that view's resource name. The contact_layout child is wrapped in
 * its own ContactLayoutBinding instead of being kept as a plain view. Each field is set once in
 * the private constructor, and that constructor is only reached after every lookup has returned a
 * non-null view.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView connect;

  @NonNull
  public final TextView connect2;

  @NonNull
  public final TextView connect3;

  /**
   * Nested binding built in bind from the contact_layout view; the views inside that include are
   * reached through this object, not through fields of this class.
   */
  @NonNull
  public final ContactLayoutBinding contactLayout;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvAppname;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvUnregister;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked each
   * view for null.
   */
  private ActivityAboutBinding(@NonNull RelativeLayout rootView, @NonNull TextView connect,
      @NonNull TextView connect2, @NonNull TextView connect3,
      @NonNull ContactLayoutBinding contactLayout, @NonNull ImageView imgBack,
      @NonNull ImageView imgLogo, @NonNull RelativeLayout rlTitle, @NonNull TextView tvAppname,
      @NonNull TextView tvPrivacy, @NonNull TextView tvUnregister, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.connect = connect;
    this.connect2 = connect2;
    this.connect3 = connect3;
    this.contactLayout = contactLayout;
    this.imgBack = imgBack;
    this.imgLogo = imgLogo;
    this.rlTitle = rlTitle;
    this.tvAppname = tvAppname;
    this.tvPrivacy = tvPrivacy;
    this.tvUnregister = tvUnregister;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView call below rather than by the inflater, so the
    // returned root is always the inflated RelativeLayout. Passing parent here still lets the root
    // get layout params suited to that parent.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws a NullPointerException after
      // inflation has already run.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.connect;
      TextView connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      id = R.id.connect2;
      TextView connect2 = ViewBindings.findChildViewById(rootView, id);
      if (connect2 == null) {
        break missingId;
      }

      id = R.id.connect3;
      TextView connect3 = ViewBindings.findChildViewById(rootView, id);
      if (connect3 == null) {
        break missingId;
      }

      id = R.id.contact_layout;
      View contactLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactLayout == null) {
        break missingId;
      }
      // If this nested bind throws, none of the lookups below run, so a problem inside
      // contact_layout hides any later missing view in this layout.
      ContactLayoutBinding binding_contactLayout = ContactLayoutBinding.bind(contactLayout);

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_appname;
      TextView tvAppname = ViewBindings.findChildViewById(rootView, id);
      if (tvAppname == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_unregister;
      TextView tvUnregister = ViewBindings.findChildViewById(rootView, id);
      if (tvUnregister == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast accepts only a RelativeLayout root; a root of any other type throws
      // ClassCastException even when every child was found.
      return new ActivityAboutBinding((RelativeLayout) rootView, connect, connect2, connect3,
          binding_contactLayout, imgBack, imgLogo, rlTitle, tvAppname, tvPrivacy, tvUnregister,
          tvVersion);
    }
    // id still holds the last id that was tried. For example, if only tv_privacy is absent, the
    // checks for connect through tv_appname pass and the block breaks at tv_privacy. The message
    // then ends with that id in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
