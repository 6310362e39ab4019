/*
 * Binds the views of the fragment_friend_state2 layout, whose root is a RelativeLayout, to typed
 * non-null fields. inflate builds the view tree and hands it to bind. bind checks sixteen required
 * children under the root in a fixed order and constructs the binding only when all are found;
 * otherwise it throws naming the first absent ID. The root itself is exposed twice, through
 * getRoot and the bg field.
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
import com.obrenix.phonegt.custom.CustomedVisitView;

/**
 * A view binding class for the layout file <code>fragment_friend_state2.xml</code>.
 */
public final class FragmentFriendState2Binding implements ViewBinding {
  /**
   * The root view of the layout file.
   * <p>
   * This is a convenience property, and has the same value as the implementation of the
   * {@link ViewBinding#getRoot()} method.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bg;

  /**
   * Typed as the app's CustomedVisitView. The view under img_pet in the layout must be that class
   * or a subclass, or bind throws ClassCastException at the lookup.
   */
  @NonNull
  public final CustomedVisitView imgPet;

  @NonNull
  public final ImageView imgSex;

  @NonNull
  public final LinearLayout llCall;

  /**
   * Held as a RelativeLayout. The lookup in bind casts to that type, so the layout's ll_confirm
   * element must match it.
   */
  @NonNull
  public final RelativeLayout llConfirm;

  @NonNull
  public final LinearLayout llHeart;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvInviteMessage;

  @NonNull
  public final TextView txConstellation;

  @NonNull
  public final TextView txDay;

  @NonNull
  public final TextView txDesignation;

  @NonNull
  public final TextView txEdutaion;

  @NonNull
  public final TextView txGrowtype;

  @NonNull
  public final TextView txPetName;

  @NonNull
  public final TextView txWeight;

  /**
   * Only bind calls this constructor, and only after every one of its sixteen child views has been
   * found, so none of the fields can start out null.
   */
  private FragmentFriendState2Binding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bg,
      @NonNull CustomedVisitView imgPet, @NonNull ImageView imgSex, @NonNull LinearLayout llCall,
      @NonNull RelativeLayout llConfirm, @NonNull LinearLayout llHeart,
      @NonNull LinearLayout llTitle, @NonNull TextView tvConfirm, @NonNull TextView tvDelete,
      @NonNull TextView tvInviteMessage, @NonNull TextView txConstellation,
      @NonNull TextView txDay, @NonNull TextView txDesignation, @NonNull TextView txEdutaion,
      @NonNull TextView txGrowtype, @NonNull TextView txPetName, @NonNull TextView txWeight) {
    this.rootView = rootView;
    this.bg = bg;
    this.imgPet = imgPet;
    this.imgSex = imgSex;
    this.llCall = llCall;
    this.llConfirm = llConfirm;
    this.llHeart = llHeart;
    this.llTitle = llTitle;
    this.tvConfirm = tvConfirm;
    this.tvDelete = tvDelete;
    this.tvInviteMessage = tvInviteMessage;
    this.txConstellation = txConstellation;
    this.txDay = txDay;
    this.txDesignation = txDesignation;
    this.txEdutaion = txEdutaion;
    this.txGrowtype = txGrowtype;
    this.txPetName = txPetName;
    this.txWeight = txWeight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the returned root is detached and the caller must add
   * getRoot to a container itself.
   */
  @NonNull
  public static FragmentFriendState2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendState2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so inflate returns the layout root itself. With true it would
    // return the parent, and bind would try to treat the parent as this layout's RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_friend_state2, parent, false);
    // Manual attach; a true flag with a null parent fails at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendState2Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out and its ID is reported.
    int id;
    // Every check stores its ID in id before the lookup, so a break leaves id pointing at the
    // failing view. For example, if img_pet and img_sex resolve but ll_call does not, the
    // exception names ll_call even when later views are also absent.
    missingId: {
      // bg is just the cast root and needs no lookup. A root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout bg = (RelativeLayout) rootView;

      id = R.id.img_pet;
      CustomedVisitView imgPet = ViewBindings.findChildViewById(rootView, id);
      if (imgPet == null) {
        break missingId;
      }

      id = R.id.img_sex;
      ImageView imgSex = ViewBindings.findChildViewById(rootView, id);
      if (imgSex == null) {
        break missingId;
      }

      id = R.id.ll_call;
      LinearLayout llCall = ViewBindings.findChildViewById(rootView, id);
      if (llCall == null) {
        break missingId;
      }

      id = R.id.ll_confirm;
      RelativeLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llConfirm == null) {
        break missingId;
      }

      id = R.id.ll_heart;
      LinearLayout llHeart = ViewBindings.findChildViewById(rootView, id);
      if (llHeart == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_invite_message;
      TextView tvInviteMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteMessage == null) {
        break missingId;
      }

      id = R.id.tx_constellation;
      TextView txConstellation = ViewBindings.findChildViewById(rootView, id);
      if (txConstellation == null) {
        break missingId;
      }

      id = R.id.tx_day;
      TextView txDay = ViewBindings.findChildViewById(rootView, id);
      if (txDay == null) {
        break missingId;
      }

      id = R.id.tx_designation;
      TextView txDesignation = ViewBindings.findChildViewById(rootView, id);
      if (txDesignation == null) {
        break missingId;
      }

      id = R.id.tx_edutaion;
      TextView txEdutaion = ViewBindings.findChildViewById(rootView, id);
      if (txEdutaion == null) {
        break missingId;
      }

      id = R.id.tx_growtype;
      TextView txGrowtype = ViewBindings.findChildViewById(rootView, id);
      if (txGrowtype == null) {
        break missingId;
      }

      id = R.id.tx_pet_name;
      TextView txPetName = ViewBindings.findChildViewById(rootView, id);
      if (txPetName == null) {
        break missingId;
      }

      id = R.id.tx_weight;
      TextView txWeight = ViewBindings.findChildViewById(rootView, id);
      if (txWeight == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned non-null; the root is cast a second time
      // for the rootView parameter.
      return new FragmentFriendState2Binding((RelativeLayout) rootView, bg, imgPet, imgSex, llCall,
          llConfirm, llHeart, llTitle, tvConfirm, tvDelete, tvInviteMessage, txConstellation, txDay,
          txDesignation, txEdutaion, txGrowtype, txPetName, txWeight);
    }
    // Converts the integer ID into its full resource name, so the message reads as a layout ID
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
