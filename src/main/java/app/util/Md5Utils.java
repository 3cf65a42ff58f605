/*
 * Hashes text as UTF-8 with MD5 and returns the digest as lowercase hex.
 */
package app.util;

import java.security.MessageDigest;

/**
 * <p>
 * md5工具类
 */

public class Md5Utils {
    public static String md5(String text) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bs = messageDigest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bs.length * 2);
            for (byte b : bs) {
                int val = b & 0xFF;
                // Pads single-digit bytes, e.g. 0x0a becomes "0a" rather than "a", so the result
                // is always 32 characters.
                if (val < 0x10) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(val));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, returning the input unchanged; a null text also ends
        // here, so null is returned.
        return text;
    }
}
