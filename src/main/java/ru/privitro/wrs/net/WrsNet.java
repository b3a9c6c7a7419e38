/*
 * Static access point to the shared Retrofit service. updateSession rebuilds the service for the
 * chosen server and the saved token, and getSession returns the current service object.
 */
package ru.privitro.wrs.net;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.core.net.RetrofitInterface;
import ru.privitro.wrs.net.wrs.net.RetrofitNet;
import ru.privitro.wrs.properties.app.AppDefaults;

public class WrsNet {

    public static void updateSession() {
        String server = AppDefaults.getInstance().getDefaultServer();

        // A non-empty saved server overrides the default, and any exception while reading it keeps
        // the default.
        try {
            String s = AppSettings.getInstance().getServer();

            if ((s != null) && !s.isEmpty()) {
                server = s;
            }
        } catch (Exception ignored) {
        }


        // Used when neither the default nor the settings give a server.
        if (server == null) {
            server = "localhost";
        }

        RetrofitNet.updateSession(server, AppSettings.getInstance().getToken(), true);
    }

    public static RetrofitInterface getSession() {
        return RetrofitNet.service;
    }
}
