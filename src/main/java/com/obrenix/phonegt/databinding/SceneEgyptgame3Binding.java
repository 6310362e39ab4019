/*
 * Binds the scene_egyptgame3 layout, whose only required child is dependentLayout. The inflate
 * overloads and a direct call to bind both end in the same check, which throws if that view is
 * absent.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;

public final class SceneEgyptgame3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dependentLayout;

  private SceneEgyptgame3Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dependentLayout) {
    this.rootView = rootView;
    this.dependentLayout = dependentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneEgyptgame3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneEgyptgame3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes inflate return the layout root. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.scene_egyptgame3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneEgyptgame3Binding bind(@NonNull View rootView) {
    // With a single view there is no labeled block; the id is used directly both for the lookup
    // and in the error message.
    ImageView dependentLayout = ViewBindings.findChildViewById(rootView, R.id.dependentLayout);
    if (dependentLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.dependentLayout)));
    }

    // The cast expects the layout's top element to be a RelativeLayout.
    return new SceneEgyptgame3Binding((RelativeLayout) rootView, dependentLayout);
  }
}
