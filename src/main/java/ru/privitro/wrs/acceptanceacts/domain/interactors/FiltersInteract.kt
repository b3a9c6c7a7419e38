/*
 * Exposes the current acts filter as LiveData and passes filter changes on, both through a
 * FiltersModule that Koin resolves lazily on first use.
 */
package ru.privitro.wrs.acceptanceacts.domain.interactors

import androidx.lifecycle.LiveData
import org.koin.core.KoinComponent
import org.koin.core.inject
import ru.privitro.wrs.acceptanceacts.domain.models.ActsFilter
import ru.privitro.wrs.acceptanceacts.domain.modules.FiltersModule

class FiltersInteract : KoinComponent {
    private val filtersModule: FiltersModule by inject()

    val actsFilter: LiveData<ActsFilter?> get() = filtersModule.getCurrentFilter()

    /**
     * A null filter is passed to the module unchanged.
     */
    fun setActsFilter(filter: ActsFilter?) {
        filtersModule.setFilter(filter)
    }
}
