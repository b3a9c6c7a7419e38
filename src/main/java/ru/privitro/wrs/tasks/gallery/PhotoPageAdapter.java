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

/**
 * Pager with two photo pages for a task. The first holds photos whose owner is not the task
 * executor. The second holds the executor's photos plus the queued paths.
 */
public class PhotoPageAdapter extends FragmentStatePagerAdapter {

    private long taskId;
    private ArrayList<TaskPhotoPageModel> photos = new ArrayList<>();

    public PhotoPageAdapter(FragmentManager supportFragmentManager, long taskId) {
        super(supportFragmentManager);
        this.taskId = taskId;

        makeLabelsForTask();
    }

    /**
     * With no attached photos and nothing queued, no page is added and the pager shows no pages.
     */
    private void makeLabelsForTask() {

        TaskDb db = TaskDb.getInstance();

        ArrayList<TaskPhotoModel> paths1 = new ArrayList<>();
        ArrayList<TaskPhotoModel> paths2 = new ArrayList<>();
        ArrayList<String> queuedPaths = new ArrayList<>();

        ArrayList<String> queuedPhotoPaths = db.getTaskQueuedPhotos(taskId);
        photos = new ArrayList<>();

        long executorId = db.getTask(taskId).getExecutorId();

        Cursor cursor = db.getAllAttachedPhotos(taskId);
        // && binds tighter than ||, so queued paths alone are enough to enter this branch.
        if (cursor != null && cursor.moveToFirst() || !queuedPhotoPaths.isEmpty()) {

            int column1 = cursor.getColumnIndexOrThrow("ownerId");
            int column2 = cursor.getColumnIndexOrThrow("localPath");
            int column3 = cursor.getColumnIndexOrThrow("_id");

            while (!cursor.isAfterLast()) {

                // Rows are split by owner: the executor's photos go to paths2 and all others go to
                // paths1.
                if (cursor.getLong(column1) == executorId) {
                    TaskPhotoModel model = new TaskPhotoModel(cursor.getString(column2), cursor.getLong(column3));
                    paths2.add(model);
                } else if (cursor.getLong(column1) != executorId) {
                    TaskPhotoModel model = new TaskPhotoModel(cursor.getString(column2), cursor.getLong(column3));
                    paths1.add(model);
                }
                cursor.moveToNext();
            }
            cursor.close();


            if (!queuedPhotoPaths.isEmpty()) {
                Logger.l("queued photos count -> " + queuedPhotoPaths.size());
                queuedPaths.addAll(queuedPhotoPaths);
            }

            Log.e("Photo md = ", paths2.toString());
            Log.e("Photo exe = ", paths1.toString());

            photos.add(new TaskPhotoPageModel(LocalizationUtil.getLocalizedString(R.string.auditor), paths1, null));
            // Only the executor page gets queued paths. The other page passes null, which
            // AttachmentFragment skips.
            photos.add(new TaskPhotoPageModel(LocalizationUtil.getLocalizedString(R.string.sm), paths2, queuedPaths));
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
