/*
 * Exposes a fixed public int array a and, on first initialization of the class, constructs one
 * FlowableSampleTimedDeferredLifecycleHelper.zaa instance.
 */
package io.reactivex.internal.operators.maybe;

import io.reactivex.internal.operators.flowable.FlowableSampleTimedDeferredLifecycleHelper;

public class MaybeTimeoutMaybeFloatTransform {
    public static final int[] a = {-1103038925, -1517364311, -110447067, -2034140324, -744029367, 895622800, -971134570,
            1619296646, 501672082, -864589525, 545272853, -273720458, 147176786, -1510344171, -703789033, -172367033,
            771559507, 75840779, 1619313625, -780185990, 739824739, -1368929423, -1418844712, 853587570, -579445551,
            571866315, 1085821273, 1879060728, -864654860};

    static {
        // Runs once per class load; the constructed object is not kept anywhere.
        new FlowableSampleTimedDeferredLifecycleHelper.zaa();
    }
}
