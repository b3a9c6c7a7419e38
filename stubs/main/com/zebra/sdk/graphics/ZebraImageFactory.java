// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk, a vendor jar no registry serves): only the
// members the barcode module calls.
package com.zebra.sdk.graphics;

import android.graphics.Bitmap;

public class ZebraImageFactory {
    public static ZebraImageI getImage(final Bitmap bitmap) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        return new ZebraImageI() {
            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return height;
            }
        };
    }
}
