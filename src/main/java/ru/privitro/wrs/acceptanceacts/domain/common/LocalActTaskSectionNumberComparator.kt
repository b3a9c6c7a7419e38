/*
 * Sorts tasks so that "1.2" comes before "1.10", and caches the parsed numbers for each task.
 */
package ru.privitro.wrs.acceptanceacts.domain.common

import ru.privitro.wrs.acceptanceacts.domain.models.LocalActTask

/** Orders tasks by their dotted section numbers, comparing the numeric parts one by one. */
internal class LocalActTaskSectionNumberComparator : Comparator<LocalActTask> {
    /**
     * Keyed by task, so it relies on LocalActTask's equals and hashCode; entries are never
     * removed.
     */
    private val cache = HashMap<LocalActTask, List<Int>>()
    override fun compare(o1: LocalActTask, o2: LocalActTask): Int {
        val a1 = getNumberArray(o1)
        val a2 = getNumberArray(o2)
        val minSize = a1.size.coerceAtMost(a2.size)
        for (i in 0 until minSize) {
            val r = a1[i].compareTo(a2[i])
            if (r != 0) return r
        }
        // When one number is a prefix of the other, the shorter sorts first, so "2" comes before
        // "2.1".
        return a1.size.compareTo(a2.size)
    }

    private fun getNumberArray(task: LocalActTask): List<Int> {
        return cache.getOrPut(task) {
            splitByDotsToNumbers(task.taskSectionNumber)
        }
    }

    private fun splitByDotsToNumbers(string: String): List<Int> {
        return try {
            string.split(".").map { it.toInt() }
        } catch (e: Throwable) {
            emptyList()
        }
    }
}
