package com.zalviren.carbon.provider.manager.dialog;

import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.manager.FrameActivityManager;

/**
 * The app's dialogs. A problem report sent to support counts as a support conversation, which
 * keeps the review prompt away from that user.
 */
public class CarbonDialogManager extends DialogManager {

    private final CarbonReviewManager carbonReviewManager;

    public CarbonDialogManager(FrameActivityManager activityManager, CarbonReviewManager carbonReviewManager) {
        super(activityManager);
        this.carbonReviewManager = carbonReviewManager;
    }

    @Override
    protected void sendReport(String message) {
        carbonReviewManager.increaseIntercomDialogCount();
        super.sendReport(message);
    }
}
