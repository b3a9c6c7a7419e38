/*
 * Declares the contract of the screen that creates a document application. All of its state and
 * actions are abstract, so the behaviour lives in a subclass. Each form field is its own LiveData,
 * published next to the option lists it is picked from and next to Boolean toggle streams for the
 * screen's controls. Views observe these streams and report user input back through the set,
 * update, increase, decrease and click methods.
 */
package ru.privitro.wrs.documentapplications.ui.create_application

import androidx.lifecycle.LiveData
import java.util.Date
import ru.privitro.wrs.documentapplications.domain.models.DatePeriod
import ru.privitro.wrs.documentapplications.domain.models.DistributionCenter
import ru.privitro.wrs.documentapplications.domain.models.DocumentPurpose
import ru.privitro.wrs.documentapplications.domain.models.DocumentReceiveType
import ru.privitro.wrs.documentapplications.domain.models.DocumentType
import ru.privitro.wrs.documentapplications.domain.models.EmployeeAddress
import ru.privitro.wrs.documentapplications.ui.common.CreateDAViewState
import ru.privitro.wrs.documentapplications.ui.common.base.BaseViewModel
import ru.privitro.wrs.documentapplications.ui.common.model.EmployeeUI

/**
 * The inherited viewState carries the overall screen state as CreateDAViewState. The fields below
 * carry the individual form values alongside it.
 */
abstract class CreateDocumentApplicationViewModel : BaseViewModel<CreateDAViewState>() {

    abstract val yearPeriod: LiveData<String?>

    abstract val comment: LiveData<String?>

    abstract val datePeriod: LiveData<DatePeriod>

    abstract val docType: LiveData<DocumentType?>

    abstract val purpose: LiveData<DocumentPurpose?>

    abstract val quantity: LiveData<Int>

    abstract val employee: LiveData<EmployeeUI?>

    abstract val employeeList: LiveData<List<EmployeeUI>>

    abstract val distributionCenter: LiveData<DistributionCenter?>

    abstract val distributionCenters: LiveData<List<DistributionCenter>>

    abstract val receiveType: LiveData<DocumentReceiveType?>

    abstract val postalAddresses: LiveData<List<EmployeeAddress>>

    abstract val postalAddress: LiveData<EmployeeAddress?>

    /**
     * Unlike the other toggles, toggleDatesPeriod, toggleYearsPeriod and toggleSendButton are
     * nullable. Observers must handle null as well as true or false.
     */
    abstract val toggleDatesPeriod: LiveData<Boolean?>

    abstract val toggleYearsPeriod: LiveData<Boolean?>

    abstract val toggleIncreaseButton: LiveData<Boolean>

    abstract val toggleDecreaseButton: LiveData<Boolean>

    abstract val toggleSendButton: LiveData<Boolean?>

    abstract val toggleDistributionCenterSelector: LiveData<Boolean>

    abstract val togglePostalAddressSelector: LiveData<Boolean>

    abstract val documentTypes: LiveData<List<DocumentType>>

    abstract val documentPurposes: LiveData<List<DocumentPurpose>>

    abstract val documentReceiveTypes: LiveData<List<DocumentReceiveType>>

    /**
     * setDate has the same shape as the DatePickerDelegate callback, (Date, Boolean) -> Unit, so a
     * reference to it can be passed directly as onDateSelected.
     */
    abstract fun setDate(selectedDate: Date, isStartDate: Boolean)

    abstract fun onDateSelectClicked(isStartDate: Boolean)

    abstract fun setYearPeriod(year: String)

    abstract fun setComment(value: String)

    /**
     * The methods ending in AtPosition take an Int index instead of the model object. setEmployee
     * and setReceiveType receive the value itself.
     */
    abstract fun setDocumentTypeAtPosition(position: Int)

    abstract fun setPurposeAtPosition(position: Int)

    abstract fun setEmployee(value: EmployeeUI)

    abstract fun increaseQuantity()

    abstract fun decreaseQuantity()

    abstract fun updateQuantity(value: Int?)

    abstract fun setDistributionCenterAtPosition(position: Int)

    abstract fun setReceiveType(type: DocumentReceiveType)

    abstract fun setPostalAddressAtPosition(position: Int)

    abstract fun retry()

    abstract fun onEmployeeSelectClicked()

    abstract fun onBackPressed()

    abstract fun onDeleteClicked()

    abstract fun onExit()

    abstract fun deleteApplicationDraft()

    abstract fun sendApplication()
}
