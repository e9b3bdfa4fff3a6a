/*
 * Computes the MD5 of a string's UTF-8 bytes once, in the constructor; stringify turns any digest
 * into lower-case hex, two chars per byte.
 */
package com.dorlalia.szpx.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string's UTF-8 bytes.
 */
public class Md5 {
    private final byte[] digest;

    public Md5(String text) throws NoSuchAlgorithmException {
        digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
    }

    public byte[] getDigest() {
        return digest;
    }

    /** Lower-case hex. */
    public static String stringify(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff widens the byte to an int from 0 to 255; for example, -1 becomes 255 and
            // prints as ff.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
