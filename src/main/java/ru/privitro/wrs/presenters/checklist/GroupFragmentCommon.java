/*
 * Contract for fetching a checklist's PDF by ID; the view hears back with the saved file path or
 * one of three failure callbacks.
 */
package ru.privitro.wrs.presenters.checklist;

import android.content.Context;

public interface GroupFragmentCommon {

    interface View {

        void onDownloadPdfSuccess(final String path);

        void onDownloadPdfError();

        void onDownloadNetworkError();

        void onOpenPdfError();
    }

    interface Presenter {

        void downloadPdf(final Context context, final long checklistId);

    }
}
