/*
 * Holds a shared public array of five String slots, each null until assigned.
 */
package org.bouncycastle.asn1;

public final class ASN1SequenceObservableWindowBoundary$WindowBoundaryInnerObserver {
    public final static String[] setCompoundDrawablesRelativeWithIntrinsicBoundsDispose = new String[5];
}
