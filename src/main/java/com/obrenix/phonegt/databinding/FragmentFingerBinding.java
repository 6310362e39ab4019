/*
 * Binds the views of the fragment_finger layout to typed, non-null fields so callers can reach
 * them without their own lookups. Both inflate overloads end in bind. bind checks every required
 * child under the root in a fixed order and only then calls the private constructor, so a
 * constructed binding never holds a null view. If any child is absent, bind throws with that
 * child's resource name instead of returning. The root must be a LinearLayout and is exposed
 * through both getRoot and bg.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;

/**
 * A view binding class for the layout file <code>fragment_finger.xml</code>.
 */
public final class FragmentFingerBinding implements ViewBinding {
  /**
   * The root view of the layout file.
   * <p>
   * This is a convenience property, and has the same value as the implementation of the
   * {@link ViewBinding#getRoot()} method.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the private root, because bind passes the one cast root view for both
   * constructor arguments. Edits to bg's properties therefore show on the view that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final Button btnCode;

  @NonNull
  public final Button btnDatepicker;

  @NonNull
  public final Button btnFish;

  @NonNull
  public final Button btnGold;

  @NonNull
  public final Button btnStone;

  @NonNull
  public final Button btnTicket;

  @NonNull
  public final Button btnWood;

  @NonNull
  public final Button btnWool;

  /**
   * The seven EditText fields from here down are looked up as EditText. If the layout puts a
   * different widget under one of these IDs, bind fails with a ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etFish;

  @NonNull
  public final EditText etGold;

  @NonNull
  public final EditText etStone;

  @NonNull
  public final EditText etTicket;

  @NonNull
  public final EditText etWood;

  @NonNull
  public final EditText etWool;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView txTitle;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private FragmentFingerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bg,
      @NonNull Button btnCode, @NonNull Button btnDatepicker, @NonNull Button btnFish,
      @NonNull Button btnGold, @NonNull Button btnStone, @NonNull Button btnTicket,
      @NonNull Button btnWood, @NonNull Button btnWool, @NonNull EditText etCode,
      @NonNull EditText etFish, @NonNull EditText etGold, @NonNull EditText etStone,
      @NonNull EditText etTicket, @NonNull EditText etWood, @NonNull EditText etWool,
      @NonNull LinearLayout llTitle, @NonNull TextView txTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnCode = btnCode;
    this.btnDatepicker = btnDatepicker;
    this.btnFish = btnFish;
    this.btnGold = btnGold;
    this.btnStone = btnStone;
    this.btnTicket = btnTicket;
    this.btnWood = btnWood;
    this.btnWool = btnWool;
    this.etCode = etCode;
    this.etFish = etFish;
    this.etGold = etGold;
    this.etStone = etStone;
    this.etTicket = etTicket;
    this.etWood = etWood;
    this.etWool = etWool;
    this.llTitle = llTitle;
    this.txTitle = txTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no ViewGroup to build layout params from, so the XML root's
   * layout_ attributes are dropped and the root is left unattached.
   */
  @NonNull
  public static FragmentFingerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent, if given, only supplies
    // layout params here, and the view is added by hand below. This way bind always receives the
    // layout's own root; with true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_finger, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFingerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out and its ID is reported.
    int id;
    // id is reassigned before every lookup, so after any break it holds exactly the ID that
    // failed. For example, if btn_code is found but btn_datepicker is not, the block exits with id
    // = R.id.btn_datepicker. Checks run in this order, so when several views are missing only the
    // first one listed is reported.
    missingId: {
      // Throws ClassCastException if the root is not a LinearLayout, before any child lookup runs.
      LinearLayout bg = (LinearLayout) rootView;

      id = R.id.btn_code;
      Button btnCode = ViewBindings.findChildViewById(rootView, id);
      if (btnCode == null) {
        break missingId;
      }

      id = R.id.btn_datepicker;
      Button btnDatepicker = ViewBindings.findChildViewById(rootView, id);
      if (btnDatepicker == null) {
        break missingId;
      }

      id = R.id.btn_fish;
      Button btnFish = ViewBindings.findChildViewById(rootView, id);
      if (btnFish == null) {
        break missingId;
      }

      id = R.id.btn_gold;
      Button btnGold = ViewBindings.findChildViewById(rootView, id);
      if (btnGold == null) {
        break missingId;
      }

      id = R.id.btn_stone;
      Button btnStone = ViewBindings.findChildViewById(rootView, id);
      if (btnStone == null) {
        break missingId;
      }

      id = R.id.btn_ticket;
      Button btnTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnTicket == null) {
        break missingId;
      }

      id = R.id.btn_wood;
      Button btnWood = ViewBindings.findChildViewById(rootView, id);
      if (btnWood == null) {
        break missingId;
      }

      id = R.id.btn_wool;
      Button btnWool = ViewBindings.findChildViewById(rootView, id);
      if (btnWool == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_fish;
      EditText etFish = ViewBindings.findChildViewById(rootView, id);
      if (etFish == null) {
        break missingId;
      }

      id = R.id.et_gold;
      EditText etGold = ViewBindings.findChildViewById(rootView, id);
      if (etGold == null) {
        break missingId;
      }

      id = R.id.et_stone;
      EditText etStone = ViewBindings.findChildViewById(rootView, id);
      if (etStone == null) {
        break missingId;
      }

      id = R.id.et_ticket;
      EditText etTicket = ViewBindings.findChildViewById(rootView, id);
      if (etTicket == null) {
        break missingId;
      }

      id = R.id.et_wood;
      EditText etWood = ViewBindings.findChildViewById(rootView, id);
      if (etWood == null) {
        break missingId;
      }

      id = R.id.et_wool;
      EditText etWool = ViewBindings.findChildViewById(rootView, id);
      if (etWool == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tx_title;
      TextView txTitle = ViewBindings.findChildViewById(rootView, id);
      if (txTitle == null) {
        break missingId;
      }

      return new FragmentFingerBinding((LinearLayout) rootView, bg, btnCode, btnDatepicker, btnFish,
          btnGold, btnStone, btnTicket, btnWood, btnWool, etCode, etFish, etGold, etStone,
          etTicket, etWood, etWool, llTitle, txTitle);
    }
    // getResourceName turns the numeric ID into its full package:type/entry form for the message.
    // This line is reached only through a break, so id always names a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
