/*
 * Collects the views of the fragment_pet_state layout, including three of the app's own FilterView
 * widgets, into typed final fields. inflate builds the layout and passes its root to bind, which
 * can also bind a hierarchy inflated elsewhere. bind takes the root by cast, then looks up
 * twenty-one children in a fixed order and throws as soon as one is missing, so a returned
 * instance never holds a null field. getRoot hands back the top view.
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
import com.obrenix.phonegt.custom.FilterView;

public final class FragmentPetStateBinding implements ViewBinding {
  /**
   * Root view, private and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, assigned from the root in bind.
   */
  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final LinearLayout directlTicket;

  /**
   * Declared as the app's FilterView, so the layout must put this ID on that view type; otherwise
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FilterView filterFood;

  @NonNull
  public final FilterView filterHealth;

  @NonNull
  public final FilterView filterTalk;

  @NonNull
  public final ImageView imgCatLogo;

  @NonNull
  public final ImageView imgSex;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView txConstellation;

  @NonNull
  public final TextView txDay;

  @NonNull
  public final TextView txDesignation;

  @NonNull
  public final TextView txEdutaion;

  @NonNull
  public final TextView txFood;

  @NonNull
  public final TextView txGrowtype;

  @NonNull
  public final TextView txHealth;

  @NonNull
  public final TextView txLeaf;

  @NonNull
  public final TextView txMoney;

  @NonNull
  public final TextView txMood;

  @NonNull
  public final TextView txPartner;

  @NonNull
  public final TextView txPetName;

  @NonNull
  public final TextView txTicket;

  @NonNull
  public final TextView txWeight;

  /**
   * Twenty-three positional arguments, most of them TextView, so the argument order must line up
   * with the fields; bind is the only caller and has checked each for null.
   */
  private FragmentPetStateBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bg,
      @NonNull LinearLayout directlTicket, @NonNull FilterView filterFood,
      @NonNull FilterView filterHealth, @NonNull FilterView filterTalk,
      @NonNull ImageView imgCatLogo, @NonNull ImageView imgSex, @NonNull LinearLayout llTitle,
      @NonNull TextView txConstellation, @NonNull TextView txDay,
      @NonNull TextView txDesignation, @NonNull TextView txEdutaion, @NonNull TextView txFood,
      @NonNull TextView txGrowtype, @NonNull TextView txHealth, @NonNull TextView txLeaf,
      @NonNull TextView txMoney, @NonNull TextView txMood, @NonNull TextView txPartner,
      @NonNull TextView txPetName, @NonNull TextView txTicket, @NonNull TextView txWeight) {
    this.rootView = rootView;
    this.bg = bg;
    this.directlTicket = directlTicket;
    this.filterFood = filterFood;
    this.filterHealth = filterHealth;
    this.filterTalk = filterTalk;
    this.imgCatLogo = imgCatLogo;
    this.imgSex = imgSex;
    this.llTitle = llTitle;
    this.txConstellation = txConstellation;
    this.txDay = txDay;
    this.txDesignation = txDesignation;
    this.txEdutaion = txEdutaion;
    this.txFood = txFood;
    this.txGrowtype = txGrowtype;
    this.txHealth = txHealth;
    this.txLeaf = txLeaf;
    this.txMoney = txMoney;
    this.txMood = txMood;
    this.txPartner = txPartner;
    this.txPetName = txPetName;
    this.txTicket = txTicket;
    this.txWeight = txWeight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPetStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPetStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below rather than by the inflater, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pet_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPetStateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is cast instead of searched for, because findChildViewById looks only beneath it;
      // a root of any other type throws ClassCastException here.
      RelativeLayout bg = (RelativeLayout) rootView;

      // id is updated before every lookup so the break below leaves it naming the view that could
      // not be found.
      id = R.id.directl_ticket;
      LinearLayout directlTicket = ViewBindings.findChildViewById(rootView, id);
      if (directlTicket == null) {
        break missingId;
      }

      // Assigning to a FilterView local casts the found view, so a view with this ID of another
      // type fails here rather than at the null check.
      id = R.id.filter_food;
      FilterView filterFood = ViewBindings.findChildViewById(rootView, id);
      if (filterFood == null) {
        break missingId;
      }

      id = R.id.filter_health;
      FilterView filterHealth = ViewBindings.findChildViewById(rootView, id);
      if (filterHealth == null) {
        break missingId;
      }

      id = R.id.filter_talk;
      FilterView filterTalk = ViewBindings.findChildViewById(rootView, id);
      if (filterTalk == null) {
        break missingId;
      }

      id = R.id.img_cat_logo;
      ImageView imgCatLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgCatLogo == null) {
        break missingId;
      }

      id = R.id.img_sex;
      ImageView imgSex = ViewBindings.findChildViewById(rootView, id);
      if (imgSex == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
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

      id = R.id.tx_food;
      TextView txFood = ViewBindings.findChildViewById(rootView, id);
      if (txFood == null) {
        break missingId;
      }

      id = R.id.tx_growtype;
      TextView txGrowtype = ViewBindings.findChildViewById(rootView, id);
      if (txGrowtype == null) {
        break missingId;
      }

      id = R.id.tx_health;
      TextView txHealth = ViewBindings.findChildViewById(rootView, id);
      if (txHealth == null) {
        break missingId;
      }

      id = R.id.tx_leaf;
      TextView txLeaf = ViewBindings.findChildViewById(rootView, id);
      if (txLeaf == null) {
        break missingId;
      }

      id = R.id.tx_money;
      TextView txMoney = ViewBindings.findChildViewById(rootView, id);
      if (txMoney == null) {
        break missingId;
      }

      id = R.id.tx_mood;
      TextView txMood = ViewBindings.findChildViewById(rootView, id);
      if (txMood == null) {
        break missingId;
      }

      id = R.id.tx_partner;
      TextView txPartner = ViewBindings.findChildViewById(rootView, id);
      if (txPartner == null) {
        break missingId;
      }

      id = R.id.tx_pet_name;
      TextView txPetName = ViewBindings.findChildViewById(rootView, id);
      if (txPetName == null) {
        break missingId;
      }

      id = R.id.tx_ticket;
      TextView txTicket = ViewBindings.findChildViewById(rootView, id);
      if (txTicket == null) {
        break missingId;
      }

      id = R.id.tx_weight;
      TextView txWeight = ViewBindings.findChildViewById(rootView, id);
      if (txWeight == null) {
        break missingId;
      }

      return new FragmentPetStateBinding((RelativeLayout) rootView, bg, directlTicket, filterFood,
          filterHealth, filterTalk, imgCatLogo, imgSex, llTitle, txConstellation, txDay,
          txDesignation, txEdutaion, txFood, txGrowtype, txHealth, txLeaf, txMoney, txMood,
          txPartner, txPetName, txTicket, txWeight);
    }
    // Only the first missing view in lookup order is named. Example: if tx_mood and tx_weight are
    // both absent, sixteen lookups succeed, the seventeenth breaks out with id set to
    // R.id.tx_mood, and the message ends with the full resource name ending in id/tx_mood.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
