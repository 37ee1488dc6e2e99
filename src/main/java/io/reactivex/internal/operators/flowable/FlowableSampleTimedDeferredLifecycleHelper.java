/*
 * Declares an empty class whose only member is an empty nested class.
 */
package io.reactivex.internal.operators.flowable;

public class FlowableSampleTimedDeferredLifecycleHelper {
    public static class zaa {
    }
}
