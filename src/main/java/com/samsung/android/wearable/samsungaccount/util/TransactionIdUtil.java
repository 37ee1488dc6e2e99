/*
 * Keeps one random transaction ID in app preferences under "transaction_id". saveTransactionID
 * generates and stores a 15-character ID only when none is stored, so after its first call the ID
 * stays fixed. getTransactionID returns that ID, or "" before one has been saved.
 */
package com.samsung.android.wearable.samsungaccount.util;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.preference.AppPref;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import java.util.Random;

public class TransactionIdUtil {
    private static final String TAG = "TransactionIdUtil";

    public static String getTransactionID(Context context) {
        AppPref appPref = new AppPref();
        return appPref.getString(context, "transaction_id", "");
    }

    /**
     * Each character first picks digit, upper case or lower case with equal chance, then a uniform
     * value within that class. Each digit therefore appears with chance 1/30 and each letter with
     * 1/78. nextInt(3) returns only 0 to 2, so the default branch is not reached.
     */
    private static String makeRandomString(int length) {
        StringBuilder builder = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            int nextCharKind = random.nextInt(3);
            switch (nextCharKind) {
                case 0:
                    final int numberRand = random.nextInt(10);
                    builder.append((char) ('0' + numberRand));
                    break;
                case 1:
                    final int bigCharRand = random.nextInt(26);
                    builder.append((char) ('A' + bigCharRand));
                    break;
                case 2:
                    final int smallCharRand = random.nextInt(26);
                    builder.append((char) ('a' + smallCharRand));
                    break;
                default:
                    SALog.d(TAG, "Unhandled case : " + nextCharKind);
                    break;

            }
        }
        return builder.toString();
    }

    public static void saveTransactionID(Context context) {
        String transactionID = getTransactionID(context);
        if (TextUtils.isEmpty(transactionID)) {
            transactionID = makeRandomString(15);
            AppPref appPref = new AppPref();
            appPref.setString(context, "transaction_id", transactionID);
        }
    }
}
