/*
 * Checks that two users shaking at nearby places see each other: BEN first joins a room for one
 * position, then ADA connects from a point 0.0001 degrees of latitude and 0.0002 of longitude
 * away, and gets a header followed by BEN, without ADA in the list.
 */
package com.zalviren.carbon.provider.network.interactor.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.zalviren.carbon.model.base.ShakerResultItem;
import com.zalviren.carbon.model.entity.Header;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.network.NetworkTestBase;
import com.drarerex.frame.provider.widget.OnAsyncSetter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ShakeInteractorImplTest extends NetworkTestBase {

    @Test
    public void shakingTogetherShowsTheOtherUser() {
        // The backend writes each shake room to the realtime database, under the app's root.
        RealTimeManager realTimeManager = new RealTimeManager();

        signIn(BEN, BEN_PASSWORD);
        // getRoomId takes the coordinates as strings; this puts BEN in the room that the later
        // connect should find.
        await(eventInteractor().getRoomId("52.5200", "13.4010"));

        // Signing in as ADA replaces BEN in the session, so the connect below runs as ADA.
        User ada = signIn(ADA, ADA_PASSWORD);
        Location location = new Location("test");
        location.setLatitude(52.5201);
        location.setLongitude(13.4012);
        List<ShakerResultItem> results = new ArrayList<>();
        await(new ShakeInteractorImpl(eventInteractor(), realTimeManager).connect(location, new OnAsyncSetter<ShakerResultItem>() {
            @Override
            public void onListResult(ArrayList<ShakerResultItem> list) {
                // Each list result replaces what was collected before, so only the last list is
                // checked.
                results.clear();
                results.addAll(list);
            }
        }));

        assertEquals(2, results.size());
        assertTrue(results.get(0) instanceof Header);
        // The second entry is the other user, id 2.
        assertEquals(2, ((User) results.get(1)).getId());
        assertTrue(!results.contains(ada));
    }
}
