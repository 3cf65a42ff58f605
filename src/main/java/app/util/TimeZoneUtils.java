/*
 * Returns the default zone's current offset from UTC in hours, adding DST savings while daylight
 * time applies, so half-hour zones give fractions such as 5.5.
 */
package app.util;

import java.util.Date;
import java.util.TimeZone;

public class TimeZoneUtils {

    public static float getTimezoneOffsetHours() {
        TimeZone timeZone = TimeZone.getDefault(); // 获取系统的默认时区

        long totalOffsetMillis = timeZone.getRawOffset();
        if (timeZone.inDaylightTime(new Date())) {
            totalOffsetMillis += timeZone.getDSTSavings();
        }

        return totalOffsetMillis / (3600 * 1000F); // 将毫秒转换为小时
    }
}
