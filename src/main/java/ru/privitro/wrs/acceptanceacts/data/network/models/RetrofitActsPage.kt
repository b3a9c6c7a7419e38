/*
 * Holds one page of acts with its paging counts, serving as the ActsPage domain model.
 */
package ru.privitro.wrs.acceptanceacts.data.network.models

import ru.privitro.wrs.acceptanceacts.domain.models.ActsPage

data class RetrofitActsPage(
    override val listActs: List<MoshiListAct>,
    override val pageNumber: Int,
    override val pagesTotal: Int,
    override val pageSize: Int,
    override val totalItems: Int
): ActsPage
