/*
 * Shared constants: a sentinel application id of -1 and a Cyrillic draft status label.
 */
package ru.privitro.wrs.documentapplications.domain.common

object Constants {

    const val APPLICATION_EMPTY_ID = -1
    const val APPLICATION_DRAFT = "ЧЕРНОВИК"
}
