/*
 * Builds the tabs of a task's photo gallery once, in the constructor, from TaskDb. One tab holds
 * attachment rows whose owner differs from the task's executor; the other holds the executor's
 * rows plus the paths queued for sync. Each tab is a TaskPhotoPageModel, and getItem turns it into
 * a new AttachmentFragment with that page's label, photos and queued paths.
 */
package ru.privitro.wrs.tasks.gallery;

import android.database.Cursor;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.tasks.TaskDb;
import ru.privitro.wrs.tasks.gallery.models.TaskPhotoModel;
import ru.privitro.wrs.tasks.gallery.models.TaskPhotoPageModel;
import ru.privitro.wrs.util.Logger;
import ru.privitro.wrs.util.localization.LocalizationUtil;

public class PhotoPageAdapter extends FragmentStatePagerAdapter {

    private long taskId;
    private ArrayList<TaskPhotoPageModel> photos = new ArrayList<>();

    public PhotoPageAdapter(FragmentManager supportFragmentManager, long taskId) {
        super(supportFragmentManager);
        this.taskId = taskId;

        // Pages are fixed at construction; getCount and getPageTitle only read the list built
        // here.
        makeLabelsForTask();
    }

    private void makeLabelsForTask() {

        TaskDb db = TaskDb.getInstance();

        ArrayList<TaskPhotoModel> otherPhotos = new ArrayList<>();
        ArrayList<TaskPhotoModel> executorPhotos = new ArrayList<>();
        ArrayList<String> queuedPaths = new ArrayList<>();

        ArrayList<String> queuedPhotoPaths = db.getTaskQueuedPhotos(taskId);
        photos = new ArrayList<>();

        long executorId = db.getTask(taskId).getExecutorId();

        Cursor cursor = db.getAllAttachedPhotos(taskId);
        // The block runs when the cursor has at least one row or there are queued paths. Otherwise
        // photos stays empty and the pager shows no tabs.
        if (cursor != null && cursor.moveToFirst() || !queuedPhotoPaths.isEmpty()) {

            int ownerIdColumn = cursor.getColumnIndexOrThrow("ownerId");
            int localPathColumn = cursor.getColumnIndexOrThrow("localPath");
            // Column indexes are looked up once before the loop; getColumnIndexOrThrow throws if
            // the query lacks one of these columns.
            int idColumn = cursor.getColumnIndexOrThrow("_id");

            while (!cursor.isAfterLast()) {

                // Rows are split by owner: the executor's photos go to executorPhotos and all
                // others go to otherPhotos.
                if (cursor.getLong(ownerIdColumn) == executorId) {
                    TaskPhotoModel model = new TaskPhotoModel(cursor.getString(localPathColumn), cursor.getLong(idColumn));
                    executorPhotos.add(model);
                } else if (cursor.getLong(ownerIdColumn) != executorId) {
                    TaskPhotoModel model = new TaskPhotoModel(cursor.getString(localPathColumn), cursor.getLong(idColumn));
                    otherPhotos.add(model);
                }
                cursor.moveToNext();
            }
            // The cursor is closed here after the loop, or in the else branch when the block is
            // skipped.
            cursor.close();


            if (!queuedPhotoPaths.isEmpty()) {
                Logger.l("queued photos count -> " + queuedPhotoPaths.size());
                queuedPaths.addAll(queuedPhotoPaths);
            }

            Log.e("Photo md = ", executorPhotos.toString());
            Log.e("Photo exe = ", otherPhotos.toString());

            // Tab order is fixed: index 0 holds other owners' photos with no queued paths, and
            // index 1 holds the executor's photos plus every queued path.
            photos.add(new TaskPhotoPageModel(LocalizationUtil.getLocalizedString(R.string.auditor), otherPhotos, null));
            photos.add(new TaskPhotoPageModel(LocalizationUtil.getLocalizedString(R.string.sm), executorPhotos, queuedPaths));
        } else if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public Fragment getItem(int position) {
        TaskPhotoPageModel page = photos.get(position);
        return AttachmentFragment.getInstance(page.label, page.paths, page.queuedPaths);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return photos.get(position).label;
    }
}
