/*
 * Works the wall of event 10 end to end against StandInBackend. openWall enters the event, taps
 * the components row at index 5 and opens the WallActivity it starts, keeping the post list that
 * rows and openPost read. Results are checked both on screen and in the backend, read through
 * callAs as a given user id. Some tests first change the backend as other users, with body
 * building the JSON they send. The tests cover likes, comments, likers and the user card's add,
 * writing a post with a photo, deleting and reporting, and other users' changes reaching an open
 * wall.
 */
package com.zalviren.carbon.view.home.pages.events.wall;

import static com.zalviren.carbon.AppDriver.click;
import static com.zalviren.carbon.AppDriver.nextStarted;
import static com.zalviren.carbon.AppDriver.shownTexts;
import static com.zalviren.carbon.AppDriver.type;
import static com.zalviren.carbon.AppDriver.waitFor;
import static com.zalviren.carbon.AppDriver.waitForFragment;
import static com.zalviren.carbon.view.home.pages.HomePages.answer;
import static com.zalviren.carbon.view.home.pages.HomePages.tap;
import static com.zalviren.carbon.view.home.pages.events.EventScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.backend.StandInBackend;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogFragment;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.wall.comment.CommentListFragment;
import com.zalviren.carbon.view.home.pages.events.wall.create.PostCreateToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.wall.detail.WallPostDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.wall.likerlist.LikerListFragment;
import com.zalviren.carbon.view.home.pages.events.wall.list.WallListFragment;
import com.zalviren.carbon.view.home.pages.events.wall.list.adapter.WallPostListAdapter;
import com.drarerex.imagepicker.PickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

