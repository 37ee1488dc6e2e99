package com.samsung.android.wearable.samsungaccount.interfaces;

public final class R {

    private R() {
        // nop
    }


}
