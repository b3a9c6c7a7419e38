/*
 * Bundles user and shop positions, the allowed range and the out-of-range result, with a mode
 * defaulting to blocking.
 */
package ru.privitro.wrs.locationConfirmation.domain.model

data class LocationDto(
    val userLatLng: Pair<Double, Double>? = null,
    val shopLatLng: Pair<Double, Double>? = null,
    val shopName: String? = null,
    val shopAddress: String? = null,
    val acceptableRange: Int,
    val isOutOfRange: Boolean,
    val mode: Mode = Mode.MODE_BLOCKING
) {
    enum class Mode(val value: Int) {
        MODE_WARNING(1),
        MODE_BLOCKING(2);

        companion object {
            /**
             * Maps a stored integer back to a mode, and returns null for any value other than 1 or
             * 2.
             */
            fun from(findValue: Int): Mode? = values().firstOrNull { it.value == findValue }
        }
    }
}
