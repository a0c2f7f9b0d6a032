/*
 * Switches a FrameLayout between its own children and four inflated panels. When inflation
 * finishes, ensureStateViews records the existing children as content and appends the error,
 * loading, load-more and no-data panels. applyViewState then sets each panel and each content
 * child VISIBLE or GONE from viewState. Every text, icon and action setter calls ensureStateViews
 * first, so the panels exist before they are touched. The retry button forwards taps to whichever
 * RetryListener is set at that moment.
 */
package com.drarerex.frame.view.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.drarerex.frame.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one of five states over its own children: 0 content (the children), 1 error with retry,
 * 2 loading, 3 loading more (the children with a progress at the bottom), 4 no data. It starts
 * in the content state.
 */
public class MultiStateFrameLayout extends FrameLayout {

    public static final int STATE_CONTENT = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_LOAD = 2;
    public static final int STATE_LOAD_MORE = 3;
    public static final int STATE_NO_DATA = 4;

    /**
     * Receives taps on the error state's retry button.
     */
    public interface RetryListener {
        void onRetry();
    }

    /**
     * Holds the children present at the first ensureStateViews call. Views added later are not in
     * this list, so applyViewState never hides or shows them.
     */
    private final List<View> contentViews = new ArrayList<>();
    private View errorView;
    private View loadView;
    private View loadMoreView;
    private View noDataView;
    /**
     * setViewState accepts any int. A value outside 0 to 4 hides every panel and all content,
     * because each visibility check in applyViewState compares against a single constant.
     */
    private int viewState = STATE_CONTENT;
    private RetryListener retryListener;

    public MultiStateFrameLayout(Context context) {
        super(context);
    }

    public MultiStateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiStateFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureStateViews();
        applyViewState();
    }

    private void ensureStateViews() {
        // errorView serves as the created flag. Once the panels exist, later calls return at once,
        // so the content list and the panels are built only once.
        if (errorView != null) {
            return;
        }
        // Children are recorded before the panels are added, so the four panels never end up in
        // contentViews.
        for (int i = 0; i < getChildCount(); i++) {
            contentViews.add(getChildAt(i));
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this as the root with attachToRoot false gives each panel this layout's
        // LayoutParams. The addView calls below attach the panels.
        errorView = inflater.inflate(R.layout.layout_msfl_error, this, false);
        loadView = inflater.inflate(R.layout.layout_msfl_loading, this, false);
        loadMoreView = inflater.inflate(R.layout.layout_msfl_load_more, this, false);
        noDataView = inflater.inflate(R.layout.layout_msfl_no_data, this, false);
        // The panels are added after the content children, so in FrameLayout's drawing order they
        // sit on top of the content.
        addView(errorView);
        addView(loadView);
        addView(loadMoreView);
        addView(noDataView);
        // retryListener is read at click time, so setRetryListener works whether it is called
        // before or after the panels exist. With no listener set, a tap does nothing.
        errorView.findViewById(R.id.msfl_retry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
    }

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    /**
     * Adds a support action (e.g. report) to the error state; null removes it.
     */
    public void setSupportActionListenerOnError(OnClickListener listener) {
        ensureStateViews();
        setAction(errorView.findViewById(R.id.msfl_error_action), listener);
    }

    public void setSupportActionListenerOnNoData(OnClickListener listener) {
        ensureStateViews();
        setAction(noDataView.findViewById(R.id.msfl_no_data_action), listener);
    }

    /**
     * A null listener also hides the action, so no button without a handler stays on screen.
     */
    private static void setAction(View action, OnClickListener listener) {
        action.setOnClickListener(listener);
        action.setVisibility(listener != null ? VISIBLE : GONE);
    }

    public void setErrorText(String text) {
        ensureStateViews();
        ((TextView) errorView.findViewById(R.id.msfl_error_text)).setText(text);
    }

    public void setErrorText(@StringRes int textRes) {
        // Resolves the resource to a String and delegates, so both overloads end in the same
        // TextView update.
        setErrorText(getContext().getString(textRes));
    }

    public void setNoDataText(String text) {
        ensureStateViews();
        ((TextView) noDataView.findViewById(R.id.msfl_no_data_text)).setText(text);
    }

    public void setNoDataText(@StringRes int textRes) {
        setNoDataText(getContext().getString(textRes));
    }

    /**
     * -1 (View.NO_ID) shows no icon.
     */
    public void setNoDataIcon(@DrawableRes int iconRes) {
        ensureStateViews();
        ImageView icon = noDataView.findViewById(R.id.msfl_no_data_icon);
        // 0 is treated like NO_ID because 0 is never a valid resource id. Clearing the drawable as
        // well as hiding the view drops the reference to the previous icon.
        if (iconRes == NO_ID || iconRes == 0) {
            icon.setImageDrawable(null);
            icon.setVisibility(GONE);
        } else {
            icon.setImageResource(iconRes);
            icon.setVisibility(VISIBLE);
        }
    }

    public void setViewState(int viewState) {
        // applyViewState dereferences every panel, so ensureStateViews must run before it even on
        // the first call.
        this.viewState = viewState;
        ensureStateViews();
        applyViewState();
    }

    public int getViewState() {
        return viewState;
    }

    private void applyViewState() {
        // Load-more keeps the content visible and adds only its own panel. For example, state 3
        // gives the content VISIBLE, loadMoreView VISIBLE and the other three panels GONE. State 2
        // hides the content and shows only loadView.
        boolean showContent = viewState == STATE_CONTENT || viewState == STATE_LOAD_MORE;
        for (View contentView : contentViews) {
            contentView.setVisibility(showContent ? VISIBLE : GONE);
        }
        errorView.setVisibility(viewState == STATE_ERROR ? VISIBLE : GONE);
        loadView.setVisibility(viewState == STATE_LOAD ? VISIBLE : GONE);
        loadMoreView.setVisibility(viewState == STATE_LOAD_MORE ? VISIBLE : GONE);
        noDataView.setVisibility(viewState == STATE_NO_DATA ? VISIBLE : GONE);
    }
}
