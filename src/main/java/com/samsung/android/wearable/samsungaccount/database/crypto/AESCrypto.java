/*
 * A single shared instance holds one 32-byte AES key and seals each string with AES-GCM. init
 * loads the stored key, or makes and stores a new one when it is missing or has the wrong length.
 * encrypt and decrypt then use that key. Either one throws IllegalStateException if init has not
 * run in the process.
 */
package com.samsung.android.wearable.samsungaccount.database.crypto;

import android.content.Context;
import android.util.Base64;

import com.samsung.android.wearable.samsungaccount.preference.AppBase64Pref;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import java.io.UnsupportedEncodingException;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the values that SecurePref and the auth database keep. The AES key is made when none is
 * kept and kept under AppBase64Pref.KEY_INITIAL_VALUE; sign-out clears it with the data, then calls
 * init for the next one. Each value carries its own IV in front of the cipher text, Base64 encoded.
 */
public class AESCrypto {
    private static final String TAG = "AESCrypto";
    /**
     * GCM both encrypts and authenticates, so a value sealed with another key, or with changed
     * bytes, fails in doFinal rather than decrypting to garbage.
     */
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * 32 bytes make this AES-256.
     */
    private static final int KEY_BYTES = 32;
    /**
     * The 12-byte IV is written in front of every output and read back from there by decrypt.
     */
    private static final int IV_BYTES = 12;
    private static final int TAG_BITS = 128;

    private static final AESCrypto INSTANCE = new AESCrypto();

    private final SecureRandom mRandom = new SecureRandom();
    /**
     * Set only by init; getKey reads it under the same lock, so a key that init set on one thread
     * is seen by the others.
     */
    private SecretKeySpec mKey;

    public static AESCrypto getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        AppBase64Pref pref = new AppBase64Pref();
        byte[] key = pref.getBytes(context, AppBase64Pref.KEY_INITIAL_VALUE, null);
        // A missing key, or one of any length other than 32 bytes, is replaced, so the cipher
        // never gets a key of a size AES rejects.
        if (key == null || key.length != KEY_BYTES) {
            key = new byte[KEY_BYTES];
            mRandom.nextBytes(key);
            // A failure to store the new key is only logged; the key is still set for this
            // process.
            try {
                pref.setBytes(context, AppBase64Pref.KEY_INITIAL_VALUE, key);
            } catch (UnsupportedEncodingException e) {
                SALog.e(TAG, "cannot keep the key", e);
            }
        }
        mKey = new SecretKeySpec(key, "AES");
    }

    public String encrypt(String plainText) throws Exception {
        byte[] iv = new byte[IV_BYTES];
        // A fresh random IV for each call, so the same text encrypted twice gives different
        // output.
        mRandom.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getKey(), new GCMParameterSpec(TAG_BITS, iv));
        byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        // Layout is IV then cipher text with its 16-byte tag; for example, 5 UTF-8 bytes give 12 +
        // 5 + 16 = 33 bytes, which Base64 turns into 44 characters.
        byte[] out = new byte[IV_BYTES + encrypted.length];
        System.arraycopy(iv, 0, out, 0, IV_BYTES);
        System.arraycopy(encrypted, 0, out, IV_BYTES, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public String decrypt(String encryptedText) throws Exception {
        byte[] in = Base64.decode(encryptedText, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The IV is taken from the first 12 decoded bytes and the rest is the cipher text,
        // matching the layout written by encrypt.
        cipher.init(Cipher.DECRYPT_MODE, getKey(), new GCMParameterSpec(TAG_BITS, in, 0, IV_BYTES));
        return new String(cipher.doFinal(in, IV_BYTES, in.length - IV_BYTES), StandardCharsets.UTF_8);
    }

    private synchronized SecretKeySpec getKey() {
        if (mKey == null) {
            throw new IllegalStateException("AESCrypto is not initialized");
        }
        return mKey;
    }
}
