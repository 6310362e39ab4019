package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;

/**
 * A view binding class for the layout file R.layout.fragment_synctohoner.
 * This class provides direct access to views defined in the layout XML by their IDs.
 */
public final class FragmentSynctohonerBinding implements ViewBinding {

  /**
   * The root view of the layout. This is a ScrollView in this case.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The button view from the layout with the ID R.id.btn_back.
   */
  @NonNull
  public final Button btnBack;

  /**
   * The button view from the layout with the ID R.id.btn_sync_to_gt.
   */
  @NonNull
  public final Button btnSyncToGt;

  /**
   * Constructs a FragmentSynctohonerBinding instance.
   *
   * @param rootView The root view of the layout.
   * @param btnBack The back button view from the layout.
   * @param btnSyncToGt The sync to GT button view from the layout.
   */
  private FragmentSynctohonerBinding(@NonNull ScrollView rootView, @NonNull Button btnBack,
      @NonNull Button btnSyncToGt) {
    // The constructor is private, so these fields are set only after bind has found both buttons.
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSyncToGt = btnSyncToGt;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout file and creates a binding instance.
   *
   * @param inflater The layout inflater to use.
   * @return A new instance of FragmentSynctohonerBinding.
   */
  @NonNull
  public static FragmentSynctohonerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout file, attaches it to the specified parent if needed, and creates a binding instance.
   *
   * @param inflater The layout inflater to use.
   * @param parent The parent view group to potentially attach the inflated view to.
   * @param attachToParent Whether to attach the inflated view to the parent.
   * @return A new instance of FragmentSynctohonerBinding.
   */
  @NonNull
  public static FragmentSynctohonerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching, so the returned root is this layout's ScrollView. The
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_synctohoner, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; otherwise this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided view to the corresponding layout elements.
   *
   * @param rootView The root view to bind to the layout.
   * @return A new instance of FragmentSynctohonerBinding.
   */
  @NonNull
  public static FragmentSynctohonerBinding bind(@NonNull View rootView) {
    // Find the btnBack button in the layout using its ID
    int id = R.id.btn_back;
    // The variable id starts at btn_back, so a failure of the first lookup still reports the right
    // name.
    missingId:
    {
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        // If not found, throw an exception with the missing view's ID
        break missingId;
      }

      // Find the btnSyncToGt button in the layout using its ID
      id = R.id.btn_sync_to_gt;
      // If this lookup fails, id already holds btn_sync_to_gt, so the error names this button.
      Button btnSyncToGt = ViewBindings.findChildViewById(rootView, id);
      if (btnSyncToGt == null) {
        // If not found, throw an exception with the missing view's ID
        break missingId;
      }

      // Return a new instance of FragmentSynctohonerBinding with the root view, btnBack, and btnSyncToGt
      return new FragmentSynctohonerBinding((ScrollView) rootView, btnBack, btnSyncToGt);
    }

    // If a view is missing, throw an exception with the missing view's name
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID in lookup order is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
