/*
 * Coordinates acts between the network, the local database and the filters, exposing each
 * operation as a suspend call, a paged listing or a cold Flow of LoadingState. Every
 * Flow-returning method emits Loading first, then either Loaded with its result or Exception with
 * whatever was thrown, so collectors receive failures as values rather than rethrown errors. Work
 * starts only when a flow is collected, and each new collection repeats the requests.
 */
package ru.privitro.wrs.acceptanceacts.domain.interactors

import androidx.lifecycle.switchMap
import androidx.paging.PagedList
import androidx.paging.toLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.koin.core.KoinComponent
import org.koin.core.inject
import ru.privitro.wrs.acceptanceacts.domain.common.LoadingState
import ru.privitro.wrs.acceptanceacts.domain.exceptions.ParsingException
import ru.privitro.wrs.acceptanceacts.domain.models.ActFullInfo
import ru.privitro.wrs.acceptanceacts.domain.models.ActPreviewInfo
import ru.privitro.wrs.acceptanceacts.domain.models.ActTemplate
import ru.privitro.wrs.acceptanceacts.domain.models.ActsFilter
import ru.privitro.wrs.acceptanceacts.domain.models.ActsPage
import ru.privitro.wrs.acceptanceacts.domain.models.ListAct
import ru.privitro.wrs.acceptanceacts.domain.modules.DatabaseModule
import ru.privitro.wrs.acceptanceacts.domain.modules.FiltersModule
import ru.privitro.wrs.acceptanceacts.domain.modules.NetworkModule
import ru.privitro.wrs.acceptanceacts.ui.RefreshableListing

class ActsInteract :
    KoinComponent {

    /**
     * Internal while the other two modules are private; all three are resolved by Koin lazily, on
     * first access.
     */
    internal val networkModule: NetworkModule by inject()
    private val dataBaseModule: DatabaseModule by inject()
    private val filtersModule: FiltersModule by inject()

    /**
     * Unlike the Flow-returning methods, errors from the network propagate straight to the caller
     * instead of being wrapped in LoadingState.
     */
    @Throws(ParsingException::class)
    suspend fun getActs(
        actsFilter: ActsFilter? = null,
        page: Int,
        size: Int
    ): ActsPage {
        return networkModule.getActs(actsFilter, page, size)
    }

    /**
     * refreshState follows whichever data source the factory's source LiveData currently holds,
     * switching whenever that changes; refreshTrigger does nothing while no source exists, because
     * value may be null.
     */
    fun getActs(coroutineScope: CoroutineScope, config: PagedList.Config,filter: ActsFilter?): RefreshableListing<ListAct> {
        val dataSourceFactory = ActsPagedDataSourceFactory(coroutineScope, filter, this)
        val pagedList = dataSourceFactory.toLiveData(config)
        val refreshState = dataSourceFactory.getSourceLiveData().switchMap { it.loadingStateLiveData }
        val refreshTrigger: () -> Unit = { dataSourceFactory.getSourceLiveData().value?.invalidate() }
        return RefreshableListing(pagedList, refreshState, refreshTrigger)
    }

    /**
     * The act is created remotely first, then stored and the filters refreshed only if its uid is
     * not yet in the database, so a repeated call still emits Loaded with the server's act but
     * leaves local data untouched.
     */
    fun createAct(sap: String): Flow<LoadingState<ActTemplate>> = flow {
        emit(LoadingState.Loading())
        try {
            val act = networkModule.createAct(sap)
            val isExists = dataBaseModule.isActExists(act.uid)
            if (!isExists) {
                dataBaseModule.saveActTemplate(act)
                filtersModule.refreshFilters()
            }
            emit(LoadingState.Loaded(act))
        } catch (th: Throwable) {
            emit(LoadingState.Exception(th))
        }
    }

    /**
     * The database is checked before the network, so an already stored act causes no download and
     * still ends in Loaded(Unit).
     */
    fun downloadActIfNotExists(uid: String): Flow<LoadingState<Unit>> = flow {
        emit(LoadingState.Loading())
        try {
            if (!dataBaseModule.isActExists(uid))
                dataBaseModule.saveActTemplate(networkModule.downloadAct(uid))
            emit(LoadingState.Loaded(Unit))
        } catch (th: Throwable) {
            emit(LoadingState.Exception(th))
        }
    }

    /**
     * Always fetched from the network; nothing here reads or writes the database.
     */
    fun getActFullInfo(uid: String): Flow<LoadingState<ActFullInfo>> = flow {
        emit(LoadingState.Loading())
        try {
            val actFullInfo = networkModule.getActFullInfo(uid)
            emit(LoadingState.Loaded(actFullInfo))
        } catch (th: Throwable) {
            emit(LoadingState.Exception(th))
        }
    }

    /**
     * Looked up by SAP rather than uid, straight from the network with no local storage.
     */
    fun getActPreviewInfo(sap: String): Flow<LoadingState<ActPreviewInfo>> = flow {
        emit(LoadingState.Loading())
        try {
            val previewInfo = networkModule.getActPreviewInfo(sap)
            emit(LoadingState.Loaded(previewInfo))
        } catch (th: Throwable) {
            emit(LoadingState.Exception(th))
        }
    }
}
