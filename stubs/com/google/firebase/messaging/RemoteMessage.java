// Stand-in for Firebase Cloud Messaging's RemoteMessage (not served here): a push as its Bundle
// arrives: the data entries, the message id, and the notification part (gcm.n.* keys).
package com.google.firebase.messaging;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(@NonNull Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    @NonNull
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    @Nullable
    public String getMessageId() {
        String id = bundle.getString("google.message_id");
        return id != null ? id : bundle.getString("message_id");
    }

    @Nullable
    public Notification getNotification() {
        // Any gcm.n. or gcm.notification. key makes a notification in this stub, while Firebase
        // needs gcm.n.e set to "1".
        for (String key : bundle.keySet()) {
            if (key.startsWith("gcm.n.") || key.startsWith("gcm.notification.")) {
                return new Notification(bundle);
            }
        }
        return null;
    }

    @NonNull
    @Override
    public String toString() {
        return "RemoteMessage{id=" + getMessageId() + ", data=" + getData() + "}";
    }

    /**
     * Only title and body here; Firebase's Notification has many more getters.
     */
    public static class Notification {
        private final String title;
        private final String body;

        Notification(Bundle bundle) {
            title = first(bundle, "gcm.n.title", "gcm.notification.title");
            body = first(bundle, "gcm.n.body", "gcm.notification.body");
        }

        private static String first(Bundle bundle, String key, String oldKey) {
            String value = bundle.getString(key);
            return value != null ? value : bundle.getString(oldKey);
        }

        @Nullable
        public String getTitle() {
            return title;
        }

        @Nullable
        public String getBody() {
            return body;
        }
    }
}
