package com.samsung.samsungaccount.weartestlib.util;

public class CommonConfig$ErrorCode {
    /**
     * General errors are numbered from 1000 and sign-in errors from 2000. The file does not list
     * them in numeric order.
     */
    public static final int BUNDLE_IS_EMPTY = 1002;
    public static final int DUPLICATE_SIGN_IN_REQUEST = 2001;
    public static final int INTERNAL_ERROR = 1001;
    public static final int NETWORK_ERROR = 1000;
    public static final int SIGN_IN_API_FAILED = 2000;
}
