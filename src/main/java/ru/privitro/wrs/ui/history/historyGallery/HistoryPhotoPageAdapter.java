/*
 * Builds a two-page pager of photo galleries. The executor paths and the audit paths are copied
 * into the adapter's own lists, and each list is wrapped in a Page with its tab label. Each page
 * is shown by a new HistoryAttachmentFragment built from that label and path list.
 */
package ru.privitro.wrs.ui.history.historyGallery;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import ru.privitro.wrs.WrsApp;
import ru.privitro.wrs.lib.R;

public class HistoryPhotoPageAdapter extends FragmentStatePagerAdapter {
    ArrayList<Page> photos = new ArrayList<>();
    long questionId;
    long taskId;
    long checklistId;
    ArrayList<String> executorPhoto = new ArrayList<>();
    ArrayList<String> mdPhoto = new ArrayList<>();

    public HistoryPhotoPageAdapter(FragmentManager fm, List<String> executorPhotos, List<String> auditPhotos) {
        super(fm);
        makeLabelsForHistory(executorPhotos, auditPhotos);
    }

    private void makeLabelsForHistory(List<String> executorPhotos, List<String> auditPhotos) {
        photos = new ArrayList<>();

        // addAll copies the caller's paths, so later changes to the passed lists do not reach the
        // pages.
        executorPhoto.addAll(executorPhotos);
        mdPhoto.addAll(auditPhotos);

        Log.e("history Photo md = ", mdPhoto.toString());
        Log.e("history Photo exe = ", executorPhoto.toString());

        // The first page has a fixed label string and the second a string resource, so getCount is
        // always 2 and queuedPaths is null in both.
        photos.add(new Page("Проверяющего", executorPhoto, null));
        photos.add(new Page(WrsApp.appContext.getString(R.string.sm), mdPhoto, null));
    }

    @Override
    public Fragment getItem(int i) {
        Page p = photos.get(i);
        return HistoryAttachmentFragment.getInstance(p.label, p.paths);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return photos.get(position).label;
    }

    private static class Page {
        public String label;
        public ArrayList<String> paths;
        public ArrayList<String> queuedPaths;

        public Page(String label, ArrayList<String> paths, ArrayList<String> queuedPaths) {
            this.label = label;
            this.paths = paths;
            this.queuedPaths = queuedPaths;
        }
    }
}
