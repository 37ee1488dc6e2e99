/*
 * Provides hashing helpers. MD5 and SHA-256 digests come out as lowercase hex; SHA-512,
 * HMAC-SHA512 and the client password hash come out as Base64 without line breaks. The password
 * hash chains hashData, getSaltKeyFromLoginID, createClientPasswordHash and setPBKDF2, using
 * BouncyCastle's PKCS5S2 generator over SHA-256.
 */
package com.samsung.android.wearable.samsungaccount.util;

import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.PBEParametersGenerator;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.generators.PKCS5S2ParametersGenerator;
import org.bouncycastle.crypto.params.KeyParameter;

public class HashUtil {
    private static final String TAG = "HashUtil";
    /**
     * Every client password hash uses this count; changing it changes every derived value.
     */
    private static final int PBKDF2_ITERATIONS_CLIENT = 10000;
    private static final int HASH_BYTES = 32;
    /**
     * Phone-number logins are salted with at most this many trailing characters.
     */
    private static final int PLAIN_ID_SALT_LENGTH = 7;
    private static final String ALGORITHM_SHA512 = "SHA-512";
    private static final String ALGORITHM_SHA256 = "SHA-256";
    private static final String ALGORITHM_HMACSHA512 = "HmacSHA512";
    private static final String ALGORITHM_MD5 = "MD5";

    /**
     * Throwing here blocks instantiation even through reflection, so only the static methods are
     * usable.
     */
    private HashUtil() throws IllegalAccessException {
        throw new IllegalAccessException("do not instantiate this");
    }

    @NonNull
    private static String base64Encode(@NonNull byte[] hashedData) {
        // NO_WRAP keeps output on one line: 32 bytes encode to 44 characters and 64 bytes to 88.
        return new String(Base64.encode(hashedData, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    @Nullable
    private static String createClientPasswordHash(@NonNull char[] password, @NonNull byte[] salt) {
        return base64Encode(setPBKDF2(password, salt));
    }

    /**
     * Signs with the UTF-8 bytes of key and returns 88 Base64 characters; null key or data, or a
     * missing algorithm or key error, returns "".
     */
    @NonNull
    public static String getHmacSHA512(@Nullable String key, @Nullable String data) {
        SecretKeySpec signingKey;
        Mac mac;

        if (key != null && data != null) {
            try {
                signingKey = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), ALGORITHM_HMACSHA512);
                mac = Mac.getInstance(ALGORITHM_HMACSHA512);
                mac.init(signingKey);

                byte[] rawHmac = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));

                String result = base64Encode(rawHmac);

                return result;
            } catch (InvalidKeyException | NoSuchAlgorithmException e1) {
                SALog.e(TAG, e1.getMessage());
            }
        } else {
            SALog.i(TAG, "getHmacSHA512, data is null");
        }

