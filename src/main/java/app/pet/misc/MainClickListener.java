/*
 * Handles clicks for MainActivity, with one instance per action code. Code 0 sends the trimmed
 * input text to each connected device in pendingList, and code 1 queries the device list. Any
 * other code asks each connected device whether the peer app is installed. Each asynchronous reply
 * goes to a WearCallback built with this listener and kind 1, 2 or 3, and that callback reaches
 * the activity through it.
 */
package app.pet.misc;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.huawei.hmf.tasks.Task;
import com.huawei.wearengine.device.Device;
import com.obrenix.phonegt.MainActivity;
import com.obrenix.phonegt.wearos.BooleanCallbackWrapper;
import com.obrenix.phonegt.wearos.DeviceState;
import com.obrenix.phonegt.wearos.WearP2pHelper;
import com.obrenix.phonegt.wearos.WearSessionHolder;
import ui.compat.FragmentUtils;

import java.util.ArrayList;

public final class MainClickListener implements View.OnClickListener {
   public final int action;
   public final MainActivity activity;

   public MainClickListener(final MainActivity activity, final int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(final View view) {
      int action = this.action;
      MainActivity activity = this.activity;
      switch (action) {
         case 0: {
            String text = FragmentUtils.getTrimmedText(activity.inputField);
            // Empty text is checked before the device list, so when both are missing only the
            // message-content toast appears.
            if (TextUtils.isEmpty(text)) {
               Toast.makeText(activity, "请输入消息内容！", Toast.LENGTH_SHORT).show();
            } else if (activity.pendingList.size() == 0) {
               Toast.makeText(activity, "请先选择设备！", Toast.LENGTH_SHORT).show();
            } else {
               for (Device device : (ArrayList<Device>) activity.pendingList) {
                  // Disconnected devices are skipped without notice; each connected device gets
                  // its own send and its own callback.
                  if (device.isConnected()) {
                     WearSessionHolder.session.sendText(device, text, new WearCallback(this, 1));
                  }
               }
            }
            break;
         }
         case 1:
            // Kind 2 routes the reply to onDevicesLoaded, which refills pendingList; the other
            // actions stop with a toast while that list is empty.
            DeviceState.session.queryDevices(new WearCallback(this, 2));
            break;
         default:
            if (activity.pendingList.size() == 0) {
               Toast.makeText(activity, "请先选择设备！", Toast.LENGTH_SHORT).show();
            } else {
               for (Device device : (ArrayList<Device>) activity.pendingList) {
                  if (device.isConnected()) {
                     WearP2pHelper helper = WearSessionHolder.session;
                     WearCallback callback = new WearCallback(this, 3);
                     if (device.isConnected()) {
                        Task<Boolean> installCheck = helper.p2pClient.isAppInstalled(device, helper.peerPkgName);
                        installCheck.addOnSuccessListener(new BooleanCallbackWrapper(callback));
                        installCheck.addOnFailureListener(new BooleanCallbackWrapper(callback));
                     }
                  }
               }
            }
      }

   }
}
