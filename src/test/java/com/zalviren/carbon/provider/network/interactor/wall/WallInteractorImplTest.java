/*
 * Takes a post on wall component 106 of event 10 through create, like, comment, report and delete,
 * checking the backend's answers and what an event reload leaves in Realm.
 */
package com.zalviren.carbon.provider.network.interactor.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.NetworkTestBase;

import org.junit.Test;

import io.realm.Realm;
import retrofit2.HttpException;

public class WallInteractorImplTest extends NetworkTestBase {

    @Test
    public void postLikeCommentReportAndDelete() {
        signIn(ADA, ADA_PASSWORD);
        WallInteractorImpl interactor = new WallInteractorImpl(service(CarbonNetworkManager::getWallService));

        Post post = await(interactor.createPost(10, 106, "Hello from Hall A", null));
        assertEquals("Ada", post.getUser().getFirstName());
        Post liked = await(interactor.updateLikeStatus(10, 106, post.getId(), true));
        assertTrue(liked.isLiked());
        // One like gives a like count of 1, and one comment a comment count of 1.
        assertEquals(1, liked.getLikeCount());
        assertEquals(1, await(interactor.postComment(10, 106, post.getId(), "See you")).getCommentCount());
        // A post whose text is a single space is refused with 400.
        assertEquals(400, ((HttpException) error(interactor.createPost(10, 106, " ", null))).code());

        // After post 6001 is reported and the event reloaded, 6001 is no longer stored, while
        // ADA's own post still is.
        await(interactor.reportPost(10, 106, 6001));
        await(eventInteractor().loadEventCompletely(10, null));
        try (Realm realm = Realm.getDefaultInstance()) {
            assertNull(realm.where(Post.class).equalTo("id", 6001L).findFirst());
            assertFalse(realm.where(Post.class).equalTo("id", post.getId()).findAll().isEmpty());
        }

        await(interactor.deletePost(10, 106, post.getId()));
        try (Realm realm = Realm.getDefaultInstance()) {
            assertNull(realm.where(Post.class).equalTo("id", post.getId()).findFirst());
        }
        // Deleting post 6001 is refused with 403, while ADA's own post above was deleted.
        assertEquals(403, ((HttpException) error(interactor.deletePost(10, 106, 6001))).code());
    }
}
