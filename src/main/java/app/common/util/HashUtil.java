/*
 * Helpers that hash a string with MD5 and turn byte arrays into hex text. md5 encodes the input as
 * UTF-8, digests it, and hex-encodes the digest through encodeHex. md5Upper upper-cases that
 * result. toHexUpper and toHexLower build two hex digits per byte by hand.
 */
package app.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.apache.commons.codec.binary.Hex;

/**
 * @Description: hash工具
 */
public class HashUtil {

    /**
     * 计算MD5，返回小写十六进制字符串，失败时返回空字符串
     */
    public static String md5(String data) {
        // This value is returned when hashing fails, including a null input: data.getBytes then
        // throws a NullPointerException, which the catch block absorbs.
        String code = "";
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            // UTF-8 is fixed, so the same text hashes the same way whatever the device's default
            // charset.
            byte[] digestBytes = digest.digest(data.getBytes(StandardCharsets.UTF_8));
            code = encodeHex(digestBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
    * 获取 MD5 大写的哈希字符串
     */
    public static String md5Upper(String data) {
        return md5(data).toUpperCase();
    }

    public static String encodeHex(byte[] bytes) {
        // With one argument, commons-codec Hex.encodeHex yields lowercase digits, two per byte, so
        // an MD5 digest becomes 32 characters.
        char[] chars = Hex.encodeHex(bytes);
        return new String(chars);
    }

    /**
     * 转换为大写的十六进制字符串
     */
    public static String toHexUpper(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (int offset = 0, len = b.length; offset < len; offset++) {
            // & 0xFF抹去最高的24个二进制位(byte只有8个二进制位)
            // 从而得到最低的8位
            int v = b[offset] & 0xFF;
            // Example: byte 0x0A gives v = 10, and toHexString gives "a", so a "0" is added to
            // make "0a". Byte -1 gives v = 255, which is "ff" and needs no padding.
            if (v < 0x10) {
                // 如果小于0x10,也就是16
                // 进行补0操作
                sb.append("0");
            }
            // 将十进制的hash值转换成十六进制,
            // 并以字符串的形式存进StringBuilder
            sb.append(Integer.toHexString(v));
        }
        // 全部转化完成后,再统一转成大写
        return sb.toString().toUpperCase();
    }

    /**
     * 转换为小写的十六进制字符串
     */
    public static String toHexLower(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (int offset = 0, len = b.length; offset < len; offset++) {
            // & 0xFF抹去最高的24个二进制位(byte只有8个二进制位)
            // 从而得到最低的8位
            int v = b[offset] & 0xFF;
            // The padding keeps every byte at exactly two characters, so the output length is
            // always twice the input length.
            if (v < 0x10) {
                // 如果小于0x10,也就是16
                // 进行补0操作
                sb.append("0");
            }
            // 将十进制的hash值转换成十六进制,
            // 并以字符串的形式存进StringBuilder
            sb.append(Integer.toHexString(v));
        }
        // 全部转化完成后,再统一转成小写
        return sb.toString().toLowerCase();
    }
}
