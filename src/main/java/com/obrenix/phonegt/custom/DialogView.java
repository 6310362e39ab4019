/*
 * Dialog body that inflates the dailog_normal layout into itself and exposes setters for the hint
 * text and the cancel and confirm buttons. Passing a null click listener hides that button, while
 * a non-null one attaches and shows it; the hide and show methods change visibility only.
 */
package com.obrenix.phonegt.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrenix.phonegt.R;

public class DialogView extends LinearLayout{
    private TextView mTvCancel;
    private TextView mTvConfirm;
    private TextView mTvDialoghint;
    public DialogView(Context context) {
        this(context,null);
    }

    public DialogView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout must provide tvdialoghint, canceltv and confirmtv, since every setter uses these
     * views without a null check.
     */
    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.dailog_normal,this);

        mTvDialoghint = (TextView)findViewById(R.id.tvdialoghint);
        mTvCancel = (TextView)findViewById(R.id.canceltv);
        mTvConfirm = (TextView)findViewById(R.id.confirmtv);

    }


    /**
     * A null listener hides the button without clearing any listener attached earlier.
     */
    public void setCancelClickListener(View.OnClickListener listener) {
        if(listener != null){
            this.mTvCancel.setOnClickListener(listener);
        }
        if(listener == null){
            this.mTvCancel.setVisibility(GONE);
        }else {
            this.mTvCancel.setVisibility(VISIBLE);
        }
    }

    public void setCancelButtonText(String text){

        this.mTvCancel.setText(text);
    }

    /**
     * Same rule as the cancel button: a null listener only hides the button.
     */
    public void setConfirmClickListener(View.OnClickListener listener) {
        if(listener != null) {
            this.mTvConfirm.setOnClickListener(listener);
        }
        if(listener == null){
            this.mTvConfirm.setVisibility(GONE);
        }else {
            this.mTvConfirm.setVisibility(VISIBLE);
        }
    }

    public void setConfirmButtonText(String text){
        this.mTvConfirm.setText(text);
    }

    public void hideCancelButton() {
        this.mTvCancel.setVisibility(GONE);
    }

    public void showCancelButton() {
        this.mTvCancel.setVisibility(VISIBLE);
    }

    public void hideConfirmButton() {
        this.mTvConfirm.setVisibility(GONE);
    }

    public void showConfirmButton() {
        this.mTvConfirm.setVisibility(VISIBLE);
    }

    public void setHint(String hint) {
        mTvDialoghint.setText(hint);
    }

    /**
     * Clears both click listeners when the view leaves the window, so the buttons stop holding the
     * listeners' owners.
     */
    @Override
    public void onDetachedFromWindow() {
        mTvConfirm.setOnClickListener(null);
        mTvCancel.setOnClickListener(null);
        super.onDetachedFromWindow();
    }
}
