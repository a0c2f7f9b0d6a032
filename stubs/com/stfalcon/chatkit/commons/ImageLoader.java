// Stand-in for chatkit's ImageLoader (not served here): loads a picture (avatar, message image) into
// a view; the app supplies the implementation.
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

import androidx.annotation.Nullable;

public interface ImageLoader {
    void loadImage(ImageView imageView, @Nullable String url, @Nullable Object payload);
}
