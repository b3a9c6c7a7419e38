/*
 * Drives a Bluetooth printer calibration screen: it checks the location permission and the
 * Bluetooth adapter, runs a Zebra Bluetooth discovery, and then sends a fixed list of settings
 * commands to the printer the user picks. Construction runs the permission check and initBt; with
 * the adapter on, this leads to startDiscovery, otherwise to the enable-adapter event. Discovery
 * results come back through the DiscoveryHandler callbacks into a synchronized list, and each
 * change is posted to the UI as a copied snapshot. The discoveryInProgress flag is shared between
 * startDiscovery and the callbacks. Calibration follows printWithPrinter, then printWith,
 * connectWithPrinter and setUpPrinter, and ends in a Success or CallibrateError screen state.
 */
package ru.privitro.barcode.ui.bt.callibrate

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.zebra.sdk.comm.BluetoothConnectionInsecure
import com.zebra.sdk.comm.Connection
import com.zebra.sdk.comm.ConnectionException
import com.zebra.sdk.printer.ZebraPrinter
import com.zebra.sdk.printer.ZebraPrinterFactory
import com.zebra.sdk.printer.discovery.BluetoothDiscoverer
import com.zebra.sdk.printer.discovery.DiscoveredPrinter
import com.zebra.sdk.printer.discovery.DiscoveryHandler

import java.util.Collections

import kotlinx.coroutines.launch

import ru.privitro.barcode.PrinterNonFatalException
import ru.privitro.barcode.R
import ru.privitro.barcode.common.CoroutineContextProvider
import ru.privitro.barcode.common.SingleLiveEvent
import ru.privitro.barcode.repo.LabelsRepo
import ru.privitro.barcode.ui.base.ScopedViewModel
import ru.privitro.barcode.ui.bt.common.FileLogger
import ru.privitro.barcode.ui.bt.common.Printer
import ru.privitro.barcode.ui.bt.common.SearchState
import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.core.util.PermissionUtils

/**
 * Implements DiscoveryHandler so that BluetoothDiscoverer.findPrinters can report found printers,
 * completion and errors straight back to this instance.
 */
