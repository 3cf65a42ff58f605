// Stand-in for the Mintegral ads SDK (com.mbridge.msdk, not served): the reward video
// controller's state that the daily play cap task reads.
package com.mbridge.msdk.reward.playcap;

import android.content.Context;

import com.mbridge.msdk.foundation.db.ApiClient2;

final class Companion {
    ApiClient2 dbHelper;
    Context context;
    String unitId;
    String playCountKeyPrefix;
    int playCount;
}
