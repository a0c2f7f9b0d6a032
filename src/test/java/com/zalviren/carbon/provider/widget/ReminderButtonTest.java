/*
 * Builds ReminderButton from attribute sets made in code and checks its icon and label. With an
 * icon attribute the icon shows and the label takes the small text size; checking the button
 * checks both children and turns the label to the accent color.
 */
package com.zalviren.carbon.provider.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.core.content.ContextCompat;
import org.robolectric.RuntimeEnvironment;

import com.drarerex.frame.provider.widget.CheckedImageView;
import com.zalviren.carbon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReminderButtonTest {

    @Test
    public void showsItsOptionAndFollowsTheCheckedState() {
        Context context = RuntimeEnvironment.getApplication();
        // Sets both the app's own icon attribute and the platform text attribute.
        AttributeSet withIcon = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.icon, "@drawable/bg_reminder_item")
                .addAttribute(android.R.attr.text, "15 min")
                .build();
        ReminderButton button = new ReminderButton(context, withIcon);
        CheckedImageView icon = button.findViewById(R.id.icon);
        CheckedTextView label = button.findViewById(R.id.label);

        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals("15 min", label.getText().toString());
        // Sizes are compared as floats in pixels, with a small tolerance.
        assertEquals(context.getResources().getDimension(R.dimen.text_size_small), label.getTextSize(), 0.01f);

        // setChecked on the button passes the state on to both children.
        button.setChecked(true);
        assertTrue(icon.isChecked());
        assertTrue(label.isChecked());
        assertEquals(ContextCompat.getColor(context, R.color.color_accent), label.getCurrentTextColor());

        // Without an icon the icon stays hidden and the label uses the regular size.
        ReminderButton plain = new ReminderButton(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.text, "No reminder").build());
        assertEquals(View.GONE, plain.findViewById(R.id.icon).getVisibility());
        assertEquals(context.getResources().getDimension(R.dimen.text_size_regular),
                ((CheckedTextView) plain.findViewById(R.id.label)).getTextSize(), 0.01f);
    }
}
