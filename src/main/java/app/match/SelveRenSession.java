/*
 * A session begins with start, which records the server-time start once and sends a first continue
 * request flagged as end-of-match. A successful answer to that request updates the user's balance
 * and leads to an EndOfMatch report. Each continue request queues tickTask on the handler, so
 * ticks then repeat every TICK_INTERVAL_MS with the flag off, and each successful tick reports the
 * amount charged through CallStateListener. A failed or refused answer cancels the pending tick,
 * which ends the polling. stop and release clear the handler, after which start sends nothing and
 * late responses return early.
 */
package app.match;

import android.os.Handler;

import app.callback.FinishCallback;
import app.config.SessionManager;
import com.renmeto.videochat.app.data.OldUser;
import backpack.BackpackManager;
import com.renmeto.videochat.app.data.backpack.PcCouponTicket;
import com.renmeto.videochat.app.data.request.ContinueSelveRenRequest;
import com.renmeto.videochat.app.data.request.EndVideoCallRequest;
import com.renmeto.videochat.app.data.response.ContinueSelveRenResponse;
import com.renmeto.videochat.app.data.response.EndVideoChatResponse;
import com.renmeto.videochat.app.data.response.HttpResponse;
import event.CallEndEvent;
import org.greenrobot.eventbus.EventBus;
import com.renmeto.videochat.app.mvp.rvc.entry.req.EndOfMatchRequest;
import com.renmeto.videochat.app.mvp.rvc.entry.resp.EndOfMatchResponse;
import app.util.ApiClient2;
import app.util.GsonUtils;
import app.util.PayReporter;
import app.util.ResponseUtils;
import app.util.TimeUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Manages the lifecycle of a 1:1 video call session: periodic polling of the
// server endpoint that charges for on-going call duration, and reporting the
// final EndOfMatch event.
public class SelveRenSession {

    // Tick interval for continueSelveRen polling (ms)
    private static final long TICK_INTERVAL_MS = 60_000L;

    // -----------------------------------------------------------------------
    // Callback interface for call state changes.
    // -----------------------------------------------------------------------
    public interface CallStateListener {
        // The continueSelveRen request failed or was refused.
        void onCallNotContinued(boolean fromLimit);

        // The continueSelveRen response matched ResponseUtils.isLimitExceeded.
        void onContinueFailed(boolean fromLimit);

        // A coupon was applied at the given price.
        void onCouponApplied(PcCouponTicket coupon, int price);

        // Caller does not have enough balance (local pre-check).
        void onInsufficientBalance();

        // Money was charged by a periodic continueSelveRen tick.
        void onMoneyCharged(int amount);

        // Returns the time value used for the EndOfMatch report.
        long calculateDuration(long startMs, int price);

        // The reported value exceeded the base price.
        void onLimitReached();
    }

    /**
     * Kept as one instance so that removeCallbacks finds the same Runnable that postDelayed
     * queued.
     */
    private final Runnable tickTask = this::onTick;

    /**
     * Created on the constructing thread's looper, so ticks run on that thread; it is null after
     * stop or release, and several methods treat null as the end of the session.
     */
    private Handler handler = new Handler();
    private OldUser user;
    private String roomId;
    long targetUid;
    private long startTime;
    private long lastContinueTime; // last successful continue timestamp
    int basePrice;
    int currentPrice;
    /**
     * Read once when the session object is built, so a coupon selected later is not picked up
     * here.
     */
    private PcCouponTicket coupon = BackpackManager.INSTANCE.getSelectedPcCoupon();
    private long couponId;

    private long couponDuration = 0;
    private int discount;
    private boolean couponDisabled;
    CallStateListener listener;
    long callStartMillis;

    private Logger logger = LoggerFactory.getLogger(SelveRenSession.class);

    // -----------------------------------------------------------------------
    // Tick logic
    // -----------------------------------------------------------------------

