package app.util2;

/**
 * <h6>Hex处理类</h6>
 * <p>
 * <p> 将hex字符串转为String返回
 * <p>
 */
public class HexUtils {

    public static final String HEX_DIGITS = "0123456789ABCDEF";

    public static byte[] hexToBytes(String hex) {
        // An odd trailing character is ignored, so "4" gives an empty array and "494" gives one
        // byte.
        int len = hex.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            int start = i * 2;
            // Parsing is case-insensitive. Values above 7F wrap to negative bytes, so "FF" becomes
            // -1.
            result[i] = Integer.valueOf(hex.substring(start, start + 2), 16).byteValue();
        }
        return result;
    }

    /**
     * <p>
     * 将hex字符串转为String返回
     * <p>
     * 示例 "4947" => IG，"49" => I，"4C" => L
     * <p>
     *
     * @param hex 16进制字符串
     * @return String
     */
    public static String hexToString(String hex) {
        // The bytes are decoded with the platform default charset, which must match the one that
        // produced them.
        return new String(hexToBytes(hex));
    }


    /**
     * <p>
     * 字符串 => Hex
     * <p>
     *
     * @param str 字符串
     * @return String Hex
     */
    public static String stringToHex(String str) {
        // Encodes with the platform default charset; a null string throws, unlike bytesToHex,
        // which returns "" for null.
        return bytesToHex(str.getBytes());
    }

    /**
     * bytes to hexStr
     *
     * @param hash bytes
     * @return hex string
     */
    public static String bytesToHex(byte[] hash) {
        if (hash == null) return "";
        StringBuffer buf = new StringBuffer(hash.length * 2);
        for (byte b : hash) {
            appendHexByte(buf, b);
        }

        return buf.toString();
    }

    /**
     * @param buf 结果
     * @param b   one byte
     */
    public static void appendHexByte(StringBuffer buf, byte b) {
        // The mask drops the sign extension from the shift, so byte -1 gives 15 and 15, which is
        // "FF". The output is always uppercase.
        buf.append(HEX_DIGITS.charAt((b >> 4) & 0xf));
        buf.append(HEX_DIGITS.charAt(b & 0xf));
    }
}
