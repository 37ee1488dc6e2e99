/*
 * Encoding shifts each byte into an int buffer and writes one alphabet character for every 5 bits.
 * An encoded length that is not a multiple of eight goes through correctInput. Decoding reverses
 * this: it stops at the first '=' and writes a byte for every 8 bits gathered.
 */
package com.samsung.android.wearable.samsungaccount.util;

import java.io.ByteArrayOutputStream;

/**
 * Base32 of RFC 4648: five bits a character from A-Z and 2-7, padded with '=' to a multiple of
 * eight characters.
 */
public class Base32 extends AbstractBase {
    private static final byte[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".getBytes();
    private static final int BLOCK = 8;

    private static final Base32 INSTANCE = new Base32();

    public static Base32 getInstance() {
        return INSTANCE;
    }

    @Override
    public byte[] encode(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int buffer = 0;
        int bits = 0;
        for (byte b : data) {
            // Older bits shift off the top, which does no harm: at most 12 bits are pending, and
            // only masked bits are read.
            buffer = (buffer << 8) | (b & 0xff);
            bits += 8;
            while (bits >= 5) {
                out.write(ALPHABET[(buffer >> (bits - 5)) & 0x1f]);
                bits -= 5;
            }
        }
        if (bits > 0) {
            // Leftover bits are padded with zeros on the right; 0xFF gives '7' from its top 5
            // bits, then 0b111 shifted to 0b11100 (28), which is '4'.
            out.write(ALPHABET[(buffer << (5 - bits)) & 0x1f]);
        }
        byte[] encoded = out.toByteArray();
        return encoded.length % BLOCK == 0 ? encoded : correctInput(encoded, BLOCK);
    }

    @Override
    public byte[] decode(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int buffer = 0;
        int bits = 0;
        for (byte c : data) {
            if (c == '=') {
                break;
            }
            // Maps A–Z to 0–25 and 2–7 to 26–31. Lower case, and any other byte, is rejected.
            int value = c >= 'A' && c <= 'Z' ? c - 'A' : c >= '2' && c <= '7' ? c - '2' + 26 : -1;
            if (value < 0) {
                throw new IllegalArgumentException("not a Base32 character: " + (char) c);
            }
            buffer = (buffer << 5) | value;
            bits += 5;
            // Fewer than 8 leftover bits at the end are the encoder's zero padding and are
            // dropped.
            if (bits >= 8) {
                out.write((buffer >> (bits - 8)) & 0xff);
                bits -= 8;
            }
        }
        return out.toByteArray();
    }
}
