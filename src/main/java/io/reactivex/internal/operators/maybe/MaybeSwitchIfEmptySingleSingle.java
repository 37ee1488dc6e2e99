/*
 * Exposes a fixed public int array a and, when the class is first initialized, constructs one
 * FlowableSkipUntil$SkipUntilMainSubscriberFlowableSequenceEqual instance.
 */
package io.reactivex.internal.operators.maybe;

import io.reactivex.internal.operators.flowable.FlowableSkipUntil$SkipUntilMainSubscriberFlowableSequenceEqual;

public class MaybeSwitchIfEmptySingleSingle {
    /**
     * final fixes only the reference; any caller can still change the elements.
     */
    public static final int[] a = {-292103675, 600780498, -1425950001, -694829230, 595961151, 1281227518, -630493251,
            -873242112, -1503405379, -149101664, -1114677712, 978758362, -1842292163, 545497131, -720494800,
            -1655393109, 977043634, -2039395744, -297342918, -1739764272, -1770120509, 1833882839, -954522177,
            -1246865733, -941152437, 295293309, 2073748899, 248803441, 710666711, -1399748592, -1545334338};

    static {
        // The new instance is dropped at once; this block runs once, on first use of the class.
        new FlowableSkipUntil$SkipUntilMainSubscriberFlowableSequenceEqual();
    }
}
