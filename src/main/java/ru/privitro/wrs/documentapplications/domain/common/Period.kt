/*
 * Period kinds mapped to server codes space-padded to ten characters.
 */
package ru.privitro.wrs.documentapplications.domain.common

enum class Period(val value: String) {
    YEAR("YEAR      "), INTERVAL("PERIOD    ")
}
