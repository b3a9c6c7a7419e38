/*
 * Reads the print width and label length from a Link-OS printer by setting name, passing on
 * connection, argument and settings exceptions from the SDK.
 */
package ru.privitro.barcode.common

import com.zebra.sdk.comm.ConnectionException
import com.zebra.sdk.device.ZebraIllegalArgumentException
import com.zebra.sdk.printer.ZebraPrinterLinkOs
import com.zebra.sdk.settings.SettingsException

@Throws(ConnectionException::class, ZebraIllegalArgumentException::class, SettingsException::class)
fun ZebraPrinterLinkOs.getPrintWidth() =
        this.getSettingValue("ezpl.print_width")

@Throws(ConnectionException::class, ZebraIllegalArgumentException::class, SettingsException::class)
fun ZebraPrinterLinkOs.getPrintHeight() =
        this.getSettingValue("zpl.label_length")
