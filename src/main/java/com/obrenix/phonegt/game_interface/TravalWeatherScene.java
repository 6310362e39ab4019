/*
 * Weather counterpart of TravalBaseScene. It keeps WeatherScene's rain, snow and pet handling and
 * adds the same stop-travel dialog, which switches to the station on confirm and hides itself on
 * cancel.
 */
package com.obrenix.phonegt.game_interface;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obrenix.phonegt.R;

/**带旅游的天气场景
 */
public abstract class TravalWeatherScene extends WeatherScene implements ITravalScene{
    public TravalWeatherScene(BaseSceneChanger changer) {
        super(changer);
    }


    @Override
    public void showExitTraval() {
        final ViewGroup vgDialog = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.stoptravel, null, false);
        RelativeLayout.LayoutParams relaParamsRoot = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Because it is added after WeatherScene.execute has put its rain or snow views into the
        // same root view, the full-size dialog draws on top of those overlays.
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
                // This handler does not remove or hide the dialog itself; it only asks the changer
                // for the station scene.
                mBaseSceneChanger.changeToStation();
            }
        });

        vgDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding keeps the view in the root view, and each new showExitTraval call adds a
                // fresh dialog.
                vgDialog.setVisibility(View.GONE);
            }
        });
    }
}
