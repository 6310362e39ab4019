/*
 * Base for travel scenes without weather. showExitTraval lays a full-screen stop-travel dialog
 * over the scene's root view; confirm switches to the station and cancel hides the dialog.
 * TravalWeatherScene repeats the same dialog on top of WeatherScene.
 */
package com.obrenix.phonegt.game_interface;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obrenix.phonegt.R;

public abstract class TravalBaseScene extends BaseScene implements ITravalScene{
    public TravalBaseScene(BaseSceneChanger changer) {
        super(changer);
    }

    @Override
    public void showExitTraval() {
        // Inflated without a parent, so the size comes from the MATCH_PARENT params below when the
        // dialog is added.
        final ViewGroup vgDialog = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.stoptravel, null, false);
        RelativeLayout.LayoutParams relaParamsRoot = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Added last and sized to fill the root view, so it covers the scene and draws above the
        // views added earlier.
        mRootView.get().addView(vgDialog, relaParamsRoot);
        vgDialog.setVisibility(View.VISIBLE);
        // 拦截点击，避免穿透到下层
        vgDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        vgDialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBaseSceneChanger.changeToStation();
            }
        });

        vgDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only hides the dialog and leaves it attached; a later showExitTraval
                // inflates and adds a new one.
                vgDialog.setVisibility(View.GONE);
            }
        });
    }
}
