/*
 * Exercises the open message page from Ben's side while the test writes Chloe's part straight into
 * the chat store. open() signs Ben in, creates a conversation with member 3, opens it from the
 * chat list and keeps the interactor, conversation, activity and message RecyclerView in fields
 * that every test and helper reads afterwards. sendAsChloe and write change the stored documents
 * as another device would, and stored() rereads the conversation so waitFor can poll read marks
 * and typing ids. The scenarios cover receiving and reading, sending a picked photo, typing state,
 * and deleting one's own message after confirmation.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message;

import static com.zalviren.carbon.AppDriver.*;
import static com.zalviren.carbon.view.home.pages.HomePages.*;
import static com.zalviren.carbon.view.home.pages.events.EventScreens.clickRow;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.AppDriver;
import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.chatkit.Conversation;
import com.zalviren.carbon.model.chatkit.Message;
import com.zalviren.carbon.provider.helper.FirestoreHelper;
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarFragment;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.base.adapter.ConversationListAdapter;
import com.drarerex.imagepicker.PickerActivity;
import com.google.firebase.firestore.FieldValue;
import com.stfalcon.chatkit.dialogs.DialogsList;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The open message page: Ben's conversation with Chloe, whose device is played by the test. */
@RunWith(RobolectricTestRunner.class)
public class MessageListToolbarFragmentTest {

    /**
     * These four fields are null until open() runs; every test calls it first.
     */
    private FirestoreInteractor firestore;
    private Conversation conversation;
    private MessageListActivity messages;
    private RecyclerView list;

    @After
    public void tearDown() {
        AppDriver.finish();
    }

    /** Opens the conversation with a tap on its row in the chat tab of a new home screen. */
    public static MessageListActivity open(Conversation conversation) {
        HomeActivity home = home();
        ConversationListToolbarFragment chat = waitForFragment(home, ConversationListToolbarFragment.class);
        // Tab index 3 brings the chat page forward so its row can be clicked as a user would.
        home.goToSelectedTab(3);
        DialogsList dialogs = chat.requireView().findViewById(R.id.dialog_list);
        // Polls until the conversation is listed; row returns -1 while it is absent.
        waitFor(() -> row(dialogs, conversation) >= 0);
        clickRow(dialogs, row(dialogs, conversation));
        // The message screen is launched from the intent the tap started, since Robolectric only
        // records it.
        return launch(MessageListActivity.class, nextStarted(home));
    }

