package com.obrenix.phonegt;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import standin.WatchVivoHealth;

/**
 * Test host only: Robolectric "connects" every bound service with a null binder and name, even one
 * whose app isn't installed. Binding the Vivo Health RPC channel service therefore fails, as on a
 * phone without that app, unless the setting phonegt.vivo.health=true says Vivo Health is there:
 * then the bind connects to its stand-in (standin.WatchVivoHealth), as Android would connect to the
 * app's service (robolectric.properties registers this shadow).
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class NoVivoHealthContextShadow extends ShadowContextImpl {
    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        // Only this action is intercepted. Every other bind gets Robolectric's usual handling.
        if ("com.vivo.health.device.rpc.channel".equals(intent.getAction())) {
            if (!WatchVivoHealth.installed()) {
                // Returning false, without calling onServiceConnected, is how a bind to an absent
                // app ends.
                return false;
            }
            // The SDK binds from a worker thread and waits for the connection on it.
            ComponentName service = intent.getComponent();
            // The connection is delivered inside the bind call rather than posted to the main
            // looper, which the SDK's waiting worker thread can't rely on.
            connection.onServiceConnected(service, WatchVivoHealth.bind(org.robolectric.RuntimeEnvironment.getApplication()));
            return true;
        }
        return super.bindService(intent, connection, flags);
    }
}
