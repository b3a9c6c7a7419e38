/*
 * Builds file locations for photos under the app's external pictures directory and copies photo
 * bytes between streams, content providers and files. Every checklist path getter creates the
 * per-checklist subdirectory on the way. Camera captures from generatedPhoto go to a separate
 * tasks subdirectory under a random UUID name. getImageUrl and GeneratedPhotoModel turn files into
 * file URI strings, and getImageFromUrl turns such strings back into files. clearPictureDirectory
 * empties the whole pictures tree.
 */
package ru.privitro.wrs.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import ru.privitro.wrs.core.util.files.FileUtil;

/**
 * Where photos live on the device: one directory per checklist (by its server id) under the app's
 * pictures directory. A photo is stored under its uuid; its raw capture under uuid + ".jpg" until
 * it is converted.
 */
public class PhotoUtil {

    private static final String RAW_EXTENSION = ".jpg";
    private static final String TASKS_DIR = "tasks";

    /**
     * A new file for a camera capture, with its path as a file URI string.
     */
    public static class GeneratedPhotoModel {
        public final File file;
        public final String path;

        GeneratedPhotoModel(File file) {
            this.file = file;
            this.path = Uri.fromFile(file).toString();
        }
    }

    /**
     * getExternalFilesDir can return null when shared storage is not available;
     * clearPictureDirectory guards against that.
     */
    private static File getPictureDirectory(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    public static File getChecklistDir(Context context, long checklistId) {
        return new File(getPictureDirectory(context), String.valueOf(checklistId));
    }

    /**
     * The result of mkdirs is not checked: the directory is returned whether it was just created,
     * already existed or could not be made.
     */
    public static File mkdirChecklistDir(Context context, long checklistId) {
        File dir = getChecklistDir(context, checklistId);
        dir.mkdirs();
        return dir;
    }

    /**
     * Creates the checklist directory as a side effect; for example, checklist 42 and uuid "abc"
     * give <pictures>/42/abc.
     */
    public static File getImageFile(Context context, long checklistId, String uuid) {
        return new File(mkdirChecklistDir(context, checklistId), uuid);
    }

    public static File getRawImageFile(Context context, long checklistId, String uuid) {
        return new File(mkdirChecklistDir(context, checklistId), uuid + RAW_EXTENSION);
    }

    public static String getImageUrl(Context context, long checklistId, String uuid) {
        return Uri.fromFile(getImageFile(context, checklistId, uuid)).toString();
    }

    /**
     * Unlike the checklist paths, this creates both the directory and an empty file, and throws
     * IOException if either cannot be made; a file that already exists is reused as it is.
     */
    public static File getRawImageTaskFile(Context context, String uuid) throws IOException {
        File dir = new File(getPictureDirectory(context), TASKS_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can not create " + dir);
        }
        File file = new File(dir, uuid + RAW_EXTENSION);
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("can not create " + file);
        }
        return file;
    }

    /**
     * Each call draws a new random name, so repeated captures do not overwrite one another.
     */
    public static GeneratedPhotoModel generatedPhoto(Context context) throws IOException {
        return new GeneratedPhotoModel(getRawImageTaskFile(context, UUID.randomUUID().toString()));
    }

    /**
     * A content URI of the app's file provider, readable by other apps given the read grant.
     */
    public static Uri getSafelyUri(File file, Context context) {
        return FileUtil.INSTANCE.getUriFromFile(context, file);
    }

    public static File getImageFromUrl(String url) {
        return url.startsWith("file:") ? new File(Uri.parse(url).getPath()) : new File(url);
    }

    /**
     * Tries the media store's DATA column first. If the query throws (logged), returns no row or
     * holds a null path, it falls back to the URI's own path, which can itself be null.
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (path != null) return path;
            }
        } catch (Exception e) {
            Logger.l(e);
        }
        return uri.getPath();
    }

    public static void saveFile(String dirPath, String fileName, InputStream inputStream) throws IOException {
        File dir = new File(dirPath);
        dir.mkdirs();
        // Both streams are closed when copying ends or fails, including the caller's input stream;
        // an existing file of that name is overwritten.
        try (InputStream in = inputStream; OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    public static void clearPictureDirectory(Context context) {
        File dir = getPictureDirectory(context);
        if (dir != null) deleteRecursive(dir);
    }

    /**
     * Deletes only the contents: the directory passed in stays. Each subdirectory is emptied
     * before its own delete, because File.delete fails on a non-empty directory. Failed deletes
     * are ignored.
     */
    private static void deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) deleteRecursive(child);
                child.delete();
            }
        }
    }
}
