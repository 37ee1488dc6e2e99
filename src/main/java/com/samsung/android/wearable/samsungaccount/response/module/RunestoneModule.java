/*
 * Holds one set of pushed customization data (custom service collection, its time, an advertise
 * value and a timestamp) and decides whether it should replace what UserDbManager has stored.
 * parseBundleToRunestoneModule builds the object from the sa_customize_service_bundle sub-bundle.
 * saveDataAndBroadcastMessage compares it with the stored timestamp, collection time and values,
 * then saves all four and broadcasts through BroadcastAgent.
 */
package com.samsung.android.wearable.samsungaccount.response.module;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.wearable.samsungaccount.database.manager.UserDbManager;
import com.samsung.android.wearable.samsungaccount.util.broadcast.BroadcastAgent;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

public class RunestoneModule {
    private static final String TAG = "RunestoneModule";
    private Context mContext;

    private final String mCustomServiceCollection;
    private final String mCustomServiceCollectionTime;
    private final String mAdvertise;
    /**
     * Compared with the stored Runestone timestamp; only an equal or newer value can lead to a
     * save.
     */
    private final long mTimeStamp;

    /**
     * Constructor
     */
    public RunestoneModule(Context context, String customServiceCollection, String customServiceCollectionTime,
                           String advertise, long timeStamp) {
        mContext = context;
        mCustomServiceCollection = customServiceCollection;
        mCustomServiceCollectionTime = customServiceCollectionTime;
        mAdvertise = advertise;
        mTimeStamp = timeStamp;
    }

    /**
     * Check whether CS or AD has been changed or not
     */
    private boolean isSameData() {
        String oldCS = UserDbManager.getCustomServiceCollection(mContext);
        String oldCSTime = UserDbManager.getCustomServiceCollectionTime(mContext);
        String oldAD = UserDbManager.getAdvertise(mContext);

        if (oldCS != null && oldCSTime != null && oldAD != null) {
            if (oldCS.equals(mCustomServiceCollection)
                    && oldCSTime.equals(mCustomServiceCollectionTime)
                    && oldAD.equals(mAdvertise)) {
                return true;
            }
        }
        return false;

    }

    /**
     * Public method : parsing Runestone data to RunestoneModule object.
     *
     * @return return RunestoneModule object if Bundle has runestone data.
     *         return null if Bundle has no runestone data.
     */
    public static RunestoneModule parseBundleToRunestoneModule(Context context, Bundle bundle) {
        // Missing inner keys default to empty strings and 0, so a partial sub-bundle still yields
        // an object.
        Bundle runestoneData = bundle.getBundle("sa_customize_service_bundle");
        if (runestoneData != null) {
            String customServiceCollection = runestoneData.getString("customize_service_collection", "");
            String customServiceCollectionTime = runestoneData.getString("customize_service_collection_time", "");
            String advertise = runestoneData.getString("customize_advertise", "");
            long timeStamp = runestoneData.getLong("cs_last_updated_time", 0L);

            SALog.d(TAG, "CS:" + customServiceCollection
                    + ", CS_time:" + customServiceCollectionTime
                    + ", AD:" + advertise
                    + ", timestamp:" + timeStamp);

            return new RunestoneModule(context, customServiceCollection, customServiceCollectionTime, advertise,
                    timeStamp);
        }
        SALog.d(TAG, "RunestoneBundle is not exist");
        return null;
    }

    /**
     * Public method : saveDataAndBroadcastMessage to RunestoneModule object.
     */
    public void saveDataAndBroadcastMessage() {
        SALog.i(TAG, "saveDataAndBroadcastMessage");

        // 1. CHECK TIMESTAMP  2. COMPARE CS/AD  3. SAVE TIMESTAMP/Data  4. BROADCAST

        long lastTimeStamp = UserDbManager.getRunestoneLastTimeStamp(mContext, 0L);
        // The stored collection time is read as a long here, while this object holds it as a
        // string.
        long lastCS_time = UserDbManager.getCustomServiceCollectionTime(mContext, 0L);

        // A non-numeric or empty collection time counts as 0, so it reads as older whenever a
        // positive time is stored.
        long currentCS_time = 0L;
        try {
            currentCS_time = Long.parseLong(mCustomServiceCollectionTime);
        } catch (Exception e) {
            SALog.i(TAG, "can't parse CS_time");
        }

        SALog.d(TAG, "lastTimeStamp:" + lastTimeStamp + ", timestamp:" + mTimeStamp +
                ", lastCS_time:" + lastCS_time + ", CS_time:" + currentCS_time);

        // Example: the stored timestamp is 100 and the collection time is 50. An incoming pair of
        // 90/60 or 120/40 is older in one field and is dropped. 100/50 is equal in both and is
        // also dropped. 120/50 or 100/60 passes on to the data check.
        if (mTimeStamp < lastTimeStamp || currentCS_time < lastCS_time) {
            SALog.i(TAG, "old timestamp, return");
        } else if (mTimeStamp == lastTimeStamp && currentCS_time == lastCS_time) {
            SALog.i(TAG, "same timestamp, return");
        } else {
            // A newer timestamp with identical values saves nothing, so the stored timestamp stays
            // as it was.
            if(isSameData()) {
                SALog.i(TAG, "exact same data, return");
            } else {
                SALog.i(TAG, "new timestamp and new data, save and broadcast");
                // All four values are written before broadcasting, and the new timestamp becomes
                // the baseline for the next push.
                UserDbManager.saveCustomServiceCollection(mContext, mCustomServiceCollection);
                UserDbManager.saveCustomServiceCollectionTime(mContext, mCustomServiceCollectionTime);
                UserDbManager.saveAdvertise(mContext, mAdvertise);
                UserDbManager.saveRunestoneLastTimeStamp(mContext, mTimeStamp);
                BroadcastAgent.broadcastRunestoneMessage(mContext, mCustomServiceCollection, mCustomServiceCollectionTime, mAdvertise);
            }
        }
    }
}
