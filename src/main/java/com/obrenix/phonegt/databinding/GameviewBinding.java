package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.GameView;

/**
 * A view binding class for the layout file R.layout.gameview.
 * This class provides direct access to views defined in the layout XML by their IDs.
 */
public final class GameviewBinding implements ViewBinding {

  /**
   * The root view of the layout, which is a GameView in this case.
   */
  @NonNull
  private final GameView rootView;

  /**
   * The specific views from the layout with specific IDs.
   * These are all different components within the gameview layout such as ImageViews, TextViews, etc.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * All views here are final and non-null once bind succeeds.
   */
  @NonNull
  public final ImageView imgDown;

  @NonNull
  public final ImageView imgHomeFood;

  @NonNull
  public final ImageView imgHomeHealth;

  @NonNull
  public final ImageView imgHomeMood;

  @NonNull
  public final ImageView imgPetstate;

  @NonNull
  public final ImageView imgSync;

  @NonNull
  public final ImageView imgTakecare;

  @NonNull
  public final ImageView imgUp;

  @NonNull
  public final LinearLayout llPetstate;

  @NonNull
  public final TextView tvHomeFood;

  @NonNull
  public final TextView tvHomeHealth;

  @NonNull
  public final TextView tvHomeMoney;

  @NonNull
  public final TextView tvHomeMood;

  /**
   * Constructs a GameviewBinding instance.
   *
   * @param rootView The root view of the layout.
   * @param container The FrameLayout container from the layout.
   * @param imgDown The ImageView for the down image.
   * @param imgHomeFood The ImageView for the home food image.
   * @param imgHomeHealth The ImageView for the home health image.
   * @param imgHomeMood The ImageView for the home mood image.
   * @param imgPetstate The ImageView for the petstate image.
   * @param imgSync The ImageView for the sync image.
   * @param imgTakecare The ImageView for the takecare image.
   * @param imgUp The ImageView for the up image.
   * @param llPetstate The LinearLayout for the petstate layout.
   * @param tvHomeFood The TextView for the home food text.
   * @param tvHomeHealth The TextView for the home health text.
   * @param tvHomeMoney The TextView for the home money text.
   * @param tvHomeMood The TextView for the home mood text.
   */
  private GameviewBinding(@NonNull GameView rootView, @NonNull FrameLayout container,
      @NonNull ImageView imgDown, @NonNull ImageView imgHomeFood, @NonNull ImageView imgHomeHealth,
      @NonNull ImageView imgHomeMood, @NonNull ImageView imgPetstate, @NonNull ImageView imgSync,
      @NonNull ImageView imgTakecare, @NonNull ImageView imgUp,
      @NonNull LinearLayout llPetstate, @NonNull TextView tvHomeFood,
      @NonNull TextView tvHomeHealth, @NonNull TextView tvHomeMoney,
      @NonNull TextView tvHomeMood) {
    // The parameter order must match the call in bind. There are eight ImageView parameters in a
    // row, so a swap would compile silently.
    this.rootView = rootView;
    this.container = container;
    this.imgDown = imgDown;
    this.imgHomeFood = imgHomeFood;
    this.imgHomeHealth = imgHomeHealth;
    this.imgHomeMood = imgHomeMood;
    this.imgPetstate = imgPetstate;
    this.imgSync = imgSync;
    this.imgTakecare = imgTakecare;
    this.imgUp = imgUp;
    this.llPetstate = llPetstate;
    this.tvHomeFood = tvHomeFood;
    this.tvHomeHealth = tvHomeHealth;
    this.tvHomeMoney = tvHomeMoney;
    this.tvHomeMood = tvHomeMood;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @NonNull
  public GameView getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout file and creates a binding instance.
   *
   * @param inflater The layout inflater to use.
   * @return A new instance of GameviewBinding.
   */
  @NonNull
  public static GameviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout file, attaches it to the specified parent if needed, and creates a binding instance.
   *
   * @param inflater The layout inflater to use.
   * @param parent The parent view group to potentially attach the inflated view to.
   * @param attachToParent Whether to attach the inflated view to the parent.
   * @return A new instance of GameviewBinding.
   */
  @NonNull
  public static GameviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is this layout's own top view. bind casts it to
    // GameView, so that element must stay a GameView.
    View root = inflater.inflate(R.layout.gameview, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided view to the corresponding layout elements.
   *
   * @param rootView The root view to bind to the layout.
   * @return A new instance of GameviewBinding.
   */
  @NonNull
  public static GameviewBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup. After a break, it is the view that was missing.
    int id;

    // Thirteen lookups run in order. The first null breaks to the throw, and later views are never
    // checked.
    missingId:
    {
      // Bind each view to its respective UI element using its ID
      id = R.id.container;
      // Searches every descendant of rootView, not only its direct children.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;  // If the view is not found, throw an exception with the missing ID
      }

      id = R.id.img_down;
      ImageView imgDown = ViewBindings.findChildViewById(rootView, id);
      if (imgDown == null) {
        break missingId;
      }

      id = R.id.img_home_food;
      ImageView imgHomeFood = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeFood == null) {
        break missingId;
      }

      id = R.id.img_home_health;
      ImageView imgHomeHealth = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeHealth == null) {
        break missingId;
      }

      id = R.id.img_home_mood;
      ImageView imgHomeMood = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeMood == null) {
        break missingId;
      }

      id = R.id.img_petstate;
      ImageView imgPetstate = ViewBindings.findChildViewById(rootView, id);
      if (imgPetstate == null) {
        break missingId;
      }

      id = R.id.img_sync;
      ImageView imgSync = ViewBindings.findChildViewById(rootView, id);
      if (imgSync == null) {
        break missingId;
      }

      id = R.id.img_takecare;
      ImageView imgTakecare = ViewBindings.findChildViewById(rootView, id);
      if (imgTakecare == null) {
        break missingId;
      }

      // The ID is assigned before the lookup so the error names this view if it is missing.
      id = R.id.img_up;
      ImageView imgUp = ViewBindings.findChildViewById(rootView, id);
      if (imgUp == null) {
        break missingId;
      }

      id = R.id.ll_petstate;
      LinearLayout llPetstate = ViewBindings.findChildViewById(rootView, id);
      if (llPetstate == null) {
        break missingId;
      }

      id = R.id.tv_home_food;
      TextView tvHomeFood = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeFood == null) {
        break missingId;
      }

      id = R.id.tv_home_health;
      TextView tvHomeHealth = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeHealth == null) {
        break missingId;
      }

      id = R.id.tv_home_money;
      TextView tvHomeMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeMoney == null) {
        break missingId;
      }

      id = R.id.tv_home_mood;
      TextView tvHomeMood = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeMood == null) {
        break missingId;
      }

      // If all views are successfully found, return a new instance of GameviewBinding
      return new GameviewBinding((GameView) rootView, container, imgDown, imgHomeFood, imgHomeHealth,
          imgHomeMood, imgPetstate, imgSync, imgTakecare, imgUp, llPetstate, tvHomeFood,
          tvHomeHealth, tvHomeMoney, tvHomeMood);
    }

    // If any view is missing, throw an exception with the missing view's ID
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the int ID into a readable name and throws Resources.NotFoundException
    // if the ID is unknown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
