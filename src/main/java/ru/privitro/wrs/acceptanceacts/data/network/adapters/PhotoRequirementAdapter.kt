package ru.privitro.wrs.acceptanceacts.data.network.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import ru.privitro.wrs.acceptanceacts.domain.models.PhotoRequirement
import ru.privitro.wrs.acceptanceacts.domain.models.asPhotoRequirement

class PhotoRequirementAdapter {
    /**
     * A null JSON number stays null; mapping an int to a value is left to asPhotoRequirement.
     */
    @FromJson
    fun fromJson(intVal: Int?): PhotoRequirement? = intVal?.asPhotoRequirement

    /**
     * Writes the same intVal back, so reading and writing use one numeric code.
     */
    @ToJson
    fun toJson(photoRequirement: PhotoRequirement?): Int? = photoRequirement?.intVal
}
