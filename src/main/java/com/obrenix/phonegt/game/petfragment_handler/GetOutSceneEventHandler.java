/*
 * Handles departure events. Event 5 opens the get-out scene for any menu ID, and event 30 chooses
 * between that scene, the travel scene and a nearby Wi-Fi dialog, depending on the menu ID.
 */
package com.obrenix.phonegt.game.petfragment_handler;

import com.obrenix.base.Event;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.game.NearWifiBottomDialog;
import com.obrenix.phonegt.util.UDPUtil;

/**
 * 即将出发的信息事件
 */
public class GetOutSceneEventHandler implements SceneEventHandler {
    
    @Override
    public void handle(PetFragmentContext context, Event event, Contact contact) {
        int eventCode = event.getCode();
        switch (eventCode) {
            case 5:
                context.getSceneChanger().changeToGetOutScene(contact.getMenuId());
                break;
            case 30:
                // Only 412 and 616 reach the get-out scene under event 30; menu IDs other than
                // 412, 616, 601 and 603 do nothing.
                if (contact.getMenuId() == 412 || contact.getMenuId() == 616) {
                    context.getSceneChanger().changeToGetOutScene(contact.getMenuId());
                } else if (contact.getMenuId() == 601) {
                    context.getSceneChanger().changeToTravelScene();
                } else if (contact.getMenuId() == 603) {
                    // Wi-Fi must be enabled before the dialog is built; otherwise a toast is shown
                    // and the handler returns with no scene change.
                    if (!UDPUtil.isWifiEnabled()) {
                        context.showToast("请先连接Wifi");
                        return;
                    }
                    NearWifiBottomDialog nearWifiBottomDialog = new NearWifiBottomDialog(context.getContext(), R.style.BottomSheetDialog);
                    nearWifiBottomDialog.show();
                    // The dialog is given the scene changer only after show() has been called.
                    nearWifiBottomDialog.setSceneChanger(context.getSceneChanger());
                }
                break;
        }
    }
}
