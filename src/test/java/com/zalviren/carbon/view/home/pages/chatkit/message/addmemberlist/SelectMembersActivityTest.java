/*
 * Checks the member picker opened from the chat page's add button: Ada signs in, her connections
 * are loaded as the splash screen would, and the picker is launched from the intent the home
 * activity recorded. The picker lists her one connection, and checking that row and pressing done
 * must finish the activity with RESULT_OK and that connection's id as the participant list.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist;

import static com.zalviren.carbon.AppDriver.*;
import static com.zalviren.carbon.view.home.pages.HomePages.*;
import static com.zalviren.carbon.view.home.pages.events.EventScreens.clickRow;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.AppDriver;
import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarFragment;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SelectMembersActivityTest {

    @After
    public void tearDown() {
        AppDriver.finish();
    }

    @Test
    public void theCheckedConnectionsGoBackAsParticipants() {
        // start signs Ada in and launches the home screen.
        HomeActivity home = start("ada@example.com", "carbon-ada-1");
        // as the splash screen does on a signed-in start
        await(HomeActivity.getHomeControllerComponent().connectionInteractor().getConnections());
        ConversationListToolbarFragment chat = waitForFragment(home, ConversationListToolbarFragment.class);
        home.goToSelectedTab(3);
        click(chat.requireView(), R.id.fab_add);
        // The add button starts the picker for a result, so the request code can be checked
        // alongside the intent.
        ShadowActivity.IntentForResult select = shadowOf(home).getNextStartedActivityForResult();
        // A request started from a fragment carries extra bits above the low 16, so only the low
        // 16 bits are compared with the page's code.
        assertEquals(ConversationListToolbarFragment.SELECT_PARTICIPANT_RESULT_CODE, select.requestCode & 0xffff);
        // Robolectric only records the start, so the picker is launched from the recorded intent.
        SelectMembersActivity members = launch(SelectMembersActivity.class, select.intent);

        RecyclerView list = members.findViewById(R.id.recycler_add_member_list);
        // Only connections are offered, and Ada has exactly one, Ben.
        waitFor(() -> shownTexts(list).equals(Collections.singletonList("Ben Okafor")));
        clickRow(list, 0);
        // Done both sets the result and finishes, so nothing more needs idling before the checks.
        click(members.getWindow().getDecorView(), R.id.text_add_member_done);
        assertTrue(members.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(members).getResultCode());
        Intent result = shadowOf(members).getResultIntent();
        // Ids are returned as strings, Ben being "2".
        assertArrayEquals(new String[]{"2"}, result.getStringArrayExtra("participantList"));
    }
}
