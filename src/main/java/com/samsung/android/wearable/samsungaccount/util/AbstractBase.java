/*
 * Base for byte encoders and decoders that subclasses supply through encode and decode, with a
 * shared helper that pads input to a multiple of a block size.
 */
package com.samsung.android.wearable.samsungaccount.util;

import com.samsung.android.wearable.samsungaccount.util.log.SALog;

public abstract class AbstractBase {

    public byte[] correctInput(byte[] data, int require) {
        try {
            // Always adds between 1 and require bytes: for 10 bytes with require 4 the padding is
            // 4 - 2 = 2 (length 12), but for 8 bytes it is 4 - 0 = 4 (length 12), never 0.
            int padding = require - data.length % require;

            int correctedLength = data.length + padding;
            byte[] result = new byte[correctedLength];

            System.arraycopy(data, 0, result, 0, data.length);

            int index = result.length;
            for (int i = 0; i < padding; ++i) {
                // Fills from the end backwards, so the copied data stays untouched and the last
                // padding bytes are '='.
                result[--index] = '=';
            }
            return result;
        } catch (Exception e) {
            SALog.e(this.getClass().getSimpleName(), "Exception in correctInput : ", e);
            // A null array or a require of 0 (division by zero in the modulo) is logged and then
            // rethrown to the caller.
            throw e;
        }
    }

    public abstract byte[] encode(byte[] data);

    public abstract byte[] decode(byte[] data);
}
