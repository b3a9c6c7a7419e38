/*
 * Read-only contract for a complete act: identifiers, shop, executor and acceptor details, planned
 * and actual opening dates, and its sections of tasks.
 */
package ru.privitro.wrs.acceptanceacts.domain.models

import java.util.Date

interface ActFullInfo {
    val id: Long?
    val uid: String
    val sections: List<ActFullInfoSection>?
    val name: String?
    val shopSap: String?
    val shopAddress: String?
    val executorInfo: String?
    val acceptorInfo: String?
    val openPlanDate: Date?
    val openFactDate: Date?
    val actCreateDate: Date?
}
