/*
 * Loads an image from a string path, a resource id or a Uri into an ImageView through Glide, using
 * the given context. Each overload builds its RequestOptions the same way, treating 0 as "no
 * drawable" for the placeholder and error ids. Only the resource-id overload can add centerInside.
 */
package ru.privitro.wrs.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageUtil {

    public static void glideLoad(Context context, String path, ImageView view, int placeholderId, int errorId) {
        RequestOptions options = new RequestOptions();
        // The placeholder shows while loading and the error drawable shows when the load fails; a
        // 0 id leaves Glide's default for that slot.
        if (placeholderId != 0) {
            options.placeholder(placeholderId);
        }
        if (errorId != 0) {
            options.error(errorId);
        }
        Glide.with(context)
                .load(path)
                .apply(options)
                .into(view);
    }

    public static void glideLoad(Context context, int resourceId, ImageView view, int placeholderId, int errorId, boolean centerInside) {
        RequestOptions options = new RequestOptions();
        if (placeholderId != 0) {
            options.placeholder(placeholderId);
        }
        if (errorId != 0) {
            options.error(errorId);
        }
        // centerInside scales the image to fit inside the view without cropping.
        if (centerInside) {
            options.centerInside();
        }
        Glide.with(context)
                .load(resourceId)
                .apply(options)
                .into(view);
    }

    public static void glideLoad(Context context, Uri path, ImageView view, int placeholderId, int errorId) {
        RequestOptions options = new RequestOptions();
        if (placeholderId != 0) {
            options.placeholder(placeholderId);
        }
        if (errorId != 0) {
            options.error(errorId);
        }
        Glide.with(context)
                .load(path)
                .apply(options)
                .into(view);
    }
}
