/*
 * Hashes the UTF-8 text with SHA-1 and reuses Md5.stringify for the lower-case hex.
 */
package com.dorlalia.szpx.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1 {

    /** Lower-case hex SHA-1 of the UTF-8 text. */
    public static String encryptToSHA(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(Charset.forName("UTF-8")));
            return Md5.stringify(digest);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so the checked exception is wrapped rather
            // than declared.
            throw new IllegalStateException(e);
        }
    }
}
