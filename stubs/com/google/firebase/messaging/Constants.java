// Stand-in for FCM's payload keys: a notification's extras less the keys that FCM itself sets.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class Constants {
    public static final class MessagePayloadKeys {
        public static Map<String, String> extractDeveloperDefinedPayload(Bundle bundle) {
            Map<String, String> payload = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    payload.put(key, (String) value);
                }
            }
            return payload;
        }
    }
}
