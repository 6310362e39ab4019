// Stand-in for Honor WearKit (com.hihonor.mcs.fitness.wear), the SDK of the Honor Health app, which is not served here.
// WearKit's error codes and their messages, as the project's WearKitException and P2pClientImpl
// read them; the codes are those the project's own WearKit files throw.
package com.hihonor.mcs.fitness.wear.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps WearKit error codes to messages and back.
 */
public final class WearKitErrorCode {

    private static final Map<Integer, String> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put(0, "Success");
        MESSAGES.put(1, "Internal error");
        MESSAGES.put(5, "Invalid argument");
        MESSAGES.put(6, "Health service not connected");
        MESSAGES.put(8, "Empty result");
        MESSAGES.put(15, "Health app version too low");
        MESSAGES.put(22, "Too many requests");
        MESSAGES.put(401, "Monitor item not supported for query");
        MESSAGES.put(402, "Monitor item not supported for register");
        MESSAGES.put(404, "Monitor register failed");
        MESSAGES.put(501, "Device query failed");
    }

    private WearKitErrorCode() {
    }

    /** The message of a code, or "" for a code the kit does not know. */
    public static String getErrorMsgFromCode(int code) {
        String message = MESSAGES.get(code);
        return message == null ? "" : message;
    }

    /** The code whose message this is, or 1 (internal error) for any other text. */
    public static int convertStringToErrorCode(String message) {
        for (Map.Entry<Integer, String> entry : MESSAGES.entrySet()) {
            if (entry.getValue().equals(message)) {
                return entry.getKey();
            }
        }
        return 1;
    }
}
