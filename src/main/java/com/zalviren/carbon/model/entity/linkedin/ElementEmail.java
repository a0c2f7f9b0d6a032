/*
 * Gson target for one e-mail entry; the address sits one level down, in the nested Handle.
 */
package com.zalviren.carbon.model.entity.linkedin;

import com.google.gson.annotations.SerializedName;

/**
 * An e-mail element of LinkedIn's e-mail address answer; the address comes under "handle~".
 */
public class ElementEmail {
    /**
     * A tilde cannot appear in a Java identifier, so this key needs an explicit name.
     */
    @SerializedName("handle~")
    private Handle handle;

    public ElementEmail() {
    }

    public Handle getHandle() {
        return handle;
    }

    public void setHandle(Handle handle) {
        this.handle = handle;
    }

    /**
     * Static, so Gson can build it without an outer ElementEmail; emailAddress is read under its
     * own name.
     */
    public static class Handle {
        private String emailAddress;

        public String getEmailAddress() {
            return emailAddress;
        }

        public void setEmailAddress(String emailAddress) {
            this.emailAddress = emailAddress;
        }
    }
}
