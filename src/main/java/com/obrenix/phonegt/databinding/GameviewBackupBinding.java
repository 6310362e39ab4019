package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.GameView;

/**
 * A view binding class for the layout file R.layout.gameview_backup.
 * This class provides direct access to views defined in the layout XML by their IDs.
 */
public final class GameviewBackupBinding implements ViewBinding {

  /**
   * The root view of the layout, which is a GameView in this case.
   */
  @NonNull
  private final GameView rootView;

  /**
   * The specific views from the layout with specific IDs.
   * These are ImageViews, FrameLayout, and TextViews for different elements of the backup layout.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * Like the fields around it, this view is required and is set only through bind.
   */
  @NonNull
  public final ImageView imgPetstate;

  @NonNull
  public final ImageView imgSync;

  @NonNull
  public final ImageView imgTakecare;

  @NonNull
  public final TextView tvHomeFood;

  @NonNull
  public final TextView tvHomeHealth;

  @NonNull
  public final TextView tvHomeMoney;

  @NonNull
  public final TextView tvHomeMood;

  /**
   * Constructs a GameviewBackupBinding instance.
   *
   * @param rootView The root view of the layout.
   * @param container The FrameLayout container in the layout.
   * @param imgPetstate The ImageView for the Petstate image.
   * @param imgSync The ImageView for the sync image.
   * @param imgTakecare The ImageView for the takecare image.
   * @param tvHomeFood The TextView for the food information.
   * @param tvHomeHealth The TextView for the health information.
   * @param tvHomeMoney The TextView for the money information.
   * @param tvHomeMood The TextView for the mood information.
   */
  private GameviewBackupBinding(@NonNull GameView rootView, @NonNull FrameLayout container,
      @NonNull ImageView imgPetstate, @NonNull ImageView imgSync, @NonNull ImageView imgTakecare,
      @NonNull TextView tvHomeFood, @NonNull TextView tvHomeHealth, @NonNull TextView tvHomeMoney,
      @NonNull TextView tvHomeMood) {
    // Argument order in bind must match these parameters; many share a type, so a swap would
    // compile but bind the wrong views.
    this.rootView = rootView;
    this.container = container;
    this.imgPetstate = imgPetstate;
    this.imgSync = imgSync;
    this.imgTakecare = imgTakecare;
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
   * @return A new instance of GameviewBackupBinding.
   */
  @NonNull
  public static GameviewBackupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout file, attaches it to the specified parent if needed, and creates a binding instance.
   *
   * @param inflater The layout inflater to use.
   * @param parent The parent view group to potentially attach the inflated view to.
   * @param attachToParent Whether to attach the inflated view to the parent.
   * @return A new instance of GameviewBackupBinding.
   */
  @NonNull
  public static GameviewBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater, so it is this layout's root. bind casts it to
    // GameView, which must stay the layout's top element.
    View root = inflater.inflate(R.layout.gameview_backup, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided view to the corresponding layout elements.
   *
   * @param rootView The root view to bind to the layout.
   * @return A new instance of GameviewBackupBinding.
   */
  @NonNull
  public static GameviewBackupBinding bind(@NonNull View rootView) {
    // Records the ID being looked up, so the shared throw below can name the view that failed.
    int id;

    // Every null lookup breaks to the throw after this block. Reaching the return means all eight
    // views were found.
    missingId:
    {
      // Find the FrameLayout container using its ID
      id = R.id.container;
      // Lookups search the whole subtree of rootView.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        // If not found, throw an exception with the missing view's ID
        break missingId;
      }

      // Find the ImageView img_petstate using its ID
      id = R.id.img_petstate;
      ImageView imgPetstate = ViewBindings.findChildViewById(rootView, id);
      if (imgPetstate == null) {
        break missingId;
      }

      // Find the ImageView img_sync using its ID
      id = R.id.img_sync;
      ImageView imgSync = ViewBindings.findChildViewById(rootView, id);
      if (imgSync == null) {
        break missingId;
      }

      // Find the ImageView img_takecare using its ID
      id = R.id.img_takecare;
      ImageView imgTakecare = ViewBindings.findChildViewById(rootView, id);
      if (imgTakecare == null) {
        break missingId;
      }

      // Find the TextView tv_home_food using its ID
      id = R.id.tv_home_food;
      // The ID is set before each lookup so a failure reports this view and not the previous one.
      TextView tvHomeFood = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeFood == null) {
        break missingId;
      }

      // Find the TextView tv_home_health using its ID
      id = R.id.tv_home_health;
      TextView tvHomeHealth = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeHealth == null) {
        break missingId;
      }

      // Find the TextView tv_home_money using its ID
      id = R.id.tv_home_money;
      TextView tvHomeMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeMoney == null) {
        break missingId;
      }

      // Find the TextView tv_home_mood using its ID
      id = R.id.tv_home_mood;
      TextView tvHomeMood = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeMood == null) {
        break missingId;
      }

      // Return a new instance of GameviewBackupBinding with all initialized views
      return new GameviewBackupBinding((GameView) rootView, container, imgPetstate, imgSync,
          imgTakecare, tvHomeFood, tvHomeHealth, tvHomeMoney, tvHomeMood);
    }

    // If a view is missing, throw an exception with the missing view's name
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing view in lookup order; getResourceName may throw
    // Resources.NotFoundException for an ID unknown to these resources.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
