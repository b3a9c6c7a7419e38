/*
 * Pairs a login view and its presenter. authorization takes credentials, server and device ID, and
 * the outcome comes back through View callbacks such as onAuthorizationError and
 * onAuthorizationSuccess.
 */
package ru.privitro.wrs.presenters.authorization;

import ru.privitro.wrs.net.NetError;

public interface AuthorizationCommon{

     interface View{

         void onAuthorizationError(NetError error);

         void onAuthorizationSuccess();

         void showProgress(boolean show);

         void hideKeyboard();

         String getUsername();

         String getPassword();

         String getServer();

         void showSnackbar(int res);

         void enableFingerprintTip(boolean enable);
    }

     interface Presenter{

        void authorization(String username, String password, String server, String deviceId);
    }
}
