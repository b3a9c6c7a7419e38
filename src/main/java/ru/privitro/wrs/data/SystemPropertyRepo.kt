/*
 * Replaces the stored system properties and reads them back as typed values. The mobile.chat.id
 * entry is moved out of the table into SecurePreferences on each insert. For a missing key, the
 * boolean and integer getters return null, while the string getter returns an empty string.
 */
package ru.privitro.wrs.data

import io.reactivex.Single
import ru.privitro.wrs.SecurePreferences
import ru.privitro.wrs.core.model.SystemProperty

@Deprecated(message = "Use SystemPropertyRepo from Core module")
object SystemPropertyRepo {

    @JvmStatic
    fun insertAll(properties: List<SystemProperty>) {
        DbsHolder.systemPropertyDao.deleteAll()
        DbsHolder.systemPropertyDao.insertAll(properties)

        /**
         * Значение свойства mobile.chat.id сохраняется в SecurePreferences, а запись удаляется из бд
         */
        SecurePreferences.saveChatApplicationId(
            DbsHolder.systemPropertyDao
                .getStringProperty("mobile.chat.id")?.value
        )

        DbsHolder.systemPropertyDao.deleteStringProperty("mobile.chat.id")
    }

    @JvmStatic
    fun getAllPropertiesAsync(): Single<List<SystemProperty>> {
        return DbsHolder.systemPropertyDao.allPropertiesAsync
    }

    @JvmStatic
    fun getBooleanProperty(key: String): Boolean? {
        val valueProp = DbsHolder.systemPropertyDao.getBooleanProperty(key)
        // toBoolean gives true only for "true" in any letter case; any other text gives false.
        return valueProp?.value?.toBoolean()
    }

    @JvmStatic
    fun getIntegerProperty(key: String): Int? {
        val valueProp = DbsHolder.systemPropertyDao.getIntegerProperty(key)
        // toInt throws NumberFormatException when the stored text is not an integer.
        return valueProp?.value?.toInt()
    }

    @JvmStatic
    fun getStringProperty(key: String): String {
        val valueProp = DbsHolder.systemPropertyDao.getStringProperty(key)
        return valueProp?.value ?: ""
    }
}
