package com.igexin.common.codec;

import android.util.Base64;

/** The form cached records are stored in: Base64 of their bytes. */
public final class DataCodec {
    private DataCodec() {
    }

    public static byte[] encode(byte[] data) {
        // NO_WRAP gives one line without breaks; decode must use the same flag.
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
