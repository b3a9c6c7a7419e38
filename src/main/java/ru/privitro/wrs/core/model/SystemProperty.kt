package ru.privitro.wrs.core.model

import androidx.room.Entity

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Настраиваемые системные свойства
 */
@Entity(tableName = "systemproperty", primaryKeys = ["propertyKey"])
data class SystemProperty (
        @JsonProperty("propertyKey") var propertyKey: String,
        @JsonProperty("value") var value: String?,
        @JsonProperty("type") var type: String?,
        @JsonProperty("russianName") var russianName: String?
)
