/*
 * Runs one background looper thread that serves online-option reads, writes and refreshes for a
 * single user. Calls made from other threads become handler messages, and OnlineOptionHandler
 * replays them on the worker. There each method makes its repository call, waits for the answer
 * and posts the result to the caller's callback. The worker idles in doWork until setUser supplies
 * the user that the repository calls pass on. exit tears the thread down and clears the singleton,
 * so the next getInstance builds and starts a fresh thread.
 */
package app.match;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import app.callback.FetchCallback;
import app.callback.FinishCallback;
import app.config.SignalLooperThread;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.OnlineOption;
import com.renmeto.videochat.app.data.source.BaseDataSource;
import matchsource.MatchOptionLocalSource;
import matchoption.MatchOptionRepository;
import matchsource.MatchOptionRemoteSource;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OnlineOptionThread extends SignalLooperThread {
    private static final Logger logger = LoggerFactory.getLogger(OnlineOptionThread.class);

    /**
     * Volatile so the unlocked first check in getInstance sees a fully set-up thread.
     */
    private static volatile OnlineOptionThread instance;

    private static final Object instanceLock = new Object();

    private OnlineOptionHandler handler;

    private final MatchOptionRepository repository;

    private OnlineOptionThread() {
        this.repository = new MatchOptionRepository(
                new MatchOptionLocalSource(), new MatchOptionRemoteSource());
    }

    public static OnlineOptionThread getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    // The thread is started before getLooper() is read, and instance is assigned
                    // only after handler is set, so no caller gets an instance whose handler is
                    // still null.
                    OnlineOptionThread t = new OnlineOptionThread();
                    t.start();
                    // generate handler
                    t.handler = new OnlineOptionHandler(t.getLooper(), t);

                    instance = t;
                }
            }
        }

        return instance;
    }

    /**
     * Written by callers through setUser and read by the worker's polling loop, hence volatile.
     */
    private volatile OldUser user;

    @Override
    protected void doWork() {
        // wait while the thread is running and no user is set
        while (isRunning() && this.user == null) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // The loop ends either because a user was set, in which case doWork just returns, or
        // because the thread stopped, which leads to teardown.
        if (!isRunning()) {
            exit();
        }
    }

    /**
     * From another thread this only posts EXIT and returns, so the teardown below always runs on
     * the worker thread itself. markStopped() is called on both paths.
     */
    public final synchronized void exit() {
        markStopped();

        if (Thread.currentThread() != this) {
            logger.debug("exit() = worker thread asynchronously");
            handler.sendEmptyMessage(MsgType.EXIT);
            return;
        }

        logger.debug("exit() > start");

        // Quitting the looper stops dispatch of messages still queued, and release() makes
        // handleMessage ignore any message that still reaches it.
        getLooper().quit();

        handler.release();
        user = null;
        // Clearing the singleton lets a later getInstance create a new thread.
        instance = null;
        logger.debug("exit() > end");
    }

    public void getOnlineOption(FetchCallback<OnlineOption> callback) {
        if (Thread.currentThread() != this) {
            logger.debug("getOnlineOption({}) - worker thread asynchronously", callback);
            // Off the worker, the callback travels in msg.obj, and handleMessage calls this method
            // again on the worker, where the thread check passes and the work runs.
            Message msg = new Message();
            msg.what = MsgType.GET_ONLINE_OPTION;
            msg.obj = callback;
            handler.sendMessage(msg);
            return;
        }

        final List<OnlineOption> results = new ArrayList<>();
        // block() is called before the request, and both callback paths call unblock(), so
        // awaitUnblocked() below is reached whichever way the repository answers; results stays
        // empty on onDataNotAvailable.
        block();

        repository.getOnlineOption(user, new BaseDataSource.GetDataSourceCallback<OnlineOption>() {
            @Override
            public void onLoaded(@NonNull OnlineOption data) {
                results.add(data);
                unblock();
            }

            @Override
            public void onDataNotAvailable() {
                logger.warn("onDataNotAvailable");
                unblock();
            }
        });

        awaitUnblocked();

        post(new Runnable() {
            @Override
            public void run() {
                // An empty list, left by onDataNotAvailable, becomes onError; otherwise the first
                // loaded option is passed on.
                if (results.isEmpty()) {
                    callback.onError("can not get online option");
                } else {
                    callback.onFetched(results.get(0));
                }
            }
        });
    }

    public synchronized OnlineOptionThread setUser(OldUser user) {
        this.user = user;
        return this;
    }

    public void refresh() {
        if (Thread.currentThread() != this) {
            logger.debug("refresh() - worker thread asynchronously");
            handler.sendEmptyMessage(MsgType.REFRESH);
            return;
        }

        repository.refresh();
    }

    public void setOnlineOption(OnlineOption option, FinishCallback<OnlineOption> callback) {
        if (Thread.currentThread() != this) {
            logger.debug("setOnlineOption({}) - worker thread asynchronously", callback);
            Message msg = new Message();
            msg.what = MsgType.SET_ONLINE_OPTION;
            // Packed as {option, callback}, and handleMessage unpacks them by these same indexes.
            msg.obj = new Object[]{option, callback};
            handler.sendMessage(msg);
            return;
        }

        final List<OnlineOption> results = new ArrayList<>();
        block();

        repository.saveOnlineOption(user, option, new BaseDataSource.SetDataSourceCallback<OnlineOption>() {
            @Override
            public void onUpdated(@NonNull OnlineOption data) {
                logger.debug("setOnlineOption succeed {}", data);
                results.add(data);
                unblock();
            }

            @Override
            public void onError() {
                logger.error("onError");
                unblock();
            }
        });

        awaitUnblocked();

        post(new Runnable() {
            @Override
            public void run() {
                // The list is empty only when the save reported onError.
                if (results.isEmpty()) {
                    callback.onError("failed to set online option");
                } else {
                    callback.onFinished(results.get(0));
                }
            }
        });
    }

    /**
     * Only the distinct values matter, since handleMessage switches on them.
     */
    private static class MsgType {
        public static final int EXIT = 4;
        public static final int GET_ONLINE_OPTION = 2;
        public static final int SET_ONLINE_OPTION = 8;
        public static final int REFRESH = 5;

        private MsgType() {
        }
    }

    private static class OnlineOptionHandler extends Handler {
        private OnlineOptionThread service;

        public OnlineOptionHandler(Looper looper, OnlineOptionThread service) {
            super(looper);
            this.service = service;
        }

        @Override
        public void handleMessage(Message msg) {
            // Null once exit() has called release(), so messages arriving after teardown are
            // dropped.
            if (service == null) {
                logger.debug("handler is already released" + msg.what);
                return;
            }

            // Any code not listed here is ignored.
            switch (msg.what) {
                case MsgType.EXIT:
                    service.exit();
                    break;
                case MsgType.GET_ONLINE_OPTION:
                    service.getOnlineOption((FetchCallback<OnlineOption>) msg.obj);
                    break;
                case MsgType.SET_ONLINE_OPTION: {
                    Object[] args = (Object[]) msg.obj;
                    service.setOnlineOption((OnlineOption) args[0],
                            (FinishCallback<OnlineOption>) args[1]);
                }
                break;
                case MsgType.REFRESH: {
                    service.refresh();
                }
                break;
            }
        }

        public void release() {
            service = null;
        }
    }
}
