/*
 * Checks AccountHelper's static conversions, each keyed by a numeric account type id. The tests
 * cover cleaning a raw entry into a stored detail, validating it, building the URL to open or the
 * full link, the display name, the sort rank, and finding ids by type name. All are direct
 * input-to-output assertions.
 */
package com.zalviren.carbon.provider.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AccountHelperTest {

    @Test
    public void handlesAreTakenFromLinksAndCleaned() {
        // Surrounding spaces, the link prefix and the trailing slash are removed, leaving only the
        // handle.
        assertEquals("jane.doe", AccountHelper.getRealDetail("  https://www.facebook.com/jane.doe/ ", 1));
        assertEquals("jdoe", AccountHelper.getRealDetail("@jdoe", 2));
        // Spaces, "+", brackets and dashes are dropped, so only the digits remain.
        assertEquals("15550100000", AccountHelper.getRealDetail(" +1 (555) 010-0000 ", 8));
        assertEquals("#carbon", AccountHelper.getRealDetail("carbon", 22));
        // "#" is added when it is missing and is not doubled when it is already present.
        assertEquals("#carbon", AccountHelper.getRealDetail("#carbon", 23));
        assertEquals("example.org/about", AccountHelper.getRealDetail("https://example.org/about", 10));
        assertTrue(AccountHelper.isRealDetailValid("jane@example.org", 5));
        assertFalse(AccountHelper.isRealDetailValid("jane at example", 5));
        // A blank entry fails validation.
        assertFalse(AccountHelper.isRealDetailValid("   ", 3));
    }

    @Test
    public void urlsAndRanksFollowTheType() {
        assertEquals("mailto:jane@example.org", AccountHelper.getListItemOpenUrl(5, "jane@example.org"));
        // The query is not encoded here: the space in "Main St" stays as it is.
        assertEquals("https://www.google.com/maps/search/?api=1&query=Main St", AccountHelper.getListItemOpenUrl(19, "Main St"));
        assertEquals("weixin://", AccountHelper.getListItemOpenUrl(21, "jane"));
        assertEquals("https://linkedin.com/company/acme", AccountHelper.getFullDetail(15, "acme"));
        assertEquals("http://example.org", AccountHelper.getFullDetail(10, "example.org"));
        assertEquals("YouTube Channel", AccountHelper.getVisibleName(28));
        assertTrue(AccountHelper.getOrderValue(5) < AccountHelper.getOrderValue(42));
        // Ranks do not follow id order: id 42 ranks between ids 5 and 19.
        assertTrue(AccountHelper.getOrderValue(42) < AccountHelper.getOrderValue(19));
        // The ids come back as an array, in ascending order.
        assertEquals(Arrays.asList(7, 15, 17, 23, 24),
                Arrays.asList(AccountHelper.getTypeIdsByTypeName("linkedin")));
    }
}
