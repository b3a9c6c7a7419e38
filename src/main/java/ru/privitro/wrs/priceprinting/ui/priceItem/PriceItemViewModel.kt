/*
 * Drives a screen that creates or edits one price-tag item of a print task. On construction it
 * loads the price types for the `sap` code, plus either a new item (`Create`, seeded from a local
 * code) or a stored item (`Edit`), and reports progress through `networkStateLiveData`. The
 * setters replace the item in `priceItemLiveData` with modified copies, so they only take effect
 * after that load has posted an item. `savePriceItem` pads the codes, may fetch a goods name, and
 * writes through the repository. A save failure posts an Error on `savePriceItemEvent`; a
 * successful `Create` posts a Success there, and a successful `Edit` fires `goBackEvent`.
 */
package ru.privitro.wrs.priceprinting.ui.priceItem

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.core.livedata.call
import ru.privitro.wrs.core.livedata.post
import ru.privitro.wrs.priceprinting.domain.common.CodeType
import ru.privitro.wrs.priceprinting.domain.common.PrintTaskType
import ru.privitro.wrs.priceprinting.domain.mapper.Mapper
import ru.privitro.wrs.priceprinting.domain.model.ui.PriceItemUI
import ru.privitro.wrs.priceprinting.domain.model.ui.PriceTypeUI
import ru.privitro.wrs.priceprinting.domain.model.ui.SelectDateAction
import ru.privitro.wrs.priceprinting.repository.PricePrintingRepository
import ru.privitro.wrs.priceprinting.util.addLeadingZeroForLocalCode

/**
 * `action` picks create or edit mode and supplies the `sap` code used for every repository lookup.
 */
