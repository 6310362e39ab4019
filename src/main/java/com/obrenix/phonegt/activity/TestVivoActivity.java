/*
 * Test screen for the vivo DeviceRpcManager SDK. Two views pass one shared VivoHealthHelper to
 * ClickHandler in modes 2 and 3. A third view uses mode 4 without the helper. AppCallbacks in mode
 * 9 is registered as the SDK's receiver.
 */
package com.obrenix.phonegt.activity;

import app.core.AppCallbacks;
import app.game.ClickHandler;

import android.os.Bundle;
import android.widget.TextView;

import com.obrenix.phonegt.BaseActivity;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.wearos.VivoHealthHelper;
import com.vivo.health.deviceRpcSdk.DeviceRpcManager;

public class TestVivoActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_vivo);

        TextView receiveTv = findViewById(2131297151);

        // One helper is shared by both listeners, so the two buttons act on the same object.
        VivoHealthHelper helper = new VivoHealthHelper();
        findViewById(2131296559).setOnClickListener(new ClickHandler(helper, 2));
        findViewById(2131297006).setOnClickListener(new ClickHandler(helper, 3));

        findViewById(2131297007).setOnClickListener(new ClickHandler(4));

        // The manager is made before the callback is registered as its receiver.
        DeviceRpcManager.getInstance();
        DeviceRpcManager.startReceiver(new AppCallbacks(9));

    }

}