    private void requestContinue(boolean isEndOfMatch) {

        ContinueSelveRenRequest req = new ContinueSelveRenRequest();
        req.setToken(user.getToken());
        // Elapsed server time in whole seconds, e.g. 90_500 ms since startTime gives 90.
        req.setDuration((TimeUtils.getServerTime() - startTime) / 1000L);
        req.setTargetUid(targetUid);
        req.setRoomId(roomId);
        req.setPcType(5);

        // With a usable coupon, the balance check and the listener use the coupon's discounted
        // price; otherwise basePrice applies.
        if (!couponDisabled && coupon != null && coupon.isValidDuration(couponDuration)) {
            currentPrice = coupon.getDiscountPrice(basePrice, couponDisabled);

            // A failed check returns before anything is sent or rescheduled, so no further tick is
            // queued and polling stops.
            if (!checkBalance(isEndOfMatch)) {
                if (isEndOfMatch) {
                    PayReporter.INSTANCE.reportTalentStart("25", targetUid);
                }
                return;
            }
            req.setCouponId(coupon.getId());

            this.discount = coupon.getExtras().getDiscount();
            this.couponId = coupon.getId();

            if (listener != null) {
                listener.onCouponApplied(coupon, currentPrice);
            }
        } else {
            currentPrice = basePrice;
        }

        sendContinueRequest(isEndOfMatch, req);
        // Rescheduling after every request keeps one tick pending, and removeCallbacks first drops
        // any earlier one, for example when start is called again mid-session.
        if (handler != null) {
            handler.removeCallbacks(tickTask);
            handler.postDelayed(tickTask, TICK_INTERVAL_MS);
        }
    }

    // ------------------------------------------------------------------
    // Helpers
    // ------------------------------------------------------------------

    /**
     * Reports the start event if needed and tells the listener the call
     * could not be continued.
     */
    private void notifyContinueRejected(boolean fromLimit) {
        if (fromLimit) {
            PayReporter.INSTANCE.reportTalentStart("25", targetUid);
        }
        if (listener != null) {
            listener.onCallNotContinued(fromLimit);
        }
    }

    /**
     * Issues the HTTP continueSelveRen call and handles the response.
     */
    private void sendContinueRequest(boolean isEndOfMatch, ContinueSelveRenRequest req) {
        Callback<HttpResponse<ContinueSelveRenResponse>> continueCall = new Callback<HttpResponse<ContinueSelveRenResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<ContinueSelveRenResponse>> call, Throwable t) {
                // A transport failure is reported with a null response and ends the polling the
                // same way a refused answer does.
                reportError(null, req, true);
                notifyContinueRejected(isEndOfMatch);
                if (handler != null) handler.removeCallbacks(tickTask);
            }

