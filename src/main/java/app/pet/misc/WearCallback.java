/*
 * Receives replies from wear-device operations started by MainClickListener: kind 1 for a text
 * send, kind 2 for a device query and kind 3 for an install check. Several handlers cast the
 * listener field back to MainClickListener to reach MainActivity, where they update pendingList,
 * the device spinner, the status text or show toasts. A device-list reply replaces pendingList,
 * rebuilds the spinner from it and starts a session for each connected device.
 */
package app.pet.misc;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.huawei.wearengine.device.Device;
import com.obrenix.phonegt.MainActivity;
import com.obrenix.phonegt.wearos.BooleanCallback;
import com.obrenix.phonegt.wearos.DeviceListCallback;
import com.obrenix.phonegt.wearos.SendCallback2;
import com.obrenix.phonegt.wearos.WearSessionHolder;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class WearCallback implements SendCallback2, DeviceListCallback, BooleanCallback {
   public static final WearCallback instance = new WearCallback();
   public final int kind;
   public Object listener;

   public WearCallback() {
      this.kind = 0;
   }

   public WearCallback(final View.OnClickListener listener, final int kind) {
      this.kind = kind;
      this.listener = listener;
   }

   private final void handleError(final Exception error) {
   }

   @Override
   public final void onDevicesLoaded(final List devices) {
      // A null or empty list is ignored, leaving the previous pendingList and spinner as they
      // were.
      if (devices != null && !devices.isEmpty()) {
         MainActivity activity = ((MainClickListener) this.listener).activity;
         activity.pendingList.clear();
         activity.pendingList.addAll(devices);
         // labels lines up with pendingList by index, so spinner position i names device i. For
         // example, three devices fill labels 0 to 2 in list order, even though the loop runs
         // backward.
         String[] labels = new String[activity.pendingList.size()];

         for (int i = activity.pendingList.size() - 1; i >= 0; --i) {
            Device device = (Device) activity.pendingList.get(i);
            labels[i] = device.getName() + ";conntect:" + device.isConnected();
         }

         ArrayAdapter adapter = new ArrayAdapter<>(activity, 2131492993, labels);
         adapter.setDropDownViewResource(2131492991);
         Spinner spinner = (Spinner) activity.findViewById(2131297027);
         spinner.setPrompt("请选择设备");
         spinner.setAdapter(adapter);
         spinner.setSelection(0);
         spinner.setOnItemSelectedListener(new SpinnerSelectionListener(activity));

         // Sessions start only for connected devices; a disconnected device still appears in the
         // spinner.
         for (Device device : (ArrayList<Device>) activity.pendingList) {
            if (device.isConnected()) {
               WearSessionHolder.session.init(activity, device);
            }
         }
      }

   }

   public Activity getActivity() {
      Reference reference = (WeakReference) this.listener;
      return reference != null ? (Activity) reference.get() : null;
   }

   @Override
   public final void onFailure(final Exception error) {
      // Kind 1 only logs the error and kind 2 drops it. Any other kind, such as 3 from the install
      // check, both toasts and logs it.
      switch (this.kind) {
         case 1:
            Log.d("wear_debug", "onFailure()" + error.toString());
            return;
         case 2:
            break;
         default:
            Toast.makeText(((MainClickListener) this.listener).activity, "checkAppInstall error:" + error.toString(), Toast.LENGTH_SHORT).show();
            Log.d("wear_debug", "checkAppInstall error:" + error.toString());
            break;
      }
   }

   @Override
   public final void onResult(final Boolean installed) {
      Toast.makeText(((MainClickListener) this.listener).activity, "手表安装app:" + installed, Toast.LENGTH_SHORT).show();
      Log.d("wear_debug", "手表安装app:" + installed);
   }

   @Override
   public final void onSendProgress(final long progress) {
      Log.d("wear_debug", "onSendProgress()" + progress);
   }

   /**
    * The result code is written to the activity's status view as well as logged.
    */
   @Override
   public final void onSendResult(final int resultCode) {
      Log.d("wear_debug", "sendResult==" + resultCode);
      ((MainClickListener) this.listener).activity.statusView.setText("发送结果码:" + resultCode);
   }

   @Override
   public final void onSuccess() {
      Log.d("wear_debug", "onSuccess()");
   }
}
