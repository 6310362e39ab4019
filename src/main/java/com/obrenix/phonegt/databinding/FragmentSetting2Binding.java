/*
 * Binds the fragment_setting2 view tree to typed fields: a LinearLayout root, four SwitchCompat
 * toggles, three text views and a title row. inflate builds the tree and hands it to bind, which
 * callers can also use directly on an existing tree. bind looks up the eight children by id in a
 * fixed order and stops at the first absent one with a NullPointerException naming it. When all
 * eight are found, the private constructor stores them with the root in final fields.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;

public final class FragmentSetting2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root itself, since bind passes rootView0 here; bg and getRoot() always return
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final SwitchCompat dormancySwitch;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final SwitchCompat musicSwitch;

  @NonNull
  public final SwitchCompat soundSwitch;

  @NonNull
  public final TextView txHelp;

  @NonNull
  public final TextView txTitle;

  @NonNull
  public final TextView txVersion;

  @NonNull
  public final SwitchCompat viberatorSwitch;

  private FragmentSetting2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout bg,
      @NonNull SwitchCompat dormancySwitch, @NonNull LinearLayout llTitle,
      @NonNull SwitchCompat musicSwitch, @NonNull SwitchCompat soundSwitch,
      @NonNull TextView txHelp, @NonNull TextView txTitle, @NonNull TextView txVersion,
      @NonNull SwitchCompat viberatorSwitch) {
    this.rootView = rootView;
    this.bg = bg;
    this.dormancySwitch = dormancySwitch;
    this.llTitle = llTitle;
    this.musicSwitch = musicSwitch;
    this.soundSwitch = soundSwitch;
    this.txHelp = txHelp;
    this.txTitle = txTitle;
    this.txVersion = txVersion;
    this.viberatorSwitch = viberatorSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetting2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetting2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only, while attachToRoot false keeps the inflated root
    // as the return value; attaching is done by addView, which requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_setting2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetting2Binding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // This cast precedes the lookups, so a root of any other type fails with ClassCastException
      // before a missing child could be named.
      LinearLayout rootView0 = (LinearLayout) rootView;

      // Ids are checked in alphabetical order from dormancy_switch to viberator_switch, and id is
      // assigned before each lookup so that it names the failing one after a break.
      id = R.id.dormancy_switch;
      SwitchCompat dormancySwitch = ViewBindings.findChildViewById(rootView, id);
      if (dormancySwitch == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.music_switch;
      SwitchCompat musicSwitch = ViewBindings.findChildViewById(rootView, id);
      if (musicSwitch == null) {
        break missingId;
      }

      id = R.id.sound_switch;
      SwitchCompat soundSwitch = ViewBindings.findChildViewById(rootView, id);
      if (soundSwitch == null) {
        break missingId;
      }

      id = R.id.tx_help;
      TextView txHelp = ViewBindings.findChildViewById(rootView, id);
      if (txHelp == null) {
        break missingId;
      }

      id = R.id.tx_title;
      TextView txTitle = ViewBindings.findChildViewById(rootView, id);
      if (txTitle == null) {
        break missingId;
      }

      id = R.id.tx_version;
      TextView txVersion = ViewBindings.findChildViewById(rootView, id);
      if (txVersion == null) {
        break missingId;
      }

      id = R.id.viberator_switch;
      SwitchCompat viberatorSwitch = ViewBindings.findChildViewById(rootView, id);
      if (viberatorSwitch == null) {
        break missingId;
      }

      // Four arguments share the SwitchCompat type, so swapping, for example, musicSwitch and
      // soundSwitch here would still compile and silently bind each field to the other toggle.
      return new FragmentSetting2Binding((LinearLayout) rootView, rootView0, dormancySwitch,
          llTitle, musicSwitch, soundSwitch, txHelp, txTitle, txVersion, viberatorSwitch);
    }
    // With both tx_help and tx_version absent, the lookup breaks at tx_help, the fifth check, and
    // tx_version is never searched, so only tx_help appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
