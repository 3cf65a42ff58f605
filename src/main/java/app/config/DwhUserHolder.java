/*
 * Caches the region VIP config fetched from RemoteConfigManager and schedules a task on a Handler
 * that empties the online option's region list once the VIP period ends. After emptying it, the
 * task posts an EmptyMessageEvent. fetchRegionVip answers from the cache when it can. release()
 * cancels the pending task and clears the cache, so the next fetch goes back to
 * RemoteConfigManager. The holder also keeps the user passed to setDwhUser.
 */
package app.config;

import app.match.OnlineOptionThread;

import android.os.Handler;

import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.OnlineOption;
import com.renmeto.videochat.app.data.RegionVip;

import app.util.TimeUtils;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.callback.FetchCallback;
import app.callback.FinishCallback;

import org.greenrobot.eventbus.EventBus;

import event.EmptyMessageEvent;

public class DwhUserHolder {
    private static final Logger logger = LoggerFactory.getLogger(DwhUserHolder.class);

    private OldUser dwhUser;
    private RegionVip regionVip;
    /**
     * Created once in the constructor so that removeCallbacks matches the same object that
     * postDelayed queued.
     */
    private Runnable refreshRunnable;
    private Handler handler;

    public DwhUserHolder() {
        refreshRunnable = this::refreshRegionList;
        // The no-argument Handler binds to the looper of the thread that first calls
        // getInstance(), since that call builds the instance.
        handler = new Handler();
    }

    public void fetchRegionVip(final FetchCallback<RegionVip> callback) {
        // A cached config is returned without scheduling the clear task again.
        if (regionVip != null) {
            callback.onFetched(regionVip);
        } else {
            RemoteConfigManager.getInstance().getConfig("video_region_vip", new FetchCallback<RegionVip>() {
                @Override
                public void onFetched(RegionVip vip) {
                    DwhUserHolder.this.regionVip = vip;
                    if (handler != null && vip.isRegionVip()) {
                        // Cancels any earlier task so only one is pending. The wait is end minus
                        // server time, multiplied by 1000 for milliseconds: an end 3600 ahead of
                        // server time gives 3,600,000 ms. A negative difference makes Handler run
                        // the task at once.
                        handler.removeCallbacks(refreshRunnable);
                        // clear the region list once the region VIP ends
                        handler.postDelayed(refreshRunnable, (DwhUserHolder.this.regionVip.getEnd() - TimeUtils.getServerUnixTime()) * 1000L);
                    }

                    callback.onFetched(vip);
                }

                @Override
                public void onError(String message) {
                    callback.onError(message);
                }
            });
        }
    }

    /**
     * Called from SessionManager.logout(). A later fetchRegionVip goes back to RemoteConfigManager
     * and reschedules the task.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }
        regionVip = null;
    }

    public static DwhUserHolder getInstance() {
        return DwhUserHolder.InstanceHolder.instance;
    }

    /**
     * Reads the current online option, replaces its region list with an empty one and writes it
     * back. EmptyMessageEvent is posted only when the write finishes. Errors at either step end
     * the refresh without a retry.
     */
    private void refreshRegionList() {
        OnlineOptionThread.getInstance().getOnlineOption(new FetchCallback<OnlineOption>() {
            @Override
            public void onFetched(OnlineOption onlineOption) {
                onlineOption.setRegionList(new ArrayList<>());

                OnlineOptionThread.getInstance().setOnlineOption(onlineOption, new FinishCallback<OnlineOption>() {
                    @Override
                    public void onFinished(OnlineOption result) {
                        EventBus.getDefault().post(new EmptyMessageEvent());
                    }

                    @Override
                    public void onError(String message) {

                    }
                });
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    public void setDwhUser(OldUser user) {
        dwhUser = user;
    }

    /**
     * The JVM runs this class's initialization once, on the first getInstance() call, so every
     * caller gets the same instance.
     */
    private static class InstanceHolder {

        private static final DwhUserHolder instance = new DwhUserHolder();
    }
}
