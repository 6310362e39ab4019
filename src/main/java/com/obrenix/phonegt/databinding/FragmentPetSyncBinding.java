/*
 * Wraps a view tree built from the fragment_pet_sync layout in one object with typed references to
 * its root, four buttons and a title row. Callers either use inflate, which builds the tree and
 * passes it on, or call bind on a tree they already hold. bind resolves every child by id once,
 * and the private constructor stores the results in final fields. As a result, a layout lacking
 * any of the five child ids fails when the binding is created, not later when a field is first
 * read.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;

public final class FragmentPetSyncBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final Button btnSyncResource;

  @NonNull
  public final Button btnSynctocloud;

  @NonNull
  public final Button btnSynctophone;

  @NonNull
  public final Button btnSynctowatch;

  @NonNull
  public final LinearLayout llTitle;

  private FragmentPetSyncBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bg,
      @NonNull Button btnSyncResource, @NonNull Button btnSynctocloud,
      @NonNull Button btnSynctophone, @NonNull Button btnSynctowatch,
      @NonNull LinearLayout llTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnSyncResource = btnSyncResource;
    this.btnSynctocloud = btnSynctocloud;
    this.btnSynctophone = btnSynctophone;
    this.btnSynctowatch = btnSynctowatch;
    this.llTitle = llTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPetSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPetSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false lets the parent supply layout
    // parameters while the call still returns the inflated root rather than the parent; attaching
    // is left to addView, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pet_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPetSyncBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even when every child id is present.
      RelativeLayout rootView0 = (RelativeLayout) rootView;

      id = R.id.btn_sync_resource;
      Button btnSyncResource = ViewBindings.findChildViewById(rootView, id);
      if (btnSyncResource == null) {
        break missingId;
      }

      id = R.id.btn_synctocloud;
      Button btnSynctocloud = ViewBindings.findChildViewById(rootView, id);
      if (btnSynctocloud == null) {
        break missingId;
      }

      id = R.id.btn_synctophone;
      Button btnSynctophone = ViewBindings.findChildViewById(rootView, id);
      if (btnSynctophone == null) {
        break missingId;
      }

      id = R.id.btn_synctowatch;
      Button btnSynctowatch = ViewBindings.findChildViewById(rootView, id);
      if (btnSynctowatch == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      return new FragmentPetSyncBinding((RelativeLayout) rootView, rootView0, btnSyncResource,
          btnSynctocloud, btnSynctophone, btnSynctowatch, llTitle);
    }
    // Lookups run in id order, so if btn_synctocloud and ll_title are both absent, id still holds
    // btn_synctocloud at the break and only that name reaches the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
