package ru.privitro.wrs.event;

/**
 * Asks to download the PDF report of a checklist.
 */
public class DownloadPdf {
    public long checklistId;

    public DownloadPdf(long checklistId) {
        this.checklistId = checklistId;
    }
}
