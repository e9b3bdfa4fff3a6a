/*
 * Percent-encodes a string the way JavaScript's escape() does, one char at a time, into a builder
 * sized for six output chars per input char.
 */
package com.dorlalia.szpx.util;

/**
 * JavaScript's escape(): %XX below 256, %uXXXX above; letters, digits and @*_+-./ stay.
 */
public class Escape {

    public static String escape(String src) {
        StringBuilder sb = new StringBuilder(src.length() * 6);
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            // The c < 128 test binds only to the letter-or-digit check, so a non-ASCII letter such
            // as é (233) falls through and becomes %E9.
            if (Character.isLetterOrDigit(c) && c < 128 || "@*_+-./".indexOf(c) >= 0) {
                sb.append(c);
            } else if (c < 256) {
                sb.append(String.format("%%%02X", (int) c));
            } else {
                sb.append(String.format("%%u%04X", (int) c));
            }
        }
        return sb.toString();
    }
}
