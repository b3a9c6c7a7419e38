package ru.privitro.wrs.core.model

/**
 * id is kept out of the constructor, so equals, hashCode and copy ignore it.
 */
data class Cache(val externalUrl: String, val filename: String) {
    var id : Long? = null
}
