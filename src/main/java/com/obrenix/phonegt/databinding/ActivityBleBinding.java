/*
 * Binds the views of R.layout.activity_ble: three buttons, a divider view, a list, the button row
 * and a state label. inflate builds the layout and calls bind, which finds each child by id in a
 * fixed order and throws with the resource name of the first one that is missing. The main field
 * is not looked up; it is the root itself, so getRoot() and main refer to the same RelativeLayout.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;

public final class ActivityBleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final Button btnSendfile;

  @NonNull
  public final Button btnSendmsg;

  /**
   * Typed only as View, so callers get no widget-specific methods through this field.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ListView listview;

  @NonNull
  public final LinearLayout llButtons;

  /**
   * Same object as rootView, because bind assigns the cast root here rather than searching for a
   * child.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TextView tvState;

  private ActivityBleBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSearch,
      @NonNull Button btnSendfile, @NonNull Button btnSendmsg, @NonNull View line,
      @NonNull ListView listview, @NonNull LinearLayout llButtons, @NonNull RelativeLayout main,
      @NonNull TextView tvState) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.btnSendfile = btnSendfile;
    this.btnSendmsg = btnSendmsg;
    this.line = line;
    this.listview = listview;
    this.llButtons = llButtons;
    this.main = main;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView call below, not by the inflater, so the result is
    // always the inflated root.
    View root = inflater.inflate(R.layout.activity_ble, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_search;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btn_sendfile;
      Button btnSendfile = ViewBindings.findChildViewById(rootView, id);
      if (btnSendfile == null) {
        break missingId;
      }

      id = R.id.btn_sendmsg;
      Button btnSendmsg = ViewBindings.findChildViewById(rootView, id);
      if (btnSendmsg == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.ll_buttons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      // Taking the root as main changes no id, so main can never be reported as missing. A root
      // that is not a RelativeLayout throws ClassCastException here, before tv_state is checked.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      return new ActivityBleBinding((RelativeLayout) rootView, btnSearch, btnSendfile, btnSendmsg,
          line, listview, llButtons, main, tvState);
    }
    // With btn_sendmsg absent, btn_search and btn_sendfile pass and the block breaks with id =
    // R.id.btn_sendmsg, so the message names btn_sendmsg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
