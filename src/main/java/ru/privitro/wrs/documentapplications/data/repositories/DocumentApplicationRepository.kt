/*
 * Serves document applications by combining remote calls, a local Room database of reference data
 * and drafts, and values from app settings. Settings supply the balance unit, login and personnel
 * number, and the user level decides whether a request carries the shop code or the personnel
 * number. Reference lists are read locally, filtered by balance unit. Employees, addresses,
 * application details and sending go through the API and throw when the response is not
 * successful. The application list is paged, drafts are written to and read from the local
 * database by id, and the mapping helpers at the end turn responses into domain models.
 */
package ru.privitro.wrs.documentapplications.data.repositories

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import org.koin.core.KoinComponent
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.core.data.repository.ShopRepo
import ru.privitro.wrs.core.net.model.UserLevel
import ru.privitro.wrs.documentapplications.data.common.mapToApplicationDraft
import ru.privitro.wrs.documentapplications.data.common.mapToDomain
import ru.privitro.wrs.documentapplications.data.common.mapToLocal
import ru.privitro.wrs.documentapplications.data.remote.DocumentApplicationsApi
import ru.privitro.wrs.documentapplications.data.remote.models.request.RfcDocumentApplicationRequest
import ru.privitro.wrs.documentapplications.data.remote.models.request.RfcEmployeeAddressesRequest
import ru.privitro.wrs.documentapplications.data.remote.models.request.RfcEmployeeListRequest
import ru.privitro.wrs.documentapplications.data.remote.models.request.RfcSendApplicationRequest
import ru.privitro.wrs.documentapplications.data.remote.models.response.RfcEmployeeAddressesResponse
import ru.privitro.wrs.documentapplications.data.remote.models.response.RfcEmployeeListResponse
import ru.privitro.wrs.documentapplications.data.remote.models.response.mapToDocumentApplicationInfo
import ru.privitro.wrs.documentapplications.data.room.DocumentApplicationsDatabase
import ru.privitro.wrs.documentapplications.data.room.entity.DocumentApplicationEntity
import ru.privitro.wrs.documentapplications.data.source.DocumentApplicationsDataSource
import ru.privitro.wrs.documentapplications.domain.exception.FetchApplicationException
import ru.privitro.wrs.documentapplications.domain.exception.FetchEmployeeAddressesException
import ru.privitro.wrs.documentapplications.domain.exception.FetchEmployeeListException
import ru.privitro.wrs.documentapplications.domain.models.ApplicationDraft
import ru.privitro.wrs.documentapplications.domain.models.ApplicationStatus
import ru.privitro.wrs.documentapplications.domain.models.DatePeriod
import ru.privitro.wrs.documentapplications.domain.models.DistributionCenter
import ru.privitro.wrs.documentapplications.domain.models.DocumentApplication
import ru.privitro.wrs.documentapplications.domain.models.DocumentApplicationInfo
import ru.privitro.wrs.documentapplications.domain.models.DocumentPurpose
import ru.privitro.wrs.documentapplications.domain.models.DocumentReceiveType
import ru.privitro.wrs.documentapplications.domain.models.DocumentType
import ru.privitro.wrs.documentapplications.domain.models.Employee
import ru.privitro.wrs.documentapplications.domain.models.EmployeeAddress
import ru.privitro.wrs.documentapplications.domain.models.SendApplicationAction
import ru.privitro.wrs.documentapplications.domain.models.filter.DocumentApplicationFilter
import ru.privitro.wrs.documentapplications.domain.repositories.DocumentApplicationRepositoryI

/**
 * Implements the domain repository interface; the four constructor dependencies are its only
 * sources of data.
 */
