package com.samsung.samsungaccount.weartestlib.util;

/**
 * Every value is a distinct plain string, so actions are told apart only by exact string equality.
 */
public class CommonConfig$DataValue {
    /**
     * The value has "REQUEST_" where the constant name does not, so match on the constant, never
     * on a string built from its name.
     */
    public static final String ACTION_OPEN_PERSONAL_INFORMATION = "ACTION_REQUEST_OPEN_PERSONAL_INFORMATION";
    public static final String ACTION_REQUEST_CONFIRM_PASSWORD_VIEW = "ACTION_REQUEST_CONFIRM_PASSWORD_VIEW";
    public static final String ACTION_REQUEST_LOGIN_ID = "ACTION_REQUEST_LOGIN_ID";
    public static final String ACTION_REQUEST_SIGNIN_VIEW = "ACTION_REQUEST_SIGNIN_VIEW";
    public static final String ACTION_REQUEST_SIGN_OUT = "ACTION_REQUEST_SIGN_OUT";
    public static final String ACTION_RESPONSE_SIGN_IN_COMPLETED = "ACTION_RESPONSE_SIGN_IN_COMPLETED";
    public static final String ACTION_RESPONSE_SIGN_IN_ERROR = "ACTION_RESPONSE_SIGN_IN_ERROR";
    public static final String ACTION_RESPONSE_SIGN_OUT_COMPLETED = "ACTION_RESPONSE_SIGN_OUT_COMPLETED";
    public static final String ACTION_RESPONSE_SIGN_OUT_ERROR = "ACTION_RESPONSE_SIGN_OUT_ERROR";
    public static final String ACTION_CUSTOMIZED_SERVICE_COLLECTION = "ACTION_CUSTOMIZED_SERVICE_COLLECTION";

}
