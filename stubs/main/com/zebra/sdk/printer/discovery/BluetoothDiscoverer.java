// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk, a vendor jar no registry serves): only the
// members the barcode module calls.
// Discovery reports the devices bonded to the context's Bluetooth adapter (Robolectric's shadow in
// tests), each under its name as FRIENDLY_NAME. Like the SDK, it answers later, not inside the call:
// the answers are posted to the main looper.
package com.zebra.sdk.printer.discovery;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class BluetoothDiscoverer {
    public static void findPrinters(Context context, final DiscoveryHandler handler) {
        final BluetoothAdapter adapter =
                ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adapter == null || !adapter.isEnabled()) {
                    handler.discoveryError("Bluetooth is off");
                    return;
                }
                for (BluetoothDevice device : adapter.getBondedDevices()) {
                    Map<String, String> data = new HashMap<>();
                    data.put("FRIENDLY_NAME", device.getName());
                    handler.foundPrinter(new DiscoveredPrinter(device.getAddress(), data));
                }
                handler.discoveryFinished();
            }
        });
    }
}
