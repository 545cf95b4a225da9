package cn.jiguang.api.utils;

import java.nio.charset.Charset;

/** Fills fixed-offset fields of a request buffer. */
public final class ProtocolUtil {
    private ProtocolUtil() {
    }

    /** Copies the string's bytes at the offset; what does not fit in the buffer is cut. */
    public static void fillStringData(byte[] data, String value, int offset) {
        // A null string, or an offset at or past the end, leaves the buffer unchanged.
        if (value == null || offset >= data.length) {
            return;
        }
        byte[] bytes = value.getBytes(Charset.forName("UTF-8"));
        // The cut is by bytes: 5 bytes at offset 8 of a 10-byte buffer copy 2, which can split a
        // multibyte UTF-8 character.
        System.arraycopy(bytes, 0, data, offset, Math.min(bytes.length, data.length - offset));
    }

    /** Writes the int as four bytes, most significant first. */
    public static void fillIntData(byte[] data, int value, int offset) {
        // 0x01020304 becomes 01 02 03 04. All four bytes must fit, so an offset past length minus
        // 4 throws.
        data[offset] = (byte) (value >>> 24);
        data[offset + 1] = (byte) (value >>> 16);
        data[offset + 2] = (byte) (value >>> 8);
        data[offset + 3] = (byte) value;
    }
}
