/*
 * Binds the fragment_pet layout's buttons, containers and message text to typed fields in one
 * pass. inflate creates the layout and delegates to bind, which also serves hierarchies inflated
 * by other means. bind takes the root by cast and then finds thirteen child views in a fixed
 * order, throwing on the first one absent, so a returned instance has every field set.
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

public final class FragmentPetBinding implements ViewBinding {
  /**
   * Top view of the layout, exposed through getRoot for the caller to display or attach.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, since bind assigns it from the root rather than searching for it.
   */
  @NonNull
  public final RelativeLayout allContainer;

  @NonNull
  public final ImageView imgBackpack;

  @NonNull
  public final ImageView imgFullgame;

  @NonNull
  public final ImageView imgGetout;

  @NonNull
  public final ImageView imgHome;

  @NonNull
  public final ImageView imgList;

  @NonNull
  public final ImageView imgPlant;

  @NonNull
  public final ImageView imgSchool;

  @NonNull
  public final ImageView imgSetting;

  @NonNull
  public final ImageView imgSocial;

  @NonNull
  public final ImageView imgTakecare;

  @NonNull
  public final LinearLayout llTopmenu;

  @NonNull
  public final RelativeLayout sceneContainer;

  @NonNull
  public final TextView tvNewmsg;

  /**
   * Reached only from bind once every view is known to be non-null; the many ImageView parameters
   * are positional, so reordering them would compile but bind the wrong views.
   */
  private FragmentPetBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout allContainer,
      @NonNull ImageView imgBackpack, @NonNull ImageView imgFullgame, @NonNull ImageView imgGetout,
      @NonNull ImageView imgHome, @NonNull ImageView imgList, @NonNull ImageView imgPlant,
      @NonNull ImageView imgSchool, @NonNull ImageView imgSetting, @NonNull ImageView imgSocial,
      @NonNull ImageView imgTakecare, @NonNull LinearLayout llTopmenu,
      @NonNull RelativeLayout sceneContainer, @NonNull TextView tvNewmsg) {
    this.rootView = rootView;
    this.allContainer = allContainer;
    this.imgBackpack = imgBackpack;
    this.imgFullgame = imgFullgame;
    this.imgGetout = imgGetout;
    this.imgHome = imgHome;
    this.imgList = imgList;
    this.imgPlant = imgPlant;
    this.imgSchool = imgSchool;
    this.imgSetting = imgSetting;
    this.imgSocial = imgSocial;
    this.imgTakecare = imgTakecare;
    this.llTopmenu = llTopmenu;
    this.sceneContainer = sceneContainer;
    this.tvNewmsg = tvNewmsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and attaches by hand below; passing attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_pet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root cannot be found through findChildViewById, which looks only under it, so it is
      // cast directly; a root of another type throws ClassCastException.
      RelativeLayout allContainer = (RelativeLayout) rootView;

      // Each step stores the ID before looking it up, so a null result breaks out with id still
      // holding the ID that failed.
      id = R.id.img_backpack;
      ImageView imgBackpack = ViewBindings.findChildViewById(rootView, id);
      if (imgBackpack == null) {
        break missingId;
      }

      id = R.id.img_fullgame;
      ImageView imgFullgame = ViewBindings.findChildViewById(rootView, id);
      if (imgFullgame == null) {
        break missingId;
      }

      id = R.id.img_getout;
      ImageView imgGetout = ViewBindings.findChildViewById(rootView, id);
      if (imgGetout == null) {
        break missingId;
      }

      id = R.id.img_home;
      ImageView imgHome = ViewBindings.findChildViewById(rootView, id);
      if (imgHome == null) {
        break missingId;
      }

      id = R.id.img_list;
      ImageView imgList = ViewBindings.findChildViewById(rootView, id);
      if (imgList == null) {
        break missingId;
      }

      id = R.id.img_plant;
      ImageView imgPlant = ViewBindings.findChildViewById(rootView, id);
      if (imgPlant == null) {
        break missingId;
      }

      id = R.id.img_school;
      ImageView imgSchool = ViewBindings.findChildViewById(rootView, id);
      if (imgSchool == null) {
        break missingId;
      }

      id = R.id.img_setting;
      ImageView imgSetting = ViewBindings.findChildViewById(rootView, id);
      if (imgSetting == null) {
        break missingId;
      }

      id = R.id.img_social;
      ImageView imgSocial = ViewBindings.findChildViewById(rootView, id);
      if (imgSocial == null) {
        break missingId;
      }

      id = R.id.img_takecare;
      ImageView imgTakecare = ViewBindings.findChildViewById(rootView, id);
      if (imgTakecare == null) {
        break missingId;
      }

      id = R.id.ll_topmenu;
      LinearLayout llTopmenu = ViewBindings.findChildViewById(rootView, id);
      if (llTopmenu == null) {
        break missingId;
      }

      // A view with this ID but a different type fails at the assignment with ClassCastException
      // rather than at the null check.
      id = R.id.scene_container;
      RelativeLayout sceneContainer = ViewBindings.findChildViewById(rootView, id);
      if (sceneContainer == null) {
        break missingId;
      }

      id = R.id.tv_newmsg;
      TextView tvNewmsg = ViewBindings.findChildViewById(rootView, id);
      if (tvNewmsg == null) {
        break missingId;
      }

      return new FragmentPetBinding((RelativeLayout) rootView, allContainer, imgBackpack,
          imgFullgame, imgGetout, imgHome, imgList, imgPlant, imgSchool, imgSetting, imgSocial,
          imgTakecare, llTopmenu, sceneContainer, tvNewmsg);
    }
    // Example: if only tv_newmsg is absent, all twelve earlier lookups succeed, the last check
    // breaks out with id set to R.id.tv_newmsg, and the exception message ends with the full
    // resource name ending in id/tv_newmsg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
