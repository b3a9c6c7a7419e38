package ru.privitro.wrs.event;

/**
 * Download progress of the request tagged identifier; progress is in percent.
 */
public class ProgressEvent {
    public final String identifier;
    public final long contentLength;
    public final long bytesRead;
    public final int progress;

    public ProgressEvent(String identifier, long contentLength, long bytesRead) {
        this.identifier = identifier;
        this.contentLength = contentLength;
        this.bytesRead = bytesRead;
        this.progress = contentLength > 0 ? (int) (bytesRead * 100 / contentLength) : 0;
    }
}
