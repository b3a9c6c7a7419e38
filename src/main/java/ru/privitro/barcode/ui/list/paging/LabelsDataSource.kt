package ru.privitro.barcode.ui.list.paging

import androidx.paging.PositionalDataSource
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import ru.privitro.barcode.models.view.Label
import ru.privitro.barcode.repo.LabelsRepo

internal class LabelsDataSource(
    private val labelsRepo: LabelsRepo,
    private val errorCallback: ((Throwable) -> Unit)?
) : PositionalDataSource<Label>() {

    private var currentPage = 0
    private val job = SupervisorJob()

    override fun loadRange(
        params: LoadRangeParams,
        callback: LoadRangeCallback<Label>
    ) {
        // Ignores params.startPosition: the next page comes from the shared counter, so ranges are
        // served strictly in call order.
        loadData(params.loadSize) { callback.onResult(it) }
    }

    override fun loadInitial(
        params: LoadInitialParams,
        callback: LoadInitialCallback<Label>
    ) {
        loadData(params.pageSize) { callback.onResult(it, params.requestedStartPosition) }
    }

    // Loads the next page synchronously; the page counter only advances on success
    private fun loadData(pageSize: Int, callback: (List<Label>) -> Unit) {
        // Blocks the calling thread until the repo returns. Repo exceptions go to errorCallback,
        // and the paging callback then gets an empty page, so the load ends instead of hanging.
        runBlocking(job) {
            runCatching {
                labelsRepo.getLabels(currentPage, pageSize)
            }.onSuccess {
                callback(it)
                currentPage += 1
            }.onFailure {
                errorCallback?.invoke(it)
                callback(emptyList())
            }
        }
    }

}
