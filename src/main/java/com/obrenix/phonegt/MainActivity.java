/*
 * Main screen for exchanging messages with a watch. It binds the input field, the status text and
 * four buttons, and sends send, receive and connect clicks to one MainClickListener type told
 * apart by index. At start it asks for storage read access with request code 1. It then stores
 * itself in the shared DeviceState session and asks HiWear for a device client.
 * onRequestPermissionsResult answers that same code with a toast when access is refused.
 */
package com.obrenix.phonegt;

import app.game.ClickHandler;

import app.pet.misc.MainClickListener;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.huawei.wearengine.HiWear;
import com.obrenix.phonegt.wearos.DeviceState;
import com.obrenix.phonegt.wearos.WearSessionHolder;
import com.tencent.cos.xml.model.ci.ai.OutlinedHelpers;

import java.util.ArrayList;
import java.util.Arrays;

public class MainActivity extends BaseActivity {

    public EditText inputField;
    public TextView statusView;
    public Button sendButton;
    public Button receiveButton;
    public Button permissionButton;
    public Button connectButton;

    // The watches listed by the device query; MainClickListener and WearCallback read it.
    public final ArrayList pendingList = new ArrayList<>();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_main);
        this.inputField = this.findViewById(R.id.et_input);
        this.statusView = this.findViewById(R.id.tv_receive);
        this.sendButton = this.findViewById(R.id.btn_send);
        this.receiveButton = this.findViewById(R.id.btn_receive);
        this.permissionButton = this.findViewById(R.id.btn_permissions);
        this.connectButton = this.findViewById(R.id.btn_connect);
        // The second argument tells the shared listener type which button fired: 0 is send, 1 is
        // receive and 2 is connect.
        this.sendButton.setOnClickListener(new MainClickListener(this, 0));
        this.receiveButton.setOnClickListener(new MainClickListener(this, 1));
        this.connectButton.setOnClickListener(new MainClickListener(this, 2));
        this.permissionButton.setOnClickListener(new ClickHandler(1));
        String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
        // checkPermission with this process's own pid and uid asks whether this app already holds
        // the permission. A request is made only when it does not, so an app that already has
        // access shows no prompt.
        if (this.checkPermission(permissions[0], Process.myPid(), Process.myUid())
                != PackageManager.PERMISSION_GRANTED) {
            // The array holds one fixed, non-empty name, so this check passes and the request
            // below is reached.
            if (TextUtils.isEmpty(permissions[0])) {
                StringBuilder sb = new StringBuilder();
                sb.append("Permission request for permissions ");
                String message = OutlinedHelpers.appendBoth(Arrays.toString(permissions), " must not contain null or empty values", sb);
                throw new IllegalArgumentException(message);
            }
            // Request code 1 is the value onRequestPermissionsResult tests to recognise this
            // request's answer.
            ActivityCompat.requestPermissions(this, permissions, 1);
        }

        // Puts this activity in the shared DeviceState session object, where code outside this
        // screen can reach it.
        DeviceState.session.activity = this;

        HiWear.getDeviceClient((Context) this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the wear engine session (its message receiver) when this screen goes away.
        WearSessionHolder.session.stopReceiving();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Shows the toast for request 1 only when there is at least one result and the first
        // grant, or a second one if present, is refused. For example, [GRANTED, DENIED] toasts and
        // [GRANTED] does not. An empty result array shows nothing.
        if (requestCode == 1 && grantResults.length > 0
                && (grantResults[0] != PackageManager.PERMISSION_GRANTED
                || (grantResults.length > 1 && grantResults[1] != PackageManager.PERMISSION_GRANTED))) {
            Toast.makeText(this, "权限被禁用", Toast.LENGTH_SHORT).show();
        }
    }

}