class DocumentApplicationRepository(
    private val api: DocumentApplicationsApi,
    private val appSettings: AppSettings,
    private val database: DocumentApplicationsDatabase,
    private val shopRepo: ShopRepo,
) : DocumentApplicationRepositoryI, KoinComponent {
    /**
     * Read once when the repository is built, unlike the getters below, which query settings on
     * every access. So the personnel number and shop choice follow the level seen at construction.
     */
    private val userLevel = appSettings.level

    private val balanceUnit get() = appSettings.getBalanceUnit()

    /**
     * Shop-level users send no personnel number; every other level sends whatever settings hold,
     * which may itself be null.
     */
    private val personnelNumber: String? get() = if (userLevel == UserLevel.SHOP) null else appSettings.getPersonnelNumber()

    /**
     * Keeps only the part before "@" and uppercases it with the device locale, so "user@domain"
     * becomes "USER". A login without "@" is uppercased whole.
     */
    private val authorUsername: String get() = appSettings.getLogin().substringBefore("@").uppercase(Locale.getDefault())

    /**
     * The opposite of personnelNumber: only shop-level users get a value, the SAP code of the
     * first stored shop. With no shops it is null.
     */
    private val shop: String? get() = if (userLevel == UserLevel.SHOP) shopRepo.getAllShops().firstOrNull()?.sap else null

    /**
     * Reads the personnel number straight from settings, not through the level-gated getter, so
     * shop users also need one stored for the feature to be on.
     */
    override fun isFeatureAvailable(): Boolean = appSettings.getPersonnelNumber() != null && balanceUnit != null

    private suspend fun getApplicationStatusById(id: Int) = database.applicationStatusDAO.getApplicationStatusById(id)

    private suspend fun getDocumentTypeById(id: Int) = database.documentTypeDAO.getDocumentTypeById(id)

    private suspend fun getReceiveTypeById(id: Int) = database.receiveTypeDAO.getReceiveTypeById(id)

    private suspend fun getDistributionCenterById(id: String) = database.distributionCenterDAO.getDistributionCenterById(id)

    private suspend fun getDocumentPurposeById(id: Int) = database.documentPurposeDAO.getDocumentPurposeById(id)

    /**
     * This and the other reference lists are filtered by the balance unit read at call time, which
     * can be null.
     */
    override suspend fun getApplicationStatuses(): List<ApplicationStatus> =
        database.applicationStatusDAO.getApplicationStatuses(balanceUnit).map { it.mapToDomain() }

    override suspend fun getDocumentTypes(): List<DocumentType> =
        database.documentTypeDAO.getDocumentTypes(balanceUnit).map { it.mapToDomain() }

    override suspend fun getEmployees(): List<Employee> {
        val response = api.getEmployees(
            RfcEmployeeListRequest.create(
                balanceId = balanceUnit,
                shop = shop,
                tabNumber = personnelNumber,
                authorLogin = authorUsername
            )
        )

        // The domain exception is passed as the cause of a plain Exception, so callers get
        // Exception as the outer type.
        if (!response.isSuccessful) throw Exception(FetchEmployeeListException())

        return mapToEmployeeList(response)
    }

    override suspend fun getDocumentPurposes(): List<DocumentPurpose> =
        database.documentPurposeDAO.getDocumentPurposes(balanceUnit).map { it.mapToDomain() }

    override suspend fun getDocumentReceiveTypes(): List<DocumentReceiveType> =
        database.receiveTypeDAO.getDocumentReceiveTypes(balanceUnit).map { it.mapToDomain() }

    /**
     * Only the employee id is sent; no settings values go into this request.
     */
    override suspend fun getEmployeeAddresses(employeeId: Int): List<EmployeeAddress> {
        val response = api.getEmployeeAddresses(
            RfcEmployeeAddressesRequest.create(employeeId = employeeId)
        )

        if (!response.isSuccessful) throw Exception(FetchEmployeeAddressesException())

        return mapToAddressList(response)
    }

    override suspend fun getDistributionCenters(): List<DistributionCenter> =
        database.distributionCenterDAO.getDistributionCenters(balanceUnit).map { it.mapToDomain() }

    /**
     * The factory runs for each new paging source, for example after invalidation. Each source
     * therefore maps the filter again and picks up the current balance unit, login and shop.
     */
    override fun getApplications(
        filter: DocumentApplicationFilter,
    ): Flow<PagingData<DocumentApplication>> = Pager(
        config = PagingConfig(PAGE_SIZE, initialLoadSize = PAGE_SIZE),
        pagingSourceFactory = {
            DocumentApplicationsDataSource(
                api = api,
                filter = filter.mapToLocal(),
                database = database,
                balanceUnit = balanceUnit,
                login = authorUsername,
                shop = shop
            )
        },
    ).flow

    override suspend fun getApplicationById(id: Int): DocumentApplicationInfo {
        val response = api.getDocumentApplicationRfc(
            RfcDocumentApplicationRequest.create(id)
        )

        if (!response.isSuccessful()) throw Exception(FetchApplicationException())

        // Each lookup reads a local reference table by an id from the response. The status is
        // passed on as the looked-up value itself, which may be null.
        val status = getApplicationStatusById(response.statusId)
        // A missing document type, receive type or purpose becomes an empty name, while a missing
        // distribution center stays null.
        val documentType = getDocumentTypeById(response.docTypeId)?.name ?: ""
        val receiveType = getReceiveTypeById(response.receiveTypeId)?.name ?: ""
        val distributionCenter = getDistributionCenterById(response.rcId)?.name
        val documentPurpose = getDocumentPurposeById(response.docPurposeId)?.name ?: ""
        
        return response.mapToDocumentApplicationInfo(
            status,
            documentType,
            receiveType,
            distributionCenter,
            documentPurpose
        )
    }

    /**
     * Saves the form as a local draft and returns the result of the DAO insert.
     */
    override suspend fun saveDocumentApplicationAsDraft(
        appId: Int?,
        docTypeId: Int?,
        datePeriod: DatePeriod,
        yearPeriod: String?,
        purposeId: Int?,
        count: Int,
        receiverId: Int?,
        receiverName: String?,
        receiveTypeId: Int?,
        address: String?,
        distributionCenterId: String?,
        comment: String?,
        createDate: Date
    ): Long = database.documentApplicationDAO.insert(
        DocumentApplicationEntity(
            id = appId ?: 0,
            docTypeId = docTypeId,
            dateFrom = datePeriod.from,
            dateTo = datePeriod.to,
            yearPeriod = yearPeriod,
            purposeId = purposeId,
            count = count,
            receiverId = receiverId,
            receiverName = receiverName,
            receiveTypeId = receiveTypeId,
            address = address,
            distributionCenterId = distributionCenterId,
            comment = comment,
            createDate = createDate
        )
    )

    /**
     * The request carries the same identity fields as the employee list: balance unit, personnel
     * number, author login and shop.
     */
    override suspend fun sendApplication(action: SendApplicationAction): String {

        val response = api.sendApplication(
            RfcSendApplicationRequest.create(
                action = action,
                balanceUnit = balanceUnit,
                tabNumber = personnelNumber,
                authorLogin = authorUsername,
                shop = shop
            )
        )

        // The server message is the error text on failure and the return value on success.
        if (!response.isSuccessful) throw Exception(response.message)

        return response.message
    }

    override suspend fun deleteApplicationDraft(id: Int) {
        database.documentApplicationDAO.deleteApplicationWithId(id)
    }

    /**
     * The DAO row is converted to the domain draft by mapToApplicationDraft.
     */
    override suspend fun getApplicationDraftById(id: Int): ApplicationDraft =
        database.documentApplicationDAO.getDraftApplicationWithId(id).mapToApplicationDraft()

    private fun mapToEmployeeList(response: RfcEmployeeListResponse) =
        response.employees.map { it.mapToEmployee() }

    private fun RfcEmployeeListResponse.DataItem.mapToEmployee() = Employee(
        id = id,
        name = name
    )

    private fun mapToAddressList(response: RfcEmployeeAddressesResponse) =
        response.addresses.map { it.mapToEmployeeAddress() }

    /**
     * Addresses are trimmed of surrounding whitespace, while employee names are passed through
     * unchanged.
     */
    private fun RfcEmployeeAddressesResponse.DataItem.mapToEmployeeAddress() = EmployeeAddress(
        id = id,
        address = address.trim()
    )

    companion object {
        // Shared by the page size and the initial load size of the paging config.
        const val PAGE_SIZE = 10
    }
}
