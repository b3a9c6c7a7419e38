// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk, a vendor jar no registry serves): only the
// members the barcode module calls.
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.graphics.ZebraImageI;

public interface ZebraPrinter {
    void sendCommand(String command) throws ConnectionException;

    PrinterStatus getCurrentStatus() throws ConnectionException;

    void printImage(ZebraImageI image, int x, int y, int width, int height, boolean insideFormat)
            throws ConnectionException;
}
