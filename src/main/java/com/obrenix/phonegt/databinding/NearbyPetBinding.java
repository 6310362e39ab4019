/*
 * Binds the nearby_pet layout: a LinearLayout root holding one TextView, tv_nearby_name, exposed
 * as tvNearbyName. inflate builds the view tree and passes it to bind. bind finds that child and
 * throws if it is absent; otherwise it builds the binding through the private constructor, so
 * tvNearbyName is never null.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;

public final class NearbyPetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNearbyName;

  private NearbyPetBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNearbyName) {
    this.rootView = rootView;
    this.tvNearbyName = tvNearbyName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearbyPetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearbyPetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent for its layout params but not attached. Attaching
    // only happens below, and passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.nearby_pet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearbyPetBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view not found.
    int id;
    // With a single lookup, a break can only mean tv_nearby_name is missing. The root must also be
    // a LinearLayout, or the cast on success throws ClassCastException.
    missingId: {
      id = R.id.tv_nearby_name;
      TextView tvNearbyName = ViewBindings.findChildViewById(rootView, id);
      if (tvNearbyName == null) {
        break missingId;
      }

      return new NearbyPetBinding((LinearLayout) rootView, tvNearbyName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
