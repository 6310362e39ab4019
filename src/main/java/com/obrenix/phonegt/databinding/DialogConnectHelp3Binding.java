/*
 * Wraps the inflated dialog_connect_help3 layout, exposing its RelativeLayout root (also as bg)
 * and six required children: a ClearCircleView, an ImageView, two LinearLayouts and two TextViews.
 * Either inflate overload inflates the layout and hands the root to bind. bind looks up each child
 * in a fixed order and either builds the binding with all of them or throws.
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
import com.obrenix.phonegt.custom.ClearCircleView;

public final class DialogConnectHelp3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Alias of rootView rather than a child: bind casts the root once and passes it for both fields.
   */
  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final ClearCircleView circleview;

  @NonNull
  public final ImageView imgWatch;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llDevice;

  @NonNull
  public final TextView tvDevicename;

  @NonNull
  public final TextView tvTips1;

  private DialogConnectHelp3Binding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bg,
      @NonNull ClearCircleView circleview, @NonNull ImageView imgWatch,
      @NonNull LinearLayout llBack, @NonNull LinearLayout llDevice,
      @NonNull TextView tvDevicename, @NonNull TextView tvTips1) {
    this.rootView = rootView;
    this.bg = bg;
    this.circleview = circleview;
    this.imgWatch = imgWatch;
    this.llBack = llBack;
    this.llDevice = llDevice;
    this.tvDevicename = tvDevicename;
    this.tvTips1 = tvTips1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConnectHelp3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConnectHelp3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout root, which bind needs;
    // parent, if given, only supplies layout params until addView below, and attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_connect_help3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConnectHelp3Binding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    RelativeLayout bg = (RelativeLayout) rootView;

    // Holds the ID of the lookup in progress; it is read only after a break, when it is the ID
    // that was not found.
    int id;
    missingId: {
      // Lookups run in declaration order, so with both ll_back and tv_devicename missing the
      // exception reports ll_back, the earlier one.
      id = R.id.circleview;
      ClearCircleView circleview = ViewBindings.findChildViewById(rootView, id);
      if (circleview == null) {
        break missingId;
      }

      id = R.id.img_watch;
      ImageView imgWatch = ViewBindings.findChildViewById(rootView, id);
      if (imgWatch == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_device;
      LinearLayout llDevice = ViewBindings.findChildViewById(rootView, id);
      if (llDevice == null) {
        break missingId;
      }

      id = R.id.tv_devicename;
      TextView tvDevicename = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicename == null) {
        break missingId;
      }

      id = R.id.tv_tips1;
      TextView tvTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips1 == null) {
        break missingId;
      }

      return new DialogConnectHelp3Binding((RelativeLayout) rootView, bg, circleview, imgWatch,
          llBack, llDevice, tvDevicename, tvTips1);
    }
    // getResourceName turns the integer ID into its full package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
