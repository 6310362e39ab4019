/*
 * Binds the views of the fragment_internet layout: the etRoomcode EditText, the ivExit image, the
 * llEditname and llWaitingJoin sections, and the tvCancel, tvCopy, tvInvitefriend and tvRoomNum
 * text views. The root is also exposed as bg. inflate builds the tree and passes the root to bind,
 * which checks eight children in order and throws on the first one it cannot find.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;

public final class FragmentInternetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a separate child: bind fills it with the root, so bg and getRoot() return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final EditText etRoomcode;

  @NonNull
  public final ImageView ivExit;

  @NonNull
  public final LinearLayout llEditname;

  @NonNull
  public final LinearLayout llWaitingJoin;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvInvitefriend;

  @NonNull
  public final TextView tvRoomNum;

  private FragmentInternetBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bg,
      @NonNull EditText etRoomcode, @NonNull ImageView ivExit, @NonNull LinearLayout llEditname,
      @NonNull LinearLayout llWaitingJoin, @NonNull TextView tvCancel, @NonNull TextView tvCopy,
      @NonNull TextView tvInvitefriend, @NonNull TextView tvRoomNum) {
    this.rootView = rootView;
    this.bg = bg;
    this.etRoomcode = etRoomcode;
    this.ivExit = ivExit;
    this.llEditname = llEditname;
    this.llWaitingJoin = llWaitingJoin;
    this.tvCancel = tvCancel;
    this.tvCopy = tvCopy;
    this.tvInvitefriend = tvInvitefriend;
    this.tvRoomNum = tvRoomNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInternetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the view is added afterwards if requested, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInternetBinding bind(@NonNull View rootView) {
    int id;
    // Example: if et_roomcode is present but iv_exit is not, the break leaves id as R.id.iv_exit
    // and the exception names that view. The six later ids are never searched.
    missingId: {
      // bg takes no lookup, so id is first set at the next step. A root that is not a
      // RelativeLayout fails here with ClassCastException before any child is searched.
      RelativeLayout bg = (RelativeLayout) rootView;

      id = R.id.et_roomcode;
      EditText etRoomcode = ViewBindings.findChildViewById(rootView, id);
      if (etRoomcode == null) {
        break missingId;
      }

      id = R.id.iv_exit;
      ImageView ivExit = ViewBindings.findChildViewById(rootView, id);
      if (ivExit == null) {
        break missingId;
      }

      id = R.id.ll_editname;
      LinearLayout llEditname = ViewBindings.findChildViewById(rootView, id);
      if (llEditname == null) {
        break missingId;
      }

      id = R.id.ll_waiting_join;
      LinearLayout llWaitingJoin = ViewBindings.findChildViewById(rootView, id);
      if (llWaitingJoin == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_invitefriend;
      TextView tvInvitefriend = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitefriend == null) {
        break missingId;
      }

      id = R.id.tv_room_num;
      TextView tvRoomNum = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomNum == null) {
        break missingId;
      }

      return new FragmentInternetBinding((RelativeLayout) rootView, bg, etRoomcode, ivExit,
          llEditname, llWaitingJoin, tvCancel, tvCopy, tvInvitefriend, tvRoomNum);
    }
    // Reached only through a break, so id names the view whose lookup just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
