/*
 * Exception carrying an error code, a message text and an isOk flag. Static factories build the
 * known error codes, and ok() is the only factory that sets isOk to true. localizedMessages maps
 * codes to display text: four server codes map to Russian sentences, and the named constants map
 * to strings that spell resource names. The text lives only in the public message field, because
 * no constructor passes it to Exception, so getMessage() returns null.
 */
package ru.privitro.wrs.core.net;

import java.util.HashMap;

public class NetError1 extends Exception {

    public static final String HEADER_ERROR_CODE = "x-error";
    public static final String HEADER_ERROR_MESSAGE = "x-error-text";

    /**
     * DEFAULT_ERROR_CODE differs from ERROR_UNKNOWN_ERROR, and only ERROR_UNKNOWN_ERROR has a
     * localizedMessages entry.
     */
    public static final String DEFAULT_ERROR_CODE = "unknown";
    public static final String DEFAULT_MESSAGE = "";

    public static final String OK_CODE = "ok";
    public static final String ERROR_CHECKLIST_MISSED = "checklist_missed";
    public static final String ERROR_AUTH_CODE = "auth";
    public static final String ERROR_REAUTH_CODE = "reauth";
    public static final String ERROR_AUTH_ERROR_CODE = "auth_error";
    public static final String ERROR_NETWORK_ERROR = "network";
    public static final String ERROR_DESYNCRONIZATION_CODE = "desyncronization";
    public static final String ERROR_PLANNING_CODE = "planning_summary";
    public static final String ERROR_WRONG_DATA = "wrong_data";
    public static final String ERROR_UNKNOWN_ERROR = "unknown_error";
    /**
     * Keyed by the code string, so looking up the code of defaultError(), ok() or
     * ERROR_PLANNING_CODE finds no entry and returns null. The map is public and static, so any
     * entry added elsewhere is seen by every caller.
     */
    public static final HashMap<String, String> localizedMessages = new HashMap<>();

    static {
        localizedMessages.put("ECUC4", "Синхронизация невозможна из-за неточного времени на устройстве");
        localizedMessages.put("ECCC1", "Проверка по одному шаблону может проводиться в магазине не чаще раза в день");
        localizedMessages.put("ECUC3", "Нельзя начать проверку ранее запланированной даты");
        localizedMessages.put("EXA3", "Супервизор может авторизоваться только в защищенной сети");
        localizedMessages.put(ERROR_DESYNCRONIZATION_CODE, "R.string.error_DESYNCRONIZATION");
        localizedMessages.put(ERROR_AUTH_ERROR_CODE, "R.string.error_AUTH_ERROR");
        localizedMessages.put(ERROR_AUTH_CODE, "R.string.error_AUTH");
        localizedMessages.put(ERROR_REAUTH_CODE, "R.string.error_REAUTH");
        localizedMessages.put(ERROR_NETWORK_ERROR, "R.string.error_NETWORK");
        localizedMessages.put(ERROR_WRONG_DATA, "R.string.error_WRONG_DATA");
        localizedMessages.put(ERROR_CHECKLIST_MISSED, "R.string.error_CHECKLIST_MISSED");
        localizedMessages.put(ERROR_UNKNOWN_ERROR, "R.string.error_UNKNOWN");

    }

    public final String code;
    public final String message;
    public final boolean isOk;

    /**
     * The shorter constructors chain down to the three-argument one and supply DEFAULT_MESSAGE and
     * isOk false, so every error built through them reports isOk false.
     */
    public NetError1(String code) {
        this(code, DEFAULT_MESSAGE);
    }

    public NetError1(String code, String message) {
        this(code, message, false);
    }

    public NetError1(String code, String message, boolean isOk) {
        this.code = code;
        this.message = message;
        this.isOk = isOk;

    }

    public static NetError1 ok() {
        return new NetError1(OK_CODE, DEFAULT_MESSAGE, true);
    }

    public static NetError1 defaultError() {
        return new NetError1(DEFAULT_ERROR_CODE);
    }

    public static NetError1 errorAuthError() {
        return new NetError1(ERROR_AUTH_ERROR_CODE);
    }

    public static NetError1 errorAuth() {
        return new NetError1(ERROR_AUTH_CODE);
    }

    public static NetError1 errorReauthRequired() {
        return new NetError1(ERROR_REAUTH_CODE);
    }

    public static NetError1 errorDesyncronization() {
        return new NetError1(ERROR_DESYNCRONIZATION_CODE);
    }

    public static NetError1 errorWrongData() {
        return new NetError1(ERROR_WRONG_DATA);
    }

    public static NetError1 errorNetwork() {
        return new NetError1(ERROR_NETWORK_ERROR);
    }

    /**
     * For example, new NetError1("auth", "x") prints "NetError1 ERROR code auth message x".
     */
    @Override
    public String toString() {
        return "NetError1 " + (isOk ? "OK" : "ERROR") + " code " + code + " message " + message;
    }

}
