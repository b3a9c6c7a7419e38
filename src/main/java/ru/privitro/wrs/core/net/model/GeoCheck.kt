/*
 * Three geo-check outcomes, each tied to a lowercase text; toString returns that text, and
 * valueOfText maps text back, giving null when nothing matches.
 */
package ru.privitro.wrs.core.net.model

enum class GeoCheck(val text: String) {
    IGNORE("ignore"),
    ACCEPT("accept"),
    DECLINE("decline");

    override fun toString(): String {
        return text
    }

    companion object {
        @JvmStatic
        fun valueOfText(text: String): GeoCheck? {
            for (e in values()) {
                if (e.text == text) return e
            }
            return null
        }
    }
}
