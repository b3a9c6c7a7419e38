package ru.privitro.wrs.presenters.tabphotogallery;

import java.util.List;

import ru.privitro.wrs.event.OnPhotoTaskLongPressed;

/**
 * The photo gallery of a task or of a checklist question: what the screen shows and what it asks.
 */
public interface TabPhotoGalleryCommon {

    interface View {
        void showDeletingDialog(long id);

        void initHistoryPhotoAdapter(List<String> photoPaths, List<String> queuedPaths);

        void onDeleteSuccess(int position);

        void onDeleteError();
    }

    interface Presenter {
        void deletePhoto(long id);

        void onAttachmentsClicked(OnPhotoTaskLongPressed event, boolean isEditable, int position);

        void getHistoryPhotos(long taskId, long questionId);
    }
}
