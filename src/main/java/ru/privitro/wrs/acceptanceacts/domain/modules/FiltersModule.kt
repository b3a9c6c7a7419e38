/*
 * Holds the current acts filter, which may be null, and exposes it as LiveData for observers.
 */
package ru.privitro.wrs.acceptanceacts.domain.modules

import androidx.lifecycle.LiveData

import ru.privitro.wrs.acceptanceacts.domain.models.ActsFilter

interface FiltersModule {
    fun setFilter(filter: ActsFilter?)

    fun refreshFilters()

    fun getCurrentFilter(): LiveData<ActsFilter?>
}
