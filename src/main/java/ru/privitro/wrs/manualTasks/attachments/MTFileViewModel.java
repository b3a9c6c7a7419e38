package ru.privitro.wrs.manualTasks.attachments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.databinding.Bindable;

import de.greenrobot.event.EventBus;

import java.io.File;

import ru.privitro.wrs.manualTasks.event.RemoveLoadDialogNeededEvent;
import ru.privitro.wrs.manualTasks.event.RemovePreparedAttachment;
import ru.privitro.wrs.tasks.event.TaskDbChanged;
import ru.privitro.wrs.util.FileUtil;
import ru.privitro.wrs.util.Logger;

/**
 * A file attachment (not an image) of the attachments grid: a local one (prepared or queued, which
 * can be removed) or one on the server (downloaded through the load dialog).
 */
public class MTFileViewModel extends MTGalleryItemModel {

    private final Context context;
    private final String fileName;
    private final String path;
    private final boolean deletable;
    /** A server path is relative ("api/..."); a local one is a file path or a content URI. */
    private final boolean isLocal;

    public MTFileViewModel(Context context, String fileName, String path, boolean deletable) {
        super(MTGalleryItemModel.TYPE_FILE);
        this.context = context;
        this.fileName = fileName;
        this.path = path;
        this.deletable = deletable;
        this.isLocal = path != null && (path.startsWith("/") || path.contains(":"));
    }

    @Bindable
    public String getFileName() {
        return fileName;
    }

    @Bindable
    public boolean isDeletable() {
        return deletable;
    }

    /** A local file opens in an app that views it; a server file offers the load dialog. */
    public void сlickOnFile(View view) {
        if (!isLocal) {
            longClickOnFile(view);
            return;
        }
        Uri uri = path.startsWith("/") ? FileUtil.getUriFromFile(context, new File(path)) : Uri.parse(path);
        Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.l("no app to open " + path);
        }
    }

    public boolean longClickOnFile(View view) {
        if (!isLocal) {
            EventBus.getDefault().post(new RemoveLoadDialogNeededEvent(path, fileName));
        }
        return true;
    }

    public void removeFile(View view) {
        if (isLocal) {
            EventBus.getDefault().post(new RemovePreparedAttachment(path));
            EventBus.getDefault().postSticky(new TaskDbChanged());
        }
    }

    @Override
    public String getInitialUrl() {
        return path;
    }
}
