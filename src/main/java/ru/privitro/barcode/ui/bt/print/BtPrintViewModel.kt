/*
 * Runs a Bluetooth label-printing screen for Zebra printers. It checks the location permission and
 * the adapter state, then either prints straight to the last saved printer or starts a discovery
 * whose results fill a printer list. Discovery callbacks add printers to a synchronized list, post
 * a copy to LiveData, and finally set the search state to Empty, Idle or Error. Printing opens a
 * Bluetooth connection, sends the configuration commands, checks printer status, asks the labels
 * repository to fix the label on the server, then prints the image and remembers the printer. A
 * separate path emails the label on the IO dispatcher.
 */
package ru.privitro.barcode.ui.bt.print

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zebra.sdk.comm.BluetoothConnectionInsecure
import com.zebra.sdk.comm.Connection
import com.zebra.sdk.graphics.ZebraImageFactory
import com.zebra.sdk.graphics.ZebraImageI
import com.zebra.sdk.printer.ZebraPrinter
import com.zebra.sdk.printer.ZebraPrinterFactory
import com.zebra.sdk.printer.ZebraPrinterLinkOs
import com.zebra.sdk.printer.discovery.BluetoothDiscoverer
import com.zebra.sdk.printer.discovery.DiscoveredPrinter
import com.zebra.sdk.printer.discovery.DiscoveryHandler
import java.util.Collections
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import ru.privitro.barcode.PrinterNonFatalException
import ru.privitro.barcode.R
import ru.privitro.barcode.common.CoroutineContextProvider
import ru.privitro.barcode.common.SingleLiveEvent
import ru.privitro.barcode.common.getPrintHeight
import ru.privitro.barcode.common.getPrintWidth
import ru.privitro.barcode.di.SettingsBarcode
import ru.privitro.barcode.repo.LabelsRepo
import ru.privitro.barcode.ui.base.ScopedViewModel
import ru.privitro.barcode.ui.bt.common.FileLogger
import ru.privitro.barcode.ui.bt.common.Printer
import ru.privitro.barcode.ui.bt.common.SearchState
import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.core.util.PermissionUtils

/**
 * The view model implements DiscoveryHandler itself and passes itself to BluetoothDiscoverer as
 * the callback. For that reason every LiveData update uses postValue, which may be called from any
 * thread.
 */
