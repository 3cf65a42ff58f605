/*
 * Static helpers for clock checks and for turning millisecond or second values into display
 * strings. The one shared state is timeOffset, which setServerTimeOffset stores; every server-time
 * getter adds it to the device clock, and isTimeReached, isAtLeastOneDayAgoServer,
 * isSameDayAsServer, formatChatTime and getServerDate rely on those getters. The other checks and
 * formatters use the device clock directly. Formatting uses the device's default time zone unless
 * a method sets UTC.
 */
package app.util;

import android.text.TextUtils;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimeUtils {

    private static final Logger logger = LoggerFactory.getLogger(TimeUtils.class);

    /**
     * Server millis minus device millis. It stays 0 until setServerTimeOffset is called, so until
     * then every server getter returns plain device time.
     */
    private static long timeOffset;

    /**
     * Takes seconds: 125 gives "02:05". Minutes have no cap, so 6000 gives "100:00".
     */
    public static String formatMinutesSeconds(long durationSeconds) {
        int minutes = (int) (durationSeconds / 60);
        int seconds = (int) (durationSeconds % 60);
        String minutesString = String.format("%02d", minutes);
        String secondsString = String.format("%02d", seconds);
        return minutesString + ":" + secondsString;
    }

    public static int getUtcOffsetHours() {
        // The Calendar is in UTC, but the formatter below uses the default zone, so "Z" prints the
        // device's own offset, such as "+0530".
        Calendar mCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.getDefault());
        Date mDate = mCalendar.getTime();
        SimpleDateFormat yFormat = new SimpleDateFormat("Z");
        String offsetString = yFormat.format(mDate);
        String sign = offsetString.substring(0, 1);
        int hour = Integer.valueOf(offsetString.substring(1, 3));
        int minute = Integer.valueOf(offsetString.substring(3, 5));
        // Half-hour offsets round away from zero: "+0530" gives 6 and "-0930" gives 10, which
        // becomes -10 once the sign is applied after rounding.
        if (minute >= 30 && minute < 60) {
            hour++;
        }
        if ("-".equals(sign)) {
            hour = 0 - hour;
        }
        return hour;
    }

    /**
     * A null or empty string counts as reached. Otherwise the text is parsed as Unix seconds and
     * compared with server seconds, and non-numeric text throws NumberFormatException.
     */
    public static boolean isTimeReached(String time) {
        if (TextUtils.isEmpty(time)) {
            return true;
        }
        return getServerUnixTime() >= Long.valueOf(time);
    }

    /**
     * Takes milliseconds, and 0 counts as a different day. The result is true when the current
     * year, month or day-of-month is greater than the stored one. Each field is compared on its
     * own, so a time from a previous year or month returns true even if its day number is larger.
     */
    public static boolean isDifferentDay(long unixTime) {
        if (unixTime == 0) {
            return true;
        }
        Calendar nowTime = Calendar.getInstance();
        int nowYear = nowTime.get(Calendar.YEAR);
        int nowMonth = nowTime.get(Calendar.MONTH) + 1;
        int nowDay = nowTime.get(Calendar.DAY_OF_MONTH);

        Calendar oldTime = Calendar.getInstance();
        oldTime.setTimeInMillis(unixTime);
        int oldYear = oldTime.get(Calendar.YEAR);
        int oldMonth = oldTime.get(Calendar.MONTH) + 1;
        int oldDay = oldTime.get(Calendar.DAY_OF_MONTH);

        if (nowYear > oldYear || nowMonth > oldMonth || nowDay > oldDay) {
            return true;
        }
        return false;
    }

    /**
     * Takes milliseconds. Returns true for 0 or for any earlier calendar year in the default zone.
     */
    public static boolean isDifferentYear(long unixTime) {
        if (unixTime == 0) {
            return true;
        }
        Calendar nowTime = Calendar.getInstance();
        int nowYear = nowTime.get(Calendar.YEAR);

        Calendar oldTime = Calendar.getInstance();
        oldTime.setTimeInMillis(unixTime);
        int oldYear = oldTime.get(Calendar.YEAR);

        if (nowYear > oldYear) {
            return true;
        }
        return false;
    }


    public static boolean isMoreThanFiveSecondsAgo(final long messageTime) {
        final long currentTime = System.currentTimeMillis();
        final long diff = currentTime - messageTime;

        // Integer division truncates, so 4,999 ms gives 4 and returns false. A future time gives a
        // negative value and also returns false.
        final long day = diff / (1000);

        return day >= 5;
    }

    public static boolean isAtLeastOneDayAgo(final long messageTime) {
        final long currentTime = System.currentTimeMillis();
        final long diff = currentTime - messageTime;

        // 86,400,000 ms per day still fits in an int. Truncation means 23h59m gives 0, so the
        // result is false until a full 24 hours have passed.
        final long day = diff / (1000 * 60 * 60 * 24);

        return day >= 1;
    }

    public static boolean isAtLeastOneDayAgoServer(final long messageTime) {
        // Same 24-hour test as above, but measured against the server clock rather than the device
        // clock.
        final long currentTime = TimeUtils.getServerTime();
        final long diff = currentTime - messageTime;

        final long day = diff / (1000 * 60 * 60 * 24);

        return day >= 1;
    }

    public static boolean isAtLeastThreeDaysAgo(final long messageTime) {
        final long currentTime = System.currentTimeMillis();
        final long diff = currentTime - messageTime;

        // Needs three full 24-hour spans, so 71 hours gives 2 and returns false.
        final long day = diff / (1000 * 60 * 60 * 24);

        return day >= 3;
    }

    // This method checks if a given timestamp falls within the last day (UTC)
    public static boolean isWithinLastDay(long timestampSecondsUtc) {
        long currentTime = System.currentTimeMillis();
        // The argument is in seconds, hence the scaling. A future timestamp gives a difference of
        // zero or less, so it also returns true.
        long timeElapsed = currentTime - timestampSecondsUtc*1000;
        long daysElapsed = timeElapsed / (1000 * 60 * 60 * 24);
        return daysElapsed < 1;
    }

    // Checks whether less than seven days have passed since the given time in milliseconds
    public static boolean isWithinLastWeek(long timeMillis) {
        // 604,800,000 is 7 × 86,400,000 ms. A future time gives a negative difference and returns
        // true.
        return System.currentTimeMillis() - timeMillis < 604800000L;
    }

    /**
     * Two times count as the same day when their formatted strings match in the default zone.
     * isToday calls this with "yyyy-MM-dd".
     */
    private static boolean isSameFormattedDate(long timestamp, String dateFormat) {
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        String formattedDate = sdf.format(date);
        String todayFormattedDate = sdf.format(new Date());
        return formattedDate.equals(todayFormattedDate);
    }

    public static boolean isSameDayAsServer(long timeMillis) {
        Date date = new Date(timeMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = sdf.format(date);
        // The reference "today" comes from the server clock, but both dates are formatted in the
        // device zone.
        String todayFormattedDate = sdf.format(new Date(getServerMillis()));
        return formattedDate.equals(todayFormattedDate);
    }

    public static boolean isYesterday(long dateMillis) {
        Date date = new Date(dateMillis);
        // Shifting the time forward one day and asking whether that lands today is true exactly
        // when the time falls on the previous calendar day.
        return DateUtils.isToday(date.getTime() + DateUtils.DAY_IN_MILLIS);
    }

    public static boolean isToday(long timestamp) {
        return isSameFormattedDate(timestamp, "yyyy-MM-dd");
    }

    /**
     * With a server time of 1,000,500 and a device time of 1,000,000, the offset is 500. It is
     * fixed at this moment, so later changes to the device clock shift every server reading.
     */
    public static void setServerTimeOffset(long serverTimeMillis) {
        long deviceTimeMillis = System.currentTimeMillis();
        timeOffset = serverTimeMillis - deviceTimeMillis;
    }

    public static long getServerMillis() {
        return System.currentTimeMillis() + timeOffset;
    }

    public static long getServerMillisWithOffset() {
        return System.currentTimeMillis() + timeOffset;
    }

    public static long getServerTime() {
        return getServerMillis();
    }

    /**
     * Integer division truncates toward zero. This matches getServerSecondsFloor for non-negative
     * times only.
     */
    public static long getServerUnixSeconds() {
        return (System.currentTimeMillis() + timeOffset) / 1000;
    }

    public static long getServerUnixTime() {
        return getServerUnixSeconds();
    }

    public static long getServerSecondsFloor() {
        // Going through double and floor rounds negative values down: -1.5 s gives -2, where
        // integer division gives -1.
        double serverUnixTimeMillis = System.currentTimeMillis() + timeOffset;
        double serverUnixTimeSeconds = serverUnixTimeMillis / 1000;
        return (long) Math.floor(serverUnixTimeSeconds);
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** Milliseconds since boot, for measuring waits that must not jump with the wall clock. */
    public static long elapsedTimeMillis() {
        return android.os.SystemClock.elapsedRealtime();
    }

    public static long getNanoTime() {
        return System.nanoTime();
    }

    public static long getNanoTimeSeconds() {
        // nanoTime has an arbitrary origin, so these seconds only make sense as a difference
        // between two readings.
        return TimeUnit.NANOSECONDS.toSeconds(getNanoTime());
    }

    /**
     * Formats a duration in milliseconds as "HH:mm:ss", capped at "99:59:59".
     */
    public static String formatElapsedHms(final long elapsedTime) {
        // 3,725,000 ms gives 1 h, 2 min and 5 s, printed as "01:02:05".
        int seconds = (int)(elapsedTime / 1000) % 60;
        int minutes = (int)((elapsedTime / (1000 * 60)) % 60);
        int hours = (int)((elapsedTime / (1000 * 60 * 60)));

        // 至多 99 小时
        if(hours > 99) {
            hours = 99;
            minutes = 59;
            seconds = 59;
        }
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    public static String formatDuration(final long millis) {
        // Values under one second are raised to 1,000 ms, so 0 prints "00:01". The hour field is
        // dropped when it is zero: 65,000 gives "01:05".
        final long finalMillis = (millis < 1000) ? 1000 : millis;
        int seconds = (int)(finalMillis / 1000) % 60;
        int minutes = (int)((finalMillis / (1000 * 60)) % 60);
        int hours = (int)((finalMillis / (1000 * 60 * 60)));

        // 至多 99 小时
        if(hours > 99) {
            hours = 99;
            minutes = 59;
            seconds = 59;
        }

        String format;
        if (hours <= 0) {
            format = String.format("%02d:%02d", minutes ,seconds);
        } else {
            format = String.format("%02d:%02d:%02d", hours, minutes ,seconds);
        }
        return format;
    }

    public static String formatSecondsPadded(Long timeMillis) {
        // Null or a value of zero or less gives "00".
        if (timeMillis == null || timeMillis <= 0) {
            return "00";
        }

        // Rounds up, so 1,001 ms gives 2, printed "02". There is no minute split, so 75,000 gives
        // "75".
        Long seconds = (long) Math.ceil(timeMillis / 1000.0);
        if (seconds < 10) {
            return "0" + seconds;
        } else {
            return String.valueOf(seconds);
        }
    }

    public static String formatDateTime(long dateInMillis) {
        Date date = new Date(dateInMillis);
        // Uses a 24-hour clock in the default zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }

    public static String formatDateTimeOrEmpty(long dateInMillis) {
        if (dateInMillis <= 0) {
            return "";
        }
        Date date = new Date(dateInMillis);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }

    /**
     * The argument is in seconds and is scaled to milliseconds. Unlike formatUtcDate's siblings,
     * only 0 returns "".
     */
    public static String formatUtcDate(long dateInMillis) {
        if (dateInMillis == 0) {
            return "";
        }
        Date date = new Date(dateInMillis * 1000);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        //设置时区为utc
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(date);
    }

    /**
     * 毫秒单位的时间，转换成天
     */
    public static int toDays(Long timeMillis) {
        if (timeMillis == null || timeMillis <= 0) {
            return 0;
        }
        // Whole days, truncated: 47 hours gives 1.
        return (int)((timeMillis / 1000) / 3600 / 24);
    }

    /**
     * Hours are not capped, so 360,000,000 ms gives "100:00:00". 3,725,000 gives "01:02:05".
     */
    public static String formatHhMmSs(Long timeMillis) {
        if (timeMillis == null || timeMillis <= 0) {
            return "00:00:00";
        }

        String timeStr = "";

        Long seconds = timeMillis / 1000;
        int hour = (int) (seconds / 3600);
        if (hour <= 0) {
            timeStr += "00:";
        } else if (hour < 10) {
            timeStr += "0" + hour + ":";
        } else {
            timeStr += hour +":";
        }

        seconds %= 3600;
        int minutes = (int) (seconds / 60);
        if (minutes <= 0) {
            timeStr += "00:";
        } else if (minutes < 10) {
            timeStr += "0" + minutes + ":";
        } else {
            timeStr += minutes +":";
        }

        seconds %= 60;
        if (seconds < 10) {
            timeStr += "0" + seconds;
        } else {
            timeStr += seconds + "";
        }

        return timeStr;
    }

    /**
     * Hours fold into minutes: 3,725,000 ms gives "62:05".
     */
    public static String formatMmSs(Long timeMillis) {
        if (timeMillis == null || timeMillis <= 0) {
            return "00:00";
        }

        String timeStr = "";

        Long seconds = timeMillis / 1000;
        int minutes = (int) (seconds / 60);
        if (minutes < 10) {
            timeStr += "0" + minutes + ":";
        } else {
            timeStr += minutes +":";
        }

        seconds %= 60;
        if (seconds < 10) {
            timeStr += "0" + seconds;
        } else {
            timeStr += seconds + "";
        }

        return timeStr;
    }

    public static String formatDate(long timestamp) {
        Date date = new Date(timestamp); // 创建Date对象
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); // 创建SimpleDateFormat对象
        String formattedDate = sdf.format(date); // 格式化日期
        return formattedDate;
    }

    /**
     * Calculates the age in full years for the given birth date.
     */
    public static int calculateAge(int year, int month, int day) {
        Calendar now = Calendar.getInstance();
        int nowYear = now.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH) + 1;
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        logger.debug("now :{},{},{}", nowYear, nowMonth, nowDay);

        int calAge = nowYear - year;

        if (nowMonth < month) {
            calAge--;
        } else if (nowMonth <= month && nowDay < day) {
            calAge--;
        }

        return calAge;
    }

    /**
     * 根据年龄，获取合适的生日  yyyy-MM-dd 00:00:00
     */
    public static String buildBirthDate(int age) {
        Calendar now = Calendar.getInstance();
        int nowYear = now.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH) + 1;
        int nowDay = now.get(Calendar.DAY_OF_MONTH);

        int year = nowYear - age;
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);

        String month = nowMonth < 10 ? "0" + nowMonth : nowMonth + "";
        String day = nowDay < 10 ? "0" + nowDay: nowDay + "";

        return year + "-" + month + "-" + day +" 00:00:00";
    }

    /**
     * Returns "" for 0. A time at least a full 24 hours before server now shows date and time, and
     * anything newer, including a future time, shows only "HH:mm" in the default zone.
     */
    public static String formatChatTime(long timeMillis) {

        if (timeMillis == 0) {
            return "";
        }

        Date date = new Date(timeMillis);

        if (isAtLeastOneDayAgoServer(timeMillis)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.format(date);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            return sdf.format(date);
        }
    }

    public static String getServerDate() {
        // Today's date by the server clock, formatted in the device zone.
        Date date = new Date(getServerTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * Same split as formatChatTime, but measured against the device clock instead of the server
     * clock.
     */
    public static String formatTimeOrDate(long timeMillis) {
        if (timeMillis == 0) {
            return "";
        }

        Date date = new Date(timeMillis);
        long diff = new Date().getTime() - date.getTime();

        // 判断时间是否小于一天
        if ((diff / (1000 * 60 * 60 * 24)) < 1) {
            // 返回格式化为 HH:mm 的时间
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            return sdf.format(date);
        } else {
            // 返回格式化为 yyyy-MM-dd HH:mm 的日期和时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.format(date);
        }
    }

    /**
     * Whole days from now until the given time in seconds.
     */
    public static int daysUntil(long seconds) {
        long currentTimeMillis = System.currentTimeMillis();
        long targetTimeMillis = seconds * 1000;
        long diffMillis = targetTimeMillis - currentTimeMillis;
        long daysLeft = diffMillis / (1000 * 60 * 60 * 24); // 将毫秒差转换为天数
        return (int) daysLeft;
    }


    /**
     * Hours do not wrap at 24: 90,000,000 ms gives "25:00".
     */
    public static String formatHourMinute(long timeInMillis) {
        long timeInSeconds = timeInMillis / 1000;
        int hours = (int) (timeInSeconds / 60 / 60);
        int minutes = (int) ((timeInSeconds % 3600) / 60);

        // 返回格式化的时间字符串
        return String.format("%d:%02d", hours, minutes);
    }



    /**
     * The argument is in seconds. Under 365 × 86,400,000 ms ago, the year is left out of the
     * output.
     */
    public static String formatRelativeTime(long dateInUtcSeconds) {
        if (dateInUtcSeconds == 0) {
            return "";
        }
        Date date = new Date(dateInUtcSeconds * 1000);
        long diff = new Date().getTime() - date.getTime();

        // Less than a year ago
        if ((diff / (1000L * 60 * 60 * 24 * 365)) < 1) {
            // 返回格式化为 MM-dd HH:mm:ss 的时间
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
            return sdf.format(date);
        } else {
            // 返回格式化为 yyyy-MM-dd HH:mm:ss 的日期和时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            return sdf.format(date);
        }
    }

    /**
     * Checks in order: today shows time, yesterday shows month, day and time, an earlier year
     * shows the full date, and anything else shows month and day. Because yesterday is checked
     * first, a yesterday in the previous year still shows "MM-dd HH:mm".
     */
    public static String formatSmartTime(long specificTimeMillis) {
        if (specificTimeMillis == 0) {
            return "";
        }

        // 将时间戳转换为日期对象
        Date specificTime = new Date(specificTimeMillis);

        // 如果是同一天
        if (isToday(specificTimeMillis)) {
            return new SimpleDateFormat("HH:mm").format(specificTime);
        }

        // 如果是昨天
        if (isYesterday(specificTimeMillis)) {
            return new SimpleDateFormat("MM-dd HH:mm").format(specificTime);
        }

        // 如果跨年，则返回年月日
        if (isDifferentYear(specificTimeMillis)) {
            return new SimpleDateFormat("yyyy-MM-dd").format(specificTime);
        }

        return new SimpleDateFormat("MM-dd").format(specificTime);
    }

    /**
     * Gives the same date as buildBirthDate, without the midnight time part.
     */
    public static String formatBirthDate(int age) {
        Calendar now = Calendar.getInstance();
        int nowYear = now.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH) + 1;
        int nowDay = now.get(Calendar.DAY_OF_MONTH);

        int year = nowYear - age;
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);

        String month = nowMonth < 10 ? "0" + nowMonth : nowMonth + "";
        String day = nowDay < 10 ? "0" + nowDay: nowDay + "";

        return year + "-" + month + "-" + day;
    }

    /**
     * The argument is in seconds and is printed in UTC rather than the device zone.
     */
    public static String formatUtcDateTime(long dateInUtcSeconds) {
        if (dateInUtcSeconds == 0) {
            return "";
        }
        Date date = new Date(dateInUtcSeconds * 1000);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        //设置时区为utc
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(date);
    }

    /**
     * Takes seconds: 3,725 gives "01:02:05" and 65 gives "01:05". Hours are shown only when
     * nonzero.
     */
    public static String formatDurationHms(long seconds) {
        int sec = (int)(seconds % 60);
        int min = (int)(seconds % 3600 / 60);
        int hour = (int)(seconds / 60 / 60);
        String format;
        if (hour > 0) {
            format = String.format("%02d:%02d:%02d", hour, min ,sec);
        } else {
            format = String.format("%02d:%02d", min ,sec);
        }
        return format;
    }
}
