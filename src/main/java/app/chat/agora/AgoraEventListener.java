/*
 * Turns RTC engine events into CallView updates for the call the view holds. Only three events
 * act: a remote user going offline stops the call, the first decoded remote video frame reports
 * the stream as recovered, and a data-stream message of type 13 or 14 is parsed as JSON into an
 * OldMatchMessage and handed to the background or foreground handler. Each of these first asks the
 * view whether the uid belongs to the current peer and drops the event if not. It then posts the
 * view call to the main thread through Navigator. All other callbacks have empty bodies.
 */
package app.chat.agora;

import com.renmeto.videochat.app.data.OldMatchMessage;

import io.agora.rtc2.IRtcEngineEventHandler;

import app.config.RtcEventDispatcher;

import app.match.call.AgoraMatchListener;

import app.util.GsonUtils;
import app.util.Navigator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AgoraEventListener implements RtcEventDispatcher.RtcEventListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(AgoraMatchListener.class);

    private CallView callView;

    public AgoraEventListener(CallView callView) {
        this.callView = callView;
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        // Events from any other uid in the channel are ignored, so only the peer the view tracks
        // can end the call here.
        if (!callView.isCurrentUser(uid)) {
            return;
        }
        Navigator.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callView.stop(false);
            }
        });
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        if (!callView.isCurrentUser(uid)) {
            return;
        }
        Navigator.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callView.onRemoteStreamRecovered();
            }
        });
    }

    @Override
    public void onAudioQuality(int uid, int quality, short delay, short lost) {
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
    }

    @Override
    public void onLocalUserJoined(int uid) {

    }

    @Override
    public void onRequestToken() {
    }

    @Override
    public void onLastmileQuality(int quality) {
    }



    @Override
    public void onStreamMessage(int uid, int streamId, byte[] data) {
        if (!callView.isCurrentUser(uid)) {
            return;
        }
        // Bytes are decoded with the platform default charset before JSON parsing.
        String buffer = new String(data);
        LOGGER.debug("receive agora message:{}", buffer);
        OldMatchMessage msg;
        try {
            msg = GsonUtils.fromJson(buffer, OldMatchMessage.class);
        } catch (Exception e) {
            // A malformed payload is logged with its raw text and dropped, so no exception goes
            // back to the dispatcher.
            LOGGER.warn("can not convert {} to OldMatchMessage", buffer, e);
            msg = null;
        }
        if (msg == null) {
            return;
        }
        // Types other than 13 and 14 fall through and are ignored.
        int type = msg.getType();
        // 后台 or 前台
        if (type == 14) {
            // msg is reassigned in the catch block, so it is not effectively final; this copy lets
            // the anonymous Runnable capture it.
            OldMatchMessage message = msg;
            Navigator.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    LOGGER.debug("onEnterForeground");
                    callView.handleEnterForeground(message);
                }
            });
        } else if (type == 13) {
            OldMatchMessage message = msg;
            Navigator.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    LOGGER.debug("onEnterBackground");
                    callView.handleEnterBackground(message);
                }
            });
        }
    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
    }

}
