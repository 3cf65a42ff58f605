package app.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtils {

    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

    private StringUtils() {
    }

    /** A new unique id, used as a message id. */
    public static String generateId() {
        return UUID.randomUUID().toString();
    }

    public static boolean isNullOrEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isInteger(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Only digits, at least one. */
    public static boolean isNumeric(String s) {
        return !TextUtils.isEmpty(s) && s.matches("\\d+");
    }

    public static boolean isFloat(String s) {
        try {
            Float.parseFloat(s);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean isDouble(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The first number in the text, e.g. "US$ 4.99" -> "4.99"; "" when there is none. */
    public static String extractNumber(String s) {
        if (s == null) {
            return "";
        }
        Matcher m = NUMBER.matcher(s);
        return m.find() ? m.group() : "";
    }

    /**
     * The price before a discount, from a discounted price text and the share taken off (0.3 for
     * 30% off): "$7.00" with 0.3 gives "$10.00". The text around the number (the currency) is
     * kept, and so are its decimals. "" when the price has no number or nothing is paid.
     */
    public static String formatDiscountedValue(String price, float discount) {
        if (price == null) {
            return "";
        }
        Matcher m = NUMBER.matcher(price.replace(",", ""));
        if (!m.find() || discount >= 1f) {
            return "";
        }
        BigDecimal paid = new BigDecimal(m.group());
        BigDecimal original = paid.divide(BigDecimal.valueOf(1d - discount), paid.scale(), RoundingMode.HALF_UP);
        String text = price.replace(",", "");
        return text.substring(0, m.start()) + original.toPlainString() + text.substring(m.end());
    }

    /** At most max characters, the cut marked with "...". */
    public static String ellipsize(String s, int max) {
        if (s == null || s.length() <= max) {
            return s;
        }
        return s.substring(0, Math.max(0, max - 3)) + "...";
    }

    public static byte[] toBytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
