package com.zalviren.carbon.view.home;

import android.os.Bundle;

import com.drarerex.frame.view.activity.BaseActivityPresenter;

public interface HomeActivityPresenter extends BaseActivityPresenter<HomeActivityView> {

    /**
     * Acts on the push or reminder extras the home screen was started with; an empty bundle is a
     * plain start.
     */
    void handleExtras(Bundle extras);

    void searchByVoice(String voiceInput);

    void sendTermsSeen(long termsVersion);

    void updateChatUserOnlineStatusSync(boolean online);

    void setTimeNotValid();

    void correctServerDiff();
}
