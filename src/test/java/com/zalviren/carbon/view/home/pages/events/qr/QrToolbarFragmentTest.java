/*
 * Opens event 20's QR component from the landing, then checks the toolbar title and that the shown
 * image matches what EventHelper.generateQr gives for the expected code. Sign-in and opening
 * happen inside the test, and only tearDown is shared.
 */
package com.zalviren.carbon.view.home.pages.events.qr;

import static com.zalviren.carbon.AppDriver.waitForFragment;
import static com.zalviren.carbon.view.home.pages.events.EventScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.zalviren.carbon.R;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.qr.fragment.QrToolbarFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QrToolbarFragmentTest {

    @After
    public void tearDown() {
        finish();
    }

    @Test
    public void theQrComponentShowsTheUsersCodeForTheEvent() {
        start("ada@example.com", "carbon-ada-1");
        EventLandingFragment landing = openEvent(20);
        landing.openComponentDetail(13, 205);
        QrToolbarFragment page = waitForFragment(landing.requireActivity(), QrToolbarFragment.class);
        assertEquals("My ticket", ((Toolbar) page.requireView().findViewById(R.id.toolbar)).getTitle().toString());
        ImageView qr = page.requireView().findViewById(R.id.image_qr);
        // sameAs compares pixel content, so the shown bitmap must match a freshly generated one,
        // not be the same object.
        assertTrue(((BitmapDrawable) qr.getDrawable()).getBitmap().sameAs(EventHelper.generateQr("GTM-20-5101")));
    }
}
