/*
 * Gives typed access to the one required view of the state_tips2 layout, a TextView with ID
 * tx_value, under a LinearLayout root. The inflate methods end in bind, which throws if tx_value
 * is absent.
 */
package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;

/**
 * 状态提示视图 ViewBinding 类
 * 此文件由 ViewBinding 自动生成，对应于布局文件 res/layout/state_tips2.xml
 */
public final class StateTips2Binding implements ViewBinding {
  /** 根布局 */
  @NonNull
  private final LinearLayout rootView;

  /** 状态值文本视图 */
  @NonNull
  public final TextView txValue;

  /** 私有构造方法 */
  private StateTips2Binding(@NonNull LinearLayout rootView, @NonNull TextView txValue) {
    this.rootView = rootView;
    this.txValue = txValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * 通过布局膨胀器创建绑定实例
   */
  @NonNull
  public static StateTips2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * 通过布局膨胀器创建绑定实例，并可选择自动附加到父视图
   */
  @NonNull
  public static StateTips2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching returns the layout root itself. Attaching, when asked for,
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.state_tips2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 将已存在的视图层次结构绑定到此布局的绑定实例
   */
  @NonNull
  public static StateTips2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, a failure always reports tx_value.
      id = R.id.tx_value;
      TextView txValue = ViewBindings.findChildViewById(rootView, R.id.tx_value);
      if (txValue == null) {
        break missingId;
      }

      // The root must be a LinearLayout here, or the cast throws ClassCastException.
      return new StateTips2Binding((LinearLayout) rootView, txValue);
    }
    // getResourceName turns R.id.tx_value into a name of the form package:id/tx_value for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
