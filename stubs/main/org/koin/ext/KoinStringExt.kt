// Stand-in for org.koin.ext.isInt of Koin 2.0 (koin-core), gone from the served Koin 2.1.6; only
// the barcode module calls it.
package org.koin.ext

fun String.isInt(): Boolean = toIntOrNull() != null
