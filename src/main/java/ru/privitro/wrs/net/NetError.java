/*
 * Exception that carries a string error code, an optional message and an isOk flag. It is thrown
 * by network tasks as a failure and also returned as a plain result value. Static factories build
 * the common codes with DEFAULT_MESSAGE. getLocalizedMessage turns an instance into user text in a
 * fixed order: the default code, then the localizedMessages table, then the stored message, and
 * finally a caller-given fallback resource.
 */
package ru.privitro.wrs.net;

import android.content.Context;

import java.util.HashMap;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.util.localization.LocalizationUtil;

public class NetError extends Exception {
    public final static String DEFAULT_ERROR_CODE = "unknown";
    public final static String DEFAULT_MESSAGE = "";

    public final static String ERROR_AUTH_CODE = "auth";
    public final static String ERROR_AUTH_ERROR_CODE = "auth_error";
    public final static String ERROR_REAUTH_CODE = "reauth";
    public final static String ERROR_DESYNCRONIZATION_CODE = "desyncronization";
    public static final String ERROR_CHECKLIST_MISSED = "checklist_missed";
    public final static String ERROR_PLANNING_CODE = "planning_summary";
    public static final String ERROR_WRONG_DATA = "wrong_data";
    public static final String ERROR_DUE_RULES = "delete_error";
    public static final String ERROR_NO_DIVISION = "no_division";
    public static final String ERROR_NO_CLUSTER = "no_cluster";
    public static final String ERROR_NO_CONNECTION = "no_connection";
    public static final String ERROR_NO_SUCH_SHOP = "no_such_shop";

    public static final String ERROR_NETWORK_ERROR = "network";

    public final static String OK_CODE = "ok";

    public final static String HEADER_ERROR_CODE = "x-error";
    public final static String HEADER_ERROR_MESSAGE = "x-error-text";
    public static final String ERROR_UNKNOWN_ERROR = "unknown_error";

    /**
     * The only factory that sets isOk to true; checklist creation tests isOk on the returned value
     * instead of catching.
     */
    public static NetError ok() {
        return new NetError(OK_CODE, DEFAULT_MESSAGE, true);
    }

    public static NetError defaultError() {
        return new NetError(DEFAULT_ERROR_CODE);
    }

    public static NetError errorAuthError() {
        return new NetError(ERROR_AUTH_ERROR_CODE);
    }

    public static NetError errorAuth() {
        return new NetError(ERROR_AUTH_CODE);
    }

    public static NetError errorReauthRequired() {
        return new NetError(ERROR_REAUTH_CODE);
    }

    public static NetError errorDesyncronization() {
        return new NetError(ERROR_DESYNCRONIZATION_CODE);
    }

    public static NetError errorWrongData() {
        return new NetError(ERROR_WRONG_DATA);
    }

    public static NetError errorNetwork() {
        return new NetError(ERROR_NETWORK_ERROR);
    }

    public static NetError errorDueRules() {
        return new NetError(ERROR_DUE_RULES);
    }

    public static NetError errorNoDivision() {
        return new NetError(ERROR_NO_DIVISION);
    }

    public static NetError errorNoCluster() {
        return new NetError(ERROR_NO_CLUSTER);
    }

    public static NetError errorNoConnection() {
        return new NetError(ERROR_NO_CONNECTION);
    }

    public static NetError errorNoSuchShop() {
        return new NetError(ERROR_NO_SUCH_SHOP);
    }


    public final boolean isOk;
    public final String errorMessage;
    public final String code;

    /**
     * The message is kept in errorMessage and not passed to Exception, so the inherited
     * getMessage() returns null; read errorMessage or use getLocalizedMessage instead.
     */
    public NetError(String code, String message, boolean isOk) {
        this.code = code;
        this.errorMessage = message;
        this.isOk = isOk;
    }

    public NetError(String code, String message) {
        this(code, message, false);
    }

    public NetError(String code) {
        this(code, DEFAULT_MESSAGE);
    }

    /**
     * Returns an empty string for a null context before any lookup. The context is only checked
     * here, since the strings come from LocalizationUtil.
     */
    public String getLocalizedMessage(Context context, int defaultStringId) {
        if (context == null) {
            return "";
        }

        // The default code always maps to the caller's fallback resource, so any message stored
        // with DEFAULT_ERROR_CODE is never shown.
        if ((code != null) && (DEFAULT_ERROR_CODE.equals(code))) {
            return LocalizationUtil.getLocalizedString(defaultStringId);
        }

        // Table codes take priority over the stored message; for example, new NetError("auth",
        // "text") shows the error_AUTH resource, not "text".
        if ((code != null) && (!code.isEmpty()) && (localizedMessages.containsKey(code))) {
            return LocalizationUtil.getLocalizedString(localizedMessages.get(code));
        }

        // Codes missing from the table, such as ERROR_PLANNING_CODE, reach this step. That is how
        // the planning summary built by checklist creation is shown verbatim.
        if ((errorMessage != null) && (!errorMessage.isEmpty())) {
            return errorMessage;
        }

        return LocalizationUtil.getLocalizedString(defaultStringId);
    }

    @Override
    public String toString() {
        // isOk prints as OK or ERROR; a null code or message prints as "null".
        return "NetError " + (isOk ? "OK" : "ERROR") + " code " + code + " message " + errorMessage;
    }

    /**
     * Maps error codes to string resource ids. The map is public and mutable and is filled once,
     * by the static block below, when the class loads.
     */
    public final static HashMap<String, Integer> localizedMessages = new HashMap<String, Integer>();

    static {
        localizedMessages.put("ECUC4", R.string.error_ECUC4);
        localizedMessages.put("ECCC1", R.string.error_ECCC1);
        localizedMessages.put("ECUC3", R.string.error_ECUC3);
        localizedMessages.put("EXA3", R.string.error_EXA3);
        localizedMessages.put(ERROR_DESYNCRONIZATION_CODE, R.string.error_DESYNCRONIZATION);
        localizedMessages.put(ERROR_AUTH_ERROR_CODE, R.string.error_AUTH_ERROR);
        localizedMessages.put(ERROR_AUTH_CODE, R.string.error_AUTH);
        localizedMessages.put(ERROR_REAUTH_CODE, R.string.error_REAUTH);
        localizedMessages.put(ERROR_NETWORK_ERROR, R.string.error_NETWORK);
        localizedMessages.put(ERROR_WRONG_DATA, R.string.error_WRONG_DATA);
        localizedMessages.put(ERROR_CHECKLIST_MISSED, R.string.error_CHECKLIST_MISSED);
        localizedMessages.put(ERROR_UNKNOWN_ERROR, R.string.error_UNKNOWN);
        localizedMessages.put(ERROR_DUE_RULES, R.string.error_DUE_RULES);
        localizedMessages.put(ERROR_NO_CONNECTION, R.string.no_connection);
        localizedMessages.put(ERROR_NO_SUCH_SHOP, R.string.no_such_shop);
        localizedMessages.put(ERROR_NO_DIVISION, R.string.error_NO_DIVISION);
        localizedMessages.put(ERROR_NO_CLUSTER, R.string.error_NO_CLUSTER);
        localizedMessages.put("ECP1", R.string.error_ECP1);

    }
}
