/*
 * For purchase and subscribe pay events, returns a copy of the event bundle whose "value" entry is
 * forced to a float. Other events, an empty event name or a null bundle pass through unchanged.
 */
package app.util;

import android.os.Bundle;
import android.text.TextUtils;

public class PayBundleSanitizer {

    // 保证 value 的字段内容为 float 格式
    private static Bundle normalizeValue(Bundle bundle) {
        // Numbers convert directly: an Integer 3 becomes 3.0f. Strings are parsed, so "12.5"
        // becomes 12.5f, and a missing value becomes 0.0f. A non-numeric string makes parseFloat
        // throw; the copy is then returned with its original value, and other exception types are
        // not caught.
        Bundle target = bundle;
        try {
            target = new Bundle(bundle);
            Object raw = target.get("value");
            if (raw instanceof Number) {
                target.putFloat("value", ((Number) raw).floatValue());
            } else {
                String value = target.getString("value", "0");
                target.putFloat("value", Float.parseFloat(value));
            }
        } catch (NumberFormatException exception) {
            exception.printStackTrace();
        }
        return target;
    }

    static Bundle sanitizePayBundle(String event, Bundle payParams) {
        if (TextUtils.isEmpty(event) || payParams == null) {
            return payParams;
        }
        switch (event) {
            case "PAY_PURCHASE":
            case "PAY_SUBSCRIBE":
                return normalizeValue(payParams);
            default:
                return payParams;
        }
    }
}