class BtPrintViewModel(
    private val context: Context,
    contextProvider: CoroutineContextProvider,
    private val labelsRepo: LabelsRepo,
    private val settings: SettingsBarcode
) : ScopedViewModel(contextProvider), DiscoveryHandler {

    companion object {
        /**
         * These are the only permissions checked before Bluetooth work, and checkPermission needs
         * every one of them granted.
         */
        private val bluetoothPermissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        // Printer configuration commands sent before each print
        private val newSettings = arrayOf(
            "! U1 setvar \"media.type\" \"label\"\n",
            "! U1 setvar \"media.sense_mode\" \"bar\"\n",
            "! U1 setvar \"sensor.bar_threshold\" \"10\"\n",
            "! U1 setvar \"device.languages\" \"zpl\"\n",
            "! U1 PRESENT-AT 6 0\n",
            "! U1 setvar \"bluetooth.discoverable\" \"on\"\n",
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
            "^XZ"
        )

    }

    /**
     * The flag is set in startDiscovery and cleared by discoveryFinished or discoveryError. It is
     * volatile so that a write made in a callback is seen by the next start attempt on any thread.
     */
    @Volatile
    private var discoveryInProgress: Boolean = false

    /**
     * Printers accumulate here across discovery callbacks. Observers never see this list;
     * updateList posts a fresh copy instead.
     */
    private val synchronizedPrinterList: MutableList<Printer> = Collections.synchronizedList(ArrayList())

    private val searchList = MutableLiveData<List<Printer>>()

    /**
     * Discovery is the initial screen state. It is posted, so the value reaches observers
     * asynchronously rather than at construction.
     */
    private val screenState = MutableLiveData<State>().apply { postValue(State.Discovery) }

    private val searchState = MutableLiveData<SearchState>().apply { postValue(SearchState.Idle) }

    @Suppress("EXPERIMENTAL_API_USAGE")
    private val enableBluetoothDialog = SingleLiveEvent<Unit>()

    @Suppress("EXPERIMENTAL_API_USAGE")
    private val emailSuccess = MutableLiveData<Unit>()

    private val emailError = SingleLiveEvent<Unit>()

    val searchListLiveData: LiveData<List<Printer>> = searchList

    val screenStateLiveData: LiveData<State> = screenState

    val searchStateLiveData: LiveData<SearchState> = searchState

    val enableBluetoothDialogLiveData: LiveData<Unit> = enableBluetoothDialog

    val emailSuccessLiveData: LiveData<Unit> = emailSuccess

    val emailErrorLiveData: LiveData<Unit> = emailError

    private var fileLogger: FileLogger? = null

    /**
     * The permission array is wrapped in an Event and posted by checkPermission when any
     * permission is missing. In that case the pending action is dropped and not queued.
     */
    private val _requestPermissionEvent = MutableLiveData<Event<Array<String>>>()

    val requestPermissionEvent: LiveData<Event<Array<String>>> = _requestPermissionEvent

    private val _permissionsNotGrantedEvent = MutableLiveData<Event<Unit>>()

    val permissionsNotGrantedEvent: LiveData<Event<Unit>> = _permissionsNotGrantedEvent

    init {
        // Startup runs only if permissions are already granted. Otherwise a permission request is
        // posted and nothing else starts from the constructor.
        checkPermission(::initBt)
    }

    /**
     * If the adapter is disabled, this only posts the enable-Bluetooth event. If it is enabled, it
     * continues into startPrintingWithEnabledAdapter, which repeats the permission check.
     */
    fun initBt() {
        fileLogger?.log("Checking bluetooth adapter")
        val bluetoothAdapter =
            (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

        if (!bluetoothAdapter.isEnabled) {
            fileLogger?.log("Adapter not enabled. Starting dialog")
            enableBluetoothDialog.postValue(Unit)
        } else {
            startPrintingWithEnabledAdapter()
        }
    }

    private fun checkPermission(action: () -> Unit) {
        // Each permission is mapped to a granted flag, and the action runs synchronously on the
        // caller's thread only if all flags are true.
        val permissionsGranted = bluetoothPermissions.map{
            PermissionUtils.isPermissionGranted(context, it)
        }
        if(permissionsGranted.all { it }){
            action()
        }
        else{
            _requestPermissionEvent.postValue(Event(bluetoothPermissions))
        }
    }


    /**
     * The UI calls this after permissions are refused, and it only forwards a one-time event.
     */
    fun permissionsNotGranted(){
        _permissionsNotGrantedEvent.postValue(Event(Unit))
    }

    override fun onCleared() {
        // The logger is closed and set to null here, so any later log calls from still-running
        // work become no-ops through the safe calls.
        fileLogger?.log("Session closed")
        fileLogger?.close()
        fileLogger = null
        super.onCleared()
    }

    override fun discoveryFinished() {
        discoveryInProgress = false
        fileLogger?.log("Discovery finished")
        // Empty is chosen only when no printer was added since the last clearList. A run that
        // found at least one printer returns to Idle.
        searchState.postValue((if (synchronizedPrinterList.isEmpty()) SearchState.Empty else SearchState.Idle))
    }

    override fun foundPrinter(discoveredPrinter: DiscoveredPrinter?) {
        if (discoveredPrinter != null) {
            // The friendly name comes from the discovery data map and falls back to "Unknown" when
            // that key is absent. There is no de-duplication, so an address reported twice is
            // listed twice.
            val name = discoveredPrinter.discoveryDataMap["FRIENDLY_NAME"] ?: "Unknown"
            addPrinterToList(Printer(name, discoveredPrinter.address))
            fileLogger?.log(
                "Found printer \n" +
                        "    address: ${discoveredPrinter.address} \n" +
                        "    data map: \n" +
                        "        ${discoveredPrinter.discoveryDataMap.map { entry -> "${entry.key}: ${entry.value}" }
                            .joinToString(separator = "\n        ")}"
            )
        } else {
            fileLogger?.log("Found NULL printer")
        }
    }

    override fun discoveryError(message: String?) {
        discoveryInProgress = false
        fileLogger?.log("Discovery error: $message")
        // A null message from the SDK is replaced by the default print error string.
        searchState.postValue(SearchState.Error(message ?: context.getString(R.string.print_error_default)))
    }

    private fun startDiscovery() {
        checkPermission {
            // A second call while discovery is running is logged and ignored. Neither the state
            // nor the list changes.
            if (discoveryInProgress) {
                fileLogger?.log("Attempt to discovery start while in progress")
                return@checkPermission
            }
            fileLogger?.log("Discovery started")
            screenState.postValue(State.Discovery)
            searchState.postValue(SearchState.InProgress)
            // The list is cleared before the flag is set and the search begins, so results from an
            // earlier run never mix with the new one.
            clearList()
            discoveryInProgress = true
            // The discovery call runs inside a coroutine on the view model's scope. Results come
            // back through foundPrinter and discoveryFinished, not through a return value.
            launch {
                BluetoothDiscoverer.findPrinters(context, this@BtPrintViewModel)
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

    private fun updateList() {
        // A snapshot is copied into a new ArrayList so that later additions to the synchronized
        // list do not change a value observers already hold.
        val newList = ArrayList<Printer>()
        newList.addAll(synchronizedPrinterList)
        searchList.postValue(newList)
    }

    private val savedPrinter: Printer?
        get() = settings.getLastPrinter()?.let { Printer(it.first, it.second) }

    private fun saveLastPrinter(printer: Printer) {
        settings.setLastPrinter(printer.name to printer.address)
    }

    private fun clearLastPrinter() {
        // This is called only after a fatal print error, and it overwrites the stored pair rather
        // than removing it.
        settings.setLastPrinter("" to "")
    }

    private fun printWith(printer: Printer) {
        checkPermission {
            val message =
                context.getString(R.string.btprint_in_progress_prefix, printer.name, printer.address) + "\n"
            // The Printing state is posted before the coroutine starts, so the UI switches screens
            // even while the connection is still opening.
            screenState.postValue(State.Printing(message))

            fileLogger?.log(
                "Starting print with printer: " +
                        "name: ${printer.name}" +
                        ", address: ${printer.address}" +
                        ". "
            )

            launch {
                var connection: Connection? = null
                try {
                    // The steps run in order: open the connection, create the printer, send
                    // settings, check status, fix the label on the server, print, and save the
                    // printer. A throw at any step skips every later step, so nothing is printed
                    // if the status check or the server call fails.
                    connection = connectWithPrinter(printer)
                    connection.open()
                    val zebraPrinter = ZebraPrinterFactory.getInstance(connection)
                    fileLogger?.log("Connected with ${printer.address}")

                    setUpPrinter(zebraPrinter)

                    checkPrinterIsReady(zebraPrinter)
                    fileLogger?.log("Printer ${printer.address} is ready to print")


                    fileLogger?.log("Attempt to fix label on server sap ${labelsRepo.currentSap?.sap} with id ${labelsRepo.currentDataMatrixId}")
                    try {
                        labelsRepo.fixLabel()
                    } catch (t: Throwable) {
                        // A server failure is rethrown as non-fatal, and the original cause is not
                        // kept. As a result the printer stays saved and is offered back for a
                        // retry.
                        throw PrinterNonFatalException(context.getString(R.string.print_error_fix_label_server))
                    }
                    fileLogger?.log("Fix label success. Preparing image")

                    printLabel(zebraPrinter)
                    // The printer is saved only after a complete success, so the next startup
                    // prints to it directly.
                    saveLastPrinter(printer)
                    screenState.postValue(State.Success)

                } catch (t: Throwable) {
                    fileLogger?.logException(t)
                    // A non-fatal error keeps the printer inside PrintError for a retry. Any other
                    // throwable clears the saved printer and reports PrintErrorFatal, using an
                    // empty message when the throwable has none.
                    if (t is PrinterNonFatalException) {
                        val logMessage =
                            t.message
                                ?: context.getString(R.string.btprint_error_non_fatal_unknown)
                        screenState.postValue(State.PrintError(logMessage, printer))
                    } else {
                        clearLastPrinter()
                        screenState.postValue(State.PrintErrorFatal(t.message ?: ""))
                    }
                } finally {
                    try {
                        // Close failures are logged and swallowed so they cannot replace the
                        // result state already posted by the try or catch.
                        connection?.close()
                    } catch (t1: Throwable) {
                        fileLogger?.logException(t1)
                    }
                }
            }
        }
    }

    private fun setUpPrinter(zebraPrinter: ZebraPrinter) {
        fileLogger?.log("Sending settings to printer")
        // Commands are sent one at a time, in array order, on the already-open connection.
        newSettings.forEach {
            zebraPrinter.sendCommand(it)
        }
    }

    /**
     * This only builds the connection object; printWith opens it and closes it in its finally
     * block.
     */
    private fun connectWithPrinter(printer: Printer): Connection = BluetoothConnectionInsecure(printer.address)

    private fun checkPrinterIsReady(zebraPrinter: ZebraPrinter) {
        val status = zebraPrinter.currentStatus
        if (!status.isReadyToPrint) {
            // The first matching condition wins. For example, a printer with the head open and the
            // paper out reports the head-open message. A not-ready status with none of these flags
            // throws a plain Exception, which printWith handles as fatal.
            throw when {
                status.isHeadOpen ->
                    PrinterNonFatalException(context.getString(R.string.print_error_head_is_open))
                status.isHeadCold ->
                    PrinterNonFatalException(
                        context.getString(R.string.print_error_head_too_cold)
                    )
                status.isHeadTooHot ->
                    PrinterNonFatalException(
                        context.getString(R.string.print_error_head_too_hot)
                    )
                status.isPaperOut ->
                    PrinterNonFatalException(context.getString(R.string.print_error_paper_out))
                status.isRibbonOut ->
                    PrinterNonFatalException(context.getString(R.string.print_error_ribbon_out))
                else -> Exception(context.getString(R.string.print_error_default))
            }
        }
    }

    /**
     * This scales the image down to fit the printer field while keeping its aspect ratio, and
     * never scales it up. If either printer value does not parse as a number, the image size is
     * returned unchanged.
     */
    private fun calculateLabelSize(printer: ZebraPrinterLinkOs, label: ZebraImageI): Pair<Int, Int> {
        fileLogger?.log("Calculating label size")
        val zebraImageWidth = label.width
        val zebraImageHeight = label.height
        fileLogger?.log("Zebra image ${zebraImageWidth}x$zebraImageHeight")
        val printerWidth = printer.getPrintWidth()
        val printerHeight = printer.getPrintHeight()
        fileLogger?.log("ezpl.print_width - $printerWidth, zpl.label_length - $printerHeight")
        val floatPrinterWidth = printerWidth.toFloatOrNull()
        val floatPrinterHeight = printerHeight.toFloatOrNull()
        fileLogger?.log("Printer field ${floatPrinterWidth}x$floatPrinterHeight")
        val imageWidth: Int
        val imageHeight: Int
        if (floatPrinterHeight == null || floatPrinterWidth == null) {
            imageWidth = zebraImageWidth
            imageHeight = zebraImageHeight
            fileLogger?.log("No scale. ${imageWidth}x$imageHeight")
        } else {
            val sizeCoefficient = when {
                // An image that fits in both dimensions keeps its size.
                zebraImageWidth <= floatPrinterWidth && zebraImageHeight <= floatPrinterHeight -> 1f
                zebraImageWidth > floatPrinterWidth && zebraImageHeight <= floatPrinterHeight ->
                    zebraImageWidth.toFloat() / floatPrinterWidth
                zebraImageWidth <= floatPrinterWidth && zebraImageHeight > floatPrinterHeight ->
                    zebraImageHeight.toFloat() / floatPrinterHeight
                else -> {
                    // When both dimensions overflow, the larger ratio is used. For example, an
                    // 800x400 image on a 400x300 field gives ratios of 2 and 1.33, so the result
                    // is 400x200.
                    val widthCoefficient = zebraImageWidth.toFloat() / floatPrinterWidth
                    val heightCoefficient = zebraImageHeight.toFloat() / floatPrinterHeight
                    if (widthCoefficient > heightCoefficient) widthCoefficient else heightCoefficient
                }
            }
            fileLogger?.log("Size coefficient $sizeCoefficient")
            imageWidth = (zebraImageWidth.toFloat() / sizeCoefficient).roundToInt()
            imageHeight = (zebraImageHeight.toFloat() / sizeCoefficient).roundToInt()
            fileLogger?.log("Rescaled size $imageWidth" + "x$imageHeight")

        }
        return Pair(imageWidth, imageHeight)
    }

    private fun printLabel(zebraPrinter: ZebraPrinter) {
        fileLogger?.log("Getting bitmap")
        // The repository supplies the label image, and ZebraImageFactory converts it into the SDK
        // image type.
        val zebraImageBitmap = ZebraImageFactory.getImage(labelsRepo.getLabelImage())

        val (imageWidth, imageHeight) = Pair(380, 308)

        fileLogger?.log("Printing...")

        // The image is drawn at the origin with a fixed size of 380 by 308. The final false
        // argument sends it as a standalone print rather than inside an open format.
        zebraPrinter.printImage(
            zebraImageBitmap,
            0,
            0,
            imageWidth,
            imageHeight,
            false
        )
    }

    fun startPrintingWithEnabledAdapter() {
        checkPermission {
            // The property is read once into a local so that the null check and the print call use
            // the same value.
            val savedPrinter = savedPrinter
            if (savedPrinter == null) {
                fileLogger?.log("No saved printer. Starting discovery")
                // startDiscovery runs its own permission check nested inside this one. That check
                // passes here because this block ran only after permission was granted.
                startDiscovery()
            } else {
                fileLogger?.log(
                    "Found saved printer: " +
                            "name: ${savedPrinter.name}" +
                            ", address: ${savedPrinter.address}" +
                            ". Starting print"
                )
                printWith(savedPrinter)
            }
        }
    }

    fun repeatDiscovery() {
        fileLogger?.log("User repeat discovery")
        // Because of the in-progress guard, a repeat request made during a running discovery does
        // nothing.
        startDiscovery()
    }

    fun printWithPrinter(printer: Printer) {
        fileLogger?.log(
            "User choose printer " +
                    "\"name: ${printer.name}, \" +\n" +
                    "                    \"address: ${printer.address}. \" +"
        )
        // The chosen printer goes through the same print path as the saved one and is saved only
        // if printing succeeds.
        printWith(printer)
    }

    fun sendToEmail(email: String) {
        fileLogger?.log("Sending to email $email")
        // The email work runs on the IO context without a permission check. A success posts
        // emailSuccess, and any throwable is logged and turned into a one-time emailError.
        launch(contextProvider.io) {
            try {
                fileLogger?.log("sending email")
                labelsRepo.sendToEmail(email)
                emailSuccess.postValue(Unit)
            } catch (t: Throwable) {
                fileLogger?.logException(t)
                emailError.postValue(Unit)
            }
        }
    }
}
