/*
 * Binds the bottom_dialog_sync layout to thirteen public fields: the root again as bg plus twelve
 * children. Either inflate overload creates the view tree and hands it to bind, and bind can also
 * be called on a tree inflated elsewhere. Lookups run one after another in the order the fields
 * are declared, each storing its id first so the failure path knows what was sought. Only when all
 * twelve searched children exist does the private constructor run, so every public field is
 * non-null on any returned instance.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;

public final class BottomDialogSyncBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the root view itself, obtained by a cast in bind, not by an id search.
   */
  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final ImageView imgSyncicon;

  @NonNull
  public final ImageView imgSyncicon2;

  @NonNull
  public final ImageView imgSyncicon3;

  @NonNull
  public final ImageView imgSyncicon4;

  /**
   * Held separately from rlResourceToWatch: the two share a name stem but are distinct ids with
   * different layout types, and bind requires both.
   */
  @NonNull
  public final LinearLayout llResourceToWatch;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RelativeLayout rlCloudToPhone;

  @NonNull
  public final RelativeLayout rlPhoneToWatch;

  @NonNull
  public final RelativeLayout rlResourceToWatch;

  @NonNull
  public final RelativeLayout rlWatchToPhone;

  @NonNull
  public final TextView tvLastmodified;

  @NonNull
  public final TextView tvPetInfo;

  /**
   * Private so that instances come only from bind, which has already found every argument; it
   * stores the references without further checks.
   */
  private BottomDialogSyncBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bg,
      @NonNull ImageView imgSyncicon, @NonNull ImageView imgSyncicon2,
      @NonNull ImageView imgSyncicon3, @NonNull ImageView imgSyncicon4,
      @NonNull LinearLayout llResourceToWatch, @NonNull LinearLayout llTitle,
      @NonNull RelativeLayout rlCloudToPhone, @NonNull RelativeLayout rlPhoneToWatch,
      @NonNull RelativeLayout rlResourceToWatch, @NonNull RelativeLayout rlWatchToPhone,
      @NonNull TextView tvLastmodified, @NonNull TextView tvPetInfo) {
    this.rootView = rootView;
    this.bg = bg;
    this.imgSyncicon = imgSyncicon;
    this.imgSyncicon2 = imgSyncicon2;
    this.imgSyncicon3 = imgSyncicon3;
    this.imgSyncicon4 = imgSyncicon4;
    this.llResourceToWatch = llResourceToWatch;
    this.llTitle = llTitle;
    this.rlCloudToPhone = rlCloudToPhone;
    this.rlPhoneToWatch = rlPhoneToWatch;
    this.rlResourceToWatch = rlResourceToWatch;
    this.rlWatchToPhone = rlWatchToPhone;
    this.tvLastmodified = tvLastmodified;
    this.tvPetInfo = tvPetInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and attachment is done by hand afterwards, so the same
    // path serves callers who want the view added and those who do not.
    View root = inflater.inflate(R.layout.bottom_dialog_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogSyncBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id.
    int id;
    missingId: {
      // This cast fails with ClassCastException when the root of the tree is not a RelativeLayout,
      // before any id is looked up.
      RelativeLayout bg = (RelativeLayout) rootView;

      // findChildViewById searches below the root, so the root's own id never satisfies these
      // lookups.
      id = R.id.img_syncicon;
      ImageView imgSyncicon = ViewBindings.findChildViewById(rootView, id);
      if (imgSyncicon == null) {
        break missingId;
      }

      id = R.id.img_syncicon2;
      ImageView imgSyncicon2 = ViewBindings.findChildViewById(rootView, id);
      if (imgSyncicon2 == null) {
        break missingId;
      }

      id = R.id.img_syncicon3;
      ImageView imgSyncicon3 = ViewBindings.findChildViewById(rootView, id);
      if (imgSyncicon3 == null) {
        break missingId;
      }

      id = R.id.img_syncicon4;
      ImageView imgSyncicon4 = ViewBindings.findChildViewById(rootView, id);
      if (imgSyncicon4 == null) {
        break missingId;
      }

      id = R.id.ll_resource_to_watch;
      LinearLayout llResourceToWatch = ViewBindings.findChildViewById(rootView, id);
      if (llResourceToWatch == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rl_cloud_to_phone;
      RelativeLayout rlCloudToPhone = ViewBindings.findChildViewById(rootView, id);
      if (rlCloudToPhone == null) {
        break missingId;
      }

      id = R.id.rl_phone_to_watch;
      RelativeLayout rlPhoneToWatch = ViewBindings.findChildViewById(rootView, id);
      if (rlPhoneToWatch == null) {
        break missingId;
      }

      id = R.id.rl_resource_to_watch;
      RelativeLayout rlResourceToWatch = ViewBindings.findChildViewById(rootView, id);
      if (rlResourceToWatch == null) {
        break missingId;
      }

      id = R.id.rl_watch_to_phone;
      RelativeLayout rlWatchToPhone = ViewBindings.findChildViewById(rootView, id);
      if (rlWatchToPhone == null) {
        break missingId;
      }

      id = R.id.tv_lastmodified;
      TextView tvLastmodified = ViewBindings.findChildViewById(rootView, id);
      if (tvLastmodified == null) {
        break missingId;
      }

      id = R.id.tv_pet_info;
      TextView tvPetInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPetInfo == null) {
        break missingId;
      }

      return new BottomDialogSyncBinding((RelativeLayout) rootView, bg, imgSyncicon, imgSyncicon2,
          imgSyncicon3, imgSyncicon4, llResourceToWatch, llTitle, rlCloudToPhone, rlPhoneToWatch,
          rlResourceToWatch, rlWatchToPhone, tvLastmodified, tvPetInfo);
    }
    // getResourceName turns the last assigned id into its package:type/entry form; for example, if
    // img_syncicon3 is the first absent child, img_syncicon and img_syncicon2 were found and the
    // message ends with id/img_syncicon3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
