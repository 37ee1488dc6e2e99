/*
 * Checks connectivity in one of two ways. checkState is synchronous and reads the active
 * NetworkInfo. checkStateWithCallback is asynchronous: it asks ConnectivityManager for an
 * internet-capable network and reports through the caller's callback. That callback should later
 * go to unregisterNetworkCallback, which tolerates one that is already unregistered.
 */
package com.samsung.android.wearable.samsungaccount.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.wearable.samsungaccount.util.log.SALog;

public class NetworkStateUtil {
    private final static String TAG = "NetworkStateUtil";

    /**
     * Milliseconds; if no matching network appears in this time, ConnectivityManager calls the
     * callback's onUnavailable.
     */
    private static final int REQUEST_NETWORK_TIMEOUT = 10000; // 10sec

    /**
     * When false is returned, the detailed state is logged first, with a missing network logged as
     * IDLE.
     */
    public static boolean checkState(@NonNull Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);

        if (networkInfo != null && networkInfo.isConnected()) {
            SALog.i(TAG, "(Watch) networkStateCheck = true");
            return true;
        }

        logDetailNetworkState(networkInfo);

        return false;
    }

    public static void checkStateWithCallback(@NonNull Context context, @NonNull ConnectivityManager.NetworkCallback networkCallback) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null || networkCallback == null) {
            SALog.i(TAG, "connectivityManager or networkCallback is null, during unregisterNetworkCallback, return");
            return;
        }

        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Only NET_CAPABILITY_INTERNET is required, so any transport offering internet satisfies
        // the request.
        connectivityManager.requestNetwork(builder.build(), networkCallback, REQUEST_NETWORK_TIMEOUT);
    }

    private static NetworkInfo getActiveNetworkInfo(@NonNull Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = null;

        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }

        return networkInfo;
    }

    private static void logDetailNetworkState(@Nullable NetworkInfo networkInfo) {
        NetworkInfo.DetailedState detailedState;

        if (networkInfo == null) {
            detailedState = NetworkInfo.DetailedState.IDLE;
        } else {
            detailedState = networkInfo.getDetailedState();
        }

        if (detailedState != null) {
            SALog.i(TAG, "(Watch) networkStateCheck = false / " + detailedState.name());
        }
    }

    public static void unregisterNetworkCallback(@NonNull Context context, @NonNull ConnectivityManager.NetworkCallback networkCallback) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null || networkCallback == null) {
            SALog.i(TAG, "connectivityManager or networkCallback is null, during unregisterNetworkCallback, return");
            return;
        } else {
            // ConnectivityManager throws for a callback that is not registered; catching it lets
            // this run more than once for the same callback.
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);

                SALog.i(TAG, "unregisterNetworkCallback");
            } catch (Exception e) {
                SALog.e(TAG, "Already unregistered", e);
            }
        }
    }
}
