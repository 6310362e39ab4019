/*
 * Inflates or wraps the bottom_dialog_nearwifi layout and exposes its root plus five required
 * children, including a ClearCircleView, as final fields. The inflate overloads funnel into bind,
 * which looks each child up beneath the root in declaration order and builds the binding only
 * after all five are found. A missing child stops the lookups at once and turns into a
 * NullPointerException carrying that view's resource name.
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
import com.obrenix.phonegt.custom.ClearCircleView;

public final class BottomDialogNearwifiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root: bind casts rootView to RelativeLayout, so a layout whose root is
   * another type fails with ClassCastException before any child lookup.
   */
  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final RelativeLayout rlDevices;

  @NonNull
  public final TextView tvTips1;

  @NonNull
  public final TextView tvTips2;

  @NonNull
  public final ClearCircleView waveview;

  private BottomDialogNearwifiBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bg, @NonNull LinearLayout llBack, @NonNull RelativeLayout rlDevices,
      @NonNull TextView tvTips1, @NonNull TextView tvTips2, @NonNull ClearCircleView waveview) {
    this.rootView = rootView;
    this.bg = bg;
    this.llBack = llBack;
    this.rlDevices = rlDevices;
    this.tvTips1 = tvTips1;
    this.tvTips2 = tvTips2;
    this.waveview = waveview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogNearwifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater has nothing to build the root's layout parameters against, so
    // its layout_ attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogNearwifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_dialog_nearwifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogNearwifiBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id.
    int id;
    missingId: {
      RelativeLayout bg = (RelativeLayout) rootView;

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.rl_devices;
      RelativeLayout rlDevices = ViewBindings.findChildViewById(rootView, id);
      if (rlDevices == null) {
        break missingId;
      }

      id = R.id.tv_tips1;
      TextView tvTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips1 == null) {
        break missingId;
      }

      id = R.id.tv_tips2;
      TextView tvTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips2 == null) {
        break missingId;
      }

      id = R.id.waveview;
      ClearCircleView waveview = ViewBindings.findChildViewById(rootView, id);
      if (waveview == null) {
        break missingId;
      }

      return new BottomDialogNearwifiBinding((RelativeLayout) rootView, bg, llBack, rlDevices,
          tvTips1, tvTips2, waveview);
    }
    // id still holds the last id assigned, so if both rl_devices and waveview were absent, the
    // message names rl_devices, the one checked first; waveview is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
