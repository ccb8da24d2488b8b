/*
 * Produces MD5 digests of strings as hex text. The input's UTF-8 bytes are hashed with
 * MessageDigest and encoded by commons-codec Hex, which yields lowercase characters; the uppercase
 * variant converts that result. Any failure is printed and returns an empty string rather than an
 * exception.
 */
package com.rentedex.app.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.apache.commons.codec.binary.Hex;

public class MD5Util {

    // 大写
    public static String MD5UpperCase(String msg) {
        // An empty result from the lowercase method stays empty after uppercasing.
        msg = MD5LowerCase(msg);
        msg = msg.toUpperCase();
        return msg;
    }

    // 小写
    public static String MD5LowerCase(String msg) {
        String result = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // A 16-byte digest becomes 32 hex characters; a null msg throws inside the try and is
            // caught, so the result stays empty.
            byte[] messageDigestByteData = messageDigest.digest(msg.getBytes(StandardCharsets.UTF_8));
            result = convertBytesToHex(messageDigestByteData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /*
        byte转换为16进制
     */
    public static String convertBytesToHex(byte[] bytes) {
        // Two lowercase hex digits per byte, high nibble first.
        char[] c = Hex.encodeHex(bytes);
        return new String(c);
    }

    private static String bytesToHexUpperCase(byte[] data) {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte datum : data) {
            int v = datum;
            // Maps a signed byte to 0..255: -1 becomes 255 (ff), and values below 16 get a leading
            // zero so 5 prints as 05.
            if (datum < 0) {
                v = datum + 256;
            }
            if (v < 16) {
                stringBuilder.append("0");
            }
            stringBuilder.append(Integer.toHexString(v));
        }
        return stringBuilder.toString().toUpperCase();
    }

    private static String bytesToHexLowerCase(byte[] data) {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte datum : data) {
            int v = datum;
            // Same conversion as the uppercase helper, lowercased at the end instead.
            if (datum < 0) {
                v = datum + 256;
            }
            if (v < 16) {
                stringBuilder.append("0");
            }
            stringBuilder.append(Integer.toHexString(v));
        }
        return stringBuilder.toString().toLowerCase();
    }
}
