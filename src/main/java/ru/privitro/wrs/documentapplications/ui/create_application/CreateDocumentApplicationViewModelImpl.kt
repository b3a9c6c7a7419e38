/*
 * Holds the state of a form that creates or edits one document application, and talks to the
 * interactor for reference lists, employees, drafts and sending. The document types, purposes,
 * receive types and distribution centers are fetched lazily by liveData builders, while the
 * employee list and each employee's postal addresses are loaded on Dispatchers.IO. Each form field
 * is a MutableLiveData. Changes to the nine required-field sources re-run interactor validation
 * into toggleSendButton. At start the employee list is loaded first, then a saved draft is
 * restored by matching its stored ids against lists that have already loaded. viewState carries
 * loading, failure, dialog and finish events for the screen to act on.
 */
package ru.privitro.wrs.documentapplications.ui.create_application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.privitro.wrs.core.util.date.getStringDate
import ru.privitro.wrs.documentapplications.domain.common.Constants
import ru.privitro.wrs.documentapplications.domain.common.ReceiveType
import ru.privitro.wrs.documentapplications.domain.common.ext.isReceiveByDistributionCenterType
import ru.privitro.wrs.documentapplications.domain.common.ext.isReceiveByPostType
import ru.privitro.wrs.documentapplications.domain.common.isIntervalPeriod
import ru.privitro.wrs.documentapplications.domain.common.isYearPeriod
import ru.privitro.wrs.documentapplications.domain.interactors.CreateDocumentApplicationInteractor
import ru.privitro.wrs.documentapplications.domain.models.ApplicationDraft
import ru.privitro.wrs.documentapplications.domain.models.DatePeriod
import ru.privitro.wrs.documentapplications.domain.models.DistributionCenter
import ru.privitro.wrs.documentapplications.domain.models.DocumentPurpose
import ru.privitro.wrs.documentapplications.domain.models.DocumentReceiveType
import ru.privitro.wrs.documentapplications.domain.models.DocumentType
import ru.privitro.wrs.documentapplications.domain.models.EmployeeAddress
import ru.privitro.wrs.documentapplications.domain.models.SendApplicationAction
import ru.privitro.wrs.documentapplications.domain.models.ValidateFieldsAction
import ru.privitro.wrs.documentapplications.ui.common.CreateDAViewState
import ru.privitro.wrs.documentapplications.ui.common.mapToDomain
import ru.privitro.wrs.documentapplications.ui.common.mapToUI
import ru.privitro.wrs.documentapplications.ui.common.model.EmployeeUI
import ru.privitro.wrs.documentapplications.util.CombineLiveData

