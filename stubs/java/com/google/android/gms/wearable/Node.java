/*
 * Stand-in for a Data Layer node: a connected device known by its id.
 */
package com.google.android.gms.wearable;

public class Node {
    private final String mId;

    Node(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }

    @Override
    public String toString() {
        return "Node{" + mId + "}";
    }
}
