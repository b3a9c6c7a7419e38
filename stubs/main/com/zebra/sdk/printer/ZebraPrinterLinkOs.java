// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk, a vendor jar no registry serves): only the
// members the barcode module calls.
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.device.ZebraIllegalArgumentException;
import com.zebra.sdk.settings.SettingsException;

public interface ZebraPrinterLinkOs extends ZebraPrinter {
    String getSettingValue(String name)
            throws ConnectionException, ZebraIllegalArgumentException, SettingsException;
}