class PriceItemViewModel(
    private val action: Action,
    private val repository: PricePrintingRepository
) : ViewModel() {

    sealed class Action(open val sap: String) : Parcelable {
        /**
         * A null `printTaskId` makes the save create a new print task first; `localCode` only
         * pre-fills the new item.
         */
        @Parcelize
        data class Create(
            override val sap: String,
            val localCode: String?,
            val printTaskId: Long?
        ) : Action(sap), Parcelable

        /**
         * Both ids refer to stored records: the item is loaded by `priceItemId` and saved back
         * under `printTaskId`.
         */
        @Parcelize
        data class Edit(
            override val sap: String,
            val printTaskId: Long,
            val priceItemId: Long
        ) : Action(sap), Parcelable
    }

    /**
     * Private mutable holders; only the read-only `LiveData` views below are exposed to the
     * screen.
     */
    private val _networkStateLiveData = MutableLiveData<NetworkState>()
    private val _priceItemLiveData = MutableLiveData<PriceItemUI>()
    private val _priceTypeLiveData = MutableLiveData<List<PriceTypeUI>>()
    private val _selectDateEvent = MutableLiveData<Event<SelectDateAction>>()
    private val _savePriceItemEvent = MutableLiveData<Event<Result<Long>>>()
    private val _goBackEvent = MutableLiveData<Event<Unit>>()

    val networkStateLiveData: LiveData<NetworkState> = _networkStateLiveData
    val priceItemLiveData: LiveData<PriceItemUI> = _priceItemLiveData
    val priceTypeLiveData: LiveData<List<PriceTypeUI>> = _priceTypeLiveData
    val selectDateEvent: LiveData<Event<SelectDateAction>> = _selectDateEvent
    val savePriceItemEvent: LiveData<Event<Result<Long>>> = _savePriceItemEvent
    val goBackEvent: LiveData<Event<Unit>> = _goBackEvent

    /**
     * Loading starts as soon as the ViewModel is built; `loadInitialData` stays public so it can
     * be run again after an ERROR state.
     */
    init {
        loadInitialData()
    }

    fun loadInitialData() {
        // The work runs on the IO dispatcher, so every update here uses `postValue` rather than
        // `value`.
        viewModelScope.launch(Dispatchers.IO) {
            _networkStateLiveData.postValue(NetworkState.LOADING)
            runCatching {
                // Price types are posted first, so if this call throws, no item is posted and the
                // setters below stay no-ops.
                _priceTypeLiveData.postValue(repository.getPriceTypes(action.sap).map (Mapper::mapToUI))
                when (action) {
                    is Action.Create -> _priceItemLiveData.postValue(Mapper.mapToUI(action.localCode))
                    is Action.Edit -> _priceItemLiveData.postValue(Mapper.mapToUI(repository.getPriceItem(action.priceItemId)))
                }
            }.onSuccess {
                _networkStateLiveData.postValue(NetworkState.SUCCESS)
            }.onFailure {
                _networkStateLiveData.postValue(NetworkState.ERROR(it))
            }
        }
    }

    fun setLocalCodeFrom(localCode: String?) {
        // Each setter reads and writes `value` directly, so it must be called on the main thread,
        // and it is dropped while no item is loaded.
        _priceItemLiveData.value = _priceItemLiveData.value?.copy(localCodeFrom = localCode)
    }

    fun setLocalCodeTo(localCode: String?) {
        _priceItemLiveData.value = _priceItemLiveData.value?.copy(_localCodeTo = localCode)
    }

    fun setDateEnabled(isEnabled: Boolean) {
        _priceItemLiveData.value = _priceItemLiveData.value?.copy(isDateEnabled = isEnabled)
    }

    fun setDateFrom(date: Date) {
        _priceItemLiveData.value = _priceItemLiveData.value?.copy(_dateFrom = date)
    }

    fun setDateTo(date: Date) {
        _priceItemLiveData.value = _priceItemLiveData.value?.copy(_dateTo = date)
    }

    fun setCopyCount(copyCount: Int) {
        _priceItemLiveData.value = _priceItemLiveData.value?.copy(copyCount = copyCount)
    }

    fun setPriceType(priceType: PriceTypeUI?) {
        _priceItemLiveData.value = _priceItemLiveData.value?.copy(priceType = priceType)
    }

    /**
     * The picker gets the current endpoint, or now if unset, plus the opposite endpoint. For
     * example, with dates (1 Mar, 10 Mar) and FROM, it opens at 1 Mar with 10 Mar as the last
     * argument; with TO, it opens at 10 Mar with 1 Mar as the third.
     */
    fun selectDate(type: SelectDateAction.DateType) {
        _priceItemLiveData.value?.let { priceItem ->
            _selectDateEvent.call(
                when (type) {
                    SelectDateAction.DateType.FROM ->
                        SelectDateAction(type, priceItem.date?.first ?: Date(), null, priceItem.date?.second)
                    SelectDateAction.DateType.TO ->
                        SelectDateAction(type, priceItem.date?.second ?: Date(), priceItem.date?.first, null)
                }
            )
        }
    }

    /**
     * Nothing is saved while no item is loaded. The coroutine runs on `viewModelScope`'s default
     * main dispatcher.
     */
    fun savePriceItem() {
        _priceItemLiveData.value?.let { priceItem ->
            viewModelScope.launch {
                _networkStateLiveData.postValue(NetworkState.LOADING)
                // Both codes are padded by `addLeadingZeroForLocalCode` before the lookup and
                // before saving.
                val codeFrom = priceItem.localCodeFrom?.addLeadingZeroForLocalCode()
                val codeTo = priceItem.localCodeTo?.addLeadingZeroForLocalCode()
                // The goods name is looked up only for a single code, not for a range
                val goodsName: String? = if (codeFrom != null && codeTo == null) {
                    // A failed lookup stops the whole save. The network state is reset to SUCCESS,
                    // not ERROR, so the failure reaches the screen only through
                    // `savePriceItemEvent`.
                    runCatching {
                        repository.getGoodsInfo(action.sap, CodeType.LOCAL, codeFrom).name
                    }.onFailure {
                        _savePriceItemEvent.post(Result.Error(it))
                        _networkStateLiveData.postValue(NetworkState.SUCCESS)
                        return@launch
                    }.getOrNull()
                } else {
                    null
                }
                val priceType = priceItem.priceType
                // When the item has no date pair, both `dateFrom` and `dateTo` are saved as null.
                val date = priceItem.date
                val dateFrom = date?.first
                val dateTo = date?.second
                val copyCount = priceItem.copyCount
                runCatching { when (action) {
                    is Action.Create -> {
                        // The id that is used, whether given or newly created, is the one reported
                        // in the Success result.
                        val printTaskId = action.printTaskId ?: repository.addPrintTask(action.sap, PrintTaskType.PRICE_TAGS)
                        repository.savePriceItem(
                            codeFrom,
                            codeTo,
                            priceType,
                            goodsName,
                            dateFrom,
                            dateTo,
                            copyCount,
                            printTaskId
                        )
                        _savePriceItemEvent.post(Result.Success(printTaskId))
                        _networkStateLiveData.postValue(NetworkState.SUCCESS)
                        // This return skips `goBackEvent`, so a create ends with the Success event
                        // only.
                        return@launch
                    }
                    is Action.Edit -> {
                        // Passing `priceItem.id` makes this save target the existing item; on
                        // success no result is posted, and the code falls through to
                        // `goBackEvent`.
                        repository.savePriceItem(
                            codeFrom,
                            codeTo,
                            priceType,
                            goodsName,
                            dateFrom,
                            dateTo,
                            copyCount,
                            action.printTaskId,
                            priceItem.id
                        )
                    }
                } }.onFailure {
                    // This handles a failure of the save itself the same way as a failed goods
                    // lookup.
                    _savePriceItemEvent.post(Result.Error(it))
                    _networkStateLiveData.postValue(NetworkState.SUCCESS)
                    return@launch
                }
                // This line is reached only after a successful `Edit` save.
                _goBackEvent.post()
            }
        }
    }

}
