/*
 * Filters rapid repeat clicks app-wide by comparing the current time with one class-wide
 * timestamp; both checks read and update the same field, so a click accepted by either method
 * starts a new window for the other.
 */
package app.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClickDebouncer {

    private static long lastClickTime = 0L;
    private static Logger logger = LoggerFactory.getLogger(ClickDebouncer.class);

    public synchronized static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isDoubleClick;
        // 600毫秒过滤
        if (Math.abs(currentTime - lastClickTime) > 600) {
            isDoubleClick = false;
            // Only accepted clicks move the timestamp, so with the 600 ms window, clicks at 1000,
            // 1500 and 1700 ms give false, true, false, because 1700 is measured from 1000, not
            // 1500.
            lastClickTime = currentTime;
        } else {
            isDoubleClick = true;
        }
        logger.debug("isClickDouble = {}", isDoubleClick);
        return isDoubleClick;
    }


    public synchronized static boolean isDoubleClickWithin(long time) {
        long currentTime = System.currentTimeMillis();
        boolean isDoubleClick;

        if (Math.abs(currentTime - lastClickTime) > time) {
            isDoubleClick = false;
            lastClickTime = currentTime;
        } else {
            isDoubleClick = true;
        }
        logger.debug("isClickDouble = {}", isDoubleClick);
        return isDoubleClick;
    }
}
