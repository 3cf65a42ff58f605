// Stand-in for the Mintegral ads SDK (com.mbridge.msdk, not served): the SDK's database, which
// holds the daily play cap table (the name is the one the app's code uses).
package com.mbridge.msdk.foundation.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ApiClient2 extends SQLiteOpenHelper {
    private static ApiClient2 instance;

    private ApiClient2(Context context) {
        super(context, "mbridge.msdk.db", null, 1);
    }

    public static synchronized ApiClient2 getInstance(Context context) {
        if (instance == null) instance = new ApiClient2(context.getApplicationContext());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE daily_play_cap (unit_id TEXT NOT NULL, day TEXT NOT NULL, plays INTEGER NOT NULL, PRIMARY KEY (unit_id, day))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
