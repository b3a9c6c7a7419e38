/*
 * Groups an RxJava stream of paged lists with network-state streams for the initial load and later
 * range loads.
 */
package ru.privitro.wrs.model

import androidx.paging.PagedList
import io.reactivex.Observable

data class Listing<T : Any>(
        val pagedList: Observable<PagedList<T>>,
        val inititalLoad: Observable<NetworkState>,
        val rangeLoad: Observable<NetworkState>)