        return "";
    }

    @NonNull
    public static String getMD5(@NonNull String str) {
        MessageDigest md;

        try {
            md = MessageDigest.getInstance(ALGORITHM_MD5);
            md.update(str.getBytes(StandardCharsets.UTF_8));

            StringBuilder hexString = new StringBuilder();
            for (byte b : md.digest()) {
                // Adding 0x100 forces three hex digits, and substring(1) keeps the zero-padded
                // last two: 0x0a → "10a" → "0a", 0xff → "1ff" → "ff". The MD5 result is 32
                // characters.
                String hex = Integer.toString((b & 0xff) + 0x100, 16).substring(1);
                hexString.append(hex);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            SALog.e(TAG, e.getMessage());
        }

        return "";
    }

    /**
     * The password is first turned into a 44-character Base64 SHA-256 digest. Those characters
     * become the PBKDF2 password, with the salt's UTF-8 bytes, 10000 iterations and a 32-byte key,
     * and the key is Base64 encoded to 44 characters. Null arguments or a failed digest return
     * null.
     */
    @Nullable
    public static String getPBKDF2WithHMacSHA256(@NonNull String password, @NonNull String phoneNumberOrEmail) {
        String data = null;

        if (password != null && phoneNumberOrEmail != null) {
            SALog.i(TAG, "get value start");

            String salt = getSaltKeyFromLoginID(phoneNumberOrEmail);

            data = hashData(password, ALGORITHM_SHA256);

            if (data != null) {
                data = createClientPasswordHash(data.toCharArray(), salt.getBytes(StandardCharsets.UTF_8));
            } else {
                SALog.i(TAG, "exception while data");
                data = null;
            }
        } else {
            SALog.i(TAG, "null parameter");
        }
        return data;
    }

    /**
     * Uses getMD5's hex encoding and gives 64 characters, but returns null rather than "" when
     * SHA-256 is unavailable.
     */
    @Nullable
    public static String getSHA256(@NonNull String str) {
        MessageDigest md;
        String shaStr = null;

        try {
            md = MessageDigest.getInstance(ALGORITHM_SHA256);
            md.update(str.getBytes(StandardCharsets.UTF_8));

            StringBuilder hexString = new StringBuilder();
            for (byte b : md.digest()) {
                String hex = Integer.toString((b & 0xff) + 0x100, 16).substring(1);
                hexString.append(hex);
            }
            shaStr = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            SALog.e(TAG, e.getMessage());
        }
        return shaStr;
    }

    @NonNull
    public static String getSHA512(@NonNull String inputText) {
        try {
            MessageDigest md = MessageDigest.getInstance(ALGORITHM_SHA512);
            md.update(inputText.getBytes(StandardCharsets.UTF_8));
            byte[] byteData = md.digest();

            String result = base64Encode(byteData);

            return result;
        } catch (Exception e) {
            SALog.e(TAG, e.getMessage());
        }
        return "";
    }

    /**
     * IDs containing "@", or blank ones, are lowercased with Locale.ENGLISH so the salt doesn't
     * vary with device locale. Others count as phone numbers and keep their last 7 characters,
     * e.g. "0123456789" → "3456789"; shorter numbers are used whole.
     */
    @NonNull
    private static String getSaltKeyFromLoginID(@NonNull String phoneNumberOrEmail) {

        SALog.i(TAG, "determine value");
        if (isBlankOrNull(phoneNumberOrEmail) || phoneNumberOrEmail.contains("@")) {
            phoneNumberOrEmail = phoneNumberOrEmail.toLowerCase(Locale.ENGLISH);
            SALog.i(TAG, "as Email");
        } else {
            SALog.i(TAG, "as phone number");
            if (phoneNumberOrEmail.length() > PLAIN_ID_SALT_LENGTH) {
                phoneNumberOrEmail = phoneNumberOrEmail.substring(phoneNumberOrEmail.length() - PLAIN_ID_SALT_LENGTH);
            }
            SALog.i(TAG, "as phone number FINISHED");
        }
        return phoneNumberOrEmail;
    }

    /**
     * Returns null when the algorithm name is unknown.
     */
    @Nullable
    public static String hashData(@NonNull String s, @NonNull String algorithm) {
        SALog.i(TAG, "data encoding Start");
        String resultString = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            resultString = base64Encode(digest.digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            SALog.e(e);
        }
        return resultString;
    }

    private static boolean isBlankOrNull(@Nullable String str) {
        if (str == null || str.trim().length() == 0)
            return true;
        return false;
    }

    /**
     * generateDerivedMacParameters takes the key length in bits, hence HASH_BYTES * 8 = 256.
     */
    @NonNull
    private static byte[] setPBKDF2(@NonNull char[] s, @NonNull byte[] bytes) {
        SALog.i(TAG, "generator Start");
        PKCS5S2ParametersGenerator gen = new PKCS5S2ParametersGenerator(new SHA256Digest());
        gen.init(PBEParametersGenerator.PKCS5PasswordToUTF8Bytes(s), bytes, PBKDF2_ITERATIONS_CLIENT);
        KeyParameter par = (KeyParameter) gen.generateDerivedMacParameters(HASH_BYTES * 8);
        return par.getKey();
    }
}
