package ru.privitro.wrs.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Starts a service that puts itself in the foreground.
 */
public class StartServiceUtil {

    public static void startForegroundService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
