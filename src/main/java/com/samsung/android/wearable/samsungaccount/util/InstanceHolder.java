package com.samsung.android.wearable.samsungaccount.util;

public class InstanceHolder {
    /**
     * Created eagerly and package-private, so getInstance and this package share one mutable slot.
     */
    static AccountManagerUtil INSTANCE = new AccountManagerUtil();

    /**
     * Private constructor
     * @throws IllegalAccessException Cannot call a private constructor
     */
    private InstanceHolder() throws IllegalAccessException {
        // To prevent the invoke of private constructor
        throw new IllegalAccessException("InstanceHolder cannot be instantiated");
    }
}
