/*
 * Loads a URL or a drawable resource into an ImageView through Glide, returning without loading
 * when the activity is null or finishing. Each load folds any number of RequestOptions into the
 * request builder through apply. The option builders return fit-center or center-crop transforms
 * followed by rounded corners, with the radius taken from a dimension resource.
 */
package com.drarerex.frame.provider.manager;

import android.app.Activity;
import android.widget.ImageView;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.R;
import com.drarerex.frame.provider.helper.ResourceHelper;

import android.graphics.drawable.Drawable;

/**
 * Image loading into views; nothing is loaded for an activity that is finishing.
 */
public class GlideProvider {

    public static void loadUrl(Activity activity, String url, ImageView imageView, RequestOptions... options) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The options are applied in argument order, so a later option can override an earlier
        // one.
        apply(Glide.with(activity).load(url), options).into(imageView);
    }

    public static void load(Activity activity, @DrawableRes int drawableRes, ImageView imageView, RequestOptions options) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        apply(Glide.with(activity).load(drawableRes), options).into(imageView);
    }

    public static RequestOptions getRoundedCornerFitCenterRequestOptions(@DimenRes int radiusRes) {
        // The transforms run in order: the image is fitted first, then the corners of the result
        // are rounded. Math.max keeps the radius positive, so a 0 px dimension becomes 1 and 8 px
        // stays 8.
        return new RequestOptions().transform(new FitCenter(),
                new RoundedCorners(Math.max(1, ResourceHelper.getDimensionPixelSizeById(radiusRes))));
    }

    public static RequestOptions getRoundedCornerCenterCropRequestOption() {
        // Uses the library's own glide_corner_radius dimension as the radius.
        return getRoundedCornerCenterCropRequestOption(R.dimen.glide_corner_radius);
    }

    private static RequestOptions getRoundedCornerCenterCropRequestOption(@DimenRes int radiusRes) {
        return new RequestOptions().transform(new CenterCrop(),
                new RoundedCorners(Math.max(1, ResourceHelper.getDimensionPixelSizeById(radiusRes))));
    }

    private static RequestBuilder<Drawable> apply(RequestBuilder<Drawable> builder, RequestOptions... options) {
        // Both a null varargs array and null entries are skipped, so callers can pass null for "no
        // options".
        if (options != null) {
            for (RequestOptions option : options) {
                if (option != null) {
                    builder = builder.apply(option);
                }
            }
        }
        return builder;
    }
}
