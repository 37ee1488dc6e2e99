/*
 * Keeps one shared static int array and two routines that turn a run of its entries into an
 * interned string. One routine walks backwards from an offset and the other forwards, both reading
 * the array through the static field.
 */
package io.reactivex.android.schedulers;

public final class HandlerSchedulerSchedulerPoolFactory$SystemPropertyAccessor {
    public static int[] invalidateSpanAssignmentsReadFloatArray;

    static {
        getSystemBarsBehaviorHideViewInternal(invalidateSpanAssignmentsReadFloatArray = new int[0], 2, 0, 0);
    }

    /*
     * Copies part of the encoded table into the target array.
     */
    public static void getSystemBarsBehaviorHideViewInternal(int[] target, int sourceIndex, int targetIndex, int length) {
        // Copies length entries of a fixed three-element array into target, so sourceIndex plus
        // length must not exceed 3 and target needs room, or arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(new int[]{-477046277, -156461692, 311124769}, sourceIndex, target, targetIndex, length);
    }

    /*
     * Decode the string, reading the table backwards from the given offset.
     */
    public static String postOnAnimationDelayedCancel(int offset) {
        int[] table = invalidateSpanAssignmentsReadFloatArray;
        int key = table[offset];
        int position = offset - 1;
        int prev = table[position] ^ key;
        position--;
        char[] c = new char[prev];
        int i = prev - 1;
        while (i >= 0) {
            // Java binds minus tighter than XOR, so this is (entry - prev) XOR key, and each
            // result feeds the next step as prev.
            prev = table[position] - prev ^ key;
            c[i] = (char) prev;
            table = invalidateSpanAssignmentsReadFloatArray;
            key = table[position];
            i--;
            position--;
        }
        // Interning makes equal results share one String instance.
        return new String(c).intern();
    }

    /*
     * Decode the string, reading the table forwards from the given offset.
     */
    public static String setSelectedIsDisposed(int offset) {
        int[] table = invalidateSpanAssignmentsReadFloatArray;
        int key = table[offset];
        int size = table[offset + 1];
        int start = offset + 2;
        // The character count is the first entry XORed with the second, and characters start two
        // entries after offset.
        int length = key ^ size;
        char[] c = new char[length];
        int prev = length;
        for (int i = 0; i < length; i++) {
            int value = table[i + start];
            prev = value - prev ^ key;
            key = value;
            c[i] = (char) prev;
        }
        return new String(c).intern();
    }
}
