/*
 * Room table of languages, one row per unique code.
 */
package ru.privitro.wrs.core.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "language")
data class Language(
        @PrimaryKey val code: String,
        val title: String
)
