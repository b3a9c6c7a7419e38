/*
 * Holds goods together with a totalCount that is set independently of the list's size.
 */
package ru.privitro.goodinfo.domain.models

data class GoodList(val list: List<GoodItem>,
                    val totalCount: Int
                   )
