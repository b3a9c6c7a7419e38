// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk, a vendor jar no registry serves): only the
// members the barcode module calls.
// The printer of an address is one object for the whole run (BluetoothPrinter.at), so a test can
// set its status before the app connects and read afterwards what it was sent.
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.BluetoothConnectionInsecure;
import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;

public class ZebraPrinterFactory {
    public static ZebraPrinter getInstance(Connection connection) throws ConnectionException {
        BluetoothConnectionInsecure bluetooth = (BluetoothConnectionInsecure) connection;
        if (!bluetooth.isConnected()) {
            throw new ConnectionException("Connection is not open");
        }
        BluetoothPrinter printer = BluetoothPrinter.at(bluetooth.getMACAddress());
        printer.connection = bluetooth;
        return printer;
    }
}
