package com.obrenix.phonegt;

import android.content.Intent;
import android.content.ServiceConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Test host only: Robolectric "connects" every bound service with a null binder and name, even one
 * whose app isn't installed. This host has no Vivo Health app, so, as on such a phone, binding its
 * RPC channel service fails (robolectric.properties registers this shadow).
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class NoVivoHealthContextShadow extends ShadowContextImpl {
    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        if ("com.vivo.health.device.rpc.channel".equals(intent.getAction())) {
            return false;
        }
        return super.bindService(intent, connection, flags);
    }
}
