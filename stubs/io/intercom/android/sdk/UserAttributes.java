// Stand-in for the Intercom SDK's UserAttributes (not served here): a user's name and custom
// attributes.
package io.intercom.android.sdk;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserAttributes {
    final Map<String, Object> attributes;

    private UserAttributes(Map<String, Object> attributes) {
        this.attributes = attributes;
    }

    public static class Builder {
        private final Map<String, Object> attributes = new LinkedHashMap<>();

        @NonNull
        public Builder withName(String name) {
            attributes.put("name", name);
            return this;
        }

        @NonNull
        public Builder withCustomAttributes(@NonNull Map<String, ?> customAttributes) {
            // Custom keys share one map with "name" here; the Intercom SDK keeps them separate.
            attributes.putAll(customAttributes);
            return this;
        }

        @NonNull
        public UserAttributes build() {
            return new UserAttributes(new LinkedHashMap<>(attributes));
        }
    }
}
