/*
 * Gives typed access to the scene_classroom layout: its RelativeLayout root and seven required
 * children, covering a background, a learning image, the pet, weather views and a countdown row
 * with its text. inflate builds the tree, attaches it only when asked and hands the root to bind.
 * bind looks each child up in a fixed order and throws on the first that is missing. Unlike the
 * church and clothshop bindings, it has no dependentLayout field.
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
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.RainView;
import com.obrenix.phonegt.custom.SnowView;

public final class SceneClassroomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final ImageView imgLearn;

  @NonNull
  public final CustomedPetView imgpet;

  /**
   * The countdown row, bound separately from tvCountdown so that callers can set the text and the
   * row's own properties independently.
   */
  @NonNull
  public final LinearLayout llCountdown;

  @NonNull
  public final RainView rainview;

  @NonNull
  public final SnowView snowview;

  /**
   * A TextView, so the view under tv_countdown must be a TextView or a subclass of it for the
   * lookup to pass.
   */
  @NonNull
  public final TextView tvCountdown;

  private SceneClassroomBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgBg,
      @NonNull ImageView imgLearn, @NonNull CustomedPetView imgpet,
      @NonNull LinearLayout llCountdown, @NonNull RainView rainview, @NonNull SnowView snowview,
      @NonNull TextView tvCountdown) {
    this.rootView = rootView;
    this.imgBg = imgBg;
    this.imgLearn = imgLearn;
    this.imgpet = imgpet;
    this.llCountdown = llCountdown;
    this.rainview = rainview;
    this.snowview = snowview;
    this.tvCountdown = tvCountdown;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneClassroomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneClassroomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. attachToRoot stays false so that the
    // inflater returns the layout root and not the parent.
    View root = inflater.inflate(R.layout.scene_classroom, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneClassroomBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.img_learn;
      ImageView imgLearn = ViewBindings.findChildViewById(rootView, id);
      if (imgLearn == null) {
        break missingId;
      }

      id = R.id.imgpet;
      CustomedPetView imgpet = ViewBindings.findChildViewById(rootView, id);
      if (imgpet == null) {
        break missingId;
      }

      id = R.id.ll_countdown;
      LinearLayout llCountdown = ViewBindings.findChildViewById(rootView, id);
      if (llCountdown == null) {
        break missingId;
      }

      id = R.id.rainview;
      RainView rainview = ViewBindings.findChildViewById(rootView, id);
      if (rainview == null) {
        break missingId;
      }

      id = R.id.snowview;
      SnowView snowview = ViewBindings.findChildViewById(rootView, id);
      if (snowview == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      // Checked last, so a layout missing only tv_countdown still runs all six earlier lookups
      // before throwing.
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      // Reached only after all seven lookups have succeeded. The cast throws if the root is not a
      // RelativeLayout.
      return new SceneClassroomBinding((RelativeLayout) rootView, imgBg, imgLearn, imgpet,
          llCountdown, rainview, snowview, tvCountdown);
    }
    // Turns the failing id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
