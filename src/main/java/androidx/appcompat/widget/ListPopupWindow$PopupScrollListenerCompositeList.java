/*
 * An empty public class with no fields, methods or behavior.
 */
package androidx.appcompat.widget;

public class ListPopupWindow$PopupScrollListenerCompositeList {
}
