package ru.privitro.wrs.acceptanceacts.data.database.comverters

import androidx.room.TypeConverter
import ru.privitro.wrs.acceptanceacts.domain.models.PhotoRequirement
import ru.privitro.wrs.acceptanceacts.domain.models.getAsPhotoRequirement

/**
 * Persists PhotoRequirement as its intVal, so changing those numbers would misread rows already
 * stored.
 */
class PhotoRequirementConverter {
    @TypeConverter
    fun fromInt(value: Int?): PhotoRequirement? {
        return value?.let { getAsPhotoRequirement(it) }
    }
    @TypeConverter
    fun photoRequirementToInt(requirement: PhotoRequirement?): Int? {
        return requirement?.intVal
    }
}
