/*
 * Turns a click into one of several device operations, chosen by the action code fixed at
 * construction. Code 1 asks the wearable auth client to check the device-manager permission
 * against the context held by DeviceState.session, passing the result to ResultCallback on success
 * and to CodedCallback(27) on failure. Code 2 requests device info through VivoHealthHelper. Code
 * 3 builds a LocalMessage carrying a small JSON payload and sends it asynchronously through the
 * shared RpcClient. Code 0 and any other value do nothing.
 */
package app.game;

import callback.CodedCallback;

import android.content.ContextWrapper;
import android.view.View;

import com.huawei.wearengine.HiWear;
import com.huawei.wearengine.auth.Permission;
import com.obrenix.phonegt.wearos.DeviceState;
import com.obrenix.phonegt.wearos.HmacKeyGenerator;
import com.obrenix.phonegt.wearos.ResultCallback;
import com.obrenix.phonegt.wearos.VivoHealthHelper;

import model.LocalMessage;
import rpc.RpcClient;
import com.huawei.hmf.tasks.Task;

public final class ClickHandler implements View.OnClickListener {


    public ClickHandler(int action) {
        this.action = action;
    }


    private final void actionSlotN(View v) {
    }


    private final void actionSlotM(View v) {
    }


    private final void actionSlotL(View v) {
    }


    private final void actionSlotK(View v) {
    }


    private final void actionSlotJ(View v) {
    }


    private final void actionSlotI(View v) {
    }


    private final void actionSlotH(View v) {
    }


    private final void actionSlotG(View v) {
    }


    private final void actionSlotF(View v) {
    }


    private final void actionSlotE(View v) {
    }


    private final void actionSlotD(View v) {
    }


    private final void actionSlotC(View v) {
    }


    private final void actionSlotB(View v) {
    }


    private final void actionSlotA(View v) {
    }


    private final void actionSlotU(View v) {
    }


    private final void actionSlotT(View v) {
    }


    private final void actionSlotS(View v) {
    }


    private final void actionSlotR(View v) {
    }


    private final void actionSlotQ(View v) {
    }


    private final void actionSlotP(View v) {
    }


    private final void actionSlotO(View v) {
    }


    private final void actionSlotZ(View v) {
    }


    private final void actionSlotY(View v) {
    }


    private final void actionSlotX(View v) {
    }


    private final void actionSlotW(View v) {
    }


    private final void actionSlotV(View v) {
    }


    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                break;
            case 1:
                com.obrenix.phonegt.wearos.HuaweiManager session = DeviceState.session;
                // The cast requires session.context to be a ContextWrapper, such as an Activity or
                // Application; any other Context type throws ClassCastException here, before any
                // listener is attached.
                Task authTask = HiWear.getAuthClient((ContextWrapper) session.context).checkPermission(Permission.DEVICE_MANAGER);
                // Success and failure are handled by separate callbacks on the same task, so the
                // click returns at once without waiting for the check.
                authTask.addOnSuccessListener(new ResultCallback(session, 0));
                authTask.addOnFailureListener(new CodedCallback(27));
                break;
            case 2:
                VivoHealthHelper.getDeviceInfo();
                break;
            case 3:
                String methodName = "ACTION_DEVICE_BUSINESS_DATA";
                int typeTag = 1;
                // The payload nests a single test field under a top-level data key and is sent as
                // the message data unchanged.
                String jsonData = "{\n" +
                        "    \"data\":{\"test\":\"test\"}\n" +
                        "}";

                // typeTag goes to the constructor, and type is then set to 1 explicitly, so the
                // field holds 1 whatever the constructor stores.
                LocalMessage translationLocalMessage = new LocalMessage(typeTag);

                translationLocalMessage.methodName = methodName;
                translationLocalMessage.type = 1;
                translationLocalMessage.data = jsonData;
                // The message is addressed to the target package by name, and pipeId 0 is set
                // explicitly alongside it.
                translationLocalMessage.toPackageName = "com.vivo.health";
                translationLocalMessage.pipeId = 0L;
                // No origin package is sent, only the JSON in data.
                translationLocalMessage.fromPackageName = null;

                // 异步调用
                RpcClient.INSTANCE.callAsync(
                        translationLocalMessage,
                        new HmacKeyGenerator(0, false)
                );
                break;
            default:
        }
    }


    public ClickHandler(VivoHealthHelper helper, int action) {
        this.action = action;
    }


    public final int action;
}
