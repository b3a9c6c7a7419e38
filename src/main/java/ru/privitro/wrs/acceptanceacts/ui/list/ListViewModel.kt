/*
 * Builds a paged, filterable list of acts: each filter value from the filters interactor produces
 * a new listing from the acts interactor. The exposed paged list and loading state then switch to
 * follow the newest listing. Refresh acts on the current listing, and clearing sets the filter to
 * null.
 */
package ru.privitro.wrs.acceptanceacts.ui.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.Config
import androidx.paging.PagedList
import org.koin.core.KoinComponent
import org.koin.core.inject
import ru.privitro.wrs.acceptanceacts.domain.interactors.ActsInteract
import ru.privitro.wrs.acceptanceacts.domain.interactors.FiltersInteract
import ru.privitro.wrs.acceptanceacts.domain.models.ActsFilter
import ru.privitro.wrs.acceptanceacts.domain.models.ListAct
import ru.privitro.wrs.acceptanceacts.ui.BaseViewModel
import ru.privitro.wrs.acceptanceacts.ui.PagedLoadingState
import ru.privitro.wrs.acceptanceacts.ui.RefreshableListing

class ListViewModel : BaseViewModel(), KoinComponent {

	companion object {
		private const val PAGE_SIZE: Int = 20
		private const val THRESHOLD: Int = 5
	}

	private val actsInteract: ActsInteract by inject()

	private val filtersInteract: FiltersInteract by inject()

	/**
	 * Loads 20 items per page and starts the next load once the view is within 5 items of the
	 * loaded edge; with placeholders on, rows that are not yet loaded appear as nulls.
	 */
	private val pagedListConfig = Config(
		pageSize = PAGE_SIZE,
		prefetchDistance = THRESHOLD,
		enablePlaceholders = true,
		initialLoadSizeHint = PAGE_SIZE
	)

	private val filtersLiveData: LiveData<ActsFilter?> = filtersInteract.actsFilter

	private val listing: LiveData<RefreshableListing<ListAct>> = filtersLiveData.map { filter ->
		actsInteract.getActs(viewModelScope, pagedListConfig, filter)
	}

	val actsListLiveData: LiveData<PagedList<ListAct>> = listing.switchMap { it.pagedList }
	val loadingStateLiveData: LiveData<PagedLoadingState> = listing.switchMap { it.loadingState }
	/**
	 * True whenever a filter is set, so the null filter set by clearFilters reads as false.
	 */
	val usedFiltersLiveData: LiveData<Boolean> = filtersLiveData.map { it != null }

	fun refresh() {
		// Does nothing until a listing has been built, because value is null until then.
		listing.value?.refresh?.invoke()
	}

	fun clearFilters() {
		filtersInteract.setActsFilter(null)
	}
}
