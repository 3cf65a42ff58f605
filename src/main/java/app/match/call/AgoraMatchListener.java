/*
 * Receives RTC engine callbacks from RtcEventDispatcher and turns the ones about the current match
 * peer into MatchCallPresenter calls. Each handled callback first asks presenter.isCurrentUid
 * whether the uid is the current one, and then posts the presenter call through
 * Navigator.runOnMainThread. Stream messages are decoded from JSON into OldMatchMessage and routed
 * by their type. The other callbacks do nothing.
 */
package app.match.call;

import com.renmeto.videochat.app.data.OldMatchMessage;

import app.util.Navigator;
import app.util.GsonUtils;

import io.agora.rtc2.IRtcEngineEventHandler;

import app.config.RtcEventDispatcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AgoraMatchListener implements RtcEventDispatcher.RtcEventListener {

    private static final Logger logger = LoggerFactory.getLogger(AgoraMatchListener.class);

    /**
     * Set only by the constructor, and every handled callback reads it, both before and inside the
     * posted Runnable.
     */
    private MatchCallPresenter presenter;

    public AgoraMatchListener(MatchCallPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Join success and token requests are accepted from the dispatcher but have no effect on the
     * call.
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {

    }

    @Override
    public void onRequestToken() {

    }

    @Override
    public void onUserJoined(final int uid, int elapsed) {
        // Events for any uid the presenter does not treat as current are dropped before the thread
        // hop; the int uid widens to long for isCurrentUid.
        if (!presenter.isCurrentUid(uid)) {
            return;
        }
        Navigator.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (presenter != null) {
                    presenter.onUserJoined(uid);
                }
            }
        });
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        // A matching peer leaving ends the call through stop with self set to false, whatever the
        // reason code is.
        if (!presenter.isCurrentUid(uid)) {
            return;
        }
        Navigator.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                presenter.stop(false);
            }
        });
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {

    }

    @Override
    public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
        // The first decoded frame, not the first raw frame (left empty above), is what triggers
        // onVideoReceived.
        if (!presenter.isCurrentUid(uid)) {
            return;
        }
        Navigator.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                presenter.onVideoReceived(uid);
            }
        });
    }

    @Override
    public void onStreamMessage(final int uid, int streamId, byte[] data) {
        if (!presenter.isCurrentUid(uid)) {
            return;
        }
        // The bytes are decoded with the platform default charset before JSON parsing.
        String content = new String(data);
        logger.debug("receive agora message:{}", content);
        // Declared final so the posted Runnables can capture it.
        final OldMatchMessage message;
        // A parse exception is logged with the raw content, and the message is then dropped; a
        // null result is also dropped, so the presenter hears nothing in either case.
        try {
            message = GsonUtils.fromJson(content, OldMatchMessage.class);
        } catch (Exception e) {
            logger.warn("can not convert {} to OldMatchMessage", content);
            return;
        }
        if (message == null) {
            return;
        }
        // 13: peer went to background, 14: peer came back to foreground
        switch (message.getType()) {
            // Only types 13 and 14 are acted on; any other type leaves the switch with no action,
            // although the presenter declares handlers for text, gift, busy, cancel and skip
            // messages.
            case 13:
                Navigator.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        logger.debug("onEnterBackground");
                        presenter.onBackgroundMessage(message);
                    }
                });
                break;

            case 14:
                Navigator.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        logger.debug("onEnterForeground");
                        presenter.onForegroundMessage(message);
                    }
                });
                break;
        }
    }

    /**
     * Audio, network and stats callbacks are required by RtcEventListener but left empty.
     */
    @Override
    public void onAudioQuality(int uid, int quality, short delay, short lost) {

    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {

    }

    @Override
    public void onLastmileQuality(int quality) {

    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {

    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {

    }

    @Override
    public void onLocalUserJoined(int uid) {

    }

}
