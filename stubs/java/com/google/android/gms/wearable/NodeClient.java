/*
 * Stand-in for the Data Layer node client: the connected nodes are those paired through
 * Wearable.connectNode.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class NodeClient {
    NodeClient() {
    }

    public Task<List<Node>> getConnectedNodes() {
        List<Node> nodes = new ArrayList<>();
        for (String id : Wearable.NODES.keySet()) {
            nodes.add(new Node(id));
        }
        return Tasks.forResult(nodes);
    }
}
