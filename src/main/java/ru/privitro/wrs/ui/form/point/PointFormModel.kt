package ru.privitro.wrs.ui.form.point

import android.os.Parcel
import android.os.Parcelable
import ru.privitro.wrs.core.net.model.forms.TemplateForm

/**
 * State of the point form screen: the form instance, whether it may be edited, the task's row and
 * the template form (kept through a saved state, so it is not read again).
 */
class PointFormModel() : Parcelable {
    var isEditable: Boolean = false
    var templateInstanceId: Int = 0
    var positionTask: Int = 0
    var templateForm: TemplateForm? = null

    constructor(parcel: Parcel) : this() {
        isEditable = parcel.readByte() != 0.toByte()
        templateInstanceId = parcel.readInt()
        positionTask = parcel.readInt()
        templateForm = parcel.readSerializable() as TemplateForm?
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte((if (isEditable) 1 else 0).toByte())
        parcel.writeInt(templateInstanceId)
        parcel.writeInt(positionTask)
        parcel.writeSerializable(templateForm)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PointFormModel> {
        override fun createFromParcel(parcel: Parcel): PointFormModel = PointFormModel(parcel)

        override fun newArray(size: Int): Array<PointFormModel?> = arrayOfNulls(size)
    }
}
