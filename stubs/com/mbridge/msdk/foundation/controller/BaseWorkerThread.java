// Stand-in for the Mintegral ads SDK (com.mbridge.msdk, not served): the SDK's worker, which
// holds the context the SDK was started with (none until the SDK is started).
package com.mbridge.msdk.foundation.controller;

import android.content.Context;

public final class BaseWorkerThread {
    private static final BaseWorkerThread INSTANCE = new BaseWorkerThread();
    private Context context;

    public static BaseWorkerThread getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }
}