    private static int row(DialogsList dialogs, Conversation conversation) {
        // Linear search by conversation id, because row order depends on the list's own sorting.
        List<Conversation> rows = ((ConversationListAdapter) dialogs.getAdapter()).getItemList();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getId().equals(conversation.getId())) return i;
        }
        return -1;
    }

    private void open() {
        signIn("ben@example.com", "carbon-ben-2");
        firestore = CarbonApp.getInstance().getAppComponent().firestoreInteractor();
        // Member 3 is the other side whose messages sendAsChloe fakes.
        conversation = await(firestore.createConversation(new ArrayList<>(Collections.singletonList(3L))));
        messages = open(conversation);
        list = messages.findViewById(R.id.recycler_message_list);
    }

    private Conversation stored() {
        // Reads the current stored conversation each call, so polls see fresh read marks and
        // typing ids.
        return firestore.getConversationDocumentRef(conversation.getId()).get().getResult().toObject(Conversation.class);
    }

    /** What Chloe's device writes for her text message: the message and the conversation's last message. */
    private Message sendAsChloe(String text) {
        // Builds the message with sender 3 and the conversation's members, as Chloe's device
        // would.
        Message message = await(FirestoreHelper.createBaseMessageAsync(3L, Message.TYPE_TEXT, conversation.getMemberIds()));
        message.setText(text);
        // A merge write under the message's own id, so the page's message listener sees a new
        // document.
        await(firestore.setDocumentWithMerge(message, firestore.getMessageDocumentRef(conversation.getId(), message.getId())));
        // Updating last_message and updated_at is what lets the open page notice the change and
        // mark it read.
        write("last_message", message, "updated_at", message.getUpdatedAt());
        return message;
    }

    /** Read for Ben as his chat list counts it: his read time is not before the conversation's last change. */
    private boolean readByBen() {
        Conversation stored = stored();
        // A missing read action counts as unread; an equal time counts as read, so reading exactly
        // at the last change passes.
        return stored.getAction(2, "read") != null && stored.getAction(2, "read").getTakenAt() >= stored.getUpdatedAt();
    }

    private void write(Object... fields) {
        Map<String, Object> map = new HashMap<>();
        // Arguments come as name and value pairs, e.g. ("last_message", m, "updated_at", t) gives
        // a map of two entries; an odd count reads past the end of the array.
        for (int i = 0; i < fields.length; i += 2) map.put((String) fields[i], fields[i + 1]);
        // The update yields no value, so toSingleDefault gives await a Single it can wait on.
        await(firestore.updateDocumentFields(firestore.getConversationDocumentRef(conversation.getId()), map).toSingleDefault(true));
    }

    @Test
    public void anotherMembersMessageShowsWhileOpenAndIsRead() {
        open();
        Message message = sendAsChloe("are you at the stand?");
        waitFor(() -> shownTexts(list).equals(Arrays.asList("Chloe Marin", "are you at the stand?")));
        // The read time is expected to equal the message's update time, the same value sendAsChloe
        // copied into the conversation's updated_at.
        waitFor(() -> stored().getAction(2, "read") != null && stored().getAction(2, "read").getTakenAt() == message.getUpdatedAt());
    }

    @Test
    public void aPickedPhotoIsUploadedSentAndShown() throws Exception {
        open();
        // The attach button starts the image picker activity, which is then launched from that
        // intent.
        click(messages.getWindow().getDecorView(), R.id.text_attach);
        PickerActivity picker = launch(PickerActivity.class, nextStarted(messages));
        // The picker itself asks for an image for a result; that request is answered below instead
        // of showing a gallery.
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        Uri image = Uri.parse("content://media/external/images/media/9");
        // Three known bytes behind the content URI let the upload be compared byte for byte
        // afterwards.
        shadowOf(picker.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));

        // Exactly one row whose image view is visible, so the photo went out as an image message
        // and not as text.
        waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.image_message).getVisibility() == View.VISIBLE);
        // The newest message comes first, so index 0 is the photo just sent.
        Message sent = await(firestore.getMessageList(conversation.getId(), Long.MAX_VALUE, 10)).get(0);
        assertEquals(Message.TYPE_IMAGE, sent.getType());
        // Downloading from the stored URL proves the bytes were uploaded, not only the message
        // written.
        try (InputStream in = new URL(sent.getImage().getUrl()).openStream()) {
            assertArrayEquals(new byte[]{1, 2, 3}, in.readAllBytes());
        }
    }

    @Test
    public void typingIsWrittenUntilSentOrLeftAndTheOtherMemberTypingShows() {
        open();
        // Adding 3 to typing_ids is how Chloe's device would announce typing.
        write("typing_ids", FieldValue.arrayUnion(3L));
        waitFor(() -> shownTexts(messages).contains("Chloe Marin is typing…"));

        View page = messages.getWindow().getDecorView();
        type(page, R.id.edit_message, "on my way");
        // Typing writes Ben's id 2 into typing_ids.
        waitFor(() -> stored().getTypingIds().contains(2L));
        click(page, R.id.text_send);
        // Sending must clear Ben's typing mark.
        waitFor(() -> !stored().getTypingIds().contains(2L));

        type(page, R.id.edit_message, "see");
        waitFor(() -> stored().getTypingIds().contains(2L));
        MessageListToolbarFragment fragment = waitForFragment(messages, MessageListToolbarFragment.class);
        // Removing the message fragment stands for leaving the page, which must clear typing and
        // leave the conversation read.
        messages.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        waitFor(() -> !stored().getTypingIds().contains(2L) && readByBen());
    }

    /** The confirmation shown for deleting a message (the home screen may show a dialog of its own). */
    private AlertDialog deleteDialog() {
        // Picks the dialog by its text because getLatestDialog could be a dialog of the home
        // screen instead.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && shownTexts(dialog.getWindow().getDecorView()).contains(messages.getString(R.string.message_delete_text)))
                return (AlertDialog) dialog;
        }
        // No showing dialog carries the delete text.
        return null;
    }

    @Test
    public void aLongPressDeletesOnlyOnesOwnMessageOnceConfirmed() {
        open();
        sendAsChloe("hi Ben");
        waitFor(() -> shownTexts(list).equals(Arrays.asList("Chloe Marin", "hi Ben")));
        type(messages.getWindow().getDecorView(), R.id.edit_message, "hi Chloe");
        click(messages.getWindow().getDecorView(), R.id.text_send);
        waitFor(() -> shownTexts(list).equals(Arrays.asList("Chloe Marin", "hi Ben", "Ben Okafor", "hi Chloe")));

        // Row 0 is Chloe's message; idling the looper first makes the missing dialog a real result
        // and not a timing gap.
        list.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(deleteDialog());
        // Row 1 is Ben's own message, which may be deleted.
        list.getChildAt(1).performLongClick();
        waitFor(() -> deleteDialog() != null);
        // The negative button confirms the delete, as the shortened list below shows.
        deleteDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> shownTexts(list).equals(Arrays.asList("Chloe Marin", "hi Ben")));
        assertEquals(Collections.singletonList("hi Ben"), await(firestore.getMessageList(conversation.getId(), Long.MAX_VALUE, 10))
                .stream().map(Message::getText).collect(java.util.stream.Collectors.toList()));
        // Deleting changes the conversation, so Ben's read mark must still keep up with it.
        waitFor(this::readByBen);
    }
}
