// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk, a vendor jar no registry serves): only the
// members the barcode module calls.
// The device: a printer is reached when its address is a device bonded to the (Robolectric)
// Bluetooth adapter and the adapter is on.
package com.zebra.sdk.comm;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

public class BluetoothConnectionInsecure implements Connection {
    private final String macAddress;
    private boolean connected;

    public BluetoothConnectionInsecure(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getMACAddress() {
        return macAddress;
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    public void open() throws ConnectionException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            throw new ConnectionException("Bluetooth is off");
        }
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            if (device.getAddress().equalsIgnoreCase(macAddress)) {
                connected = true;
                return;
            }
        }
        throw new ConnectionException("Could not connect to device: " + macAddress);
    }

    @Override
    public void close() {
        connected = false;
    }
}
