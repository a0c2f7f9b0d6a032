package com.zalviren.carbon.view.zoom;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Host of the app's own meeting screen, opened by ZoomInteractorImpl.showMeetingUi while the
 * customized meeting UI is enabled; the meeting itself is drawn by the Zoom SDK.
 */
public class CustomZoomUiActivity extends AppCompatActivity {
}
