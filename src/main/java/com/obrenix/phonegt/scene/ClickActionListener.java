package com.obrenix.phonegt.scene;

import android.animation.ObjectAnimator;
import android.os.Message;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import anim.AnimatorEndListener;
// import base.DialogButtons;
import app.runtime.AppUtils;
import com.google.android.material.textfield.TextInputLayout;

/**
 * One click listener shared by many targets; type decides how target is cast. Types 0–6 return
 * from their case, and any other type falls through to the password toggle at the end.
 */
public final class ClickActionListener implements View.OnClickListener {
  public final int type;
  public final Object target;
  public ClickActionListener(int type, Object target) {
    this.type = type;
    this.target = target;
  }
  @Override
  public final void onClick(View view) {
    // Library internals (menu collapse target of the commented case 4) that no project code reaches; kept as text:
    // menu.MenuItemImpl scene=null;
    switch (type) {
      case 0:{
        SceneCarShop scene2 = (SceneCarShop) target;
        // Disabled first, so repeat taps cannot start a second walk while this one runs.
        scene2.clickImage.setEnabled(false);
        scene2.petView4.setStep(10.0F, 10.0F);
        scene2.petView4.setLoopCount(3);
        // Flipped with scaleX -1, then moved 100 dp along X over 1.2 s.
        scene2.petView4.setScaleX(-1.0F);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(scene2.petView4, "translationX", new float[] { AppUtils.dpToPx(100.0F) });
        animator1.setDuration(1200L);
        animator1.start();
        scene2.petView4.startAnimation();
        animator1.addListener(new AnimatorEndListener(27, this));
        // Blink the clicked image while the pet walks away
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(scene2.clickImage, "alpha", new float[] { 1.0F, 0.0F });
        // A 400 ms fade with 2 repeats runs three times, 1200 ms in all, the same as the walk.
        animator2.setDuration(400L);
        animator2.setRepeatCount(2);
        animator2.start();
        return;
      }
      case 1:{
        SceneEgypt scene2 = (SceneEgypt) target;
        int i = scene2.counter;
        // A positive counter is added once and reset to 0, so a second tap cannot add it again.
        // Otherwise the list button is disabled and page scene 0 opens.
        if (i > 0) {
          scene2.playRotateAnimation();
          SceneEgypt.addMaterialAmount(scene2.counter);
          scene2.counter = 0;
          scene2.layout.removeAllViews();
        } else {
          scene2.listButton.setEnabled(false);
          scene2.host.openPageScene(0, null);
        }
        return;
      }
      // Library internals (AlertController buttons, Toolbar collapse, TextInputLayout end icons) that no project code reaches; kept as text:
//      case 2:{
//        DialogButtons b=(DialogButtons)target;
//        Message message = null;
//        if (view == b.positiveButton && b.positiveMessage != null) {
//          // Message.obtain copies the stored message, so the template stays available for later
//          // clicks.
//          message = Message.obtain(b.positiveMessage);
//        } else if (view == b.negativeButton && b.negativeMessage != null) {
//          message = Message.obtain(b.negativeMessage);
//        } else if (view == b.neutralButton && b.neutralMessage != null) {
//          message = Message.obtain(b.neutralMessage);
//        }
//        if (message != null) {
//          message.sendToTarget();
//        }
//        // Sent for every click, even when the button had no message of its own.
//        b.handler.obtainMessage(1, b.id)
//          .sendToTarget();
//        return;
//      }
//      case 3:{
//        ((actions.ClickTarget)target).handleClick();
//        return;
//      }
//      case 4:{
//        toolbar.ExpandedMenuPresenter holder =((Toolbar) target).K;
//        if (holder != null) {
//          scene = holder.currentExpandedItem;
//        }
//        // If holder is null or nothing is expanded, there is nothing to collapse.
//        if (scene != null) {
//          scene.collapseActionView();
//        }
//        return;
//      }
//      case 5:{
//        textfield.EndIconDelegate i=(textfield.ClearTextEndIconDelegate) target;
//        Editable editable = i.a.getEditText().getText();
//        if (editable != null) {
//          editable.clear();
//        }
//        TextInputLayout cla = i.a;
//        cla.k(cla.k0, cla.m0);
//         return;
//      }
//      case 6:{
//        textfield.DropdownEndIconDelegate i=(textfield.DropdownEndIconDelegate)target;
//        textfield.DropdownEndIconDelegate.toggleDropdown(i, (AutoCompleteTextView)i.a.getEditText());
//        return;
//      }
    }
//    // Password visibility toggle: keep the cursor position after switching
//    textfield.PasswordEndIconDelegate i=(textfield.PasswordEndIconDelegate)target;
//    EditText editText = i.a.getEditText();
//    if (editText != null) {
//      // The selection is read before the transformation is swapped, since the swap can move the
//      // cursor. A negative value means no selection, and nothing is restored.
//      int n = editText.getSelectionEnd();
//      if (textfield.PasswordEndIconDelegate.isPasswordHidden(i)) {
//        editText.setTransformationMethod(null);
//      } else {
//        editText.setTransformationMethod(
//          PasswordTransformationMethod.getInstance());
//      } 
//      if (n >= 0)
//        editText.setSelection(n); 
//      TextInputLayout cla = i.a;
//      cla.k(cla.k0, cla.m0);
//    } 

  }
}
