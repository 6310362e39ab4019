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
 * A view binding class for the layout file R.layout.fragment_synctowatch.
 * This class provides direct access to views defined in the layout XML by their IDs.
 */
public final class FragmentSynctowatchBinding implements ViewBinding {

  /**
   * The root view of the layout. This is a ScrollView in this case.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The specific view from the layout with the ID R.id.btn_back.
   */
  @NonNull
  public final Button btnBack;

  /**
   * Constructs a FragmentSynctowatchBinding instance.
   *
   * @param rootView The root view of the layout.
   * @param btnBack The Button instance from the layout.
   */
  private FragmentSynctowatchBinding(@NonNull ScrollView rootView, @NonNull Button btnBack) {
    // btnBack is the only child view this binding exposes; bind guarantees it is non-null.
    this.rootView = rootView;
    this.btnBack = btnBack;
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
   * @return A new instance of FragmentSynctowatchBinding.
   */
  @NonNull
  public static FragmentSynctowatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout file, attaches it to the specified parent if needed, and creates a binding instance.
   *
   * @param inflater The layout inflater to use.
   * @param parent The parent view group to potentially attach the inflated view to.
   * @param attachToParent Whether to attach the inflated view to the parent.
   * @return A new instance of FragmentSynctowatchBinding.
   */
  @NonNull
  public static FragmentSynctowatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind receives this layout's own root. The ScrollView cast in
    // bind depends on that.
    View root = inflater.inflate(R.layout.fragment_synctowatch, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided view to the corresponding layout elements.
   *
   * @param rootView The root view to bind to the layout.
   * @return A new instance of FragmentSynctowatchBinding.
   */
  @NonNull
  public static FragmentSynctowatchBinding bind(@NonNull View rootView) {
    // Find the Button (btn_back) within the layout using its ID
    Button btnBack = ViewBindings.findChildViewById(rootView, R.id.btn_back);
    // With a single view, the ID is written directly rather than tracked in a variable for a
    // shared error path.
    if (btnBack == null) {
      // If the view is not found, throw an exception with the missing view's ID
      String missingId = rootView.getResources().getResourceName(R.id.btn_back);
      // The full resource name identifies the missing view in the crash message.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Return a new instance of FragmentSynctowatchBinding with the root view and btnBack
    return new FragmentSynctowatchBinding((ScrollView) rootView, btnBack);
  }
}
