package ru.privitro.wrs.core.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import ru.privitro.wrs.core.net.model.AModel

/**
 * Unknown JSON keys are skipped instead of failing deserialization.
 */
@Entity(tableName = "template")
@JsonIgnoreProperties(ignoreUnknown = true)
class Template: AModel() {
    /**
     * Defaults to false, so backdating is off unless the server enables it.
     */
    @JsonProperty("allowedBackdatingPlanning")
    var allowedBackdatingPlanning: Boolean = false

    /**
     * Null when the payload has no categories, which differs from an empty list.
     */
    @Ignore
    @JsonProperty("categories")
    var categories: ArrayList<Category>? = null

    @JsonProperty("gradeProcessor")
    var gradeProcessor: String? = null

    /**
     * Stays 0 when the payload lacks "id".
     */
    @PrimaryKey
    @JsonProperty("id")
    var id: Long = 0

    @JsonProperty("intervalEnd")
    var intervalEnd: String? = null

    @JsonProperty("intervalStart")
    var intervalStart: String? = null

    @JsonProperty("name")
    var name: String? = null

    /**
     * Параметр, определяет, обязателен supervisorComment или нет.
     * По умолчанию true: обязателен, = false: не обязателен.
     */
    @JsonProperty("supervisorCommentNecessity")
    var supervisorCommentNecessity: Boolean? = true

    /**
     * Мягкое удаление: шаблон удален с сервера, но пока отображается в приложении
     */
    @JsonProperty("active")
    var active: Boolean = true
}
