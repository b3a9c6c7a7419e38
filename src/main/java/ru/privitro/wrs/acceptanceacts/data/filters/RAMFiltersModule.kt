package ru.privitro.wrs.acceptanceacts.data.filters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.privitro.wrs.acceptanceacts.domain.models.ActsFilter
import ru.privitro.wrs.acceptanceacts.domain.modules.FiltersModule

class RAMFiltersModule : FiltersModule {
    private val currentMutableFilter = MutableLiveData<ActsFilter?>(null)
    private val currentFilter: LiveData<ActsFilter?> = currentMutableFilter

    override fun getCurrentFilter(): LiveData<ActsFilter?> {
        return currentFilter
    }

    override fun setFilter(filter: ActsFilter?) {
        currentMutableFilter.postValue(filter)
    }

    /**
     * Re-posts the current value so observers are notified again even when the filter has not
     * changed.
     */
    override fun refreshFilters() {
        // value may not yet reflect a postValue still pending, so that older filter can be
        // re-posted after it.
        currentMutableFilter.postValue(currentMutableFilter.value)
    }
}
