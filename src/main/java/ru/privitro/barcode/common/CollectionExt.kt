/*
 * Iterable helpers: findAll copies every match, in order, into a new ArrayList; findIndexOf gives
 * null when nothing matches.
 */
package ru.privitro.barcode.common

fun <T> Iterable<T>.findAll(predicate: (T) -> Boolean): ArrayList<T> {
    val list = ArrayList<T>()
    for (item in this) {
        if (predicate(item)) list.add(item)
    }
    return list
}

fun <T> Iterable<T>.findIndexOf(predicate: (T) -> Boolean): Int? {
    val found = find(predicate)
    return found?.let { indexOf(it) }
}
