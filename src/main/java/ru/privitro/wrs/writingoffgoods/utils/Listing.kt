/*
 * Turns a data source factory into observable paged data, with placeholders off and a first load
 * of one page.
 */
package ru.privitro.wrs.writingoffgoods.utils

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.paging.PagedList
import androidx.paging.toLiveData

fun <K : Any, V : Any> createPagedList(pageSize: Int, factory: DataSource.Factory<K, V>): LiveData<PagedList<V>> {
     // The initial load hint equals the page size, so with pageSize 20 the first load asks for 20
     // items.
     val config = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setPageSize(pageSize)
        .setInitialLoadSizeHint(pageSize)
        .build()

    return factory.toLiveData(config)
}
