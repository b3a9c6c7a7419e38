package ru.privitro.wrs.core.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id is kept out of the constructor, so equals, hashCode and copy ignore it.
 */
@Entity(tableName = "cache")
data class Cache(val externalUrl: String, val filename: String) {
    @PrimaryKey(autoGenerate = true)
    var id : Long? = null
}
