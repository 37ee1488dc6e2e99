/*
 * Declares an empty class with no fields, methods or behavior.
 */
package io.reactivex.internal.operators.flowable;

public class FlowableSkipUntil$SkipUntilMainSubscriberFlowableSequenceEqual {
}
