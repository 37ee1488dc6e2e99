/*
 * Stand-in for the Data Layer message client: sendMessage hands the bytes to the node paired
 * under that id, and fails when no such node is connected.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.atomic.AtomicInteger;

public class MessageClient {
    /** The id that messages sent from this device carry as their source. */
    public static final String LOCAL_NODE_ID = "local";

    private static final AtomicInteger sRequestId = new AtomicInteger();

    public interface OnMessageReceivedListener {
        void onMessageReceived(MessageEvent messageEvent);
    }

    MessageClient() {
    }

    public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
        OnMessageReceivedListener peer = Wearable.NODES.get(nodeId);
        if (peer == null) {
            return Tasks.forException(new IllegalStateException("node not connected: " + nodeId));
        }
        int requestId = sRequestId.incrementAndGet();
        peer.onMessageReceived(new MessageEvent(LOCAL_NODE_ID, path, data, requestId));
        return Tasks.forResult(requestId);
    }
}
