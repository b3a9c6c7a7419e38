/*
 * Lets Room store PhotoRequirement columns as its intVal integer and rebuild the value through the
 * asPhotoRequirement extension when reading.
 */
package ru.privitro.wrs.acceptanceacts.data.database.comverters

import androidx.room.TypeConverter
import ru.privitro.wrs.acceptanceacts.domain.models.PhotoRequirement
import ru.privitro.wrs.acceptanceacts.domain.models.asPhotoRequirement

class PhotoRequirementConverter {
    @TypeConverter
    fun fromInt(value: Int?): PhotoRequirement? {
        // A null column skips the mapping and stays null.
        return value?.let { it.asPhotoRequirement }
    }
    @TypeConverter
    fun photoRequirementToInt(requirement: PhotoRequirement?): Int? {
        return requirement?.intVal
    }
}
