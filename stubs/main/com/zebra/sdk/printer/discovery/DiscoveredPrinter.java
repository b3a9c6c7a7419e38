// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk, a vendor jar no registry serves): only the
// members the barcode module calls.
package com.zebra.sdk.printer.discovery;

import java.util.Map;

public class DiscoveredPrinter {
    public final String address;
    private final Map<String, String> discoveryDataMap;

    public DiscoveredPrinter(String address, Map<String, String> discoveryDataMap) {
        this.address = address;
        this.discoveryDataMap = discoveryDataMap;
    }

    public Map<String, String> getDiscoveryDataMap() {
        return discoveryDataMap;
    }
}
