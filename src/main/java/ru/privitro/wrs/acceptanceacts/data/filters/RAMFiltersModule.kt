/*
 * Holds the selected acts filter in memory and exposes it as read-only LiveData. setFilter stores
 * and posts a value, and refreshFilters posts the stored value again so observers are notified
 * anew.
 */
package ru.privitro.wrs.acceptanceacts.data.filters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.privitro.wrs.acceptanceacts.domain.models.ActsFilter
import ru.privitro.wrs.acceptanceacts.domain.modules.FiltersModule

class RAMFiltersModule : FiltersModule {
    private val currentMutableFilter = MutableLiveData<ActsFilter?>(null)
    private val currentFilter: LiveData<ActsFilter?> = currentMutableFilter

    /**
     * Volatile so that a filter set on one thread is seen by refreshFilters when it is called on
     * another.
     */
    @Volatile
    private var latestFilter: ActsFilter? = null

    override fun getCurrentFilter(): LiveData<ActsFilter?> {
        return currentFilter
    }

    override fun setFilter(filter: ActsFilter?) {
        latestFilter = filter
        currentMutableFilter.postValue(filter)
    }

    override fun refreshFilters() {
        // latestFilter holds the most recently set filter, including one whose postValue is
        // still pending.
        currentMutableFilter.postValue(latestFilter)
    }
}
