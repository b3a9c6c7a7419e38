/*
 * Three states of a print task, NEW, IN_WORK and FINISHED, stored with no extra data.
 */
package ru.privitro.wrs.priceprinting.domain.common

enum class PrintTaskStatus {
    NEW,
    IN_WORK,
    FINISHED,
}
