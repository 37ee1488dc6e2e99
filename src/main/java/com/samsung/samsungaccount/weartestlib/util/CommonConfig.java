package com.samsung.samsungaccount.weartestlib.util;

public class CommonConfig {
    //message API
    public static final String SAMSUNG_ACCOUNT_MESSAGE_PATH = "/watch_samsungaccount";
    /**
     * Both paths are built on the base path, for example "/watch_samsungaccount/login_id", so
     * changing the base moves them too.
     */
    public static final String SA_LOGIN_ID_DATA_PATH_FROM_PHONE = SAMSUNG_ACCOUNT_MESSAGE_PATH+"/login_id";
    public static final String SA_SIGN_IN_DATA_PATH_FROM_PHONE = SAMSUNG_ACCOUNT_MESSAGE_PATH + "/sign_in_info";
}
