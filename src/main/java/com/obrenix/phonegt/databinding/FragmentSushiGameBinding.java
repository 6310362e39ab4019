package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.game.SushiGameView;

/**
 * A view binding class for the layout file R.layout.fragment_sushi_game.
 * This class provides direct access to views defined in the layout XML by their IDs.
 */
public final class FragmentSushiGameBinding implements ViewBinding {

  /**
   * The root view of the layout. This is a FrameLayout in this case.
   */
  private final FrameLayout rootView;

  /**
   * The specific view from the layout with the ID R.id.sushi_game_view.
   * This is a custom view of type SushiGameView.
   */
  public final SushiGameView sushiGameView;

  /**
   * Constructs a FragmentSushiGameBinding instance.
   *
   * @param rootView The root view of the layout.
   * @param sushiGameView The SushiGameView instance from the layout.
   */
  private FragmentSushiGameBinding(FrameLayout rootView, SushiGameView sushiGameView) {
    // The constructor is private, so instances come only from bind, which has already checked that
    // the game view exists.
    this.rootView = rootView;
    this.sushiGameView = sushiGameView;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout file and creates a binding instance.
   *
   * @param inflater The layout inflater to use.
   * @return A new instance of FragmentSushiGameBinding.
   */
  public static FragmentSushiGameBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the inflated root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout file, attaches it to the specified parent if needed, and creates a binding instance.
   *
   * @param inflater The layout inflater to use.
   * @param parent The parent view group to potentially attach the inflated view to.
   * @param attachToParent Whether to attach the inflated view to the parent.
   * @return A new instance of FragmentSushiGameBinding.
   */
  @NonNull
  public static FragmentSushiGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when a parent is given. The parent only
    // supplies layout params here, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_sushi_game, parent, false);
    if (attachToParent) {
      // The caller must pass a non-null parent whenever attachToParent is true; a null parent here
      // throws a NullPointerException.
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view fails only once the root is already in the
    // parent.
    return bind(root);
  }

  /**
   * Binds the provided view to the corresponding layout elements.
   *
   * @param rootView The root view to bind to the layout.
   * @return A new instance of FragmentSushiGameBinding.
   */
  @NonNull
  public static FragmentSushiGameBinding bind(@NonNull View rootView) {
    // Find the SushiGameView within the layout using its ID
    SushiGameView sushiGameView = ViewBindings.findChildViewById(rootView, R.id.sushi_game_view);
    // A layout without this ID fails at bind time, rather than leaving a null field for later
    // callers.
    if (sushiGameView == null) {
      // If the view is not found, throw an exception with the missing view's ID
      String missingId = rootView.getResources().getResourceName(R.id.sushi_game_view);
      // The message carries the full resource name rather than the raw int, so the missing entry
      // is readable in the crash.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Return a new instance of FragmentSushiGameBinding with the root view and sushiGameView
    return new FragmentSushiGameBinding((FrameLayout) rootView, sushiGameView);
  }
}
