package cn.jiguang.device;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/** String checks and digests of the push core. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String value) {
        // Text made only of whitespace counts as empty.
        return value == null || value.trim().length() == 0;
    }

    /** The MD5 digest of the text as 32 hex digits; empty for no text. */
    public static String digest(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // The mask and %02x keep leading zeros, so byte 0x0a becomes "0a" and every digest
                // is 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are required on every Java platform. Any other failure gives an empty
            // string.
            return "";
        }
    }

    /** Turns a generated id into the form that is stored: its digest. */
    public static String encode(String id) {
        // The same id always encodes to the same digest, so stored ids can be compared with
        // freshly encoded ones.
        return digest(id);
    }
}
