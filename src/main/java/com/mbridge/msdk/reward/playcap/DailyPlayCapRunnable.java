/*
 * Logs one play for the controller's unit through the DAO, creating the controller's database
 * helper first if it is unset. For type 1 it then writes the next play count to shared
 * preferences.
 */
package com.mbridge.msdk.reward.playcap;

import com.mbridge.msdk.foundation.controller.BaseWorkerThread;
import com.mbridge.msdk.foundation.db.ApiClient2;
import com.mbridge.msdk.foundation.db.DailyPlayCapDao;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.foundation.tools.SharedPreferencesUtil;

// Records a play in the daily play cap table; for type 1 also stores the incremented play count.
final class DailyPlayCapRunnable implements Runnable {
    final Companion controller;
    final int type;

    DailyPlayCapRunnable(Companion controller, int type) {
        this.controller = controller;
        this.type = type;
    }

    @Override
    public final void run() {
        try {
            // The helper is stored on the controller, so later runs reuse it.
            if (this.controller.dbHelper == null) {
                this.controller.dbHelper = ApiClient2.getInstance(BaseWorkerThread.getInstance().getContext());
            }
            DailyPlayCapDao dao = DailyPlayCapDao.getInstance(this.controller.dbHelper);
            if (dao != null) {
                dao.addPlay(this.controller.unitId);
            }
        } catch (Throwable e) {
            LogUtil.d("RewardVideoController", "can't find DailyPlayCapDao");
        }
        if (this.type == 1) {
            // For example, prefix "k" with playCount 4 stores 5 under "k_1".
            SharedPreferencesUtil.put(this.controller.context, this.controller.playCountKeyPrefix + "_" + this.type, this.controller.playCount + 1);
        }
    }
}
