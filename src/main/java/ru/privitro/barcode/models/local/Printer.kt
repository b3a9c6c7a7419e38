/*
 * Holds a printer's name and connection string as immutable values.
 */
package ru.privitro.barcode.models.local

data class Printer(
    val name: String,
    val connectString: String,
)
