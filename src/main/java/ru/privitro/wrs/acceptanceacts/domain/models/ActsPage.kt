/*
 * One page of an acts list, with its item and page totals, page number and page size.
 */
package ru.privitro.wrs.acceptanceacts.domain.models

interface ActsPage : Unique {
    val listActs: List<ListAct>
    val totalItems: Int
    val pagesTotal: Int
    val pageNumber: Int
    val pageSize: Int
}
