/*
 * Summary of an act with its name, shop, executor and acceptor, and opening dates, all optional.
 */
package ru.privitro.wrs.acceptanceacts.domain.models

import java.util.Date

interface ActPreviewInfo : Unique {
    val name: String?
    val shopSap: String?
    val shopAddress: String?
    val executorInfo: String?
    val acceptorInfo: String?
    val openPlanDate: Date?
    val openFactDate: Date?
}
