package io.intercom.android.sdk.activities;

import android.app.Activity;

/**
 * Test fixture standing for Intercom's messenger screen, which the Intercom SDK opens itself.
 */
public class IntercomMessengerActivity extends Activity {
}
