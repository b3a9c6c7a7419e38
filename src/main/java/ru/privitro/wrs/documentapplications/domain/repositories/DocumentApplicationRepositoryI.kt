/*
 * Declares the data operations behind document applications. These cover a paged, filtered list,
 * lookups by id, reference lists for filling in an application, drafts (save, load, delete) and
 * sending. The list comes back as a Flow that callers collect. Every other call returns its value
 * only once, and all of them but one suspend.
 */
package ru.privitro.wrs.documentapplications.domain.repositories

import androidx.paging.PagingData
import java.util.Date
import kotlinx.coroutines.flow.Flow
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

interface DocumentApplicationRepositoryI {
    /**
     * The filter is fixed for the returned flow, so showing results for other criteria means
     * calling this again with a new filter.
     */
    fun getApplications(filter: DocumentApplicationFilter): Flow<PagingData<DocumentApplication>>
    suspend fun getApplicationById(id: Int): DocumentApplicationInfo

    suspend fun getApplicationStatuses(): List<ApplicationStatus>
    suspend fun getDocumentTypes(): List<DocumentType>
    suspend fun getDocumentPurposes(): List<DocumentPurpose>
    suspend fun getEmployees(): List<Employee>
    suspend fun getDocumentReceiveTypes(): List<DocumentReceiveType>
    /**
     * Unlike the other calls this does not suspend, so it can be called outside a coroutine and
     * must answer at once.
     */
    fun isFeatureAvailable():Boolean
    /**
     * The nullable result means callers must handle the case where no draft comes back for the id.
     */
    suspend fun getApplicationDraftById(id: Int):ApplicationDraft?
    suspend fun deleteApplicationDraft(id: Int)
    /**
     * Most fields are nullable, so a draft can be stored from a partly filled form, but count,
     * datePeriod and createDate are required. address and distributionCenterId default to null and
     * may be left out. The result is a Long, while the other ids here are Int.
     */
    suspend fun saveDocumentApplicationAsDraft(
        appId: Int?,
        docTypeId: Int?,
        datePeriod: DatePeriod,
        yearPeriod: String?,
        purposeId: Int?,
        count: Int,
        receiverId: Int?,
        receiverName: String?,
        receiveTypeId: Int?,
        address: String? = null,
        distributionCenterId: String? = null,
        comment: String?,
        createDate: Date
    ):Long
    suspend fun sendApplication(action: SendApplicationAction): String
    suspend fun getDistributionCenters(): List<DistributionCenter>
    /**
     * Takes an employee's Int id, so the addresses are per employee rather than one shared list.
     */
    suspend fun getEmployeeAddresses(employeeId: Int): List<EmployeeAddress>
}
