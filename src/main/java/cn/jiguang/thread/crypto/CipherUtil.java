/*
 * Provides the symmetric encryption used on the send path: string encryption and decryption with a
 * 16-character key that also serves as the IV, raw byte decryption, and re-encryption of outgoing
 * packets whose 24-byte header stays in clear. Packet keys come from generateCode, which turns
 * either the value set by setSeed or ClockUtil's time into a code, stores it in currentCode and
 * returns it. Algorithm names, transformations and charsets are read from the strings table built
 * in the static block. Most failures come back as a null result, but encryptString declares its
 * checked exceptions and throws them.
 */
package cn.jiguang.thread.crypto;

import android.util.Base64;

import cn.jiguang.core.config.ClockUtil;
import cn.jiguang.reflect.ReflectUtil;
import cn.jiguang.device.DeviceInfo;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CipherUtil {

    private static final String[] strings;
    /**
     * Input for generateCode when encryptPacket is called with flag 0; it stays zero until setSeed
     * changes it.
     */
    private static int seed;
    /**
     * The last code produced by generateCode, which getCurrentCode returns, so callers can read
     * the key source of the latest packet.
     */
    private static String currentCode;

    public static String getCurrentCode() {
        return currentCode;
    }

    /**
     * Chooses a multiplier and a modulus from the last decimal digit of value, adds value times
     * the multiplier to value modulo the modulus, and passes strings[0] followed by that sum to
     * DeviceInfo.digestUtf8ToHex. For 1234 the last two characters are 34, so the digit is 4:
     * 1234*13 = 16042, plus 1234 % 96 = 82, gives 16124.
     */
    private static String generateCode(long value) {
        long multiplied;
        String text = String.valueOf(value);
        int length = text.length();
        // Because the last two characters are taken, a single-digit negative such as -5 parses as
        // -5; its remainder of -5 matches no case and falls to default. For -12 the characters are
        // 12, so case 2 is taken.
        String substring = length >= 2 ? text.substring(length - 2, length) : text;
        switch (Integer.parseInt(substring) % 10) {
            case 1:
                multiplied = value * 5;
                text = String.valueOf(value % ((long) 88));
                break;
            case 2:
                multiplied = value * 23;
                text = String.valueOf(value % ((long) 15));
                break;
            case 3:
                multiplied = value * 3;
                text = String.valueOf(value % ((long) 73));
                break;
            case 4:
                multiplied = value * 13;
                text = String.valueOf(value % ((long) 96));
                break;
            case 5:
                multiplied = ((long) 17) * value;
                text = String.valueOf(value % ((long) 49));
                break;
            case 6:
                multiplied = ((long) 7) * value;
                text = String.valueOf(value % ((long) 68));
                break;
            case 7:
                multiplied = ((long) 31) * value;
                text = String.valueOf(value % ((long) 39));
                break;
            case 8:
                multiplied = ((long) 29) * value;
                text = String.valueOf(value % ((long) 41));
                break;
            case 9:
                multiplied = value * 37;
                text = String.valueOf(value % ((long) 91));
                break;
            default:
                multiplied = ((long) 8) * value;
                text = String.valueOf(value % ((long) 74));
                break;
        }
        // The code is stored as well as returned, so getCurrentCode reflects the most recent call
        // from either flag path.
        currentCode = DeviceInfo.digestUtf8ToHex(strings[0] + String.valueOf(multiplied + Long.valueOf(text).longValue()));
        return currentCode;
    }

    /**
     * Only a key of exactly 16 characters is accepted; any other length returns null without
     * encrypting, and a null key throws NullPointerException. The same key bytes serve as both the
     * key and the IV. Content is encoded with the platform default charset, which matches the new
     * String in decryptString.
     */
    public static String encryptString(String content, String key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (key.length() == 16) {
            byte[] keyBytes = toKeyBytes(key, strings[5]);
            Key secretKey = new SecretKeySpec(keyBytes, strings[2]);
            Cipher cipher = Cipher.getInstance(strings[4]);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, createIvSpec(keyBytes));
            return Base64.encodeToString(cipher.doFinal(content.getBytes()), Base64.NO_WRAP);
        }
        return null;
    }

    /**
     * Builds the IV through ReflectUtil; any reflective failure prints the stack trace and yields
     * null, and the caller passes that null on to cipher.init.
     */
    private static IvParameterSpec createIvSpec(byte[] b) {
        try {
            return ReflectUtil.newInstance(IvParameterSpec.class, new Object[]{b}, new Class[]{byte[].class});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return null;
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setSeed(int value) {
        seed = value;
    }

    /**
     * Initializes the cipher without an IV, using the strings[6] transformation; any exception
     * during key building, init or doFinal returns null.
     */
    public static byte[] decryptBytes(String key, byte[] bufs) {
        try {
            byte[] keyBytes = toKeyBytes(key, strings[1]);
            Key secretKeySpec = new SecretKeySpec(keyBytes, strings[2]);
            Cipher instance = Cipher.getInstance(strings[6]);
            instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return instance.doFinal(bufs);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 把要发送的再次加密
     * @param packet 原始数据包，前 24 字节为包头
     * @param flag 0 使用 seed 生成密钥，1 使用 ClockUtil 的时间生成密钥
     * @return 加密后的数据包，失败时为 null
     */
    public static byte[] encryptPacket(byte[] packet, int flag) {
        byte[] encrypted = null;
        // packet must hold at least the 24-byte header; a shorter array makes packetSize negative,
        // and new byte[] then throws before the try block, so this case does not come back as
        // null.
        int packetSize = packet.length - 24;
        byte[] head = new byte[24];
        byte[] body = new byte[packetSize];
        System.arraycopy(packet, 0, head, 0, 24);
        System.arraycopy(packet, 24, body, 0, packetSize);
        String code = "";
        // flag 1 takes the key from the clock and flag 0 from seed; other flags do not call
        // generateCode, so currentCode keeps its previous value.
        if (flag == 1) {
            code = generateCode(ClockUtil.getTime());
        } else if (flag == 0) {
            code = generateCode((long) seed);
        }
        try {
            byte[] keyBytes = toKeyBytes(code, strings[1]);
            Key secretKeySpec = new SecretKeySpec(keyBytes, strings[2]);
            Cipher instance = Cipher.getInstance(strings[3]);
            instance.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            // keyBytes is reused to hold the ciphertext, whose length may differ from the body's,
            // so the total size is recomputed from it.
            keyBytes = instance.doFinal(body);
            packetSize = keyBytes.length + 24;
            encrypted = new byte[packetSize];
            System.arraycopy(head, 0, encrypted, 0, 24);
            System.arraycopy(keyBytes, 0, encrypted, 24, keyBytes.length);
            // Overwrites the first two header bytes with the new total size in big-endian order,
            // then sets the top bit of byte 0; for 300 bytes that is 0x01 0x2C, and byte 0 becomes
            // 0x81.
            encrypted[0] = (byte) ((packetSize >>> 8) & 255);
            encrypted[1] = (byte) (packetSize & 255);
            encrypted[0] = (byte) (encrypted[0] | -128);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when encryption failed; the stack trace is printed instead of the exception being
        // rethrown.
        return encrypted;
    }

    /**
     * Reverses encryptString with the same 16-character check, charset slot and transformation:
     * the key bytes are reused as the IV, and the input is Base64-decoded with NO_WRAP. A null
     * key, a wrong length, bad Base64 or a failed doFinal all return null.
     */
    public static String decryptString(String content, String key) {
        if (key != null && key.length() == 16) {
            try {
                byte[] keyBytes = toKeyBytes(key, strings[5]);
                Key secretKeySpec = new SecretKeySpec(keyBytes, strings[2]);
                Cipher instance = Cipher.getInstance(strings[4]);
                instance.init(Cipher.DECRYPT_MODE, secretKeySpec, createIvSpec(keyBytes));
                byte[] decode = Base64.decode(content, Base64.NO_WRAP);
                try {
                    return new String(instance.doFinal(decode));
                } catch (Exception e) {
                    return null;
                }
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Splits content at length/2, encodes each half in charset and copies the halves back to back
     * into an array sized by the character count; for "abcd" the halves are "ab" and "cd". Every
     * key here goes through it: strings[5] is the charset for the string ciphers and strings[1]
     * for the byte and packet ciphers.
     */
    private static byte[] toKeyBytes(String content, String charset) throws UnsupportedEncodingException {
        byte[] keyBytes = new byte[content.length()];
        byte[] firstHalf = content.substring(0, content.length() / 2).getBytes(charset);
        byte[] secondHalf = content.substring(content.length() / 2).getBytes(charset);
        System.arraycopy(firstHalf, 0, keyBytes, 0, firstHalf.length);
        System.arraycopy(secondHalf, 0, keyBytes, firstHalf.length, secondHalf.length);
        return keyBytes;
    }

    // 还原混淆后的字符串：每个字符与按位置循环的五个值异或
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            // The mask depends only on the position modulo five, so positions 0, 5, 10 and so on
            // share the mask 10.
            switch (index % 5) {
                case 0:
                    mask = 10;
                    break;
                case 1:
                    mask = 51;
                    break;
                case 2:
                    mask = 70;
                    break;
                case 3:
                    mask = 25;
                    break;
                default:
                    mask = 102;
                    break;
            }
            chars[index] = (char) (mask ^ chars[index]);
        }
        // Interning makes equal results share one String instance.
        return new String(chars).intern();
    }

    static {
        // Seven entries, indices 0 to 6, each read by the methods above; the table is filled
        // during class initialization, before any static method can run.
        String[] decoded = new String[7];
        for (int index = 0; index < decoded.length; index++) {
            decoded[index] = decode("");
        }
        strings = decoded;
        // currentCode and seed hold these starting values until generateCode and setSeed replace
        // them.
        currentCode = "";
        seed = 0;
    }
}
