package ru.privitro.wrs.event;

/**
 * A photo of a question was converted and stored.
 */
public class PhotoConverted {
    public long itemId;

    public PhotoConverted(long itemId) {
        this.itemId = itemId;
    }
}
