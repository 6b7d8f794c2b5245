/*
 * hash draws a fresh 16-byte salt and stores it beside the PBKDF2 result; matches splits that
 * string and recomputes with the stored salt.
 */
package com.welroren.app.utils;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Account passwords are stored as a salted PBKDF2 hash, "salt:hash" in Base64, never as typed.
 */
public class PasswordUtils {
    /**
     * Shared by hash and matches, so changing it makes existing stored hashes fail to match.
     */
    private static final int ITERATIONS = 10000;

    public static String hash(String pwd) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        // Base64 never contains ':', so the separator is unambiguous. The 16 salt bytes give 24
        // chars and the 32-byte key 44, 69 in all. A fresh salt means the same password never
        // gives the same string twice.
        return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(pbkdf2(pwd, salt), Base64.NO_WRAP);
    }

    public static boolean matches(String pwd, String stored) {
        // stored must have hash's "salt:hash" form; without a ':' parts[1] does not exist and an
        // exception is thrown.
        String[] parts = stored.split(":");
        return MessageDigest.isEqual(pbkdf2(pwd, Base64.decode(parts[0], Base64.NO_WRAP)), Base64.decode(parts[1], Base64.NO_WRAP));
    }

    private static byte[] pbkdf2(String pwd, byte[] salt) {
        try {
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(pwd.toCharArray(), salt, ITERATIONS, 256)).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
