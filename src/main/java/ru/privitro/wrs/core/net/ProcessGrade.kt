/*
 * Gson model of a grade with its maximum, template and category. Only maxGrade has its own JSON
 * name, max_grade; the other fields use their own names.
 */
package ru.privitro.wrs.core.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ProcessGrade : Serializable {

    /**
     * Оценка
     */
    var grade: Double? = null

    /**
     * Максимально возможный балл
     */
    @SerializedName("max_grade")
    var maxGrade: Double? = null

    /**
     * Шаблон
     */
    var templateId: Long? = null
    var templateName: String? = null

    /**
     * Категория
     */
    var categoryId: Long? = null
    var categoryName: String? = null
}
