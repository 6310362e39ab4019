/*
 * Binds the scene_hospital_inside layout, whose RelativeLayout root holds three ImageViews, a
 * CustomedPetView and a TextView, to typed fields, with no RainView or SnowView. The inflate
 * overloads produce a root and pass it to bind. bind looks up the five ids in field order and
 * throws a NullPointerException naming the first one missing; otherwise it builds the instance
 * through the private constructor.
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
import com.obrenix.phonegt.custom.CustomedPetView;

public final class SceneHospitalInsideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dependentLayout;

  @NonNull
  public final ImageView eatMedicine;

  @NonNull
  public final ImageView imgEmergency;

  @NonNull
  public final CustomedPetView imgpet;

  @NonNull
  public final TextView txAmbulanceTips;

  private SceneHospitalInsideBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dependentLayout, @NonNull ImageView eatMedicine,
      @NonNull ImageView imgEmergency, @NonNull CustomedPetView imgpet,
      @NonNull TextView txAmbulanceTips) {
    this.rootView = rootView;
    this.dependentLayout = dependentLayout;
    this.eatMedicine = eatMedicine;
    this.imgEmergency = imgEmergency;
    this.imgpet = imgpet;
    this.txAmbulanceTips = txAmbulanceTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneHospitalInsideBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneHospitalInsideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false passed to inflate keeps the returned view as the layout root rather than the
    // parent, so bind always receives this layout's root; when attachToParent is true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.scene_hospital_inside, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneHospitalInsideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dependentLayout;
      ImageView dependentLayout = ViewBindings.findChildViewById(rootView, id);
      if (dependentLayout == null) {
        break missingId;
      }

      id = R.id.eat_medicine;
      ImageView eatMedicine = ViewBindings.findChildViewById(rootView, id);
      if (eatMedicine == null) {
        break missingId;
      }

      id = R.id.img_emergency;
      ImageView imgEmergency = ViewBindings.findChildViewById(rootView, id);
      if (imgEmergency == null) {
        break missingId;
      }

      id = R.id.imgpet;
      CustomedPetView imgpet = ViewBindings.findChildViewById(rootView, id);
      if (imgpet == null) {
        break missingId;
      }

      id = R.id.tx_ambulance_tips;
      TextView txAmbulanceTips = ViewBindings.findChildViewById(rootView, id);
      if (txAmbulanceTips == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a RelativeLayout and throws ClassCastException
      // otherwise.
      return new SceneHospitalInsideBinding((RelativeLayout) rootView, dependentLayout, eatMedicine,
          imgEmergency, imgpet, txAmbulanceTips);
    }
    // For example, if eat_medicine is absent the block is left with id set to R.id.eat_medicine,
    // and the lookups for img_emergency, imgpet and tx_ambulance_tips never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
