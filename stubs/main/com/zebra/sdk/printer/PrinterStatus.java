// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk, a vendor jar no registry serves): only the
// members the barcode module calls.
// The flags are public, as in the SDK; a test sets them on the printer it reaches by address.
package com.zebra.sdk.printer;

public class PrinterStatus {
    public boolean isReadyToPrint = true;
    public boolean isHeadOpen;
    public boolean isHeadCold;
    public boolean isHeadTooHot;
    public boolean isPaperOut;
    public boolean isRibbonOut;
}
