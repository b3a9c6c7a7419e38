/*
 * Turns each map entry into a Right of key and flag; the order follows HashMap iteration, not
 * insertion.
 */
package ru.privitro.wrs.data

import ru.privitro.wrs.core.model.Right

fun mapToRight(input: HashMap<String, Boolean>): List<Right> {
    val result = ArrayList<Right>(input.size)
    input.forEach { (key, value) ->
        result.add(Right(key, value))
    }
    return result
}
