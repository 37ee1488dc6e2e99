/*
 * Exposes a fixed public int array a and, on first initialization of the class, constructs one
 * ListPopupWindow$PopupScrollListenerCompositeList instance.
 */
package io.reactivex.internal.util;

import androidx.appcompat.widget.ListPopupWindow$PopupScrollListenerCompositeList;

public class EmptyComponentBoxInsetLayout$LayoutParams {
    public static final int[] a = {-792970958, 362385462, 687363563, -1875270923, 1221865509, 999990543, -19940537,
            -1227551924, -741723296, -786139670, 733625362, 1377954480, -2091615538, 681516100, 138747969, 891179705,
            -1695279859, 8898924, 336772540, -663316977, -1733457423, 1032088838, 2087371487, 513595121, -29143809,
            -1412060279, 1469665533, 1423173039};

    static {
        // The instance is discarded immediately; this runs only once, at class initialization.
        new ListPopupWindow$PopupScrollListenerCompositeList();
    }
}
