/*
 * Shows AlertDialogBuilder dialogs on a NestActivity and presses their buttons. The checks cover
 * the listeners, the default positive label, and the empty-input check. When the positive button
 * is pressed on empty input, no input is posted, the error text is toasted and a new dialog is
 * shown. Clicks are recorded by name through the listener helper at the bottom.
 */
package com.drarerex.frame.provider.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.drarerex.frame.R;
import com.drarerex.frame.TestFrameApp;
import com.drarerex.frame.provider.widget.dialog.ActionItem;
import com.drarerex.frame.view.activity.nest.NestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestFrameApp.class)
public class AlertDialogBuilderTest {

    /**
     * Built per test instance, so each test gets a fresh activity.
     */
    private final NestActivity activity = Robolectric.buildActivity(NestActivity.class).setup().get();

    @Test
    public void buttonsCallTheirListeners() {
        final List<String> clicks = new ArrayList<>();
        AlertDialog dialog = new AlertDialogBuilder()
                .title(R.string.info_title)
                .messageText("Leave?")
                .onPositiveClickListener(listener(clicks, "yes"))
                .onNegativeClickListener(listener(clicks, "no"))
                .show(activity);

        assertTrue(dialog.isShowing());
        // No positive text was set, yet the positive button shows R.string.yes.
        assertEquals(activity.getString(R.string.yes), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Idling after the click lets any posted click handling run before the count is read.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks.size());

        // A second dialog with only a positive listener; clicks add to the same list, giving "[no,
        // yes]".
        new AlertDialogBuilder().onPositiveClickListener(listener(clicks, "yes")).show(activity)
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[no, yes]", clicks.toString());
    }

    @Test
    public void emptyRequiredInputIsRefusedAndAskedAgain() {
        final List<String> posted = new ArrayList<>();
        AlertDialog first = new AlertDialogBuilder()
                .hasEditText(true)
                .hasEmptyCheck(true)
                .editTextEmptyErrorText("Required")
                .onEditTextInputPostListener(new ActionItem.OnEditTextInputPostListener() {
                    @Override
                    public void OnEditTextInputPost(String input) {
                        posted.add(input);
                    }
                })
                .show(activity);
        ((EditText) first.findViewById(R.id.edit_input)).setText("");
        // Positive on empty input while the empty check is on: nothing is posted, the error text
        // is toasted, and a different dialog instance is showing.
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(posted.isEmpty());
        assertEquals("Required", ShadowToast.getTextOfLatestToast());
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(first, again);
        assertTrue(again.isShowing());

        ((EditText) again.findViewById(R.id.edit_input)).setText("note");
        // On the re-shown dialog, non-empty input is posted once, exactly as typed.
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[note]", posted.toString());
    }

    /**
     * Records the given name on every click, whichever button was pressed.
     */
    private static DialogInterface.OnClickListener listener(final List<String> clicks, final String name) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clicks.add(name);
            }
        };
    }
}
