/*
 * Checks that ZoomInteractorImpl fetches the meeting configuration of event 10 from the backend
 * and joins a meeting with it, and that event 99 gets 404.
 */
package com.zalviren.carbon.provider.network.interactor.zoom;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.NetworkTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import retrofit2.HttpException;

public class ZoomInteractorImplTest extends NetworkTestBase {

    @Test
    public void aTokenOfTheBackendJoinsTheEventsMeeting() {
        signIn(ADA, ADA_PASSWORD);
        ZoomInteractorImpl interactor = new ZoomInteractorImpl(service(CarbonNetworkManager::getZoomConfigService));
        // A Robolectric activity, built and set up, is passed because fetchZoomConfig takes an
        // activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ZoomInteractorImpl.Builder builder = await(interactor.fetchZoomConfig(activity, 10));
        await(interactor.joinMeeting(builder.meetingNo("81234567890")));
        assertEquals(404, ((HttpException) error(interactor.fetchZoomConfig(activity, 99))).code());
    }
}
