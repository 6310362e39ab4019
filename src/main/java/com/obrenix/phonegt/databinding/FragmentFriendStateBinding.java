/*
 * Binds the views of the fragment_friend_state layout to typed non-null fields, with a
 * RelativeLayout root. Callers either use inflate, which creates the view tree and forwards its
 * root to bind, or call bind directly on a tree they already have. bind resolves fourteen children
 * in a fixed order and builds the binding only when every one exists. The first missing one stops
 * the process with an exception naming its ID.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.obrenix.phonegt.R;

/**
 * A view binding class for the layout file <code>fragment_friend_state.xml</code>.
 */
public final class FragmentFriendStateBinding implements ViewBinding {
  /**
   * The root view of the layout file.
   * <p>
   * This is a convenience property, and has the same value as the implementation of the
   * {@link ViewBinding#getRoot()} method.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same RelativeLayout as the private root, because bind passes the one cast root for
   * both constructor arguments.
   */
  @NonNull
  public final RelativeLayout bg;

  /**
   * Typed as the Material ShapeableImageView. img_pet in the layout must be that widget or a
   * subclass, or bind throws ClassCastException at the lookup.
   */
  @NonNull
  public final ShapeableImageView imgPet;

  @NonNull
  public final ImageView imgSex;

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
   * Private; bind is the only caller and passes it views already checked for null.
   */
  private FragmentFriendStateBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bg,
      @NonNull ShapeableImageView imgPet, @NonNull ImageView imgSex,
      @NonNull RelativeLayout llConfirm, @NonNull LinearLayout llHeart,
      @NonNull LinearLayout llTitle, @NonNull TextView tvConfirm, @NonNull TextView tvDelete,
      @NonNull TextView txConstellation, @NonNull TextView txDay, @NonNull TextView txDesignation,
      @NonNull TextView txEdutaion, @NonNull TextView txGrowtype, @NonNull TextView txPetName,
      @NonNull TextView txWeight) {
    this.rootView = rootView;
    this.bg = bg;
    this.imgPet = imgPet;
    this.imgSex = imgSex;
    this.llConfirm = llConfirm;
    this.llHeart = llHeart;
    this.llTitle = llTitle;
    this.tvConfirm = tvConfirm;
    this.tvDelete = tvDelete;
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
   * Without a parent, the XML root's layout_ attributes cannot be turned into layout params.
   * Sizing then falls to whatever container the caller later adds getRoot to.
   */
  @NonNull
  public static FragmentFriendStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told never to attach, so it returns the layout root rather than the parent, which
    // is what bind expects. The parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_friend_state, parent, false);
    // Needs a non-null parent when true, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendStateBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out and its ID is reported.
    int id;
    // A labeled block stands in for a flag: any failed lookup breaks to the throw below with id
    // still set to that view's ID. For example, id is R.id.ll_heart when img_pet, img_sex and
    // ll_confirm were found but ll_heart was not.
    missingId: {
      // The root cast comes first, so a wrong root type fails with ClassCastException before any
      // child is checked.
      RelativeLayout bg = (RelativeLayout) rootView;

      id = R.id.img_pet;
      ShapeableImageView imgPet = ViewBindings.findChildViewById(rootView, id);
      if (imgPet == null) {
        break missingId;
      }

      id = R.id.img_sex;
      ImageView imgSex = ViewBindings.findChildViewById(rootView, id);
      if (imgSex == null) {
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

      return new FragmentFriendStateBinding((RelativeLayout) rootView, bg, imgPet, imgSex,
          llConfirm, llHeart, llTitle, tvConfirm, tvDelete, txConstellation, txDay, txDesignation,
          txEdutaion, txGrowtype, txPetName, txWeight);
    }
    // getResourceName yields the full package:type/entry name for the message, which is thrown as
    // a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
