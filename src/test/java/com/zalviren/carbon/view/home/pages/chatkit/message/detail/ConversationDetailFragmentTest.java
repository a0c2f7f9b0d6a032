/*
 * Walks through the conversation detail page reached from the message page's menu: Ben creates a
 * conversation with member 3 and opens it through MessageListToolbarFragmentTest.open, then the
 * details action shows the conversation name and the member list. A member's card sends a
 * connection request, checked on the backend as that member; the add-members result appends new
 * ids in order; and Ben's own card leaves for the home screen's Me page with the profile form. All
 * fragments are found by class with waitForFragment as each step brings them up.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.detail;

import static com.zalviren.carbon.AppDriver.*;
import static com.zalviren.carbon.view.home.pages.HomePages.*;
import static com.zalviren.carbon.view.home.pages.events.EventScreens.clickRow;
import static com.zalviren.carbon.view.home.pages.events.EventScreens.menu;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.zalviren.carbon.AppDriver;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.StandInBackend;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.chatkit.Conversation;
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.network.service.Routes;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListActivity;
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListToolbarFragment;
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListToolbarFragmentTest;
import com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.SelectMembersActivity;
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.members.MemberListFragment;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogFragment;
import com.zalviren.carbon.view.welcome.info.UserInfoFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ConversationDetailFragmentTest {

    @After
    public void tearDown() {
        AppDriver.finish();
    }

    @Test
    public void theMenuShowsTheNameAndMembersWhoseCardOpensAndChosenOnesJoin() {
        signIn("ben@example.com", "carbon-ben-2");
        FirestoreInteractor firestore = CarbonApp.getInstance().getAppComponent().firestoreInteractor();
        // A conversation with member 3 only; Ben, as creator, shows up second in the list.
        Conversation conversation = await(firestore.createConversation(new ArrayList<>(Collections.singletonList(3L))));
        MessageListActivity messages = MessageListToolbarFragmentTest.open(conversation);
        // The details entry sits in the message page's toolbar menu, which shows
        // ConversationDetailFragment.
        menu(waitForFragment(messages, MessageListToolbarFragment.class).requireView(), R.id.action_details);

        ConversationDetailFragment detail = waitForFragment(messages, ConversationDetailFragment.class);
        View members = detail.requireView().findViewById(R.id.frame_member_list);
        // Members follow the stored member order, 3 then 2, as the id check below confirms.
        waitFor(() -> shownTexts(members).equals(Arrays.asList("Chloe Marin", "Ben Okafor")));
        assertTrue(shownTexts(detail.requireView()).contains(conversation.getName()));
        RecyclerView rows = waitForFragment(messages, MemberListFragment.class).requireView().findViewById(R.id.recycler_member_list);
        // Row 0 is Chloe, so her user card opens.
        clickRow(rows, 0);
        View card = waitForFragment(messages, UserDialogFragment.class).requireView();
        assertTrue(shownTexts(card).containsAll(Arrays.asList("Chloe Marin", "Add")));
        // For someone not yet connected the card's action is Add, which sends a connection
        // request.
        click(card, R.id.button_user_action);
        waitFor(() -> {
            // Asking the backend as user 3 shows the request from her side; exactly one from
            // source 2 means Ben sent it once.
            JsonArray incoming = StandInBackend.callAs(3, "GET", Routes.CONNECTIONS_INCOMING, null).getAsJsonArray("connections");
            return incoming.size() == 1 && incoming.get(0).getAsJsonObject().get("source_id").getAsLong() == 2;
        });

        click(detail.requireView(), R.id.text_add_members);
        ShadowActivity.IntentForResult select = shadowOf(messages).getNextStartedActivityForResult();
        assertEquals(SelectMembersActivity.class.getName(), select.intent.getComponent().getClassName());
        // The picker is not run; its result hands back ids 4 and 5 as if chosen.
        shadowOf(messages).receiveResult(select.intent, Activity.RESULT_OK, new Intent().putExtra("participantList", new String[]{"4", "5"}));
        waitFor(() -> shownTexts(members).equals(Arrays.asList("Chloe Marin", "Ben Okafor", "Dan Reyes", "Eva Lind")));
        // New members are appended after the existing ones, keeping their picked order.
        assertEquals(Arrays.asList(3L, 2L, 4L, 5L), await(firestore.getConversation(conversation.getId())).getMemberIds());

        // one's own card opens the profile form on the Me page
        clickRow(waitForFragment(messages, MemberListFragment.class).requireView().findViewById(R.id.recycler_member_list), 1);
        click(waitForFragment(messages, UserDialogFragment.class).requireView(), R.id.button_user_action);
        // The card's action on one's own profile starts the home screen, launched here from the
        // recorded intent.
        HomeActivity home = launch(HomeActivity.class, nextStarted(messages));
        waitForFragment(home, UserInfoFragment.class);
        // Item id 4 is the page the home screen must land on for the profile form.
        assertEquals(4, home.getHomePageItemId());
    }
}
