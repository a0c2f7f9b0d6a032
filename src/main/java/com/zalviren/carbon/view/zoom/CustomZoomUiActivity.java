package com.zalviren.carbon.view.zoom;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen for a meeting shown in the app's own UI instead of the Zoom SDK's; opened by
 * ZoomInteractorImpl.showMeetingUi. The app joins with the SDK's UI, so nothing opens it yet.
 */
public class CustomZoomUiActivity extends AppCompatActivity {
}
