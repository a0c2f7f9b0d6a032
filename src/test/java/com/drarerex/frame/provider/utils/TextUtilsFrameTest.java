/*
 * Pins TextUtilsFrame's rules for null and blank text, trimming, case-sensitive search, joining,
 * HTML, the last URL segment, and showing or hiding a TextView by its text.
 */
package com.drarerex.frame.provider.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextUtilsFrameTest {

    @Test
    public void emptinessTrimAndSearchRules() {
        // isNotEmpty counts whitespace as content, while isNotEmptyTrimmed treats whitespace-only
        // text as empty.
        assertFalse(TextUtilsFrame.isNotEmpty((String) null));
        assertTrue(TextUtilsFrame.isNotEmpty(" "));
        assertFalse(TextUtilsFrame.isNotEmptyTrimmed(" \n\t"));
        assertTrue(TextUtilsFrame.isNotEmptyTrimmed(" a "));
        // Inner spaces go too: " a b " gives "ab".
        assertEquals("ab", TextUtilsFrame.trim(" a b "));
        // only the searched text is lower-cased
        assertTrue(TextUtilsFrame.safeContains("Hello", "hel"));
        // "Hello" is searched as "hello", which does not contain "Hel"; a null haystack gives
        // false.
        assertFalse(TextUtilsFrame.safeContains("Hello", "Hel"));
        assertFalse(TextUtilsFrame.safeContains(null, "a"));
    }

    @Test
    public void joiningHtmlSegmentsAndVisibilityRules() {
        // With no fields the result is empty; two fields get one separator between them.
        assertEquals("", TextUtilsFrame.concatFields(", "));
        assertEquals("a, b", TextUtilsFrame.concatFields(", ", "a", "b"));
        // Tags are dropped while the newline is kept, and null gives empty text.
        assertEquals("a\nb", TextUtilsFrame.fromHtml("<b>a</b>\nb").toString());
        assertEquals("", TextUtilsFrame.fromHtml(null).toString());
        // The text after the last slash; empty input gives empty.
        assertEquals("b.png", TextUtilsFrame.getLastSegment("https://host/a/b.png"));
        assertEquals("", TextUtilsFrame.getLastSegment(""));

        TextView textView = new TextView(RuntimeEnvironment.getApplication());
        // Text makes the view VISIBLE. Blank text makes it GONE and clears it.
        TextUtilsFrame.setTextByVisibility("Title", textView);
        assertEquals(View.VISIBLE, textView.getVisibility());
        TextUtilsFrame.setTextByVisibility("  ", textView);
        assertEquals(View.GONE, textView.getVisibility());
        assertEquals("", textView.getText().toString());
    }
}
