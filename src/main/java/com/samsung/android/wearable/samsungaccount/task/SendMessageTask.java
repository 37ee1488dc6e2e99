/*
 * Sends one serialized Bundle as a Wearable message, either to a single given node or to every
 * connected node, on a background thread. The constructor stores the Bundle and target and reads
 * its action for logging. doInBackground picks the target set, and sendStartActivityMessage
 * marshals the Bundle through a Parcel and blocks until each send finishes. Failures of a single
 * send are logged and do not stop the remaining sends.
 */
package com.samsung.android.wearable.samsungaccount.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class SendMessageTask extends AsyncTask<Void, Void, Void> {
    private static final String TAG = "SendMeesageTask";

    private Bundle mDataBundle;
    private String mPhoneNodeId;
    private final WeakReference<Context> mContextRef;

    /**
     * Used only in log lines; it is "" when the Bundle has no ACTIVITY_ACTION.
     */
    private String mAction;

    public SendMessageTask(Context context, Bundle dataBundle, String phoneNodeId) {
        mContextRef = new WeakReference<>(context);
        mDataBundle = dataBundle;
        mPhoneNodeId = phoneNodeId;
        mAction = mDataBundle.getString("ACTIVITY_ACTION", "");
    }

    /**
     * Writes the Bundle into a pooled Parcel and takes its raw bytes, so the receiver has to
     * rebuild it by unmarshalling into a Parcel and reading a Bundle in the same order; the Parcel
     * is recycled once the bytes are copied out.
     */
    private byte[] bundleToByteArray(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        byte[] bytes = parcel.marshall();
        parcel.recycle();

        return bytes;
    }

    private Collection<String> getNodes() {
        SALog.i(TAG, "getNodes, start");

        HashSet<String> results = new HashSet<>();

        // The node client is obtained outside the try, so only failures of the await itself are
        // caught below.
        Task<List<Node>> nodeListTask =
                Wearable.getNodeClient(mContextRef.get()).getConnectedNodes();
        try {
            // Block on a task and get the result synchronously (because this is on a background
            // thread).
            List<Node> nodes = Tasks.await(nodeListTask);

            for (Node node : nodes) {
                SALog.i(TAG, "node : " + node);
                results.add(node.getId());
            }

            SALog.i(TAG, "getNode done, result size : " + results.size());

        } catch (ExecutionException exception) {
            SALog.e(TAG, "Task failed: ", exception);

        } catch (InterruptedException exception) {
            SALog.e(TAG, "Interrupt occurred: ", exception);
        }

        return results;
    }

    private void sendStartActivityMessage(String targetNodeId) {
        SALog.i(TAG, "sendStartActivityMessage, start, action : " + mAction);

        // The path string is part of the message, so a listener on the other side has to match
        // exactly this path to receive it.
        Task<Integer> sendMessageTask =
                Wearable.getMessageClient(mContextRef.get())
                        .sendMessage(targetNodeId, "/watch_samsungaccount", bundleToByteArray(mDataBundle));

        try {
            // Block on a task and get the result synchronously (because this is on a background
            // thread).
            Integer result = Tasks.await(sendMessageTask);
            SALog.i(TAG, "Message sent: " + result + ", action : " + mAction);

        } catch (ExecutionException exception) {
            SALog.e(TAG, "Task failed: ", exception);

        } catch (InterruptedException exception) {
            SALog.e(TAG, "Interrupt occurred: ", exception);
        }
    }

    @Override
    public Void doInBackground(Void... params) {
        // A non-empty node id targets only that node; null or "" falls back to sending the same
        // payload to each connected node in turn, and nothing is sent if none are connected.
        if (!TextUtils.isEmpty(mPhoneNodeId)) {
            sendStartActivityMessage(mPhoneNodeId);
        } else {
            Collection<String> nodes = getNodes();
            for (String node : nodes) {
                sendStartActivityMessage(node);
            }
        }
        return null;
    }
}
