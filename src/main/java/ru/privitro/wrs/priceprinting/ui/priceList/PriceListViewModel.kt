/*
 * Holds and saves the state of a price list form that either creates a new price list or edits a
 * stored one. On construction it loads the initial `PriceListUI` on the IO dispatcher and posts it
 * with a SUCCESS network state. Setter methods then replace that state with modified copies.
 * `selectDate` emits date-picker requests bounded by the current range. `savePriceList` normalizes
 * the local codes, may look up a goods name, and persists through the repository, reporting the
 * outcome through Event-wrapped LiveData.
 */
package ru.privitro.wrs.priceprinting.ui.priceList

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
import ru.privitro.wrs.priceprinting.domain.model.ui.PriceListUI
import ru.privitro.wrs.priceprinting.domain.model.ui.SelectDateAction
import ru.privitro.wrs.priceprinting.repository.PricePrintingRepository
import ru.privitro.wrs.priceprinting.util.addLeadingZeroForLocalCode

/**
 * `action` fixes the mode for the ViewModel's whole life and supplies the `sap` for every
 * repository call; `repository` does all reading and writing.
 */
class PriceListViewModel(
  private val action: Action,
  private val repository: PricePrintingRepository
) : ViewModel() {
  /**
   * Has no value until `loadInitialData` posts SUCCESS; `savePriceList` sets it to LOADING while
   * it runs.
   */
  private val _networkStateLiveData = MutableLiveData<NetworkState>()
  private val _priceListLiveData = MutableLiveData<PriceListUI>()
  private val _selectDateEvent = MutableLiveData<Event<SelectDateAction>>()
  /**
   * On success this carries the id of the print task the new price list was saved under.
   */
  private val _savePriceListEvent = MutableLiveData<Event<Result<Long>>>()
  private val _goBackEvent = MutableLiveData<Event<Unit>>()

  val networkStateLiveData: LiveData<NetworkState> = _networkStateLiveData
  val priceListLiveData: LiveData<PriceListUI> = _priceListLiveData
  val selectDateEvent: LiveData<Event<SelectDateAction>> = _selectDateEvent
  val savePriceListEvent: LiveData<Event<Result<Long>>> = _savePriceListEvent
  val goBackEvent: LiveData<Event<Unit>> = _goBackEvent

  init {
    loadInitialData()
  }

  private fun loadInitialData() {
    viewModelScope.launch(Dispatchers.IO) {
      when (action) {
        is Action.Create -> {
          // True when no print task id was given, because `let` is skipped and null == null. It is
          // also true when the task has no price list with a set date.
          val isEnabled =
            action.printTaskId?.let { repository.getPriceListIdWithSetDate(it) } == null
          _priceListLiveData.postValue(
            Mapper.mapToUI(
              localCodeFrom = action.localCode,
              isDateSetAvailable = isEnabled
            )
          )
          _networkStateLiveData.postValue(NetworkState.SUCCESS)
        }
        is Action.Edit -> {
          val priceList = repository.getPriceList(action.priceListId)
          val setDatePriceListId = repository.getPriceListIdWithSetDate(action.printTaskId)
          // Dates stay editable only for the price list that already holds them (or when none does)
          val isInitialPriceList = (setDatePriceListId ?: priceList.id) == priceList.id
          _priceListLiveData.postValue(
            Mapper.mapToUI(
              item = priceList,
              isDateAvailable = isInitialPriceList
            )
          )
          _networkStateLiveData.postValue(NetworkState.SUCCESS)
        }
        else -> _networkStateLiveData.postValue(NetworkState.SUCCESS)
      }
    }
  }

  fun setLocalCodeFrom(localCode: String?) {
    // Each setter copies the current state, so calls made before the initial state is posted leave
    // the value null and are dropped. Assigning `value` directly means these must run on the main
    // thread.
    _priceListLiveData.value = _priceListLiveData.value?.copy(
      localCodeFrom = localCode

    )
  }

  fun setLocalCodeTo(localCode: String?) {
    _priceListLiveData.value = _priceListLiveData.value?.copy(
      _localCodeTo = localCode
    )
  }

  fun setDateEnabled(isEnabled: Boolean) {
    _priceListLiveData.value = _priceListLiveData.value?.copy(isDateEnabled = isEnabled)
  }

  fun setDateFrom(date: Date) {
    _priceListLiveData.value = _priceListLiveData.value?.copy(_dateFrom = date)
  }

  fun setDateTo(date: Date) {
    _priceListLiveData.value = _priceListLiveData.value?.copy(_dateTo = date)
  }

  fun selectDate(type: SelectDateAction.DateType) {
    // No picker is requested until the initial state exists.
    val state = _priceListLiveData.value ?: return
    _selectDateEvent.call(
      when (type) {
        // The start picker may not go past the current end date, and it opens on the current time
        // when no range is set.
        SelectDateAction.DateType.FROM -> SelectDateAction(
          dateType = type,
          initialDate = state.date?.first ?: Date(),
          minDate = null,
          maxDate = state.date?.second
        )
        // The end picker may not go before the current start date.
        SelectDateAction.DateType.TO -> SelectDateAction(
          dateType = type,
          initialDate = state.date?.second ?: Date(),
          minDate = state.date?.first,
          maxDate = null
        )
      }
    )
  }

  fun savePriceList() {
    // The state is captured before the coroutine starts, so edits made during the save are not
    // included.
    val state = _priceListLiveData.value ?: return
    viewModelScope.launch(Dispatchers.IO) {
      _networkStateLiveData.postValue(NetworkState.LOADING)
      val localCodeFrom = state.localCodeFrom?.addLeadingZeroForLocalCode()
      val localCodeTo = state.localCodeTo?.addLeadingZeroForLocalCode()
      val dateFrom = state.date?.first
      val dateTo = state.date?.second
      var goodsName: String? = null
      // The goods name is looked up only for a single local code, not for a range
      if (localCodeFrom != null && localCodeTo == null) runCatching {
        repository.getGoodsInfo(
          sap = action.sap,
          type = CodeType.LOCAL,
          code = localCodeFrom
        ).name
      }.also {
        it.exceptionOrNull()?.run {
          _savePriceListEvent.post(Result.Error(this))
          _networkStateLiveData.postValue(NetworkState.SUCCESS)
          return@launch
        }
        goodsName = it.getOrNull()
      }
      // Any exception from either branch, including one from `addPrintTask`, is caught and turned
      // into an Error below.
      runCatching { when (action) {
        is Action.Edit -> {
          // The edit path passes the loaded list's `id`, so this saves over that price list. On
          // success it signals navigation back rather than posting a save result.
          repository.savePriceList(
            localCodeFrom = localCodeFrom,
            localCodeTo = localCodeTo,
            goodsName = goodsName,
            dateFrom = dateFrom,
            dateTo = dateTo,
            printTaskId = action.printTaskId,
            priceListId = state.id
          )
          _goBackEvent.post()
        }
        is Action.Create -> {
          // When the Create action has no print task, a PRICE_LISTS task is created for this
          // `sap`. Its id is then used for the save and reported in the Success result.
          val printTaskId = action.printTaskId
            ?: repository.addPrintTask(
              sap = action.sap,
              printTaskType = PrintTaskType.PRICE_LISTS
            )
          repository.savePriceList(
            localCodeFrom = localCodeFrom,
            localCodeTo = localCodeTo,
            goodsName = goodsName,
            dateFrom = dateFrom,
            dateTo = dateTo,
            printTaskId = printTaskId
          )
          _savePriceListEvent.post(Result.Success(printTaskId))
          _networkStateLiveData.postValue(NetworkState.SUCCESS)
        }
      } }.onFailure {
        _savePriceListEvent.post(Result.Error(it))
        _networkStateLiveData.postValue(NetworkState.SUCCESS)
      }
    }
  }

  sealed class Action(open val sap: String) : Parcelable {
    @Parcelize
    data class Create(
      override val sap: String,
      val localCode: String?,
      val printTaskId: Long?
    ) : Action(sap)

    @Parcelize
    data class Edit(
      override val sap: String,
      val printTaskId: Long,
      val priceListId: Long
    ) : Action(sap)
  }
}
