// Stand-in for Agora RTC (io.agora; the served full-sdk 4.2.6 needs native code and lacks queryDeviceScore):
// a plain engine. It joins and leaves channels, shows video in plain views whose picture (getBitmap) is one
// dark grey frame of the view's size, keeps which camera captures (front first; switchCamera turns it), sends and
// receives no media, and has a remote user join or leave a channel when the backend stand-in's event
// queue says the other side did ("rtc_join"/"rtc_leave" with channel and uid). Handler callbacks run on
// the main looper.
package io.agora.rtc2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;

import com.google.gson.JsonObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import io.agora.base.VideoFrame;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;
import standin.BackendEvents;

public class RtcEngine {
    private static final Logger LOG = LoggerFactory.getLogger(RtcEngine.class);
    private static final int ERR_NOT_IN_CHANNEL = -5;
    /** Remote video size reported for a remote user's first frame (portrait). */
    private static final int REMOTE_WIDTH = 360;
    private static final int REMOTE_HEIGHT = 640;
    /** Engine uids of the remote users in each channel, as the backend stand-in reports them. */
    private static final Map<String, Set<Integer>> present = new ConcurrentHashMap<>();
    private static final Map<RtcEngine, Boolean> engines = new ConcurrentHashMap<>();

    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile String channel;
    private long joinedAt;
    private int streams;
    private boolean frontCamera = true;

    static {
        BackendEvents.register("rtc_join", e -> onRemote(e, true));
        BackendEvents.register("rtc_leave", e -> onRemote(e, false));
    }

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        RtcEngine engine = new RtcEngine(handler);
        engines.put(engine, true);
        LOG.debug("engine created, app id {}", appId);
        return engine;
    }

    /** Agora's static destroy: the engines made by create leave their channels silently and are gone. */
    public static synchronized void destroy() {
        for (RtcEngine engine : engines.keySet()) {
            engine.channel = null;
            BackendEvents.close(engine);
        }
        engines.clear();
        LOG.debug("engines destroyed");
    }

    public static TextureView CreateTextureView(Context context) {
        return new TextureView(context) {
            @Override
            public Bitmap getBitmap() {
                Bitmap frame = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
                frame.eraseColor(Color.DKGRAY);
                return frame;
            }
        };
    }

    /** This device is not measured; it rates as a mid-range phone. */
    public int queryDeviceScore() {
        return 60;
    }

    public boolean isTextureEncodeSupported() {
        return false;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int setExternalVideoSource(boolean enable, boolean useTexture, Constants.ExternalVideoSourceType sourceType) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        LOG.debug("capturing from the {} camera", frontCamera ? "front" : "back");
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        return 0;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setLogFilter(int filter) {
        return 0;
    }

    public int setLogFile(String filePath) {
        LOG.debug("engine log file {} (the stand-in logs through slf4j)", filePath);
        return 0;
    }

    public int renewToken(String token) {
        return channel == null ? ERR_NOT_IN_CHANNEL : 0;
    }

    public int joinChannel(String token, String channelId, int uid, ChannelMediaOptions options) {
        channel = channelId;
        joinedAt = SystemClock.elapsedRealtime();
        streams = 0;
        BackendEvents.open(this, String.valueOf(uid & 0xFFFFFFFFL));
        LOG.debug("joined {} as {}", channelId, uid);
        main.post(() -> {
            if (!channelId.equals(channel)) return;
            handler.onJoinChannelSuccess(channelId, uid, elapsed());
            for (int remote : present.getOrDefault(channelId, Set.of())) remoteJoined(remote);
        });
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) return 0;
        LOG.debug("left {}", channel);
        channel = null;
        BackendEvents.close(this);
        main.post(() -> handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
        return 0;
    }

    public int createDataStream(boolean reliable, boolean ordered) {
        return channel == null ? ERR_NOT_IN_CHANNEL : ++streams;
    }

    /** Nobody on the other side reads data streams here; the message is only logged. */
    public int sendStreamMessage(int streamId, byte[] message) {
        if (channel == null) return ERR_NOT_IN_CHANNEL;
        LOG.debug("stream {} message of {} bytes in {}", streamId, message.length, channel);
        return 0;
    }

    public boolean pushExternalVideoFrame(VideoFrame frame) {
        return channel != null;
    }

    private int elapsed() {
        return (int) (SystemClock.elapsedRealtime() - joinedAt);
    }

    private void remoteJoined(int remote) {
        int t = elapsed();
        handler.onUserJoined(remote, t);
        handler.onFirstRemoteAudioFrame(remote, t);
        handler.onFirstRemoteVideoDecoded(remote, REMOTE_WIDTH, REMOTE_HEIGHT, t);
        handler.onFirstRemoteVideoFrame(remote, REMOTE_WIDTH, REMOTE_HEIGHT, t);
    }

    /**
     * The other side's app joins with the engine uid this app uses for a user, Long.hashCode of the user
     * id (AgoraChannelManager).
     */
    private static void onRemote(JsonObject e, boolean joined) {
        String ch = e.get("channel").getAsString();
        int remote = Long.valueOf(e.get("uid").getAsString()).hashCode();
        Set<Integer> users = present.computeIfAbsent(ch, k -> ConcurrentHashMap.newKeySet());
        boolean changed = joined ? users.add(remote) : users.remove(remote);
        if (!changed) return;
        for (RtcEngine engine : engines.keySet()) {
            if (!ch.equals(engine.channel)) continue;
            engine.main.post(() -> {
                if (!ch.equals(engine.channel)) return;
                if (joined) engine.remoteJoined(remote);
                else engine.handler.onUserOffline(remote, 0);
            });
        }
    }
}
