// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk, a vendor jar no registry serves): only the
// members the barcode module calls.
package com.zebra.sdk.settings;

public class SettingsException extends Exception {
    public SettingsException(String message) {
        super(message);
    }
}
