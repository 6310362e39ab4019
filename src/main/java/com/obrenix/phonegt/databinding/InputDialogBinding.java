package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;

/**
 * A view binding class for the layout file R.layout.input_dialog.
 * This class provides direct access to views defined in the layout XML by their IDs.
 */
public final class InputDialogBinding implements ViewBinding {

  /**
   * The root view of the layout, which is a LinearLayout in this case.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The EditText view from the layout with the ID R.id.editTextDialogUserInput.
   * This EditText allows users to input text in the dialog.
   */
  @NonNull
  public final EditText editTextDialogUserInput;

  /**
   * Constructs a InputDialogBinding instance.
   *
   * @param rootView The root view of the layout (LinearLayout).
   * @param editTextDialogUserInput The EditText instance for user input in the dialog.
   */
  private InputDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTextDialogUserInput) {
    // Instances exist only after bind has found the EditText, so this field is never null.
    this.rootView = rootView;
    this.editTextDialogUserInput = editTextDialogUserInput;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout file and creates a binding instance.
   *
   * @param inflater The layout inflater to use.
   * @return A new instance of InputDialogBinding.
   */
  @NonNull
  public static InputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout file, attaches it to the specified parent if needed, and creates a binding instance.
   *
   * @param inflater The layout inflater to use.
   * @param parent The parent view group to potentially attach the inflated view to.
   * @param attachToParent Whether to attach the inflated view to the parent.
   * @return A new instance of InputDialogBinding.
   */
  @NonNull
  public static InputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so bind receives this layout's LinearLayout root
    // and its cast holds.
    View root = inflater.inflate(R.layout.input_dialog, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided view to the corresponding layout elements.
   *
   * @param rootView The root view to bind to the layout.
   * @return A new instance of InputDialogBinding.
   */
  @NonNull
  public static InputDialogBinding bind(@NonNull View rootView) {
    // Declared outside the block so the throw after it can read the failed ID.
    int id;

    // A break jumps past the return straight to the throw below.
    missingId:
    {
      // Bind the EditText (editTextDialogUserInput) to its corresponding view using its ID
      id = R.id.editTextDialogUserInput;
      // The generic lookup is assigned unchecked. A view of another class under this ID fails with
      // a ClassCastException, not in the null check.
      EditText editTextDialogUserInput = ViewBindings.findChildViewById(rootView, id);
      if (editTextDialogUserInput == null) {
        // If not found, throw an exception with the missing view's ID
        break missingId;
      }

      // Return a new instance of InputDialogBinding with the root view and the EditText
      return new InputDialogBinding((LinearLayout) rootView, editTextDialogUserInput);
    }

    // If the view is missing, throw an exception with the missing view's name
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the missing EditText by its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
