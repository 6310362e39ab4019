/*
 * Gives typed access to the scene_pond_inside layout, whose only required child is the fish pond
 * canvas view. The inflate overloads build the tree and call bind. bind finds the canvas by ID and
 * keeps it with the root in final fields, and throws if the canvas is absent.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.game.pond.FishPondCanvasView;

public final class ScenePondInsideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FishPondCanvasView fishPondView;

  private ScenePondInsideBinding(@NonNull RelativeLayout rootView,
      @NonNull FishPondCanvasView fishPondView) {
    this.rootView = rootView;
    this.fishPondView = fishPondView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScenePondInsideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScenePondInsideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached by the inflater. It is added to parent below only if attachToParent
    // is true, and a null parent would then fail.
    View root = inflater.inflate(R.layout.scene_pond_inside, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScenePondInsideBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the break can only come from fishPondView, so the error always names
    // that ID.
    missingId: {
      id = R.id.fishPondView;
      FishPondCanvasView fishPondView = ViewBindings.findChildViewById(rootView, id);
      if (fishPondView == null) {
        break missingId;
      }

      return new ScenePondInsideBinding((RelativeLayout) rootView, fishPondView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
