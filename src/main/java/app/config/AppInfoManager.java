/*
 * Runs a dedicated worker thread that carries out every read and write of app information through
 * an AppInformationRepository. Each public fetch or store method first checks whether it is
 * already on that thread. If not, it packs its arguments into a numbered Message, and
 * MessageHandler calls the same method again on the worker looper. On the worker, the method calls
 * block(), starts the repository call, waits in awaitUnblocked() until a repository callback calls
 * unblock(), and then hands the collected result or an error to the caller's callback through
 * post(). Config fetches also copy prices and flags into volatile fields that the getters read
 * from any thread.
 */
package app.config;

import org.greenrobot.eventbus.EventBus;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import app.callback.FetchCallback;
import app.callback.FinishCallback;

import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.AppInformation;
import com.renmeto.videochat.app.data.AppNoticeInformation;
import com.renmeto.videochat.app.data.AppVersionInformation;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.response.EuropeInfo;
import com.renmeto.videochat.app.data.source.BaseDataSource;
import com.renmeto.videochat.app.data.source.local.AppInformationLocalDataSource;
import com.renmeto.videochat.app.data.source.remote.AppInformationRemoteDataSource;
import com.renmeto.videochat.app.data.source.repo.AppInformationRepository;
import event.AppConfigChangedEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppInfoManager extends SignalLooperThread {

    private static final Logger LOG = LoggerFactory.getLogger(AppInfoManager.class);

    private AppInformationRepository appInformationRepository;
    /**
     * Set by setUser() and passed to every repository call; doWork() keeps polling until it is
     * non-null, and exit() clears it.
     */
    private volatile OldUser user;
    private volatile int matchFilterFee;
    private volatile int unlockConversationPrice = 0;
    private volatile boolean inReview = false;
    /**
     * These Booleans are tri-state: null means not yet decided. Only a config load that finds them
     * still null fills them, so later loads never change them.
     */
    private volatile Boolean removeMatchBoth = null;
    private volatile Boolean flowTalentsControl = null;
    /**
     * Holds 1 until a config load overwrites it with the server's value.
     */
    private volatile int enableSwapTab = 1;
    private volatile Boolean luckDrawGroup = null;

    /**
     * Built in getInstance() on the looper from getLooper(); every call made from another thread
     * goes through it.
     */
    private MessageHandler handler;

    private static volatile AppInfoManager instance;

    private static final Object LOCK = new Object();

    private AppInfoManager() {
    }

    /**
     * The manager is fully built, with repository, started thread and bound handler, before it is
     * published to the volatile field. Other threads therefore never see an instance without a
     * handler. start() precedes getLooper() because the handler needs the started thread's looper.
     * After exit() clears instance, the next call builds a new manager, repository and thread.
     */
    public static AppInfoManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    AppInfoManager manager = new AppInfoManager();
                    manager.appInformationRepository = new AppInformationRepository(new AppInformationLocalDataSource(), new AppInformationRemoteDataSource());
                    manager.start();
                    manager.handler = new MessageHandler(manager.getLooper(), manager);
                    instance = manager;
                }
            }
        }
        return instance;
    }

    public synchronized AppInfoManager setUser(OldUser user) {
        this.user = user;
        return this;
    }

    /**
     * Replaced on each config load with whatever the config carries; isEuropeControl() copies it
     * into a local, so the null check and isControl() use the same object.
     */
    private EuropeInfo europeInfo;

    /**
     * Polls every 20 ms until a user is set or the thread stops running. For example, a user set
     * one second after start ends the loop after about 50 sleeps. An interrupt is only printed and
     * the loop carries on. If the loop ended because the thread stopped, exit() tears the manager
     * down.
     */
    @Override
    protected void doWork() {
        while (isRunning() && user == null) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (!isRunning()) {
            exit();
        }
    }

    /**
     * Maps codes to methods: 1 notice, 2 version, 3 config, 4 store one item, 5 store a list, 6
     * refresh, 7 all informations, 8 exit. Codes 4 and 5 carry an Object[2] of data followed by
     * the callback. The casts are unchecked, so obj must match what the sender packed for that
     * code.
     */
    private static class MessageHandler extends Handler {

        private AppInfoManager manager;

        public MessageHandler(@NonNull Looper looper, AppInfoManager manager) {
            super(looper);
            this.manager = manager;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // exit() calls release(), which clears manager, so messages still queued after that
            // are only logged.
            if (manager == null) {
                LOG.debug("handler is already released" + msg.what);
                return;
            }
            switch (msg.what) {
                case 1: {
                    manager.getAppNoticeInformation((FetchCallback<AppNoticeInformation>) msg.obj);
                    break;
                }
                case 2: {
                    manager.getAppVersionInformation((FetchCallback<AppVersionInformation>) msg.obj);
                    break;
                }
                case 3: {
                    manager.getAppConfigInformation((FetchCallback<AppConfigInformation>) msg.obj);
                    break;
                }
                case 4: {
                    Object[] objs = (Object[]) msg.obj;
                    manager.setAppInformation((AppInformation) objs[0], (FinishCallback<AppInformation>) objs[1]);
                    break;
                }
                case 5: {
                    Object[] objs = (Object[]) msg.obj;
                    manager.setAppInformations((List<AppInformation>) objs[0], (FinishCallback<List<AppInformation>>) objs[1]);
                    break;
                }
                case 6: {
                    manager.refresh();
                    break;
                }
                case 7: {
                    manager.getAppInformations((FetchCallback<Map<String, AppInformation>>) msg.obj);
                    break;
                }
                case 8: {
                    manager.exit();
                    break;
                }
            }
        }

        public void release() {
            this.manager = null;
        }
    }

    /**
     * Reading this before any config load fixes the value at false for good, because onLoaded only
     * fills a null field.
     */
    public boolean isRemoveMatchBoth() {
        if (removeMatchBoth == null) {
            removeMatchBoth = false;
        }
        return removeMatchBoth;
    }

    public boolean isFlowTalentsControl() {
        if (flowTalentsControl == null) {
            flowTalentsControl = false;
        }
        return flowTalentsControl;
    }

    /**
     * With no config loaded yet, control is taken to be on.
     */
    public boolean isEuropeControl() {
        EuropeInfo info = europeInfo;
        if (info == null) {
            return true;
        }
        return info.isControl();
    }

    public void refresh() {
        // From another thread this only queues message 6 and returns; the repository refresh
        // itself runs on the worker.
        if (Thread.currentThread() != this) {
            LOG.debug("refresh() - worker thread asynchronously");
            handler.sendEmptyMessage(6);
            return;
        }
        appInformationRepository.refresh();
    }

    public void getAppConfigInformation(FetchCallback<AppConfigInformation> callback) {
        if (Thread.currentThread() != this) {
            Message message = new Message();
            message.what = 3;
            message.obj = callback;
            handler.sendMessage(message);
            return;
        }
        // The list carries data from the repository callback back to this waiting thread; if it is
        // empty after awaitUnblocked(), onDataNotAvailable ran.
        final List<AppConfigInformation> results = new ArrayList<>();
        // block() precedes the repository call and awaitUnblocked() follows it, so this worker
        // does not move on to the next queued message until a callback has called unblock().
        block();
        appInformationRepository.getAppConfigInformation(user, new BaseDataSource.GetDataSourceCallback<AppConfigInformation>() {
            @Override
            public void onLoaded(@NonNull AppConfigInformation data) {
                // Prices, review flag, filter fee, Europe info and swap tab are overwritten on
                // every load; the tri-state flags are set only while still null. Subscribers
                // receive AppConfigChangedEvent before unblock() releases the waiting worker.
                unlockConversationPrice = data.getUnlockConversationPrice();
                inReview = data.isInReview();
                matchFilterFee = data.getMatchFilterFee();
                if (removeMatchBoth == null) {
                    removeMatchBoth = data.isRemoveMatchBoth();
                }
                if (flowTalentsControl == null) {
                    flowTalentsControl = data.isFlowTalentsControl();
                }
                europeInfo = data.getEuropeInfo();
                enableSwapTab = data.getIsEnableSwapTab();
                if (luckDrawGroup == null) {
                    luckDrawGroup = data.isLuckDrawGroup();
                }

                results.add(data);
                EventBus.getDefault().post(new AppConfigChangedEvent(data));
                unblock();
            }

            @Override
            public void onDataNotAvailable() {
                LOG.error("onDataNotAvailable");
                unblock();
            }
        });
        awaitUnblocked();
        // The caller's callback is handed to post() rather than run from inside the repository
        // callback; if no config came back, the callback gets onError with a fixed message.
        post(new Runnable() {
            @Override
            public void run() {
                if (results.isEmpty()) {
                    callback.onError("can not get app config information");
                } else {
                    callback.onFetched(results.get(0));
                }
            }
        });
    }

    /**
     * Follows the same request, wait and post steps as the config fetch, under code 7. An empty
     * map from the repository is reported as an error, just like onDataNotAvailable.
     */
    public void getAppInformations(FetchCallback<Map<String, AppInformation>> callback) {
        if (Thread.currentThread() != this) {
            LOG.debug("getAppNoticeInformation({}) - worker thread asynchronously", callback);
            Message message = new Message();
            message.what = 7;
            message.obj = callback;
            handler.sendMessage(message);
            return;
        }
        final Map<String, AppInformation> results = new HashMap<>();
        block();
        appInformationRepository.getAppInformations(user, new BaseDataSource.GetDataSourceCallback<Map<String, AppInformation>>() {
            @Override
            public void onLoaded(@NonNull Map<String, AppInformation> data) {
                results.putAll(data);
                unblock();
            }

            @Override
            public void onDataNotAvailable() {
                LOG.warn("onDataNotAvailable");
                unblock();
            }
        });
        awaitUnblocked();
        post(new Runnable() {
            @Override
            public void run() {
                if (results.isEmpty()) {
                    callback.onError("can not get app informations");
                } else {
                    callback.onFetched(results);
                }
            }
        });
    }

    /**
     * Uses code 1; of the loaded data, only the first item is delivered.
     */
    public void getAppNoticeInformation(FetchCallback<AppNoticeInformation> callback) {
        if (Thread.currentThread() != this) {
            LOG.debug("getAppNoticeInformation({}) - worker thread asynchronously", callback);
            Message message = new Message();
            message.what = 1;
            message.obj = callback;
            handler.sendMessage(message);
            return;
        }
        final List<AppNoticeInformation> results = new ArrayList<>();
        block();
        appInformationRepository.getAppNoticeInformation(user, new BaseDataSource.GetDataSourceCallback<AppNoticeInformation>() {
            @Override
            public void onLoaded(@NonNull AppNoticeInformation data) {
                results.add(data);
                unblock();
            }

            @Override
            public void onDataNotAvailable() {
                LOG.warn("onDataNotAvailable");
                unblock();
            }
        });
        awaitUnblocked();
        post(new Runnable() {
            @Override
            public void run() {
                if (results.isEmpty()) {
                    callback.onError("can not get app notice information");
                } else {
                    callback.onFetched(results.get(0));
                }
            }
        });
    }

    /**
     * Uses code 2 and otherwise follows the notice fetch exactly.
     */
    public void getAppVersionInformation(FetchCallback<AppVersionInformation> callback) {
        if (Thread.currentThread() != this) {
            LOG.debug("getAppVersionInformation({}) - worker thread asynchronously", callback);
            Message message = new Message();
            message.what = 2;
            message.obj = callback;
            handler.sendMessage(message);
            return;
        }
        final List<AppVersionInformation> results = new ArrayList<>();
        block();
        appInformationRepository.getAppVersionInformation(user, new BaseDataSource.GetDataSourceCallback<AppVersionInformation>() {
            @Override
            public void onLoaded(@NonNull AppVersionInformation data) {
                results.add(data);
                unblock();
            }

            @Override
            public void onDataNotAvailable() {
                LOG.error("onDataNotAvailable");
                unblock();
            }
        });
        awaitUnblocked();
        post(new Runnable() {
            @Override
            public void run() {
                if (results.isEmpty()) {
                    callback.onError("can not get app version information");
                } else {
                    callback.onFetched(results.get(0));
                }
            }
        });
    }


    public int getEnableSwapTab() {
        return enableSwapTab;
    }

    public int getMatchFilterFee() {
        return matchFilterFee;
    }

    public int getUnlockConversationPrice() {
        return unlockConversationPrice;
    }

    public boolean isInReview() {
        return inReview;
    }

    /**
     * Store counterpart of the fetch steps. Calls from other threads send code 4 with an Object[2]
     * of information and callback. On the worker, whether onUpdated delivered an item decides
     * between onFinished and onError.
     */
    public void setAppInformation(AppInformation information, FinishCallback<AppInformation> callback) {
        if (Thread.currentThread() != this) {
            LOG.debug("setAppInformation({}) - worker thread asynchronously", callback);
            Message message = new Message();
            message.what = 4;
            Object[] objs = new Object[2];
            objs[0] = information;
            objs[1] = callback;
            message.obj = objs;
            handler.sendMessage(message);
            return;
        }
        final List<AppInformation> results = new ArrayList<>();
        block();
        appInformationRepository.setAppInformation(user, information, new BaseDataSource.SetDataSourceCallback<AppInformation>() {
            @Override
            public void onUpdated(@NonNull AppInformation data) {
                LOG.debug("setAppInformation succeed {}", data);
                results.add(data);
                unblock();
            }

            @Override
            public void onError() {
                LOG.error("onError");
                unblock();
            }
        });
        awaitUnblocked();
        post(new Runnable() {
            @Override
            public void run() {
                if (results.isEmpty()) {
                    callback.onError("failed to set app information data source");
                } else {
                    callback.onFinished(results.get(0));
                }
            }
        });
    }

    /**
     * Uses code 5. The list passed to onFinished is what the repository reported as updated. An
     * empty update list counts as failure, and the error text includes the input list.
     */
    public void setAppInformations(List<AppInformation> information, FinishCallback<List<AppInformation>> callback) {
        if (Thread.currentThread() != this) {
            LOG.debug("setAppInformations({}) - worker thread asynchronously", callback);
            Message message = new Message();
            message.what = 5;
            Object[] objs = new Object[2];
            objs[0] = information;
            objs[1] = callback;
            message.obj = objs;
            handler.sendMessage(message);
            return;
        }
        final List<AppInformation> results = new ArrayList<>();
        block();
        appInformationRepository.setAppInformations(user, information, new BaseDataSource.SetDataSourceCallback<List<AppInformation>>() {
            @Override
            public void onUpdated(@NonNull List<AppInformation> data) {
                LOG.debug("setAppInformations succeed {}", data);
                results.addAll(data);
                unblock();
            }

            @Override
            public void onError() {
                LOG.error("onError");
                unblock();
            }
        });
        awaitUnblocked();
        post(new Runnable() {
            @Override
            public void run() {
                if (results.isEmpty()) {
                    callback.onError("failed to setAppInformations " + information);
                } else {
                    callback.onFinished(results);
                }
            }
        });
    }

    /**
     * markStopped() runs on whichever thread calls. The rest is forwarded as message 8 so the looper is
     * quit from its own thread.
     */
    public final synchronized void exit() {
        markStopped();
        if (Thread.currentThread() != this) {
            LOG.debug("exit() = worker thread asynchronously");
            handler.sendEmptyMessage(8);
            return;
        }
        LOG.debug("exit() > start");
        // On the worker, quitting the looper ends message handling and release() detaches the
        // handler. Clearing instance lets the next getInstance() build a fresh manager.
        getLooper().quit();
        handler.release();
        user = null;
        instance = null;
        LOG.debug("exit() > end");
    }

    /**
     * Has no thread check of its own. It unwraps the AppInformation and relies on
     * setAppInformation() for the move to the worker. It then converts the stored item back with
     * AppConfigInformation.convert() before calling the caller's callback.
     */
    public void setAppConfigInformation(AppConfigInformation appConfigInformation, FinishCallback<AppConfigInformation> callback) {
        setAppInformation(appConfigInformation.getAppInformation(), new FinishCallback<AppInformation>() {
            @Override
            public void onFinished(AppInformation data) {
                LOG.debug("setAppConfigInformation succeed {}", data);
                callback.onFinished(AppConfigInformation.convert(data));
            }

            @Override
            public void onError(String message) {
                LOG.warn("setAppConfigInformation failed: {}", message);
                callback.onError(message);
            }
        });
    }

}
