/*
 * Turns system connectivity-change broadcasts into EventBus events. Each time the connectivity
 * action arrives, it reads the current network type from DebugFlags and posts it, wrapped in a
 * PositionHolder, on the default EventBus. Subscribers get the new type without holding their own
 * receiver. Broadcasts with any other action are only logged.
 */
package com.renmeto.videochat.app.util;

import org.greenrobot.eventbus.EventBus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import event.PositionHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.DebugFlags;

/**
 * To handle network connection change like connected or disconnected.
 */

public class NetworkBroadcastReceiver extends BroadcastReceiver {
    private static final Logger logger = LoggerFactory.getLogger(NetworkBroadcastReceiver.class);


    @Override
    public void onReceive(Context context, Intent intent) {
        logger.debug("network changed");
        // The action is compared before anything is posted, so unrelated intents delivered to this
        // receiver produce no event.
        if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION))
        {
            // The network type is read again on every broadcast rather than taken from the intent,
            // so the event carries the state at the moment of delivery.
            int netType=DebugFlags.getNetworkType(context);
            PositionHolder  event=new PositionHolder(netType);
            EventBus.getDefault().post(event);
        }
    }

}
