/*
 * Holds the pager state (question and checklist ids, current page and hint list) as a Parcelable,
 * so the presenter can put it into a saved-instance Bundle and read it back.
 */
package ru.privitro.wrs.ui.category.question.photoHints

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import ru.privitro.wrs.core.model.PhotoHint

class PhotoHintsModel(
    val questionId: Long,
    val checklistId: Long,
    var position: Int,
    val data: List<PhotoHint>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PhotoHintsModel> {
        const val PHOTO_HINTS_MODEL = "PHOTO_HINTS_MODEL"

        override fun createFromParcel(parcel: Parcel): PhotoHintsModel {
            return PhotoHintsModel(parcel)
        }

        override fun newArray(size: Int): Array<PhotoHintsModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads fields in the same order writeToParcel writes them: two longs, an int, then the
     * serialized list. If one order changes without the other, the fields are read into the wrong
     * slots.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readSerializable() as List<PhotoHint>
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(questionId)
        parcel.writeLong(checklistId)
        parcel.writeInt(position)
        parcel.writeSerializable(data as Serializable)
    }

    override fun describeContents(): Int {
        return 0
    }

}
