/*
 * Checks the event wall two ways. From the landing, the wall component's detail starts a
 * WallActivity that lists posts newest first. A comment push goes from the splash screen through
 * home to the wall and on to the post with its comments. The second test also recreates the wall
 * activity and expects the same toolbar, post and comments back.
 */
package com.zalviren.carbon.view.home.pages.events.wall;

import static com.zalviren.carbon.AppDriver.nextStarted;
import static com.zalviren.carbon.AppDriver.shownTexts;
import static com.zalviren.carbon.AppDriver.waitFor;
import static com.zalviren.carbon.AppDriver.waitForFragment;
import static com.zalviren.carbon.view.home.pages.HomePages.await;
import static com.zalviren.carbon.view.home.pages.events.EventScreens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.AppDriver;
import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.wall.comment.CommentListFragment;
import com.zalviren.carbon.view.home.pages.events.wall.detail.WallPostDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.wall.list.WallListFragment;
import com.zalviren.carbon.view.splash.SplashScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallActivityTest {

    @Before
    public void setUp() {
        start("ada@example.com", "carbon-ada-1");
    }

    @After
    public void tearDown() {
        finish();
    }

    @Test
    public void theWallShowsItsPostsNewestFirst() {
        EventLandingFragment landing = openEvent(10);
        // The landing starts the wall as a new activity, so its intent is read with nextStarted
        // and opened by hand.
        landing.openComponentDetail(7, 106);
        WallActivity wall = open(WallActivity.class, nextStarted(landing.requireActivity()));
        RecyclerView list = waitForFragment(wall, WallListFragment.class).requireView().findViewById(R.id.recycler_landing_list);
        // Both rows are awaited first; the toolbar fragment's texts are the title, then each
        // post's author, caption, counts and like button.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(List.of("Wall", "Chloe Marin", "Coffee is in the lobby.", "0 likes", "0 comments", "Like",
                "Ben Okafor", "Setting up the booth!", "0 likes", "1 comments", "Like"),
                shownTexts(waitForFragment(wall, WallToolbarFragment.class).requireView()));
    }

    @Test
    public void aCommentPushOpensTheWallAndThenItsPostWithItsComments() {
        // await blocks on the interactor's full load of event 10 before the push is handled.
        await(HomeActivity.getHomeControllerComponent().eventInteractor().loadEventCompletely(10, null));
        // All push extras are strings; 106 is the wall component opened above and 6001 the root
        // post.
        Intent push = new Intent().putExtra("type", "6").putExtra("component_id", "106").putExtra("root_id", "6001");
        // Splash starts home, and home starts the wall, each read with nextStarted.
        HomeActivity home = open(HomeActivity.class, nextStarted(open(SplashScreenActivity.class, push)));
        WallActivity wall = open(WallActivity.class, nextStarted(home));
        WallPostDetailToolbarFragment post = waitForFragment(wall, WallPostDetailToolbarFragment.class);
        assertEquals(List.of("Ben Okafor", "Setting up the booth!", "0 likes", "1 comments", "Like"), shownTexts(post.requireView()));
        View comments = waitForFragment(wall, CommentListFragment.class).requireView();
        waitFor(() -> shownTexts(comments).contains("See you there."));

        // recreated, as on a rotation: the same wall, post and comments come back
        WallActivity recreated = (WallActivity) AppDriver.recreate(wall);
        // The recreated activity is a new object, so every fragment is looked up on it again.
        assertEquals("Wall", shownTexts(waitForFragment(recreated, WallToolbarFragment.class).requireView()).get(0));
        View postAgain = waitForFragment(recreated, WallPostDetailToolbarFragment.class).requireView();
        waitFor(() -> shownTexts(postAgain).contains("Setting up the booth!"));
        View commentsAgain = waitForFragment(recreated, CommentListFragment.class).requireView();
        waitFor(() -> shownTexts(commentsAgain).contains("See you there."));
    }
}
