package ru.privitro.wrs.documentapplications.data.source

import android.util.Log

import androidx.paging.PagingSource
import androidx.paging.PagingState

import java.util.Date

import ru.privitro.wrs.documentapplications.data.remote.DocumentApplicationsApi
import ru.privitro.wrs.documentapplications.data.remote.models.request.RfcDocumentApplicationsListRequest
import ru.privitro.wrs.documentapplications.data.remote.models.response.RfcDocumentApplicationsListResponse
import ru.privitro.wrs.documentapplications.data.room.DocumentApplicationsDatabase
import ru.privitro.wrs.documentapplications.data.room.model.Application__With__DocType__Purpose__Receiver__ReceiveType__DistributionCenter
import ru.privitro.wrs.documentapplications.data.room.model.DocumentApplicationFilterLocal
import ru.privitro.wrs.documentapplications.domain.common.StatusCategory
import ru.privitro.wrs.documentapplications.domain.exception.FetchApplicationsException
import ru.privitro.wrs.documentapplications.domain.models.DocumentApplication
import ru.privitro.wrs.documentapplications.util.formatToPattern

/**
 * Загрузчик страниц заявок.
 * Данные загружаются с использованием [DocumentApplicationsApi.getDocumentApplicationsListRfc].
 */
class DocumentApplicationsDataSource(
    private val api: DocumentApplicationsApi,
    private val filter: DocumentApplicationFilterLocal,
    private val database: DocumentApplicationsDatabase,
    private val balanceUnit: String,
    private val login: String,
    private val shop: String?,
) : PagingSource<Int, DocumentApplication>() {

    companion object {
        private const val START_PAGE = 0
        private val TAG = DocumentApplicationsDataSource::class.java.simpleName

        /**
         * The oldest createDate of each server page merged with drafts, by page key. Kept across
         * sources, so a source made after an invalidation, which starts at a middle key and
         * prepends, still finds the date of the page before the one it loads.
         */
        private val pageOldestDates = mutableMapOf<Int, Date?>()
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, DocumentApplication> {
        val currentPage = params.key ?: START_PAGE
        val pageSize = params.loadSize

        try {
            // nothingSelected() must stay first: with an empty status list all {} in
            // onlyDraftsRequested() is true, so an empty filter would otherwise load only drafts.
            // With no statuses selected, isDraftsRequested() is false, so the server page is
            // returned without drafts.
            return when {
                // если не выбраны чипсы
                nothingSelected() -> loadApplicationWithDrafts(currentPage, pageSize)

                // если выбраны только черновики
                onlyDraftsRequested() -> loadAllDrafts()

                // если черновики не выбраны
                isDraftsRequested().not() -> loadApplication(currentPage, pageSize)

                // если выбраны и черновики и переданный статус
                else -> loadApplicationWithDrafts(currentPage, pageSize)
            }
        } catch (e: Exception) {
            // Every exception becomes a FetchApplicationsException, and the cause is dropped.
            return LoadResult.Error(FetchApplicationsException())
        }
    }

    /**
     * Метод загрузки того, что не является черновиком.
     */
    private suspend fun loadApplication(currentPage: Int, pageSize: Int): LoadResult<Int, DocumentApplication> {
        val request = generateRequest(currentPage, pageSize)
        val response = api.getDocumentApplicationsListRfc(request)

        if (response.isSuccessful.not()) return LoadResult.Error(FetchApplicationsException())

        val applications = response.applications
        val data = applications.mapToApplicationList()

        // если пришло элементов меньше размера страницы, то убираем возможность Next
        val nextKey = if (data.size < pageSize) null else currentPage + 1

        // можем вернуться назад, если не на стартовой странице
        val prevKey = if (currentPage != START_PAGE) currentPage - 1 else null

        // A short page ends paging. With pageSize 20, 20 items give nextKey currentPage + 1, and
        // 15 give null. A full final page leads to one extra request that returns empty.
        return LoadResult.Page(
            data = data,
            prevKey = prevKey,
            nextKey = nextKey,
        )
    }

    /**
     * Метод загрузки заявлений и черновиков (для за-черновичных статусов).
     */
    private suspend fun loadApplicationWithDrafts(currentPage: Int, pageSize: Int): LoadResult<Int, DocumentApplication> {
        val request = generateRequest(currentPage, pageSize)
        val response = api.getDocumentApplicationsListRfc(request)

        if (response.isSuccessful.not()) {
            // если сервер вернул ошибку, отдаем черновики
            return if (isDraftsRequested()) loadAllDrafts()
            else LoadResult.Error(FetchApplicationsException())

        }
        val applications = response.applications
        val data = applications.mapToApplicationList()

        // если пришло элементов меньше размера страницы, то убираем возможность Next
        val nextKey = if (data.size < pageSize) null else currentPage + 1

        // можем вернуться назад, если не на стартовой странице
        val prevKey = if (currentPage == START_PAGE) null else currentPage - 1

        // Without a draft status, server results pass through unchanged and lastRecordCreateDate
        // is not touched.
        if (isDraftsRequested().not()) return LoadResult.Page(data, prevKey, nextKey)

        // минимальная дата создания среди загруженных заявлений
        val minDate = data.minByOrNull { it.createDate }?.createDate

        // получим черновики этого диапазона
        val drafts = getDrafts(minDate, prevKey, nextKey)

        // запомним минимальную дату из queryable данных
        pageOldestDates[currentPage] = minDate

        // The page can hold more than pageSize items, since the drafts are added on top. Newest
        // items come first.
        return LoadResult.Page(
            data = (data + drafts).sortedByDescending { draft -> draft.createDate },
            prevKey = prevKey,
            nextKey = nextKey,
        )
    }

    private fun generateRequest(
        currentPage: Int,
        pageSize: Int,
    ): RfcDocumentApplicationsListRequest {
        val dateFrom = filter.dateFrom?.formatToPattern("yyyyMMdd")
        val dateTo = filter.dateTo?.formatToPattern("yyyyMMdd")
        val receiver = filter.receiver

        // Statuses with id -1 are never sent to the server.
        val selectedStatuses = filter.statuses
            .filter { status -> status.id != -1 }
            .map { it.id }

        val selectedDocTypes = filter.docTypes.map { it.id }

        // Arguments are positional and must follow the parameter order of create.
        return RfcDocumentApplicationsListRequest.create(
            balanceUnit,
            shop,
            login,
            dateFrom,
            dateTo,
            receiver,
            pageSize,
            currentPage,
            selectedStatuses,
            selectedDocTypes,
        )
    }

    private suspend fun getDrafts(
        lastCreateDate: Date?,
        prevKey: Int?,
        nextKey: Int?,
    ): List<DocumentApplication.Draft> {
        // The oldest date of the page before this one (key prevKey), while lastCreateDate is the
        // oldest date of the current page.
        val lastRecordCreateDate = prevKey?.let { pageOldestDates[it] }
        val drafts = when {
            // An empty page after earlier pages takes the drafts older than the previous page's
            // oldest date.
            lastCreateDate == null && prevKey != null && lastRecordCreateDate != null -> {
                Log.e(TAG, "lastCreateDate is null")
                database.documentApplicationDAO.getDraftDocumentApplicationsBefore(lastRecordCreateDate!!)
            }

            // Any other empty page, or a single page with no keys, takes all drafts.
            lastCreateDate == null || (prevKey == null && nextKey == null) -> {
                Log.e(TAG, "keys are null")
                database.documentApplicationDAO.getDraftDocumentApplications()
            }

            // Last page (no nextKey): drafts older than the previous page's oldest application.
            prevKey != null && nextKey == null -> {
                Log.e(TAG, "nextKey is null")
                database.documentApplicationDAO.getDraftDocumentApplicationsBefore(lastRecordCreateDate ?: lastCreateDate)
            }

            // First page (no prevKey): drafts newer than this page's oldest application.
            prevKey == null && nextKey != null -> {
                Log.e(TAG, "prevKey is null")
                database.documentApplicationDAO.getDraftDocumentApplicationsAfter(lastCreateDate)
            }

            else -> {
                // Middle page: drafts between the previous page's oldest date and this page's
                // oldest date.
                Log.e(TAG, "else branch")
                database.documentApplicationDAO.getDraftDocumentApplicationsWithin(
                    lastCreateDate,
                    lastRecordCreateDate!!,
                )
            }
        }

        // The DAO queries only bound dates, so receiver, type and date filters are applied here.
        return drafts.filtrateWith(filter).map { it.mapToDraft() }
    }

    /**
     * A single page with null keys, so paging stops after it.
     */
    private suspend fun loadAllDrafts(): LoadResult<Int, DocumentApplication> =
        database.documentApplicationDAO.getDraftDocumentApplications()
            .filtrateWith(filter)
            .map { it.mapToDraft() }
            .sortedByDescending { it.createDate }
            .let { draftsList -> LoadResult.Page(draftsList, null, null) }

    /**
     * Page 3 with prevKey 2 and nextKey 4 gives 3 either way.
     */
    override fun getRefreshKey(state: PagingState<Int, DocumentApplication>): Int? {
        // Try to find the page key of the closest page to anchorPosition from
        // either the prevKey or the nextKey, but you need to handle nullability
        // here:
        //  * prevKey == null -> anchorPage is the first page.
        //  * nextKey == null -> anchorPage is the last page.
        //  * both prevKey and nextKey null -> anchorPage is the initial page, so
        //    just return null.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let { anchorPage ->
                anchorPage.prevKey?.plus(1) ?: anchorPage.nextKey?.minus(1)
            }
        }
    }

    /**
     * Функция фильтрации черновиков по получателю, дате и типу.
     * При этом вне зависимости от статусов выбранных в чипсе, т.к. черновик можно считать
     * статусом самим по себе.
     */
    private fun <T : Application__With__DocType__Purpose__Receiver__ReceiveType__DistributionCenter>
            List<T>.filtrateWith(
        filter: DocumentApplicationFilterLocal,
    ): List<T> {
        val dateFrom = filter.dateFrom
        val dateTo = filter.dateTo

        // A null receiver filter keeps every draft. A draft without a docType is always kept. An
        // empty filter.docTypes keeps every draft.
        return filter { application ->
            filter.receiver?.let { receiver -> receiver == application.application.receiverName } ?: true
        }.filter { application ->
            application.docType?.let { appDocType -> filter.docTypes.isEmpty() || filter.docTypes.any { docType -> docType.name == appDocType.name }} ?: true
        }.filter { application ->
            val createDate = application.application.createDate

            // Both bounds are inclusive.
            when {

                // если даты не заданы
                dateFrom == null && dateTo == null -> true

                // если задана только начальная дата
                dateFrom != null && dateTo == null -> createDate >= dateFrom

                // если задана только конечная дата
                dateFrom == null && dateTo != null -> createDate <= dateTo

                // в таком случае обе даты выбраны и заданы фильтры
                else -> createDate >= dateFrom!! && createDate <= dateTo!!
            }
        }
    }

    /**
     * Функция маппинга элементов RfcDocumentApplicationsListResponse.DataItem
     * в доменный слой DocumentApplication.Application.
     */
    private suspend fun List<RfcDocumentApplicationsListResponse.DataItem>.mapToApplicationList(): List<DocumentApplication.Application> =
        map { dataItem ->
            val status = database.applicationStatusDAO.getApplicationStatusById(dataItem.statusId)
            // A status or type missing from the database gives an empty name instead of an error.
            // Each item costs two database lookups.
            val statusName = status?.name ?: ""
            val statusCategoryName = status?.category ?: ""
            val docTypeName = database.documentTypeDAO.getDocumentTypeById(dataItem.docTypeId)?.name
                ?: ""

            DocumentApplication.Application(
                dataItem.id,
                dataItem.createDate,
                statusName,
                statusCategoryName,
                docTypeName,
                dataItem.receiver,
            )
        }

    /**
     * Drafts carry no status.
     */
    private fun Application__With__DocType__Purpose__Receiver__ReceiveType__DistributionCenter.mapToDraft(): DocumentApplication.Draft =
        DocumentApplication.Draft(
            id = application.id,
            createDate = application.createDate,
            docType = docType?.name,
            receiver = application.receiverName,
        )

    // проверка на фильтрацию. ничего не выбрано
    private fun nothingSelected(): Boolean = filter.statuses.isEmpty()

    // проверка на фильтрацию. только черновики
    private fun onlyDraftsRequested(): Boolean = filter.statuses.all { status -> status.category == StatusCategory.DRAFT.value }

    // проверка на фильтрацию. выбраны ли черновики
    private fun isDraftsRequested(): Boolean = filter.statuses.any { status -> status.category == StatusCategory.DRAFT.value }
}
