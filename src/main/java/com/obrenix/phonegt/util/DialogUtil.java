package com.obrenix.phonegt.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrenix.base.DisplayUtil;

/**
 * The one loading dialog of the app: a spinner with a line of text that stays up until it is
 * closed. PetGameUtils' showLoadingDialog, setLoadingText and dismissLoadingDialog call it.
 */
public class DialogUtil {

    /** The dialog opened last; closeDialog() without an argument closes this one. */
    private static Dialog sDialog;

    /**
     * Returns null and shows nothing unless context is an unfinished Activity; otherwise returns
     * the shown dialog, which becomes the current one.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        // A dialog needs an activity window; with any other context nothing is shown.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return null;
        }
        // Only one loading dialog at a time: the previous one is closed before this one takes its
        // place.
        closeDialog();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int padding = DisplayUtil.dip2px(16);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DisplayUtil.dip2px(10));
        root.setBackground(background);
        root.addView(new ProgressBar(context), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(Color.DKGRAY);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, DisplayUtil.dip2px(10), 0, 0);
        root.addView(text, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
        // The text view is kept as the root's tag so setText can find it from the dialog alone.
        root.setTag(text);
        // Back and outside taps leave it open: the caller closes it when the work is done.
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            // Transparent window, so the rounded white background is the only visible frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();
        sDialog = dialog;
        return dialog;
    }

    /**
     * Acts on the current dialog; does nothing when none is open.
     */
    public static void setText(String msg) {
        setText(sDialog, msg);
    }

    public static void setText(Dialog dialog, String msg) {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        // android.R.id.content is the frame holding setContentView's root, so its first child is
        // the LinearLayout whose tag is the text view.
        ViewGroup content = dialog.getWindow().findViewById(android.R.id.content);
        // A dialog not built by createLoadingDialog has no TextView tag and is left unchanged.
        if (content != null && content.getChildCount() > 0 && content.getChildAt(0).getTag() instanceof TextView) {
            ((TextView) content.getChildAt(0).getTag()).setText(msg);
        }
    }

    public static void closeDialog() {
        closeDialog(sDialog);
    }

    public static void closeDialog(Dialog dialog) {
        // sDialog is cleared even when the dialog is no longer showing, so a second close finds
        // nothing to dismiss; closing any other dialog leaves sDialog as it is.
        if (dialog == sDialog) {
            sDialog = null;
        }
        // Dismissing a dialog whose activity is gone throws, so only a showing one is dismissed.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
