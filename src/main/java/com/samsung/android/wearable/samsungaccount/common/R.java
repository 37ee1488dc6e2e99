package com.samsung.android.wearable.samsungaccount.common;

public final class R {
    private R() {
    }
}
