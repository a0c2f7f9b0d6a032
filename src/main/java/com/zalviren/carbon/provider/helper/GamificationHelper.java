package com.zalviren.carbon.provider.helper;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.helper.ResourceHelper;

public class GamificationHelper {

    /**
     * The page of an event's gamification component, with the signed-in user's data attached as
     * for other forwarded pages.
     */
    public static String getGamificationPageUrl(long eventId, long componentId) {
        return EventHelper.createUserForwardDataUrl(
                ResourceHelper.getStringById(R.string.gamification_page_url, eventId, componentId), eventId, componentId);
    }
}
