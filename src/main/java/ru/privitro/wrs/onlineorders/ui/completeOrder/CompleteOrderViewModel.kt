/*
 * Drives a screen where the user enters a four-character code to complete an online order, or asks
 * for the code to be sent again. The screen collects characters through updatePinCode into a map
 * keyed by position, and completeOrder joins that map into a string, checks its length and sends
 * it with the order number to OrdersInteractor. Both network calls publish Loading, then Default,
 * Success or Error through completeOrderState, and move the screen between the CompleteScreen
 * steps. Each network call keeps its own Job, so a repeated tap is ignored while that call is
 * still running.
 */
package ru.privitro.wrs.onlineorders.ui.completeOrder

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import retrofit2.HttpException

import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.onlineorders.domain.exceptions.CompleteOrderException
import ru.privitro.wrs.onlineorders.domain.exceptions.PinLengthException
import ru.privitro.wrs.onlineorders.domain.exceptions.RemoteException
import ru.privitro.wrs.onlineorders.domain.exceptions.SendCodeAgainException
import ru.privitro.wrs.onlineorders.domain.interactors.OrdersInteractor
import ru.privitro.wrs.onlineorders.domain.model.CompleteOrderError

class CompleteOrderViewModel(
    private val orderNumber: String,
    private val ordersInteractor: OrdersInteractor
) : ViewModel() {

    private val _screen = MutableLiveData(CompleteScreen.ENTER_CODE)
    val screen: LiveData<CompleteScreen> = _screen

    private val _codeSentAgainEvent = MutableLiveData<Event<Unit>>()
    val codeSentAgainEvent: LiveData<Event<Unit>> = _codeSentAgainEvent

    private val _goBackToOrdersEvent = MutableLiveData<Event<Unit>>()
    val goBackToOrdersEvent: LiveData<Event<Unit>> = _goBackToOrdersEvent

    /**
     * Always holds position keys 0 to 3, and may hold more after updatePinCode.
     */
    private val _pinCode = MutableLiveData<MutableMap<Int, Char?>>(getEmptyPin())
    val pinCode: LiveData<MutableMap<Int, Char?>> = _pinCode

    private val _completeOrderState = MutableLiveData<CompleteOrderUiState<Unit>>(CompleteOrderUiState.Default)
    val completeOrderState: LiveData<CompleteOrderUiState<Unit>> = _completeOrderState

    private var checkCodeJob: Job? = null
    private var sendCodeAgainJob: Job? = null

    /**
     * Any earlier error is cleared as soon as the text changes. The map is rebuilt from scratch
     * each time, so deleted characters return to null. Text "12" gives {0='1', 1='2', 2=null,
     * 3=null}. Text longer than four characters adds keys 4 and up, and completeOrder then rejects
     * it on length.
     */
    fun updatePinCode(text: String) {
        _completeOrderState.postValue(CompleteOrderUiState.Default)
        val newPinCode = getEmptyPin()
        digit@ for (index in text.indices) {
            newPinCode[index] = text[index]
        }
        _pinCode.postValue(newPinCode)
    }

    private fun getEmptyPin(): MutableMap<Int, Char?> {
        return mutableMapOf(
            0 to null,
            1 to null,
            2 to null,
            3 to null,
        )
    }

    /**
     * Does nothing while a previous check is still active.
     */
    fun completeOrder() {
        if (checkCodeJob?.isActive != true) {
            checkCodeJob = viewModelScope.launch {
                _completeOrderState.postValue(CompleteOrderUiState.Loading)
                // A null entry becomes the text "null". A partial pin "12" therefore joins to
                // "12nullnull", which has length 10 and fails the length check. A full "1234" has
                // length 4 and passes.
                val pinString = pinCode.value?.values?.joinToString("") {
                    it.toString()
                } ?: ""
                if(pinString.length != PIN_LENGTH) {
                    _completeOrderState.postValue(CompleteOrderUiState.Error(PinLengthException()))
                    return@launch
                }
                try {
                    ordersInteractor.completeOrder(orderNumber, pinString)
                    _completeOrderState.postValue(
                        CompleteOrderUiState.Success()
                    )

                    // The screen moves on only after the interactor returns without throwing.
                    _screen.postValue(CompleteScreen.CODE_ACCEPTED)
                } catch (e: Throwable) {
                    // Set once the server's error body has been parsed and reported
                    var isOnlinePaymentError = false
                    // For an HTTP error, the server's error body is read as CompleteOrderError,
                    // and its message is shown through RemoteException. If reading it throws, the
                    // flag stays false and the generic error below is used.
                    if(e is HttpException) {
                        try {
                            val json = Gson().fromJson(
                                e.response()?.errorBody()?.charStream(),
                                CompleteOrderError::class.java
                            )
                            _completeOrderState.postValue(
                                CompleteOrderUiState.Error(RemoteException(json.message))
                            )
                            isOnlinePaymentError = true
                        } catch (exception: Throwable) {
                            Log.e("COMPLETE_ORDER", "Parse response error: ${exception.message}")
                        }
                    }
                    if(!isOnlinePaymentError) {
                        Log.e("COMPLETE_ORDER", "Complete order error: ${e.message}")
                        _completeOrderState.postValue(
                            CompleteOrderUiState.Error(CompleteOrderException())
                        )
                    }
                }
            }
        }
    }

    /**
     * The screen can only switch while no code check is active.
     */
    fun askSendCodeAgain() {
        if (checkCodeJob?.isActive != true) {
            _screen.postValue(CompleteScreen.SEND_CODE_AGAIN)
        }
    }

    /**
     * Only the screen step changes, so the typed pin and the current state are kept.
     */
    fun cancelSendingAgain() {
        _screen.postValue(CompleteScreen.ENTER_CODE)
    }

    fun sendCodeAgain() {
        if (sendCodeAgainJob?.isActive != true) {
            sendCodeAgainJob = viewModelScope.launch {
                // Set directly rather than posted, so the pin is cleared before the state updates
                // that follow.
                _pinCode.value = getEmptyPin()
                _screen.postValue(CompleteScreen.ENTER_CODE)

                _completeOrderState.postValue(CompleteOrderUiState.Loading)
                try {
                    ordersInteractor.sendCodeAgain(orderNumber)
                    // Success returns to Default rather than Success, because the order is not yet
                    // complete. The UI learns of the resend through codeSentAgainEvent.
                    _completeOrderState.postValue(CompleteOrderUiState.Default)
                    _codeSentAgainEvent.postValue(Event(Unit))
                } catch (e: Throwable) {
                    // Set once the server's error body has been parsed and reported
                    var isParseResponseError = false
                    // Uses the same error-body handling as completeOrder, but falls back to
                    // SendCodeAgainException.
                    if(e is HttpException) {
                        try {
                            val json = Gson().fromJson(
                                e.response()?.errorBody()?.charStream(),
                                CompleteOrderError::class.java
                            )
                            _completeOrderState.postValue(
                                CompleteOrderUiState.Error(RemoteException(json.message))
                            )
                            isParseResponseError = true
                        } catch (exception: Throwable) {
                            Log.e("SEND_CODE_AGAIN", "Parse response error: ${exception.message}")
                        }
                    }
                    if(!isParseResponseError) {
                        Log.e("SEND_CODE_AGAIN", "Send code again error: ${e.message}")
                        _completeOrderState.postValue(
                            CompleteOrderUiState.Error(SendCodeAgainException())
                        )
                    }
                }
            }
        }
    }

    fun goBackToOrders() {
        _goBackToOrdersEvent.postValue(Event(Unit))
    }

    enum class CompleteScreen {
        ENTER_CODE,
        SEND_CODE_AGAIN,
        CODE_ACCEPTED,
    }

    /**
     * Success is the only case that carries a typed payload. Default, Loading and Error are all
     * typed Unit.
     */
    sealed class CompleteOrderUiState<out R> {
        object Default : CompleteOrderUiState<Unit>()
        object Loading : CompleteOrderUiState<Unit>()
        data class Success<out T>(val data: T? = null) : CompleteOrderUiState<T>()
        class Error(val throwable: Throwable) : CompleteOrderUiState<Unit>()
    }

    companion object {
        /**
         * Must equal the number of keys created by getEmptyPin. A full pin can only pass the
         * length check when the two agree.
         */
        private const val PIN_LENGTH = 4
    }

}
