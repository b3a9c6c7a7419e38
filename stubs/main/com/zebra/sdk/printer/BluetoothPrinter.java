// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk, a vendor jar no registry serves): only the
// members the barcode module calls.
// Not an SDK class: the printer device behind an address. It keeps every command and image sent
// to it; its status flags and settings are what a test sets.
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.BluetoothConnectionInsecure;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.graphics.ZebraImageI;
import com.zebra.sdk.settings.SettingsException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BluetoothPrinter implements ZebraPrinterLinkOs {
    private static final Map<String, BluetoothPrinter> PRINTERS = new HashMap<>();

    public final PrinterStatus status = new PrinterStatus();
    public final Map<String, String> settings = new HashMap<>();
    public final List<String> commands = new ArrayList<>();
    public final List<ZebraImageI> images = new ArrayList<>();
    BluetoothConnectionInsecure connection;

    public static synchronized BluetoothPrinter at(String address) {
        BluetoothPrinter printer = PRINTERS.get(address.toUpperCase());
        if (printer == null) {
            printer = new BluetoothPrinter();
            PRINTERS.put(address.toUpperCase(), printer);
        }
        return printer;
    }

    /** Forgets every printer (state of one test run). */
    public static synchronized void reset() {
        PRINTERS.clear();
    }

    private void checkConnected() throws ConnectionException {
        if (connection == null || !connection.isConnected()) {
            throw new ConnectionException("Connection is closed");
        }
    }

    @Override
    public void sendCommand(String command) throws ConnectionException {
        checkConnected();
        commands.add(command);
    }

    @Override
    public PrinterStatus getCurrentStatus() throws ConnectionException {
        checkConnected();
        return status;
    }

    @Override
    public void printImage(ZebraImageI image, int x, int y, int width, int height, boolean insideFormat)
            throws ConnectionException {
        checkConnected();
        images.add(image);
    }

    @Override
    public String getSettingValue(String name) throws ConnectionException, SettingsException {
        checkConnected();
        String value = settings.get(name);
        if (value == null) {
            throw new SettingsException("Unknown setting: " + name);
        }
        return value;
    }
}