class BtCalibrateViewModel(
    private val context: Context,
    contextProvider: CoroutineContextProvider,
    private val labelsRepo: LabelsRepo,
) : ScopedViewModel(contextProvider), DiscoveryHandler {
    /**
     * Volatile because the discovery callbacks may write this flag from another thread while
     * startDiscovery reads it and sets it before each search; discoveryFinished and discoveryError
     * reset it to false.
     */
    @Volatile
    private var discoveryInProgress = false
    private var fileLogger: FileLogger? = null

    /**
     * Synchronized because foundPrinter may add entries on a discovery thread while clearList
     * empties the list from the caller's thread.
     */
    private val synchronizedPrinterList = Collections.synchronizedList(mutableListOf<Printer>())
    private val searchList = MutableLiveData<List<Printer>>()
    private val screenState = MutableLiveData<CallibrateState>()
    private val searchState = MutableLiveData<SearchState>()
    /**
     * The enable-Bluetooth prompt uses SingleLiveEvent so it fires once for the observer rather
     * than being replayed like the plain MutableLiveData states.
     */
    private val enableBluetoothDialog = SingleLiveEvent<Unit>()
    private val emailSuccess = MutableLiveData<Unit>()
    private val emailError = SingleLiveEvent<Unit>()

    val searchListLiveData: LiveData<List<Printer>> = searchList
    val screenStateLiveData: LiveData<CallibrateState> = screenState
    val searchStateLiveData: LiveData<SearchState> = searchState
    val enableBluetoothDialogLiveData: LiveData<Unit> = enableBluetoothDialog

    /**
     * The permissions array is wrapped in Event so the UI can consume a request once and not
     * repeat it after re-observing.
     */
    private val _requestPermissionEvent = MutableLiveData<Event<Array<String>>>()
    val requestPermissionEvent: LiveData<Event<Array<String>>> = _requestPermissionEvent

    private val _permissionsNotGrantedEvent = MutableLiveData<Event<Unit>>()
    val permissionsNotGrantedEvent: LiveData<Event<Unit>> = _permissionsNotGrantedEvent

    /**
     * Posts the starting Discovery and Idle states, then the permission check; if it passes,
     * initBt runs during construction.
     */
    init {
        screenState.postValue(CallibrateState.Discovery)
        searchState.postValue(SearchState.Idle)
        checkPermission { initBt() }
    }

    fun initBt() {
        fileLogger?.log("Checking bluetooth adapter")
        // A disabled adapter only posts the dialog event and starts no discovery; discovery later
        // begins only when initBt runs again with the adapter on, or through repeatDiscovery.
        if (!(context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter.isEnabled) {
            fileLogger?.log("Adapter not enabled. Starting dialog")
            enableBluetoothDialog.postValue(Unit)
        } else {
            startPrintingWithEnabledAdapter()
        }
    }

    /**
     * Runs action only when every entry of bluetoothPermissions is granted. Otherwise it posts a
     * request for the whole array and drops the action, so the caller has to invoke it again after
     * the user answers.
     */
    private fun checkPermission(action: () -> Unit) {
        if (bluetoothPermissions.map {
                PermissionUtils.isPermissionGranted(
                    context,
                    it
                )
            }.all { it }) {
            action()
        } else {
            _requestPermissionEvent.postValue(Event(bluetoothPermissions))
        }
    }

    fun permissionsNotGranted() {
        _permissionsNotGrantedEvent.postValue(Event(Unit))
    }

    /**
     * Logs and closes the logger, then clears the reference, so later calls through fileLogger?.
     * in this instance do nothing.
     */
    override fun onCleared() {
        fileLogger?.let {
            it.log("Session closed")
            it.close()
            fileLogger = null
        }
        super.onCleared()
    }

    @Throws(ConnectionException::class)
    fun setUpPrinter(printer: ZebraPrinter) {
        fileLogger?.log("Sending settings to printer")

        // Triple-quoted "! U1" entries carry a trailing newline from the literal's line break,
        // while the bare ZPL entries do not. The commands are sent in array order, and the closing
        // ^XA^JUS^XZ asks the printer to save its configuration.
        val newSettings = arrayOf(
            """! U1 setvar "media.type" "label"
""",
            """! U1 setvar "media.sense_mode" "bar"
""",
            """! U1 setvar "sensor.bar_threshold" "10"
""",
            """! U1 setvar "device.languages" "zpl"
""",
            """! U1 PRESENT-AT 6 0
""",
            """! U1 setvar "bluetooth.discoverable" "on"
""",
            "~SD10",
            "~TA000",
            "~JSN",
            "^XA",
            "^SZ2",
            "^PW405",
            "^LL304",
            "^POI",
            "^PR2,2",
            "^PMN",
            "^MNM",
            "^LS0",
            "^MTD",
            "^MMT,N",
            "^MPE",
            "^XZ",
            "~JC",
            "^XA^JUS^XZ"
        )
        // If any sendCommand throws ConnectionException, the remaining commands are skipped and
        // the exception reaches printWith's catch block.
        newSettings.forEach {
            printer.sendCommand(it)
        }
    }

    // Discovery callbacks
    override fun discoveryFinished() {
        // Clearing the flag first lets a following repeatDiscovery run. The search state becomes
        // Empty when nothing was found and Idle otherwise.
        discoveryInProgress = false
        fileLogger?.log("Discovery finished")
        searchState.postValue(if (synchronizedPrinterList.isEmpty()) SearchState.Empty else SearchState.Idle)
    }

    override fun foundPrinter(discoveredPrinter: DiscoveredPrinter?) {
        // A null printer is only logged and never added. A missing FRIENDLY_NAME key becomes
        // "Unknown", so the list entry still has a name.
        if (discoveredPrinter != null) {
            addPrinterToList(
                Printer(
                    discoveredPrinter.discoveryDataMap["FRIENDLY_NAME"] ?: "Unknown",
                    discoveredPrinter.address
                )
            )
            fileLogger?.let {
                it.log(
                    "Found printer \n" +
                            "    address: " + discoveredPrinter.address + " \n" +
                            "    data map: \n" +
                            discoveredPrinter.discoveryDataMap.map { "${it.key}: ${it.value}" }
                                .joinToString("\n        ", "        ") +
                            ""
                )
            }
        } else {
            fileLogger?.log("Found NULL printer")
        }
    }

    override fun discoveryError(message: String?) {
        // Resets the flag just as discoveryFinished does. A null message falls back to the default
        // print error string.
        discoveryInProgress = false
        fileLogger?.log("Discovery error: " + message)
        searchState.postValue(
            SearchState.Error(
                message
                    ?: context.getString(R.string.print_error_default)
            )
        )
    }

    /**
     * The flag check happens inside the permission action, so a denied permission ends the call
     * before the guard is reached.
     */
    private fun startDiscovery() {
        checkPermission {
            if (discoveryInProgress) {
                fileLogger?.log("Attempt to discovery start while in progress")
                return@checkPermission
            }
            fileLogger?.log("Discovery started")
            screenState.postValue(CallibrateState.Discovery)
            searchState.postValue(SearchState.InProgress)
            // The old results are cleared before the flag is set, and the flag is set before
            // launch, so a second call made before findPrinters starts is already refused by the
            // guard.
            clearList()
            discoveryInProgress = true
            // findPrinters runs inside this ViewModel's coroutine scope, and its results arrive
            // only through the handler callbacks.
            launch {
                BluetoothDiscoverer.findPrinters(context, this@BtCalibrateViewModel)
            }
        }
    }

    private fun clearList() {
        synchronizedPrinterList.clear()
        updateList()
    }

    private fun addPrinterToList(printer: Printer) {
        synchronizedPrinterList.add(printer)
        updateList()
    }

    /**
     * Posts a fresh copy so observers never hold the list that the discovery thread keeps
     * changing. postValue is used because callers may be on a background thread.
     */
    private fun updateList() {
        val copy = mutableListOf<Printer>()
        copy.addAll(synchronizedPrinterList)
        searchList.postValue(copy)
    }

    /**
     * Connects to the printer in a coroutine, sends the calibration settings and
     * reports the result through the screen state.
     */
    private fun printWith(printer: Printer) {
        checkPermission {
            screenState.postValue(
                CallibrateState.Callibrating(
                    context.getString(
                        R.string.btcallibrate_in_progress_prefix,
                        printer.name,
                        printer.address
                    ) + "\n"
                )
            )
            fileLogger?.log("Starting print with printer: name: ${printer.name}, address: ${printer.address}. ")
            // The connection is held outside the try block so that finally can close it. It stays
            // null if connectWithPrinter or open() throws, and in that case no close is attempted.
            launch {
                var connection: Connection? = null
                try {
                    connection = connectWithPrinter(printer).apply { open() }
                    val zebraPrinter = ZebraPrinterFactory.getInstance(connection)
                    fileLogger?.log("Connected with ${printer.address}")
                    setUpPrinter(zebraPrinter)
                    screenState.postValue(CallibrateState.Success)
                } catch (e: Throwable) {
                    fileLogger?.logException(e)
                    // PrinterNonFatalException falls back to a dedicated string when it has no
                    // message. Any other Throwable falls back to an empty string, and both cases
                    // carry the printer for the error state.
                    if (e is PrinterNonFatalException) {
                        screenState.postValue(
                            CallibrateState.CallibrateError(
                                e.message
                                    ?: context.getString(R.string.btprint_error_non_fatal_unknown), printer
                            )
                        )
                    } else {
                        screenState.postValue(
                            CallibrateState.CallibrateError(
                                e.message ?: "",
                                printer
                            )
                        )
                    }
                } finally {
                    // A failure while closing is only logged, so the Success or error state posted
                    // earlier stays as it is.
                    try {
                        connection?.close()
                    } catch (e: Throwable) {
                        fileLogger?.logException(e)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * This single permission is the gate checked before initBt, discovery and calibration.
         */
        private val bluetoothPermissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    /**
     * Builds an insecure Bluetooth connection from the printer's address without opening it;
     * printWith opens it.
     */
    fun connectWithPrinter(printer: Printer): Connection = BluetoothConnectionInsecure(
        printer.address
    )

    fun startPrintingWithEnabledAdapter() {
        fileLogger?.log("No saved printer. Starting discovery")
        startDiscovery()
    }

    /**
     * Has no effect while a discovery is still running, because of the guard in startDiscovery.
     */
    fun repeatDiscovery() {
        fileLogger?.log("User repeat discovery")
        startDiscovery()
    }

    /**
     * Goes straight to printWith and does not check whether a discovery is still in progress.
     */
    fun printWithPrinter(printer: Printer) {
        fileLogger?.log(
            "User choose printer \"name: ${printer.name}, \" +\n" +
                    "                    \"address: ${printer.address}. \" +"
        )

        printWith(printer)
    }
}
