/*
 * Holds one photo as a local path and an attachment row id, and is Parcelable so it can travel in
 * a Bundle or Intent; CREATOR rebuilds it from the parcel field by field.
 */
package ru.privitro.wrs.tasks.gallery.models;

import android.os.Parcel;
import android.os.Parcelable;

/** An attached photo of a task: its file on the device and its attachment row id. */
public class TaskPhotoModel implements Parcelable {
    public String imageLocalPath;
    public long attachmentId;

    public TaskPhotoModel(String imageLocalPath, long attachmentId) {
        this.imageLocalPath = imageLocalPath;
        this.attachmentId = attachmentId;
    }

    /**
     * Reads in the order writeToParcel writes, string then long; changing one side alone shifts
     * every later value.
     */
    protected TaskPhotoModel(Parcel in) {
        imageLocalPath = in.readString();
        attachmentId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageLocalPath);
        dest.writeLong(attachmentId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TaskPhotoModel> CREATOR = new Creator<TaskPhotoModel>() {
        @Override
        public TaskPhotoModel createFromParcel(Parcel in) {
            return new TaskPhotoModel(in);
        }

        @Override
        public TaskPhotoModel[] newArray(int size) {
            return new TaskPhotoModel[size];
        }
    };

    /**
     * Returns just the path, which is null when the field is null.
     */
    @Override
    public String toString() {
        return imageLocalPath;
    }
}
