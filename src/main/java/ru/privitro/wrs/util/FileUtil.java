package ru.privitro.wrs.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * The content URI of a file of the app, from core's FileUtil.
 */
public class FileUtil {

    public static Uri getUriFromFile(Context context, File file) {
        return ru.privitro.wrs.core.util.files.FileUtil.INSTANCE.getUriFromFile(context, file);
    }
}
