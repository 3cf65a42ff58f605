// Stand-in for the Mintegral ads SDK (com.mbridge.msdk, not served): the daily play cap table:
// how often each ad unit played on each day.
package com.mbridge.msdk.foundation.db;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DailyPlayCapDao {
    private static DailyPlayCapDao instance;
    private final ApiClient2 helper;

    private DailyPlayCapDao(ApiClient2 helper) {
        this.helper = helper;
    }

    public static synchronized DailyPlayCapDao getInstance(ApiClient2 helper) {
        if (instance == null) instance = new DailyPlayCapDao(helper);
        return instance;
    }

    public void addPlay(String unitId) {
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        helper.getWritableDatabase().execSQL(
                "INSERT INTO daily_play_cap (unit_id, day, plays) VALUES (?, ?, 1) "
                        + "ON CONFLICT (unit_id, day) DO UPDATE SET plays = plays + 1",
                new Object[] {unitId, day});
    }
}
