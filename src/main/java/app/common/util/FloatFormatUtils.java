package app.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FloatFormatUtils {
    public static String formatFloat(float value) {
        // new BigDecimal(float) keeps the exact binary value, and UP rounding then gives 0.1f as
        // 0.11.
        BigDecimal decimal = new BigDecimal(value);
        double fp = decimal.setScale(2, RoundingMode.UP).doubleValue();
        // Whole results print without ".0", so 3.0f gives "3".
        if (Math.round(fp) - fp == 0) {
            return String.valueOf((long) fp);
        } else {
            return String.valueOf(fp);
        }
    }
}
