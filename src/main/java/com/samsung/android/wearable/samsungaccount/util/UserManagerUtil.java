/*
 * Returns the serial number of the user this process runs as, as a decimal string. The number
 * comes from UserManager for Process.myUserHandle(). A missing service, a missing handle or an
 * exception is logged and becomes -1, which getUserHandle turns into "".
 */
package com.samsung.android.wearable.samsungaccount.util;

import android.content.Context;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;

import com.samsung.android.wearable.samsungaccount.util.log.SALog;

public class UserManagerUtil {

    private static final String TAG = "UserManagerUtil";

    /**
     * Get serial number for user handle
     *
     * @param context Caller's context
     * @return Serial number for user handle
     */
    private static long getSerialNumberForUser(Context context) {
        // Exceptions are caught here, so callers never see one; -1 marks every failure case.
        try {
            UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
            UserHandle userHandle = Process.myUserHandle();

            if (userManager != null && userHandle != null) {
                long serialNumber = userManager.getSerialNumberForUser(userHandle);
                SALog.i(TAG, "Current UserHandle is = " + serialNumber);

                return serialNumber;
            } else {
                SALog.i(TAG, "Fail to get UserManagerUtil or UserHandle!!");
            }
        } catch (Exception e) {
            SALog.e(TAG, "Fail to get UserSerialNumber!!");
        }

        // return -1 for not found case.
        return -1;
    }

    /**
     * Get UserHandle
     *
     * @param context Caller's context
     * @return UserHandle
     */
    public synchronized static String getUserHandle(Context context) {
        long serialNumber = getSerialNumberForUser(context);

        // A negative value means the lookup failed: 0 gives "0", -1 gives "".
        if (serialNumber < 0) {
            SALog.i(TAG, "UserHandle is Empty");
            return "";
        } else {
            SALog.i(TAG, "UserHandle : " + serialNumber);
            return Long.toString(serialNumber);
        }
    }
}
