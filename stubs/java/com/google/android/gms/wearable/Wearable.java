/*
 * Stand-in for the Wearable Data Layer entry point of Google Play services, which no registry
 * serves. It connects this watch to peer nodes inside one process: a node is connected with
 * connectNode and gets every message sent to its id; getConnectedNodes lists the connected ones.
 */
package com.google.android.gms.wearable;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Wearable {
    static final Map<String, MessageClient.OnMessageReceivedListener> NODES = new ConcurrentHashMap<>();

    private Wearable() {
    }

    public static NodeClient getNodeClient(Context context) {
        return new NodeClient();
    }

    public static MessageClient getMessageClient(Context context) {
        return new MessageClient();
    }

    /** Pairs a peer node: messages sent to nodeId are handed to peer. */
    public static void connectNode(String nodeId, MessageClient.OnMessageReceivedListener peer) {
        NODES.put(nodeId, peer);
    }

    public static void disconnectNode(String nodeId) {
        NODES.remove(nodeId);
    }
}