class CreateDocumentApplicationViewModelImpl(
    private val applicationId: Int,
    private val interactor: CreateDocumentApplicationInteractor
) : CreateDocumentApplicationViewModel() {

    /**
     * Set to true only by the user-facing setters, never by the draft-restoring init methods. It
     * decides whether back shows an exit warning and whether delete needs confirmation.
     */
    private var isAnyFieldChanged = false

    /**
     * Set when the draft is first requested, which waits until the employee list has loaded. Keeps
     * init and retry from restoring the draft twice.
     */
    private var isDraftRestored = false

    /**
     * Written from IO coroutines as well as the main thread, so every write here goes through
     * postValue.
     */
    override val viewState: MutableLiveData<CreateDAViewState> = MutableLiveData()

    /**
     * The builder runs only once the LiveData is observed and emits a single list. Draft restore
     * reads .value, so a list that hasn't emitted yet yields no match for its field.
     */
    override val documentTypes: LiveData<List<DocumentType>> = liveData {
        emit(interactor.getDocumentTypes())
    }

    override val documentPurposes: LiveData<List<DocumentPurpose>> = liveData {
        emit(interactor.getDocumentPurposes())
    }

    override val employeeList: MutableLiveData<List<EmployeeUI>> = MutableLiveData()

    /**
     * The default receive type is set inside the builder, before the list is emitted.
     */
    override val documentReceiveTypes: LiveData<List<DocumentReceiveType>> = liveData {
        val documentReceiveTypes = interactor.getDocumentReceiveTypes()
        setDefaultReceiveType(documentReceiveTypes)
        emit(documentReceiveTypes)
    }

    override val postalAddresses: MutableLiveData<List<EmployeeAddress>> = MutableLiveData()

    override val distributionCenters: LiveData<List<DistributionCenter>> = liveData {
        emit(interactor.getDistributionCenters())
    }


    override val docType: MutableLiveData<DocumentType?> = MutableLiveData()

    override val purpose: MutableLiveData<DocumentPurpose?> = MutableLiveData()

    /**
     * Starts with both ends null but is never null itself. onDateSelectClicked, setDate and
     * saveApplicationDraft all dereference it with !!.
     */
    override val datePeriod: MutableLiveData<DatePeriod> = MutableLiveData(DatePeriod(null, null))

    override val yearPeriod: MutableLiveData<String?> = MutableLiveData()

    /**
     * Starts at 1. The user-facing setters keep it within 1..99, but a value restored from a draft
     * is posted without clamping.
     */
    override val quantity: MutableLiveData<Int> = MutableLiveData(MIN_QUANTITY)

    override val employee: MutableLiveData<EmployeeUI?> = MutableLiveData()

    override val receiveType: MutableLiveData<DocumentReceiveType?> = MutableLiveData()

    override val postalAddress: MutableLiveData<EmployeeAddress?> = MutableLiveData()

    override val distributionCenter: MutableLiveData<DistributionCenter?> = MutableLiveData()

    override val comment: MutableLiveData<String?> = MutableLiveData()


    override val toggleDatesPeriod: MutableLiveData<Boolean?> = MutableLiveData()

    override val toggleYearsPeriod: MutableLiveData<Boolean?> = MutableLiveData()

    /**
     * These initial values match the starting quantity of 1: decrease is disabled and increase is
     * enabled.
     */
    override val toggleDecreaseButton: MutableLiveData<Boolean> = MutableLiveData(false)

    override val toggleIncreaseButton: MutableLiveData<Boolean> = MutableLiveData(true)

    /**
     * True only when an employee is chosen and the receive type is the postal kind.
     */
    override val togglePostalAddressSelector: CombineLiveData<EmployeeUI?, DocumentReceiveType?, Boolean> =
        CombineLiveData(employee, receiveType) { employee, receiveType ->
            employee != null && receiveType?.isReceiveByPostType() == true
        }

    /**
     * Same rule as the postal selector, but for the distribution-center kind of receive type.
     */
    override val toggleDistributionCenterSelector: CombineLiveData<EmployeeUI?, DocumentReceiveType?, Boolean> =
        CombineLiveData(employee, receiveType) { employee, receiveType ->
            employee != null && receiveType?.isReceiveByDistributionCenterType() == true
        }

    /**
     * Recomputed whenever any of its nine sources changes. The comment field isn't a source, so
     * editing only the comment doesn't re-validate.
     */
    override val toggleSendButton: MediatorLiveData<Boolean?> = MediatorLiveData()


    /**
     * Being a MediatorLiveData, its sources are only listened to while toggleSendButton itself has
     * an active observer.
     */
    init {
        with(toggleSendButton) {
            addSource(docType) { validateAllRequiredFieldsFilled() }
            addSource(purpose) { validateAllRequiredFieldsFilled() }
            addSource(datePeriod) { validateAllRequiredFieldsFilled() }
            addSource(yearPeriod) { validateAllRequiredFieldsFilled() }
            addSource(quantity) { validateAllRequiredFieldsFilled() }
            addSource(employee) { validateAllRequiredFieldsFilled() }
            addSource(receiveType) { validateAllRequiredFieldsFilled() }
            addSource(postalAddress) { validateAllRequiredFieldsFilled() }
            addSource(distributionCenter) { validateAllRequiredFieldsFilled() }
        }

        // The employee list loads first; the draft is then restored on the main thread, after the
        // posted list has arrived, so its receiver can be found in it.
        viewModelScope.launch(Dispatchers.IO) {
            // Each background load posts Loading and then waits MIN_DELAY (300 ms) before calling
            // the interactor.
            viewState.postValue(CreateDAViewState.Loading)
            delay(MIN_DELAY)
            requestEmployees()
            withContext(Dispatchers.Main) { restoreApplicationDraftOnce() }
        }
    }

    private suspend fun restoreApplicationDraftOnce() {
        // A null employeeList means requestEmployees failed and never posted a list. In that case
        // the draft is left for retry, which will call this again once the list arrives.
        if (isDraftRestored || employeeList.value == null) return
        // The flag is set before the suspending request, so a second call that arrives meanwhile
        // does nothing.
        isDraftRestored = true
        requestApplicationDraft()
    }

    // region init methods
    private fun initExistedApplicationDraft(applicationDraft: ApplicationDraft) {
        // Order matters: the address name is stored before the receiver is selected. Selecting the
        // receiver starts the address request, and that request matches its result against the
        // stored name. Restoring the document type also sets the period toggles.
        with(applicationDraft) {
            docTypeId?.let { initDocumentType(it) }
            initDatesPeriod(datePeriod)
            yearPeriod?.let { initYearPeriod(it) }
            purposeId?.let { initPurpose(it) }
            initQuantity(count)
            address?.let { initPostalAddress(it) }
            receiverId?.let { initEmployee(it) }
            receiveTypeId?.let { initReceiveType(it) }
            distributionCenterId?.let { initDistributionCenter(it) }
            comment?.let { initComment(it) }
        }
    }

    /**
     * Matches by id in the already loaded types. An unknown id or a list that hasn't loaded leaves
     * the type unset.
     */
    private fun initDocumentType(docTypeId: Int) {
        documentTypes.value
            ?.find { docType -> docType.id == docTypeId }
            ?.also { docType -> setDocumentType(docType) }
    }

    private fun initDatesPeriod(datePeriod: DatePeriod) {
        // Posted as saved, so either end may still be null.
        this.datePeriod.postValue(datePeriod)
    }

    private fun initYearPeriod(yearPeriod: String) {
        this.yearPeriod.postValue(yearPeriod)
    }

    private fun initPurpose(purposeId: Int) {
        documentPurposes.value
            ?.find { purpose -> purpose.id == purposeId }
            ?.also { purpose -> setPurpose(purpose) }
    }

    private fun initQuantity(quantity: Int) {
        // Unlike updateQuantity, a draft count isn't clamped. The step buttons are still
        // re-enabled to match it.
        setQuantity(quantity)
    }

    private fun initEmployee(employeeId: Int) {
        // selectEmployee also clears the address and fetches that employee's addresses.
        employeeList.value
            ?.find { employee -> employee.id == employeeId }
            ?.also { employee -> selectEmployee(employee) }
    }

    private fun initReceiveType(receiveTypeId: Int) {
        documentReceiveTypes.value
            ?.find { receiveType -> receiveType.id == receiveTypeId }
            ?.also { receiveType -> selectReceiveType(receiveType) }
    }

    /**
     * The draft stores the address by name (see saveApplicationDraft), so it is matched back by
     * name rather than by id, once the employee's addresses have arrived.
     */
    private var draftPostalAddress: String? = null

    private fun initPostalAddress(address: String) {
        // Only stored here. The match happens in requestPostAddressesForEmployee when addresses
        // arrive.
        draftPostalAddress = address
    }

    private fun initDistributionCenter(distributionCenterId: String) {
        distributionCenters.value
            ?.find { distributionCenter -> distributionCenter.id == distributionCenterId }
            ?.also { distributionCenter -> setDistributionCenter(distributionCenter) }
    }

    private fun initComment(comment: String) {
        this.comment.postValue(comment)
    }
    // endregion

    override fun setDocumentTypeAtPosition(position: Int) {
        // position indexes the loaded list. Nothing happens while the list is still null.
        documentTypes.value
            ?.get(position)
            ?.also { docType ->
                isAnyFieldChanged = true
                setDocumentType(docType)
            }
    }

    private fun setDocumentType(docType: DocumentType) {
        this.docType.postValue(docType)
        configurePeriodParameters(docType)
    }

    /**
     * A period that is neither year nor interval leaves both toggles as they were.
     */
    private fun configurePeriodParameters(docType: DocumentType) {
        when {
            isYearPeriod(docType.period) -> {
                toggleDatesPeriod.postValue(false)
                toggleYearsPeriod.postValue(true)
            }
            isIntervalPeriod(docType.period) -> {
                toggleDatesPeriod.postValue(true)
                toggleYearsPeriod.postValue(false)
            }
        }
    }

    override fun setPurposeAtPosition(position: Int) {
        documentPurposes.value
            ?.get(position)
            ?.also { purpose ->
                setPurpose(purpose)
                isAnyFieldChanged = true
            }
    }

    private fun setPurpose(purpose: DocumentPurpose) {
        this.purpose.postValue(purpose)
    }

    override fun onDateSelectClicked(isStartDate: Boolean) {
        // The picker opens on the current date of the chosen end, which is null if that end hasn't
        // been picked yet.
        datePeriod.value!!.apply {
            viewState.postValue(
                CreateDAViewState.ShowDatePickerDialog(if (isStartDate) from else to, isStartDate)
            )
        }
    }

    override fun setDate(selectedDate: Date, isStartDate: Boolean) {
        // copy replaces only the chosen end and keeps the other one.
        datePeriod.value!!.apply {
            if (isStartDate) {
                datePeriod.postValue(copy(from = selectedDate))
            } else {
                datePeriod.postValue(copy(to = selectedDate))
            }
            isAnyFieldChanged = true
        }
    }

    override fun setYearPeriod(year: String) {
        // Picking the already selected year again clears it, so the selector works as a toggle.
        if (year == yearPeriod.value) {
            clearYearPeriod()
        } else {
            this@CreateDocumentApplicationViewModelImpl.yearPeriod.postValue(year)
        }
        isAnyFieldChanged = true
    }

    private fun clearYearPeriod() {
        yearPeriod.postValue(null)
    }

    override fun decreaseQuantity() {
        // Uses setValue, so the new count is visible at once. The bounds hold it in place:
        // decreasing at 1 stays at 1, increasing at 99 stays at 99.
        var counter = quantity.value!!
        if (counter != MIN_QUANTITY) {
            --counter
        }
        quantity.value = counter
        isAnyFieldChanged = true

        toggleControlButtons(counter)
    }

    override fun increaseQuantity() {
        var counter = quantity.value!!
        if (counter != MAX_QUANTITY) {
            ++counter
        }
        quantity.value = counter
        isAnyFieldChanged = true

        toggleControlButtons(counter)
    }

    private fun setQuantity(quantity: Int) {
        this.quantity.postValue(quantity)
        toggleControlButtons(quantity)
    }

    override fun updateQuantity(quantity: Int?) {
        // Re-entering the current value does nothing and doesn't mark the form changed.
        if (quantity == this.quantity.value) return

        // Out-of-range or missing input is clamped: 150 becomes 99, 0 becomes 1, and null becomes
        // 1.
        val newQuantity = quantity?.let { value ->
            when {
                value > MAX_QUANTITY -> MAX_QUANTITY
                value < MIN_QUANTITY -> MIN_QUANTITY
                else -> value
            }
        } ?: MIN_QUANTITY

        setQuantity(newQuantity)
        isAnyFieldChanged = true
    }

    private fun toggleControlButtons(counter: Int) {
        // For example, a count of 1 disables decrease and enables increase, and a count of 99 does
        // the reverse.
        toggleDecreaseButton.postValue(counter != MIN_QUANTITY)
        toggleIncreaseButton.postValue(counter != MAX_QUANTITY)
    }

    private fun selectEmployee(employeeUI: EmployeeUI) {
        // The previously chosen address belonged to the old employee, so it is cleared before the
        // new list is fetched.
        this.employee.postValue(employeeUI)
        postalAddress.postValue(null)
        requestPostAddressesForEmployee(employeeUI.id)
    }

    override fun setEmployee(value: EmployeeUI) {
        // Choosing the same employee again doesn't trigger a reload or mark the form changed.
        if (employee.value == value) return

        selectEmployee(value)
        isAnyFieldChanged = true
    }

    private fun requestPostAddressesForEmployee(employeeId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            viewState.postValue(CreateDAViewState.Loading)
            // On failure the previous address list stays as it was and Failure is posted instead
            // of SuccessfulLoad.
            try {
                delay(MIN_DELAY)
                interactor.getEmployeePostAddresses(employeeId)
            } catch (t: Throwable) {
                viewState.postValue(CreateDAViewState.Failure(t))
                return@launch
            }.also { postalAddresses ->
                this@CreateDocumentApplicationViewModelImpl.postalAddresses.postValue(postalAddresses)
                // A lone address is selected automatically. If a draft name also matches, that
                // later post wins because it is posted second.
                if (postalAddresses.size == 1) setPostalAddress(postalAddresses.first())
                // draftPostalAddress is never reset, so any later employee who has an address with
                // the same name also gets it selected.
                postalAddresses.find { postalAddress -> postalAddress.name == draftPostalAddress }?.also { setPostalAddress(it) }

                viewState.postValue(CreateDAViewState.SuccessfulLoad)
            }
        }
    }

    override fun onEmployeeSelectClicked() {
        // Passes the current employee so the dialog can show the existing choice.
        viewState.postValue(CreateDAViewState.ShowEmployeeSelectDialog(this@CreateDocumentApplicationViewModelImpl.employee.value))
    }

    private fun selectReceiveType(receiveType: DocumentReceiveType) {
        this.receiveType.postValue(receiveType)
    }

    override fun setReceiveType(type: DocumentReceiveType) {
        // Unlike the other setters, this doesn't compare with the current value, so re-choosing
        // the same type still marks the form changed.
        selectReceiveType(type)
        isAnyFieldChanged = true
    }

    private fun setDefaultReceiveType(documentReceiveTypes: List<DocumentReceiveType>) {
        // Only a new application (APPLICATION_EMPTY_ID) gets a default; an existing draft keeps the
        // receive type it was saved with. POSTAL is the default.
        if (applicationId == Constants.APPLICATION_EMPTY_ID) {
            // If no entry's action matches POSTAL, the receive type stays unset.
            documentReceiveTypes.find { action -> action.action == ReceiveType.POSTAL.value }
                ?.also { documentReceiveType -> receiveType.postValue(documentReceiveType) }
                ?: return
        }
    }

    private fun setPostalAddress(postalAddress: EmployeeAddress) {
        this@CreateDocumentApplicationViewModelImpl.postalAddress.postValue(postalAddress)
    }

    override fun setPostalAddressAtPosition(position: Int) {
        // position indexes the current employee's loaded addresses. Nothing happens before they
        // arrive.
        postalAddresses.value
            ?.get(position)
            ?.also { postalAddress ->
                setPostalAddress(postalAddress)
                isAnyFieldChanged = true
            }
    }

    private fun setDistributionCenter(distributionCenter: DistributionCenter) {
        this.distributionCenter.postValue(distributionCenter)
    }

    override fun setDistributionCenterAtPosition(position: Int) {
        distributionCenters.value
            ?.get(position)
            ?.also { distributionCenter ->
                setDistributionCenter(distributionCenter)
                isAnyFieldChanged = true
            }
    }

    override fun setComment(value: String) {
        // Unchanged text is ignored, so re-submitting the same comment doesn't mark the form
        // changed.
        if (value == this.comment.value) return

        this.comment.postValue(value)
        isAnyFieldChanged = true
    }

    private fun validateAllRequiredFieldsFilled() {
        // Quantity triggers this check but isn't part of the action. Whether the form is ready is
        // decided entirely by interactor.validateFields.
        val validateFieldsAction = ValidateFieldsAction(
            docType = docType.value,
            purpose = purpose.value,
            datePeriod = datePeriod.value,
            yearPeriod = yearPeriod.value,
            employee = employee.value?.mapToDomain(),
            receiveType = receiveType.value,
            employeeAddress = postalAddress.value,
            distributionCenter = distributionCenter.value
        )
        val readyToSend: Boolean = interactor.validateFields(validateFieldsAction)
        toggleSendButton.postValue(readyToSend)
    }

    /**
     * The employee list is requested again; a draft not yet restored is restored after it.
     */
    override fun retry() {
        // Runs the same sequence as init. restoreApplicationDraftOnce skips the draft if it was
        // already restored.
        viewModelScope.launch(Dispatchers.IO) {
            viewState.postValue(CreateDAViewState.Loading)
            delay(MIN_DELAY)
            requestEmployees()
            withContext(Dispatchers.Main) { restoreApplicationDraftOnce() }
        }
    }

    internal suspend fun requestApplicationDraft() {
        // A new application has no stored draft. For an existing one, a null result leaves the
        // form as it is.
        if (applicationId != Constants.APPLICATION_EMPTY_ID) {
            interactor.getApplicationDraftById(applicationId)
                ?.also { applicationDraft -> initExistedApplicationDraft(applicationDraft) }
        }
    }

    internal suspend fun requestEmployees() {
        // On failure, employeeList stays null, which is what keeps the draft from being restored
        // until a retry succeeds.
        try {
            interactor.getEmployeeList()
                .map { employee -> employee.mapToUI() }
        } catch (t: Throwable) {
            viewState.postValue(CreateDAViewState.Failure(t))
            return
        }.also { employeeList ->
            this@CreateDocumentApplicationViewModelImpl.employeeList.postValue(employeeList)
            // A single employee is selected automatically. SuccessfulLoad then comes from the
            // address request that selection starts.
            if (employeeList.size == 1) {
                selectEmployee(employeeList.first())
            } else {
                viewState.postValue(CreateDAViewState.SuccessfulLoad)
            }
        }
    }

    override fun onBackPressed() {
        // Untouched forms close directly; any user edit asks for confirmation first.
        viewState.postValue(
            if (isAnyFieldChanged) {
                CreateDAViewState.ShowExitWarningDialog
            } else {
                CreateDAViewState.Finish
            }
        )
    }

    override fun onExit() {
        saveApplicationDraft()
    }

    private fun saveApplicationDraft() {
        viewModelScope.launch(Dispatchers.IO) {
            viewState.postValue(CreateDAViewState.Loading)
            delay(MIN_DELAY)
            val currentDate = Calendar.getInstance().time
            // A new application is saved with a null id rather than APPLICATION_EMPTY_ID.
            val applicationId = if (applicationId != Constants.APPLICATION_EMPTY_ID) {
                this@CreateDocumentApplicationViewModelImpl.applicationId
            } else {
                null
            }

            // The address is saved by its name, not its id, and the current time is recorded as
            // the draft date. Finish is posted only after the save succeeds.
            runCatching {
                interactor.saveApplicationAsDraft(
                    appId = applicationId,
                    docTypeId = docType.value?.id,
                    datePeriod = datePeriod.value!!,
                    yearPeriod = yearPeriod.value,
                    purposeId = purpose.value?.id,
                    count = quantity.value!!,
                    receiverId = employee.value?.id,
                    receiverName = employee.value?.name,
                    receiveTypeId = receiveType.value?.id,
                    address = postalAddress.value?.name,
                    distributionCenterId = distributionCenter.value?.id,
                    comment = comment.value,
                    date = currentDate
                )
            }.onSuccess {
                viewState.postValue(CreateDAViewState.Finish)
            }.onFailure { throwable ->
                viewState.postValue(CreateDAViewState.Failure(throwable))
            }
        }
    }

    override fun onDeleteClicked() {
        // A new application the user never touched closes without confirmation; anything else asks
        // first.
        if (applicationId == Constants.APPLICATION_EMPTY_ID && !isAnyFieldChanged) {
            viewState.postValue(CreateDAViewState.Finish)
        } else {
            viewState.postValue(CreateDAViewState.ShowDeleteConfirmationDialog)
        }
    }

    override fun deleteApplicationDraft() {
        // A new application was never stored, so there is nothing to delete and the screen just
        // closes.
        if (applicationId == Constants.APPLICATION_EMPTY_ID) {
            viewState.postValue(CreateDAViewState.Finish)
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                viewState.postValue(CreateDAViewState.Loading)
                delay(MIN_DELAY)

                runCatching {
                    interactor.deleteApplicationDraft(applicationId)
                }.onSuccess {
                    viewState.postValue(CreateDAViewState.Finish)
                }.onFailure { throwable ->
                    viewState.postValue(CreateDAViewState.Failure(throwable))
                }
            }
        }
    }

    override fun sendApplication() {
        // Any missing required value makes this return silently without contacting the interactor.
        val docType: DocumentType = docType.value ?: return
        val purposeId: Int = purpose.value?.id ?: return
        val receiveType: DocumentReceiveType = receiveType.value ?: return
        // The period string depends on the document type: the selected year for year periods, or
        // the formatted date range for interval periods.
        val period: String = when {
            isYearPeriod(docType.period) -> yearPeriod.value
            isIntervalPeriod(docType.period) -> getIntervalPeriodString(datePeriod.value)
            else -> null
        } ?: return
        // Quantity is sent as text, for example 3 becomes "3".
        val quantity: String = quantity.value?.toString() ?: return
        val employeeId: Int = employee.value?.id ?: return

        val sendApplicationAction = SendApplicationAction(
            docTypeId = docType.id,
            purposeId = purposeId,
            receiveTypeId = receiveType.id,
            period = period,
            quantity = quantity,
            receiverId = employeeId,
            distributionCenterId = getValidDistributionCenter(receiveType),
            receiverAddressId = getValidPostalAddress(receiveType),
            comment = comment.value
        )

        viewModelScope.launch(Dispatchers.IO) {
            viewState.postValue(CreateDAViewState.Loading)

            // There is no MIN_DELAY here. Success shows the interactor's message trimmed; failure
            // shows a dedicated dialog rather than the generic Failure state.
            runCatching {
                interactor.sendApplication(applicationId, sendApplicationAction)
            }.onSuccess { responseMessage ->
                viewState.postValue(
                    CreateDAViewState.ShowApplicationSendSucceededDialog(
                        responseMessage.trim()
                    )
                )
            }.onFailure { throwable ->
                viewState.postValue(CreateDAViewState.ShowApplicationSendFailedDialog(throwable))
            }
        }
    }

    private fun getValidPostalAddress(receiveType: DocumentReceiveType): String? {
        // An address chosen earlier is dropped unless the receive type is the postal kind.
        return if (receiveType.isReceiveByPostType()) {
            postalAddress.value?.id
        } else {
            null
        }
    }

    private fun getValidDistributionCenter(receiveType: DocumentReceiveType): String? {
        // A center chosen earlier is dropped unless the receive type is the distribution-center
        // kind.
        return if (receiveType.isReceiveByDistributionCenterType()) {
            distributionCenter.value?.id
        } else {
            null
        }
    }

    private fun getIntervalPeriodString(datePeriod: DatePeriod?): String? {
        // Both ends must be set once a period exists. The result has the form "dd.MM.yyyy -
        // dd.MM.yyyy", with start and end joined by " - ".
        return datePeriod?.let {
            val startDate = getStringDate(datePeriod.from!!, "dd.MM.yyyy")
            val endDate = getStringDate(datePeriod.to!!, "dd.MM.yyyy")
            "$startDate - $endDate"
        }
    }


    companion object {
        private val TAG = CreateDocumentApplicationViewModelImpl::class.java.simpleName
        /**
         * These bounds are used both for clamping the count and for enabling the step buttons.
         * MIN_DELAY is in milliseconds.
         */
        private const val MAX_QUANTITY = 99
        private const val MIN_QUANTITY = 1
        private const val MIN_DELAY = 300L
    }
}
