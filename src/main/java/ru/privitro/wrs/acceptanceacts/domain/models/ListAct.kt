/*
 * Row of the acts list: ids, status, shop sap and address, creation date, and the existInSap flag.
 */
package ru.privitro.wrs.acceptanceacts.domain.models

import java.util.Date

interface ListAct : Unique {
    val id: Long
    val uid: String
    val status: ActStatus
    val shopSap: String
    val shopAddress: String
    val createDate: Date
    val existInSap: Boolean
}
