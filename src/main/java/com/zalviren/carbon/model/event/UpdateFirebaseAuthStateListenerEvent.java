package com.zalviren.carbon.model.event;


/**
 * Turns the Firebase sign-in state listener on (enabled) or off.
 */
public class UpdateFirebaseAuthStateListenerEvent {
    private final boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public UpdateFirebaseAuthStateListenerEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
