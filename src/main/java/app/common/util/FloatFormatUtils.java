package app.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FloatFormatUtils {
    public static String formatFloat(float value) {
        // Float.toString gives the shortest decimal form, so UP rounding keeps 0.1f as
        // 0.1.
        BigDecimal decimal = new BigDecimal(Float.toString(value));
        double fp = decimal.setScale(2, RoundingMode.UP).doubleValue();
        // Whole results print without ".0", so 3.0f gives "3".
        if (Math.round(fp) - fp == 0) {
            return String.valueOf((long) fp);
        } else {
            return String.valueOf(fp);
        }
    }
}
