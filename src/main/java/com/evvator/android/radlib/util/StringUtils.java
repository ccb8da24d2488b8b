/*
 * Converts strings and byte arrays to and from uppercase hexadecimal text, two digits per byte.
 * Strings are encoded and decoded with the platform default charset.
 */
package com.evvator.android.radlib.util;

/**
 * See {@link #strToHex(String)}, {@link #hexToStr(String)}
 */
public class StringUtils {

    private final static String HEX = "0123456789ABCDEF";

    /**
     * 将正常String转换16进制String
     *
     * @param str 要转的String
     * @return 每个字节用两位16进制表示的String
     * @see #hexToStr(String)
     */
    public static String strToHex(String str) {
        byte[] bytes = str.getBytes();
        return bytesToHex(bytes);
    }

    /**
     * 将16进制String转换String
     *
     * @see #strToHex(String)
     */
    public static String hexToStr(String hex) {
        byte[] bytes = hexToBytes(hex);
        return new String(bytes);
    }

    public static byte[] hexToBytes(String hex) {
        // An odd trailing digit is dropped by the integer division, so "ABC" yields the single
        // byte 0xAB. A non-hex pair makes Integer.valueOf throw NumberFormatException.
        int len = hex.length() / 2;
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            int n = i * 2;
            bytes[i] = Integer.valueOf(hex.substring(n, n + 2), 16).byteValue();
        }
        return bytes;
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            // A null array gives an empty string rather than an exception.
            return "";
        }
        StringBuffer hex = new StringBuffer(2 * bytes.length);
        for (final byte b : bytes) {
            appendHex(hex, b);
        }
        return hex.toString();
    }

    private static void appendHex(StringBuffer sb, byte b) {
        // Writes the high nibble, then the low one. The 0x0f mask removes sign extension, so byte
        // -1 gives "FF".
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }
}
