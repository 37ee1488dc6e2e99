package com.samsung.android.wearable.samsungaccount.task;

/**
 * Told on the main thread whether any node (the paired phone) is connected.
 */
public interface CheckNodeListener {
    void onResponse(boolean isNodeExist);
}
