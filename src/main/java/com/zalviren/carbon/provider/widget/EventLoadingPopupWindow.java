/*
 * A non-focusable, full-width popup that shows an event's load progress as a bar and a text. The
 * loader reports through the OnAsyncSetter from getOnAsyncSetter, which moves each report to the
 * main thread before it touches the views. An optional link reports true to the caller's
 * onGoToHome. close dismisses the popup only while it is showing.
 */
package com.zalviren.carbon.provider.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.EventProgress;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.activity.BaseActivity;

/**
 * Shows how far an event has loaded. When the user may leave, a button asks to leave the event
 * while it loads.
 */
public class EventLoadingPopupWindow extends PopupWindow {

    private final BaseActivity activity;
    private final ProgressBar progressBar;
    private final TextView textProgress;

    /**
     * Created once with the popup, so every report from the loader goes through the same instance.
     */
    private final OnAsyncSetter<EventProgress> onAsyncSetter = new OnAsyncSetter<EventProgress>() {
        @Override
        public void onObjectResult(final EventProgress eventProgress) {
            // Loading reports from a worker thread.
            activity.runOnMainThread(() -> showProgress(eventProgress));
        }
    };

    @SuppressWarnings("rawtypes")
    public EventLoadingPopupWindow(BaseActivity activity, final OnAsyncSetter onGoToHome, boolean canGoToHome) {
        // Non-focusable (the last argument is false) and MATCH_PARENT wide by WRAP_CONTENT high,
        // so the screen behind it keeps input focus.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_event_loading, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        this.activity = activity;
        View contentView = getContentView();
        progressBar = contentView.findViewById(R.id.progress_event_loading);
        textProgress = contentView.findViewById(R.id.text_event_loading);
        View textGoToHome = contentView.findViewById(R.id.text_event_loading_home);
        // GONE rather than INVISIBLE, so a hidden link takes no space in the layout.
        textGoToHome.setVisibility(canGoToHome ? View.VISIBLE : View.GONE);
        // The setter is raw-typed, and a tap always reports true through onBooleanResult.
        textGoToHome.setOnClickListener(v -> onGoToHome.onBooleanResult(true));
    }

    private void showProgress(EventProgress eventProgress) {
        // The same integer feeds the bar and the text. For a progress of 40, the bar is set to 40
        // and event_loading_progress is formatted with 40.
        progressBar.setProgress(eventProgress.getProgress());
        textProgress.setText(ResourceHelper.getStringById(R.string.event_loading_progress, eventProgress.getProgress()));
    }

    /**
     * Takes the loading progress of the event.
     */
    public OnAsyncSetter<EventProgress> getOnAsyncSetter() {
        return onAsyncSetter;
    }

    public void close() {
        // The check lets callers call close repeatedly, or before the popup was ever shown.
        if (isShowing()) {
            dismiss();
        }
    }
}
