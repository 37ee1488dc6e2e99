/*
 * Looks up the ids of the wearable nodes currently connected to this device on a background thread
 * and hands them to a listener on the main thread. doInBackground resolves the weakly held context
 * and calls getNodes, which blocks on the Wearable node client, and AsyncTask then passes the
 * result to onPostExecute, which forwards it unchanged.
 */
package com.samsung.android.wearable.samsungaccount.task;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class GetNodeTask extends AsyncTask<Void, Collection<String>, Collection<String>> {
    private static final String TAG = "GetNodeTask";

    public interface GetNodeTaskListener {
        void onResponse(Collection<String> nodes);
    }

    private final GetNodeTaskListener mListener;
    /**
     * Held weakly so a pending task does not keep the caller's context alive; doInBackground reads
     * it once.
     */
    private final WeakReference<Context> mContextRef;

    public GetNodeTask(Context context, GetNodeTaskListener listener) {
        mContextRef = new WeakReference<>(context);
        mListener = listener;
    }

    private static Collection<String> getNodes(Context context) {
        SALog.i(TAG, "getNodes, start");

        // A set, so a node reported twice counts once; any exception from the lookup or the await
        // is only logged, so on failure the listener gets an empty set rather than null.
        HashSet<String> results = new HashSet<>();

        try {
            Task<List<Node>> nodeListTask =  Wearable.getNodeClient(context).getConnectedNodes();
            List<Node> nodes =  Tasks.await(nodeListTask);

            for (Node node : nodes) {
                SALog.i(TAG, "node : " + node);
                results.add(node.getId());
            }

            SALog.i(TAG, "getNode done, result size : " + results.size());
        } catch (Exception exception) {
            SALog.e(TAG, "Task failed: ", exception);
        }

        return results;
    }

    @Override
    public Collection<String> doInBackground(Void... voids) {
        return getNodes(mContextRef.get());
    }

    @Override
    public void onPostExecute(Collection<String> nodes){
        mListener.onResponse(nodes);
    }
}