            @Override
            public void onResponse(Call<HttpResponse<ContinueSelveRenResponse>> call,
                                   Response<HttpResponse<ContinueSelveRenResponse>> response) {

                // Paused on every HTTP answer, before success is checked.
                SelveRenTimer.Companion.getInstance().pause();
                if (!ResponseUtils.isSuccess(response)) {
                    reportError(response, req, false);
                }
                if (ResponseUtils.isSuccess(response)) {
                    // Answers that arrive after stop or release return here without touching the
                    // balance.
                    if (user == null || handler == null) return;
                    int newMoney = response.body().getData().getMoney();
                    // The charge is the drop in balance, e.g. 500 before and 440 after gives 60.
                    int charged = user.getMoney() - newMoney;
                    user.setMoney(newMoney);
                    SessionManager.getInstance().setUser(
                            user, new FinishCallback.DebugFinishCallback<OldUser>());
                    if (isEndOfMatch) {
                        lastContinueTime = TimeUtils.getServerTime();
                        if (listener != null) {
                            // On a session's first request, the listener turns the charge into the
                            // value that sendEndOfMatch uses as its reference time.
                            long duration = listener.calculateDuration(lastContinueTime, charged);
                            sendEndOfMatch(duration);
                        }
                    } else {
                        if (listener != null) {
                            listener.onMoneyCharged(charged);
                        }
                    }
                    // Success returns early, so the tick queued by requestContinue stays in place.
                    return;
                } else if (ResponseUtils.isLimitExceeded(response)) {
                    notifyContinueError(isEndOfMatch);
                } else {
                    notifyContinueRejected(isEndOfMatch);
                }

                // Any non-success answer cancels the pending tick, which ends the polling.
                if (handler != null) handler.removeCallbacks(tickTask);
            }
        };

        req.setPcType(5);
        ApiClient2.getApiService().continueSelveRen(req)
                .enqueue(continueCall);
    }

    /**
     * Sends the EndOfMatch report to the server.
     */
    private void sendEndOfMatch(long duration) {
        EndOfMatchRequest endOfMatchRequest = new EndOfMatchRequest();
        endOfMatchRequest.setToken(user.getToken());
        endOfMatchRequest.setVideoConnected(true);
        endOfMatchRequest.setStopReason("change");
        // Here duration is a point in time from the listener, and elapsed is the time since it.
        // For example, now 1_000_120_000 and duration 1_000_000_000 give elapsed = 120_000 ms. The match
        // event gets 120 s, and a value of 0 reports 0 for both.
        long elapsed = TimeUtils.getServerTime() - duration;
        if (duration == 0L) {
            endOfMatchRequest.setMatchDuration(0L);
        } else {
            endOfMatchRequest.setMatchDuration(elapsed);
        }
        endOfMatchRequest.setWasSkipped(false);
        endOfMatchRequest.setTimezone(TimeUtils.getUtcOffsetHours());
        EndOfMatchRequest.MatchEvent matchEvent = new EndOfMatchRequest.MatchEvent();
        matchEvent.setUserSuspicious(user.getSuspicious());
        matchEvent.setTextMode(0);
        matchEvent.setBan(user.isBanned() ? 1 : 0);
        matchEvent.setGenderOption("Girls");
        if (duration == 0L) {
            matchEvent.setDuration(0L);
        } else {
            matchEvent.setDuration(elapsed / 1000);
        }
        // The matched ids are sent as a JSON array string that holds only targetUid.
        List<Long> ids = new ArrayList<>();
        ids.add(targetUid);
        matchEvent.setMatchedIds(GsonUtils.toJson(ids));
        matchEvent.setRequestType("1P");
        matchEvent.setRoomId(roomId);
        matchEvent.setSkip(0);
        endOfMatchRequest.setMatchEvent(matchEvent);
        endOfMatchRequest.setWasReported(false);

        ApiClient2.getApiService().endOfMatch(endOfMatchRequest)
                .enqueue(new Callback<HttpResponse<EndOfMatchResponse>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<EndOfMatchResponse>> call,
                                           Response<HttpResponse<EndOfMatchResponse>> response) {
                        if (ResponseUtils.isSuccess(response)) {
                            EndOfMatchResponse result = response.body().getData();
                            // the match has used a free match: the count left is read again
                            FetchCounter.Companion.getInstance().fetchPending(null, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<EndOfMatchResponse>> call, Throwable t) {

                    }
                });
    }

    private boolean checkBalance(boolean isEndOfMatch) {
        // End-of-match requests always pass, as does a null user, so only periodic ticks can be
        // refused here.
        if (!isEndOfMatch && user != null && user.getMoney() < currentPrice) {
            if (listener != null) {
                listener.onInsufficientBalance();
            }
            return false;
        }
        return true;
    }

    private void notifyContinueError(boolean fromLimit) {
        if (fromLimit) {
            PayReporter.INSTANCE.reportTalentStart("25", targetUid);
        }
        if (listener != null) {
            listener.onContinueFailed(fromLimit);
        }
    }

    /**
     * 上报continue接口异常
     */
    private void reportError(Response<HttpResponse<ContinueSelveRenResponse>> response,
                             ContinueSelveRenRequest req, boolean isErr) {
        // The NullPointerException only carries the message to Crashlytics. Any exception while
        // building it is swallowed.
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("\n").append(req.toString()).append("\n");
            // With a null response, as passed from onFailure, only the request and the user id are
            // recorded.
            if (response != null) {
                HttpResponse<ContinueSelveRenResponse> body = response.body();
                sb.append("netCode:").append(body == null || body.getCode() == null ? "null" : body.getCode()).append("\n");
                sb.append("isErr:").append(isErr).append("\n");
            }
            if (user != null) {
                sb.append("myId:").append(user.getId());
            }
            FirebaseCrashlytics.getInstance().recordException(new NullPointerException(sb.toString()));
        } catch (Exception e) {
        }
    }

    // ------------------------------------------------------------------
    // Lifecycle
    // ------------------------------------------------------------------

    /**
     * Cancels all pending ticks and releases the handler.
     */
    public void release() {
        if (handler != null) {
            // Passing null removes every pending tick and message; clearing the handler then makes
            // start, the tick rescheduling and late responses skip their work.
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    public void sendEndVideoCall() {
        if (user == null) return;
        EndVideoCallRequest req = new EndVideoCallRequest();
        req.setToken(user.getToken());
        req.setTargetUid(targetUid);
        req.setConnect(true);
        // Seconds since the session started, or 0 if start never recorded a start time.
        req.setDuration(startTime != 0 ? (TimeUtils.getServerTime() - startTime) / 1000L : 0L);
        req.setRoomId(roomId);
        req.setPcType(2);
        Callback<HttpResponse<EndVideoChatResponse>> cb = new Callback<HttpResponse<EndVideoChatResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<EndVideoChatResponse>> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<HttpResponse<EndVideoChatResponse>> call, Response<HttpResponse<EndVideoChatResponse>> response) {
                // Posted for any HTTP answer, success or not, but not on a transport failure.
                EventBus.getDefault().post(new CallEndEvent());
            }
        };
        ApiClient2.getApiService().endVideoChat(req)
                .enqueue(cb);
    }

    /**
     * Stops the periodic tick.
     *
     * @param notifyServer true to send the end-video-call request (a
     *                     CallEndEvent is posted once it answers); false to
     *                     post a CallEndEvent right away.
     */
    public void stop(boolean notifyServer) {
        // The listener is cleared before the handler check, so even a repeated stop silences
        // callbacks; the handler check lets the rest run at most once, and never after release.
        listener = null;
        if (handler == null) return;
        handler.removeCallbacksAndMessages(null);
        handler = null;
        if (notifyServer) {
            sendEndVideoCall();
        } else {
            EventBus.getDefault().post(new CallEndEvent());
        }
    }

    /**
     * (Re)starts the private-call session.
     */
    public void start(String roomId, OldUser user, int basePrice, long targetUid, boolean couponDisabled) {
        this.roomId = roomId;
        this.user = user;
        this.basePrice = basePrice;
        this.currentPrice = basePrice;
        this.couponDisabled = couponDisabled;
        this.targetUid = targetUid;
        if (handler == null) return; // session already released
        // startTime is set only on the first start, so a later call keeps counting from the
        // original start and only sends a new first request.
        if (startTime == 0) {
            startTime = TimeUtils.getServerTime();
            markCallStart();
        }
        requestContinue(true);
    }

    public void onDurationUpdated(int duration) {
        // Fires on every update past the limit, e.g. with basePrice 60 a duration of 61 notifies
        // and 60 does not.
        if (duration > basePrice) {
            if (listener != null) {
                listener.onLimitReached();
            }
        }
    }

    private void onTick() {
        requestContinue(false);
    }

    private void markCallStart() {
        // Local clock time, unlike startTime, which comes from server time.
        callStartMillis = System.currentTimeMillis();
    }


    public void setListener(CallStateListener listener) {
        this.listener = listener;
    }

    public void setUser(OldUser user) {
        this.user = user;
    }
}
