/*
 * Hashes text after trimming and lowercasing it, returning the SHA-256 of its UTF-8 bytes as 64
 * lowercase hex characters, or null if the algorithm is unavailable.
 */
package com.garnevik.armyfit.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import timber.log.Timber;

public class SecureUtils {

    public static String toSHA256(String input) {
        byte[] digest = null;
        try {
            // A null input throws NullPointerException here, which is not caught.
            byte[] bytes = input.trim().toLowerCase().getBytes(StandardCharsets.UTF_8);
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            digest = md.digest(bytes);
            // convert each byte to hex format
            final StringBuilder sb = new StringBuilder(2 * digest.length);
            for (final byte b : digest) {
                final int v = b & 0xff;
                // Pads single-digit values so each byte gives two characters, e.g. 0x0a becomes
                // "0a", not "a".
                if (v < 16) {
                    sb.append('0');
                }
                sb.append(Integer.toHexString(v));
            }
            return sb.toString().toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            Timber.e(e, "[SECURE] Failed to get MD5 algorithm");
        }
        return null;
    }

}
