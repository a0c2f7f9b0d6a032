/*
 * Finds the six post views by id once, in the constructor, and bind writes one post into them.
 * Every text view and the image visibility are set on each bind, so a recycled row does not show
 * text from its previous post. The image is loaded only when the post has a non-empty picture URL;
 * otherwise it is hidden. The fields are protected so that subclasses can use the same views.
 */
package com.zalviren.carbon.view.home.pages.events.wall.list.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.entity.User;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

/**
 * A wall post: its author, its text, its picture when it has one, its like and comment counts, and
 * the like button, which reads Unlike once the user likes it. The post detail shows the same views.
 */
public class WallPostViewHolder extends BaseRecyclerViewHolder {

    protected final TextView textAuthor;
    protected final TextView textCaption;
    protected final ImageView imagePicture;
    protected final TextView textLikeCount;
    protected final TextView textCommentCount;
    protected final TextView buttonLike;

    public WallPostViewHolder(View itemView) {
        super(itemView);
        // Each lookup returns null if the layout lacks that id, and bind would then throw on the
        // first use of that view.
        textAuthor = itemView.findViewById(R.id.text_wall_post_author);
        textCaption = itemView.findViewById(R.id.text_wall_post_caption);
        imagePicture = itemView.findViewById(R.id.image_wall_post_picture);
        textLikeCount = itemView.findViewById(R.id.text_wall_post_like_count);
        textCommentCount = itemView.findViewById(R.id.text_wall_post_comment_count);
        buttonLike = itemView.findViewById(R.id.button_wall_post_like);
    }

    public void bind(Post post) {
        User user = post.getUser();
        // A post without a user sets the author text to null, which clears the author left over
        // from a recycled row.
        textAuthor.setText(user != null ? ResourceHelper.getStringById(R.string.name_surname_holder,
                user.getFirstName(), user.getLastName()) : null);
        textCaption.setText(post.getCaption());
        // Visibility and loading use the same check, so a null or empty URL hides the image
        // without starting a load.
        imagePicture.setVisibility(TextUtilsFrame.isNotEmpty(post.getPictureUrl()) ? View.VISIBLE : View.GONE);
        if (TextUtilsFrame.isNotEmpty(post.getPictureUrl())) {
            // The cast assumes the item's context is an Activity; any other context throws
            // ClassCastException.
            GlideProvider.loadUrl((Activity) itemView.getContext(), post.getPictureUrl(), imagePicture);
        }
        // The counts are passed as format arguments; for example, a likeCount of 3 is formatted
        // into the wall_like_count string.
        textLikeCount.setText(ResourceHelper.getStringById(R.string.wall_like_count, post.getLikeCount()));
        textCommentCount.setText(ResourceHelper.getStringById(R.string.wall_comment_count, post.getCommentCount()));
        // The label is picked by resource id: a post with isLiked true shows wall_unlike and
        // otherwise wall_like.
        buttonLike.setText(post.isLiked() ? R.string.wall_unlike : R.string.wall_like);
    }
}
