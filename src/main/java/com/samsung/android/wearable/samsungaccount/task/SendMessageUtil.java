/*
 * Entry points that start GetNodeTask or SendMessageTask, so callers never touch the tasks
 * directly. checkNodes turns the node list into a yes or no answer for a CheckNodeListener. The
 * two sendMessageToDevice overloads differ only in whether a target node is fixed or the message
 * goes to every connected node.
 */
package com.samsung.android.wearable.samsungaccount.task;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.wearable.samsungaccount.util.log.SALog;

public class SendMessageUtil {
    private static final String TAG = "SendMessageUtil";

    public static void checkNodes(Context context, CheckNodeListener listener) {
        GetNodeTask.GetNodeTaskListener nodeListener = nodes -> {
            boolean result = false;
            // True only for at least one connected node id; an empty set from a failed lookup also
            // reports false.
            if (nodes != null && nodes.size() > 0) {
                result = true;
            }

            listener.onResponse(result);
        };

        new GetNodeTask(context, nodeListener).execute();
    }

    public static void sendMessageToDevice(Context context, Bundle dataBundle) {
        SALog.i(TAG, "sendMessageToDevice, start");

        // A null node id makes SendMessageTask send to each connected node.
        new SendMessageTask(context, dataBundle, null).execute();
    }

    public static void sendMessageToDevice(Context context, Bundle dataBundle, String phoneNodeId) {
        SALog.i(TAG, "sendMessageToDevice (with phoneNodeID) start");

        new SendMessageTask(context, dataBundle, phoneNodeId).execute();
    }
}