/** A post of the wall opened, liked, commented on, written, deleted and reported, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class WallPostTest {

    /**
     * Backend path of the wall's posts, used for calls made as other users.
     */
    private static final String POSTS = "events/10/components/106/posts";

    private WallActivity wall;
    private RecyclerView posts;

    @Before
    public void setUp() {
        start("ada@example.com", "carbon-ada-1");
    }

    @After
    public void tearDown() {
        finish();
    }

    /** Enters the event, taps its wall and waits for the rows. */
    private void openWall(int rows) {
        EventLandingFragment landing = openEvent(10);
        clickRow(waitForFragment(landing.requireActivity(), ComponentsFragment.class).requireView().findViewById(R.id.recycler_landing_list), 5);
        wall = open(WallActivity.class, nextStarted(landing.requireActivity()));
        posts = waitForFragment(wall, WallListFragment.class).requireView().findViewById(R.id.recycler_landing_list);
        // The wait ends when the adapter lists the expected number: the seeded posts plus any
        // added before opening.
        waitFor(() -> rows().size() == rows);
    }

    private List<Post> rows() {
        // The adapter's posts in display order, newest at index 0.
        return ((WallPostListAdapter) posts.getAdapter()).getItemList();
    }

    private WallPostDetailToolbarFragment openPost(int row) {
        clickRow(posts, row);
        return waitForFragment(wall, WallPostDetailToolbarFragment.class);
    }

    /** The wall's posts as the backend answers the user. */
    private static List<JsonObject> backendPosts(long userId) {
        List<JsonObject> list = new ArrayList<>();
        // Reads the wall component as userId and takes its posts array; answers differ by user, as
        // after a report user 1 gets one post and user 3 two.
        for (JsonElement post : StandInBackend.callAs(userId, "GET", "events/10/components/106", null).getAsJsonArray("posts")) {
            list.add(post.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject backendPost(long postId) {
        // Read as user 1, so a post missing from user 1's answer ends in an AssertionError.
        for (JsonObject post : backendPosts(1)) {
            if (post.get("id").getAsLong() == postId) return post;
        }
        throw new AssertionError("no post " + postId);
    }

    private static JsonObject body(String key, Object value) {
        JsonObject body = new JsonObject();
        // Booleans stay JSON booleans; every other value, numbers included, is sent as its string
        // form.
        if (value instanceof Boolean) body.addProperty(key, (Boolean) value);
        else body.addProperty(key, String.valueOf(value));
        return body;
    }

    @Test
    public void aTapOpensThePostAndALikeThereOrOnTheRowShowsOnBoth() {
        openWall(2);
        // Row 1 is post 6001, the older one, with one comment and no likes.
        WallPostDetailToolbarFragment detail = openPost(1);
        assertEquals(List.of("Ben Okafor", "Setting up the booth!", "0 likes", "1 comments", "Like"), shownTexts(detail.requireView()));
        // A post without a picture hides the image view.
        assertEquals(View.GONE, detail.requireView().findViewById(R.id.image_wall_post_picture).getVisibility());
        click(detail.requireView(), R.id.button_wall_post_like);
        waitFor(() -> shownTexts(detail.requireView()).containsAll(List.of("1 likes", "Unlike")));
        // The like must reach the backend, not only the screen.
        assertTrue(backendPost(6001).get("is_liked").getAsBoolean());
        wall.onBackPressed();
        // The detail is gone before the row is read, so the row's new count and Unlike come from
        // the list itself.
        waitFor(() -> !detail.isAdded());
        waitFor(() -> shownTexts(posts.getChildAt(1)).equals(List.of("Ben Okafor", "Setting up the booth!", "1 likes", "1 comments", "Unlike")));
        // A like from the row turns it back off, on screen and in the backend, so both paths send
        // the same change.
        tap(posts.getChildAt(1).findViewById(R.id.button_wall_post_like));
        waitFor(() -> shownTexts(posts.getChildAt(1)).containsAll(List.of("0 likes", "Like")));
        assertFalse(backendPost(6001).get("is_liked").getAsBoolean());
    }

    @Test
    public void theCommentsShowAndTheUserWritesAndDeletesOwnButSendsNoEmptyOne() {
        openWall(2);
        click(openPost(1).requireView(), R.id.text_wall_post_comment_count);
        View page = waitForFragment(wall, CommentListFragment.class).requireView();
        RecyclerView comments = page.findViewById(R.id.recycler_comment_list);
        // One seeded comment is expected; its third text is a weekday, day, month and hh:mm time,
        // and a comment by another user shows no fourth text.
        waitFor(() -> comments.getChildCount() == 1);
        List<String> chloes = shownTexts(comments.getChildAt(0));
        assertEquals(List.of("Chloe Marin", "See you there."), chloes.subList(0, 2));
        assertTrue(chloes.get(2).matches("\\w{3} \\d{1,2} \\w{3}, \\d\\d:\\d\\d"));
        assertEquals(3, chloes.size());

        // A caption of spaces only counts as empty: sending it must leave every shown text
        // unchanged a second later.
        type(page, R.id.edit_comment, "   ");
        List<String> before = shownTexts(wall);
        click(page, R.id.button_comment_send);
        settle(1000);
        assertEquals(before, shownTexts(wall));

        type(page, R.id.edit_comment, "Count me in");
        click(page, R.id.button_comment_send);
        waitFor(() -> comments.getChildCount() == 2);
        List<String> own = shownTexts(comments.getChildAt(1));
        // The user's own comment carries a Delete control; index 2, its time, is skipped.
        assertEquals(List.of("Ada Palmer", "Count me in", "Delete"), List.of(own.get(0), own.get(1), own.get(3)));
        // A send clears the box, and the backend count goes from 1 to 2.
        assertEquals("", ((EditText) page.findViewById(R.id.edit_comment)).getText().toString());
        assertEquals(2, backendPost(6001).get("comment_count").getAsInt());

        // Deleting brings both the list and the backend count back to one.
        tap(comments.getChildAt(1).findViewById(R.id.button_comment_delete));
        waitFor(() -> comments.getChildCount() == 1);
        assertEquals(1, backendPost(6001).get("comment_count").getAsInt());
    }

    @Test
    public void theLikersShowAndARowOpensTheUsersCardWhoseAddConnects() {
        // User 3 likes post 6001 before the wall opens, so the detail starts at one like.
        StandInBackend.callAs(3, "PUT", POSTS + "/6001/like", body("liked", true));
        openWall(2);
        WallPostDetailToolbarFragment detail = openPost(1);
        assertTrue(shownTexts(detail.requireView()).contains("1 likes"));
        click(detail.requireView(), R.id.text_wall_post_like_count);
        RecyclerView likers = waitForFragment(wall, LikerListFragment.class).requireView().findViewById(R.id.recycler_liker_list);
        waitFor(() -> likers.getChildCount() == 1);
        // The likers list has a single row, user 3's.
        assertEquals(List.of("Chloe Marin"), shownTexts(likers));
        clickRow(likers, 0);
        View card = waitForFragment(wall, UserDialogFragment.class).requireView();
        assertTrue(shownTexts(card).containsAll(List.of("Chloe Marin", "Add")));
        // The card's action button, labelled Add, asks to connect.
        click(card, R.id.button_user_action);
        // Connections are read as user 1, and the wait holds until the one from source 3 is
        // accepted; other connections are passed over, and with none from 3 it keeps waiting.
        waitFor(() -> {
            for (JsonElement connection : StandInBackend.callAs(1, "GET", "connections", null).getAsJsonArray("connections")) {
                JsonObject chloes = connection.getAsJsonObject();
                if (chloes.get("source_id").getAsLong() == 3) return chloes.get("status").getAsString().equals("accepted");
            }
            return false;
        });
    }

    @Test
    public void aPostWithTextAndAPhotoIsWrittenFromTheToolbarButAnEmptyOneIsNotSent() {
        openWall(2);
        menu(waitForFragment(wall, WallToolbarFragment.class).requireView(), R.id.action_create_post);
        PostCreateToolbarFragment create = waitForFragment(wall, PostCreateToolbarFragment.class);
        // Sending with no caption and no photo must leave the screen as it was and the backend at
        // two posts.
        List<String> before = shownTexts(wall);
        menu(create.requireView(), R.id.action_send_post);
        settle(1000);
        assertEquals(before, shownTexts(wall));
        assertEquals(2, backendPosts(1).size());

        type(create.requireView(), R.id.edit_post_caption, "Slides are up");
        click(create.requireView(), R.id.button_post_photo);
        // The photo button starts the picker activity, which starts its own activity for a result;
        // that is answered with a content URI whose stream is registered with the shadow resolver.
        PickerActivity picker = open(PickerActivity.class, nextStarted(wall));
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(picker.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        waitFor(() -> create.requireView().findViewById(R.id.image_post_photo).getVisibility() == View.VISIBLE);
        menu(create.requireView(), R.id.action_send_post);
        // Sending closes the create page and adds a third row, at index 0 as the newest.
        waitFor(() -> !create.isAdded() && rows().size() == 3);
        assertEquals(List.of("Ada Palmer", "Slides are up", "0 likes", "0 comments", "Like"), shownTexts(posts.getChildAt(0)));
        // The new post is index 2 in the backend's list but row 0 on screen, so the two orders run
        // opposite ways.
        JsonObject sent = backendPosts(1).get(2);
        assertEquals("Slides are up", sent.get("caption").getAsString());
        // Only the picture URL's prefix is checked.
        assertTrue(sent.get("picture_url").getAsString().startsWith("https://cdn.filestackcontent.com/"));
        ImageView picture = posts.getChildAt(0).findViewById(R.id.image_wall_post_picture);
        assertEquals(View.VISIBLE, picture.getVisibility());
        waitFor(() -> picture.getDrawable() != null);
        // Both the row and the opened detail show the picture.
        assertEquals(View.VISIBLE, openPost(0).requireView().findViewById(R.id.image_wall_post_picture).getVisibility());
    }

    @Test
    public void theUserDeletesOwnPostAndReportsAnothersOnceConfirmed() {
        // User 1 posts first, so the wall opens with three rows and this one at index 0.
        StandInBackend.callAs(1, "POST", POSTS, body("caption", "Lost my badge"));
        openWall(3);
        WallPostDetailToolbarFragment own = openPost(0);
        Toolbar toolbar = own.requireView().findViewById(R.id.toolbar);
        // On the user's own post, delete is shown and report hidden; another user's post is
        // reported in the second half.
        assertTrue(toolbar.getMenu().findItem(R.id.action_delete_post).isVisible());
        assertFalse(toolbar.getMenu().findItem(R.id.action_report_post).isVisible());
        menu(own.requireView(), R.id.action_delete_post);
        // The confirmation is answered with its positive button.
        answer(null, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !own.isAdded() && rows().size() == 2);
        // The post is also gone from the backend, which is back to two.
        assertEquals(2, backendPosts(1).size());

        // After the delete, row 1 is post 6001, leaving the other seeded post as the only row once
        // it is reported.
        WallPostDetailToolbarFragment bens = openPost(1);
        menu(bens.requireView(), R.id.action_report_post);
        answer(null, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !bens.isAdded() && rows().size() == 1);
        assertEquals("Coffee is in the lobby.", rows().get(0).getCaption());
        // A report hides the post only from the reporter: user 1 now gets one post while user 3
        // still gets two.
        assertEquals(1, backendPosts(1).size());
        assertEquals(2, backendPosts(3).size());
    }

    @Test
    public void anotherUsersLikeCommentAndPostReachTheOpenWall() {
        openWall(2);
        // Changes made as users 3 and 2 after the wall is open must show without any action in the
        // app.
        StandInBackend.callAs(3, "PUT", POSTS + "/6001/like", body("liked", true));
        StandInBackend.callAs(3, "POST", POSTS + "/6001/comments", body("caption", "Nice booth"));
        StandInBackend.callAs(2, "POST", POSTS, body("caption", "Doors open at nine"));
        // The new post takes index 0 and 6001 moves to index 2 with one like and two comments; the
        // second argument lets this wait run longer than the others.
        waitFor(() -> rows().size() == 3 && rows().get(0).getCaption().equals("Doors open at nine")
                && rows().get(2).getLikeCount() == 1 && rows().get(2).getCommentCount() == 2, 20_000);
    }
}
