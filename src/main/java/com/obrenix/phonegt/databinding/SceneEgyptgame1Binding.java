/*
 * Binds the scene_egyptgame1 layout to eleven required views: dependentLayout, imgpet, three
 * answer containers, a question container, three answer texts, an index text and a question text.
 * Inflating goes through the inflate overloads, and binding an existing root goes straight to
 * bind. bind looks up the ids one by one in a fixed order and constructs the instance only when
 * all eleven are present. Otherwise it throws with the first missing id, so every public field of
 * a returned instance is non-null.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;

public final class SceneEgyptgame1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dependentLayout;

  @NonNull
  public final CustomedPetView imgpet;

  /**
   * rlAnswer1, rlAnswer2 and rlAnswer3 are looked up under rl_answer1, rl_answer2 and rl_answer3
   * respectively.
   */
  @NonNull
  public final RelativeLayout rlAnswer1;

  @NonNull
  public final RelativeLayout rlAnswer2;

  @NonNull
  public final RelativeLayout rlAnswer3;

  @NonNull
  public final RelativeLayout rlQuestion;

  /**
   * tvAnswer1, tvAnswer2 and tvAnswer3 come from tv_answer1, tv_answer2 and tv_answer3; each is a
   * TextView, unlike the RelativeLayout answer fields above.
   */
  @NonNull
  public final TextView tvAnswer1;

  @NonNull
  public final TextView tvAnswer2;

  @NonNull
  public final TextView tvAnswer3;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvQuestion;

  /**
   * Parameters arrive in the order bind passes them. Several share a type, so swapping two
   * TextView or RelativeLayout arguments would still compile but would put the wrong view in a
   * field.
   */
  private SceneEgyptgame1Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dependentLayout, @NonNull CustomedPetView imgpet,
      @NonNull RelativeLayout rlAnswer1, @NonNull RelativeLayout rlAnswer2,
      @NonNull RelativeLayout rlAnswer3, @NonNull RelativeLayout rlQuestion,
      @NonNull TextView tvAnswer1, @NonNull TextView tvAnswer2, @NonNull TextView tvAnswer3,
      @NonNull TextView tvIndex, @NonNull TextView tvQuestion) {
    this.rootView = rootView;
    this.dependentLayout = dependentLayout;
    this.imgpet = imgpet;
    this.rlAnswer1 = rlAnswer1;
    this.rlAnswer2 = rlAnswer2;
    this.rlAnswer3 = rlAnswer3;
    this.rlQuestion = rlQuestion;
    this.tvAnswer1 = tvAnswer1;
    this.tvAnswer2 = tvAnswer2;
    this.tvAnswer3 = tvAnswer3;
    this.tvIndex = tvIndex;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneEgyptgame1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneEgyptgame1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own top view. Attaching is done
    // afterwards only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.scene_egyptgame1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneEgyptgame1Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order dependentLayout, imgpet, rl_answer1 to rl_answer3, rl_question,
    // tv_answer1 to tv_answer3, tv_index, tv_question. For example, if both tv_index and
    // rl_question are absent, the break happens at rl_question, and only that id is reported.
    missingId: {
      id = R.id.dependentLayout;
      ImageView dependentLayout = ViewBindings.findChildViewById(rootView, id);
      if (dependentLayout == null) {
        break missingId;
      }

      id = R.id.imgpet;
      CustomedPetView imgpet = ViewBindings.findChildViewById(rootView, id);
      if (imgpet == null) {
        break missingId;
      }

      id = R.id.rl_answer1;
      RelativeLayout rlAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (rlAnswer1 == null) {
        break missingId;
      }

      id = R.id.rl_answer2;
      RelativeLayout rlAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (rlAnswer2 == null) {
        break missingId;
      }

      id = R.id.rl_answer3;
      RelativeLayout rlAnswer3 = ViewBindings.findChildViewById(rootView, id);
      if (rlAnswer3 == null) {
        break missingId;
      }

      id = R.id.rl_question;
      RelativeLayout rlQuestion = ViewBindings.findChildViewById(rootView, id);
      if (rlQuestion == null) {
        break missingId;
      }

      id = R.id.tv_answer1;
      TextView tvAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer1 == null) {
        break missingId;
      }

      id = R.id.tv_answer2;
      TextView tvAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer2 == null) {
        break missingId;
      }

      id = R.id.tv_answer3;
      TextView tvAnswer3 = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer3 == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout, or it throws
      // ClassCastException.
      return new SceneEgyptgame1Binding((RelativeLayout) rootView, dependentLayout, imgpet,
          rlAnswer1, rlAnswer2, rlAnswer3, rlQuestion, tvAnswer1, tvAnswer2, tvAnswer3, tvIndex,
          tvQuestion);
    }
    // id still holds the id of the failed lookup, and getResourceName turns it into a readable
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
