package com.obrenix.phonegt.wearos;

import android.content.Context;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

// Glide's engine internals (its job factories and pools) that no project code reaches; kept as text:
// import action.ActionSet;
import java.nio.charset.StandardCharsets;
import model.RpcResponse;
// import progress.ProgressCallback;
// import requestutil.ErrorCallback;
// import requestutil.RequestFactory;
import rpc.ResultCallback;
// import state.StateEvent;
// import state.StateObserver;
// import timer.TaskListener;
// import timer.TimerTask;
// import view.ViewState;

// Only the RPC result callback is served: the other interfaces belonged to library kinds kept as text below.
// public class HmacKeyGenerator implements ResultCallback, StateObserver, tasks.ResultCallback, ErrorCallback, ProgressCallback, TaskListener {
/**
 * The typeId field records which constructor or mode built the instance; the callback methods are
 * all no-ops.
 */
public class HmacKeyGenerator implements ResultCallback {
    public final int typeId;

    // Library internals (Glide's job factories, pools and listeners) that no project code constructs; kept as text:
    // public HmacKeyGenerator(ViewState viewState, ViewState viewState2, ViewState viewState3, ViewState viewState4, ActionSet actionSet, ActionSet actionSet2) {
    //     this.typeId = 17;
    //     // Builds a second instance wrapping this one and registers it under request code 150.
    //     RequestFactory.create(150, new HmacKeyGenerator(16, this));
    // }

    // public HmacKeyGenerator(Context context) {
    //     this.typeId = 24;
    //     new HmacKeyGenerator(23, context);
    // }

    // public HmacKeyGenerator(HmacKeyGenerator apiClient) {
    //     this.typeId = 15;
    //     RequestFactory.create(150, new HmacKeyGenerator(14, this));
    // }

    // public HmacKeyGenerator(int typeId) {
    //     this.typeId = typeId;
    //     switch (typeId) {
    //         case 27:
    //             new TimerTask(12);
    //             break;
    //         default:
    //             new HashMap();
    //             new HashMap();
    //             break;
    //     }
    // }

    public HmacKeyGenerator(int typeId, Object target) {
        this.typeId = typeId;
    }

    public HmacKeyGenerator(int typeId, boolean useExternalData) {
        this.typeId = typeId;
    }

    // The library kinds' callbacks, kept as text with them:
    // @Override
    // public void onCloseState(StateEvent event, boolean allClosed) {
    // }

    // @Override
    // public boolean onOpenState(StateEvent event) {
    //     return false;
    // }

    // @Override
    // public void onProgress(int progress) {
    // }

    // @Override
    // public void onTaskFinished() {
    // }

    @Override
    public void onResult(RpcResponse response) {
    }

    // Signs the timestamp, written as 8 big-endian bytes, with HMAC-SHA1 keyed by the decoded shared secret.
    public byte[] computeHmac(long timestamp) throws InvalidKeyException, NoSuchAlgorithmException {
        // The loop fills from index 7 down, so the lowest byte of the timestamp lands last; e.g.
        // 0x0102 becomes 00 00 00 00 00 00 01 02.
        byte[] timestampBytes = new byte[8];
        long temp = timestamp;
        int i = 8;
        while (i > 0) {
            timestampBytes[--i] = (byte) (temp & 0xFF);
            // Unsigned shift keeps negative timestamps from smearing the sign bit into higher
            // bytes.
            temp >>>= 8;
        }

        Base64Encoder base64Encoder = new Base64Encoder();
        String secretKeyBase64 = "YOUR_HMAC_SECRET";

        // Index 61 is the '=' character; decoding relies on padding not being part of the
        // alphabet.
        if (Base64Encoder.decodeTable[61] != -1) {
            throw new IllegalArgumentException("pad must not be in alphabet or whitespace");
        }

        byte[] secretKeyBytes = secretKeyBase64.getBytes(StandardCharsets.UTF_8);
        byte[] rawSecretKey = secretKeyBytes;
        // An empty or null secret skips decoding and is passed to SecretKeySpec as is.
        if (rawSecretKey != null && rawSecretKey.length != 0) {
            ByteOutputBuffer outputBuffer = new ByteOutputBuffer();
            base64Encoder.process(rawSecretKey, rawSecretKey.length, outputBuffer);
            // A length of -1 tells the encoder the input has ended so it flushes any partial
            // group.
            base64Encoder.process(rawSecretKey, -1, outputBuffer);
            int finalLengthResult = outputBuffer.length;
            rawSecretKey = new byte[finalLengthResult];
            if (outputBuffer.buffer != null) {
                // The copy starts at the buffer's read position, so only bytes not yet consumed
                // are taken.
                int bytesRead = Math.min(finalLengthResult - outputBuffer.pos, finalLengthResult);
                System.arraycopy(outputBuffer.buffer, outputBuffer.pos, rawSecretKey, 0, bytesRead);
                // Once everything has been read the buffer is released.
                if ((outputBuffer.pos += bytesRead) >= outputBuffer.length) {
                    outputBuffer.buffer = null;
                }
            }
        }
        // The key must be the decoded bytes, not the Base64 text, or signatures will not match.
        SecretKeySpec keySpec = new SecretKeySpec(rawSecretKey, "HmacSHA1");
        Mac hmacMac = Mac.getInstance("HmacSHA1");
        hmacMac.init(keySpec);
        return hmacMac.doFinal(timestampBytes);
    }
}
