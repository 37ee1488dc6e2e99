/*
 * Turns a device id into a 13-character DUID. An IMEI is read as decimal and a MEID as hex, then
 * XORed with DUID_XOR_KEY, laid out as 8 big-endian bytes, run through Crc64 and Base32, and cut
 * to 13 characters. A BigInteger fallback handles ids that do not fit a long. getNewDuidFromTwid
 * instead hashes the id with HashUtil.getMD5. The instance has no fields, so its methods can be
 * called in any order.
 */
package com.samsung.android.wearable.samsungaccount.util;

import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

public class DUIDUtil {
    private static final String TAG = "DUIDUtil";
    /** The key that every IMEI and MEID path XORs the device id with. */
    private static final long DUID_XOR_KEY = -7369383386483344678L;
    private static DUIDUtil mDUIDUtil = null;

    private DUIDUtil() {
    }

    /**
     * Writes the low 64 bits of number as 8 big-endian bytes, the same layout as longToByte.
     * Higher bits are dropped, and each byte is masked to 0..255 before byteValue.
     */
    private byte[] bigIntegerToByte(BigInteger number) {
        try {
            byte[] byteLongarray = new byte[8];
            byteLongarray[0] = number.shiftRight(56).and(new BigInteger("ff", 16)).byteValue();
            byteLongarray[1] = number.shiftRight(48).and(new BigInteger("ff", 16)).byteValue();
            byteLongarray[2] = number.shiftRight(40).and(new BigInteger("ff", 16)).byteValue();
            byteLongarray[3] = number.shiftRight(32).and(new BigInteger("ff", 16)).byteValue();
            byteLongarray[4] = number.shiftRight(24).and(new BigInteger("ff", 16)).byteValue();
            byteLongarray[5] = number.shiftRight(16).and(new BigInteger("ff", 16)).byteValue();
            byteLongarray[6] = number.shiftRight(8).and(new BigInteger("ff", 16)).byteValue();
            byteLongarray[7] = number.and(new BigInteger("ff", 16)).byteValue();
            return byteLongarray;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Lazily creates the single instance on the first call; the method lock and the inner block
     * both use the DUIDUtil.class monitor.
     */
    public static synchronized DUIDUtil getInstance() {
        synchronized (DUIDUtil.class) {
            if (mDUIDUtil == null) {
                mDUIDUtil = new DUIDUtil();
            }
        }
        return mDUIDUtil;
    }

    /**
     * Most significant byte first, e.g. num = 258 gives {0,0,0,0,0,0,1,2}.
     */
    private byte[] longToByte(long num) {
        try {
            byte[] byteLongarray = new byte[8];
            byteLongarray[0] = (byte) ((num >> 56) & 255);
            byteLongarray[1] = (byte) ((num >> 48) & 255);
            byteLongarray[2] = (byte) ((num >> 40) & 255);
            byteLongarray[3] = (byte) ((num >> 32) & 255);
            byteLongarray[4] = (byte) ((num >> 24) & 255);
            byteLongarray[5] = (byte) ((num >> 16) & 255);
            byteLongarray[6] = (byte) ((num >> 8) & 255);
            byteLongarray[7] = (byte) ((num >> 0) & 255);
            return byteLongarray;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * The Base32 text must have at least 13 characters, or substring throws
     * StringIndexOutOfBoundsException.
     */
    private String makeDUID(byte[] paddedIMEI) {
        Crc64 crc64 = new Crc64();
        for (byte b : paddedIMEI) {
            crc64.update(b);
        }
        return new String(Base32.getInstance().encode(crc64.getByteArray()), StandardCharsets.UTF_8).substring(0, 13);
    }

    /**
     * Parses the IMEI as decimal first. On NumberFormatException, e.g. a 20-digit value past
     * Long.MAX_VALUE, it reparses the same text as hex. If that also fails, the original
     * NumberFormatException is rethrown. The outer catch only sees other exceptions from the first
     * try, because an exception thrown inside a catch block skips its sibling catches.
     */
    public String getDUIDfromIMEI(String imei) {
        try {
            return makeDUID(longToByte(Long.parseLong(imei) ^ DUID_XOR_KEY));
        } catch (NumberFormatException e) {
            SALog.i(TAG, "getDUIDfromIMEI NumberFormatException Occurred.");
            try {
                String newDUID = makeDUID(bigIntegerToByte(new BigInteger(imei, 16).xor(BigInteger.valueOf(DUID_XOR_KEY))));
                SALog.i(TAG, "getDUIDfromIMEI with BigInteger");
                return newDUID;
            } catch (Exception ex) {
                SALog.i(TAG, "getDUIDfromIMEI Second Exception Occurred.");
                throw e;
            }
        } catch (Exception ex2) {
            SALog.i(TAG, "getDUIDfromIMEI Exception Occurred.");
            throw ex2;
        }
    }

    /**
     * Parses as hex from the start, so the fallback catches hex values above 7FFFFFFFFFFFFFFF that
     * overflow long, and the BigInteger path keeps their low 64 bits.
     */
    public String getDUIDfromMEID(String meid) {
        try {
            return makeDUID(longToByte(Long.valueOf(meid, 16).longValue() ^ DUID_XOR_KEY));
        } catch (NumberFormatException e) {
            SALog.i(TAG, "getDUIDfromMEID NumberFormatException Occurred.");
            try {
                String newDUID = makeDUID(bigIntegerToByte(new BigInteger(meid, 16).xor(BigInteger.valueOf(DUID_XOR_KEY))));
                SALog.i(TAG, "getDUIDfromMEID with BigInteger");
                return newDUID;
            } catch (Exception ex) {
                SALog.i(TAG, "getDUIDfromMEID Second Exception Occurred.");
                throw e;
            }
        } catch (Exception ex2) {
            SALog.i(TAG, "getDUIDfromMEID Exception Occurred.");
            throw ex2;
        }
    }

    public String getNewDuidFromTwid(String id) {
        String newDUID = HashUtil.getMD5(id);
        // TextUtils.isEmpty is true for both null and "", so either result from getMD5 returns id
        // unchanged.
        if (TextUtils.isEmpty(newDUID)) {
            return id;
        }
        return newDUID;
    }
}
