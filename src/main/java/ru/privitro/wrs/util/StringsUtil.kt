/*
 * Reports true for a null or zero-length string.
 */
package ru.privitro.wrs.util

class StringsUtil {

    companion object {

        @JvmStatic
        fun isEmpty(text: String?): Boolean {
            return text == null || text.isEmpty()
        }

    }

}
