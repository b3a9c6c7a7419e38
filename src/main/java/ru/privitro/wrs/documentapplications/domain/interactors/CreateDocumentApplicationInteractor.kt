/*
 * Domain logic for building a document application. It fetches the reference lists the form
 * offers, checks the form's required fields, saves and loads drafts, and sends the finished
 * application. Most methods pass straight through to the repository. validateFields works purely
 * in memory, and sendApplication sends the application and then deletes its stored draft.
 */
package ru.privitro.wrs.documentapplications.domain.interactors

import java.util.Date
import ru.privitro.wrs.documentapplications.domain.common.ReceiveType
import ru.privitro.wrs.documentapplications.domain.common.isIntervalPeriod
import ru.privitro.wrs.documentapplications.domain.common.isYearPeriod
import ru.privitro.wrs.documentapplications.domain.models.ApplicationDraft
import ru.privitro.wrs.documentapplications.domain.models.DatePeriod
import ru.privitro.wrs.documentapplications.domain.models.DistributionCenter
import ru.privitro.wrs.documentapplications.domain.models.DocumentPurpose
import ru.privitro.wrs.documentapplications.domain.models.DocumentReceiveType
import ru.privitro.wrs.documentapplications.domain.models.DocumentType
import ru.privitro.wrs.documentapplications.domain.models.Employee
import ru.privitro.wrs.documentapplications.domain.models.EmployeeAddress
import ru.privitro.wrs.documentapplications.domain.models.SendApplicationAction
import ru.privitro.wrs.documentapplications.domain.models.ValidateFieldsAction
import ru.privitro.wrs.documentapplications.domain.repositories.DocumentApplicationRepositoryI

class CreateDocumentApplicationInteractor(private val repository: DocumentApplicationRepositoryI) {

    suspend fun getDocumentTypes(): List<DocumentType> = repository.getDocumentTypes()

    suspend fun getDocumentPurposes(): List<DocumentPurpose> = repository.getDocumentPurposes()

    suspend fun getEmployeeList(): List<Employee> = repository.getEmployees()

    suspend fun getDocumentReceiveTypes(): List<DocumentReceiveType> = repository.getDocumentReceiveTypes()

    suspend fun getEmployeePostAddresses(employeeId: Int): List<EmployeeAddress> {
        return repository.getEmployeeAddresses(employeeId)
    }

    suspend fun getDistributionCenters(): List<DistributionCenter> = repository.getDistributionCenters()

    /**
     * Returns true only when every field required by the chosen document type and receive type is
     * present. It checks, in order, the document type, its period, purpose, employee and receive
     * type, and stops at the first gap. For example, a postal receive type with no employee
     * address gives false even if everything else is set.
     */
    fun validateFields(validateFieldsAction: ValidateFieldsAction): Boolean {
        if (validateFieldsAction.docType == null) {
            return false
        } else {
            // A year period needs only yearPeriod and an interval period needs both ends of
            // datePeriod. Any other period needs no dates at all.
            if (isYearPeriod(validateFieldsAction.docType!!.period)) {
                if (validateFieldsAction.yearPeriod == null) return false
            } else if (isIntervalPeriod(validateFieldsAction.docType!!.period)) {
                if (validateFieldsAction.datePeriod?.from == null || validateFieldsAction.datePeriod!!.to == null) return false
            }
        }
        if (validateFieldsAction.purpose == null) return false
        if (validateFieldsAction.employee == null) return false
        if (validateFieldsAction.receiveType == null) {
            return false
        } else {
            // Which delivery detail is required depends on the receive type's action. Postal needs
            // an employee address and distribution center needs a center. Other actions need
            // neither.
            if (validateFieldsAction.receiveType!!.action.equals(ReceiveType.POSTAL.value) && validateFieldsAction.employeeAddress == null) return false
            if (validateFieldsAction.receiveType!!.action.equals(ReceiveType.DISTRIBUTION_CENTER.value) && validateFieldsAction.distributionCenter == null) return false
        }
        return true
    }

    /**
     * Address and distribution center id default to null, so callers set only the one that matches
     * the receive type. The repository's Long result is returned unchanged.
     */
    suspend fun saveApplicationAsDraft(
        appId: Int?, docTypeId: Int?, datePeriod: DatePeriod, yearPeriod: String?,
        purposeId: Int?, count: Int, receiverId: Int?, receiverName: String?,
        receiveTypeId: Int?, address: String? = null, distributionCenterId: String? = null,
        comment: String?, date: Date
    ): Long {
        return repository.saveDocumentApplicationAsDraft(
            appId, docTypeId, datePeriod, yearPeriod, purposeId, count, receiverId, receiverName,
            receiveTypeId, address, distributionCenterId, comment, date
        )
    }

    suspend fun deleteApplicationDraft(id: Int) {
        repository.deleteApplicationDraft(id)
    }

    suspend fun getApplicationDraftById(id: Int): ApplicationDraft? = repository.getApplicationDraftById(id)

    /**
     * Sends first and deletes the draft only after the send returns, so if sending throws, the
     * draft stays for another try. The repository's reply string is returned.
     */
    suspend fun sendApplication(applicationId: Int, action: SendApplicationAction): String {
        val result = repository.sendApplication(action)
        deleteApplicationDraft(applicationId)
        return result
    }
}
