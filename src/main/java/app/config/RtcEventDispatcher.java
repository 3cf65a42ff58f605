/*
 * Implements one Agora IRtcEngineEventHandler that fans engine events out to a concurrent set of
 * RtcEventListener objects. Some events go to every listener, while others are only logged or
 * passed to the base handler. Local network quality reports are kept in a 20-slot ring buffer.
 * Joining a channel and a remote user joining both also raise onLocalUserJoined after the matching
 * event. release empties the listener set and clears the handler reference that getEventHandler
 * returns.
 */
package app.config;

import android.util.SparseIntArray;

import io.agora.rtc2.IRtcEngineEventHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dispatches Agora RTC engine events to the registered listeners.
 */
public class RtcEventDispatcher {

  private static final Logger LOG = LoggerFactory.getLogger(RtcEventDispatcher.class);

  /**
   * Used as a concurrent set: keys are listeners and the value is always 0. Dispatch loops iterate
   * it weakly consistently, so a listener may add or remove itself during a callback without
   * ConcurrentModificationException, and one added mid-dispatch may or may not receive that event.
   */
  private final ConcurrentHashMap<RtcEventListener, Integer> listeners = new ConcurrentHashMap<>();

  /**
   * The last 20 recorded local network quality values, keyed by slot 0 to 19.
   */
  private SparseIntArray qualityHistory = new SparseIntArray(20);

  private int qualityIndex = 0;

  private boolean qualityHistoryFull = false;

  /**
   * Writes at qualityIndex modulo 20 and stores the incremented index: with qualityIndex 19 the
   * value lands in slot 19 and the index becomes 20, so the next call wraps to slot 0.
   * qualityHistoryFull is set once the stored index reaches 19 and is never cleared here.
   */
  private synchronized void recordVideoQuality(int quality) {
    int index = this.qualityIndex;
    index %= 20;
    qualityHistory.put(index, quality);
    ++index;
    this.qualityIndex = index;
    if (index == 19) {
      qualityHistoryFull = true;
    }
    LOG.debug("mVideoQualityIdx {} mVideoQualityIdx {}", qualityIndex, qualityHistory);
  }

  private IRtcEngineEventHandler handler = new IRtcEngineEventHandler() {

    // Not an engine callback. It is called after onJoinChannelSuccess with the local uid and after
    // onUserJoined with the remote user's uid, so listeners get onLocalUserJoined in both cases.
    public void notifyLocalUserJoined(int uid) {
      for (Map.Entry<RtcEventListener, Integer> entry : listeners.entrySet()) {
        entry.getKey().onLocalUserJoined(uid);
      }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
      // The mask prints the uid as an unsigned 32-bit value, so a uid of -1 is logged as
      // 4294967295.
      LOG.debug("onFirstRemoteVideoDecoded " + (uid & 0xFFFFFFFFL) + " " + width + " " + height + " " + elapsed);
      for (Map.Entry<RtcEventListener, Integer> entry : listeners.entrySet()) {
        entry.getKey().onFirstRemoteVideoDecoded(uid, width, height, elapsed);
      }
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
      for (Map.Entry<RtcEventListener, Integer> entry : listeners.entrySet()) {
        entry.getKey().onFirstRemoteAudioFrame(uid, elapsed);
      }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
      LOG.debug("onUserJoined " + (uid & 0xFFFFFFFFL) + " " + elapsed);
      for (Map.Entry<RtcEventListener, Integer> entry : listeners.entrySet()) {
        entry.getKey().onUserJoined(uid, elapsed);
      }
      // Runs after every listener has had onUserJoined.
      notifyLocalUserJoined(uid);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
      LOG.debug("onUserOffline " + (uid & 0xFFFFFFFFL) + " " + reason);
      for (Map.Entry<RtcEventListener, Integer> entry : listeners.entrySet()) {
        entry.getKey().onUserOffline(uid, reason);
      }
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
      LOG.debug("onFirstRemoteVideoFrame " + width + " " + height + " " + elapsed);
      for (Map.Entry<RtcEventListener, Integer> entry : listeners.entrySet()) {
        entry.getKey().onFirstRemoteVideoFrame(uid, width, height, elapsed);
      }
    }

    // Logged and passed to the base handler only; RtcEventListener has no method for this event.
    @Override
    public void onUserEnableVideo(int uid, boolean enabled) {
      LOG.debug("onUserEnableVideo " + (uid & 0xFFFFFFFFL) + " " + enabled);
      super.onUserEnableVideo(uid, enabled);
    }

    @Override
    public void onRequestToken() {
      for (Map.Entry<RtcEventListener, Integer> entry : listeners.entrySet()) {
        entry.getKey().onRequestToken();
      }
    }

    // The base handler runs before the listeners, here and in onAudioQuality.
    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
      super.onRemoteVideoStats(stats);
      for (Map.Entry<RtcEventListener, Integer> entry : listeners.entrySet()) {
        entry.getKey().onRemoteVideoStats(stats);
      }
    }

    @Override
    public void onCameraReady() {
      LOG.debug("onCameraReady");
      super.onCameraReady();
    }

    @Override
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakerInfos, int totalVolume) {
      for (Map.Entry<RtcEventListener, Integer> entry : listeners.entrySet()) {
        entry.getKey().onAudioVolumeIndication(speakerInfos, totalVolume);
      }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
      LOG.debug("onJoinChannelSuccess " + channel + " " + uid + " " + (uid & 0xFFFFFFFFL) + " " + elapsed);
      for (Map.Entry<RtcEventListener, Integer> entry : listeners.entrySet()) {
        entry.getKey().onJoinChannelSuccess(channel, uid, elapsed);
      }
      notifyLocalUserJoined(uid);
    }

    @Override
    public void onAudioQuality(int uid, int quality, short delay, short lost) {
      super.onAudioQuality(uid, quality, delay, lost);
      for (Map.Entry<RtcEventListener, Integer> entry : listeners.entrySet()) {
        entry.getKey().onAudioQuality(uid, quality, delay, lost);
      }
    }

    @Override
    public void onRtcStats(RtcStats stats) {
      LOG.debug("onRtcStats {}", stats);
      super.onRtcStats(stats);
    }

    // Rejoins are only logged; listeners get no onJoinChannelSuccess for them.
    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
      LOG.debug("onRejoinChannelSuccess({})", channel + " " + uid + " " + (uid & 0xFFFFFFFFL) + " " + elapsed);
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
      LOG.debug("onLeaveChannel {}", stats);
      super.onLeaveChannel(stats);
    }

    // Errors only reach the log; this override neither calls the base handler nor tells listeners.
    @Override
    public void onError(int err) {
      LOG.debug("onError {}", err);
    }

    @Override
    public void onWarning(int warn) {
      LOG.debug("onWarning {}", warn);
      super.onWarning(warn);
    }

    // These overrides only defer to the base handler and reach no listener.
    @Override
    public void onMediaEngineLoadSuccess() {
      super.onMediaEngineLoadSuccess();
    }

    @Override
    public void onMediaEngineStartCallSuccess() {
      super.onMediaEngineStartCallSuccess();
    }

    @Override
    public void onVideoStopped() {
      super.onVideoStopped();
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
      super.onUserMuteVideo(uid, muted);
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
      super.onUserMuteAudio(uid, muted);
    }

    // Only reports with uid 0 are recorded, and the larger of the two values is kept: txQuality 2
    // with rxQuality 4 records 4. Reports for other uids are logged only.
    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
      LOG.debug("onNetworkQuality uid={}\u3000txQuality={} rxQuality={}", uid, txQuality, rxQuality);
      if (uid == 0) {
        if (txQuality < rxQuality) {
          txQuality = rxQuality;
        }
        recordVideoQuality(txQuality);
      }

    }

    @Override
    public void onLastmileQuality(int quality) {
      // Last-mile quality is forwarded as is; unlike onNetworkQuality, it is not stored in the
      // ring buffer.
      LOG.debug("onLastmileQuality {}", quality);
      for (Map.Entry<RtcEventListener, Integer> entry : listeners.entrySet()) {
        entry.getKey().onLastmileQuality(quality);
      }
    }

    @Override
    public void onAudioMixingFinished() {
      super.onAudioMixingFinished();
    }

    // The data array is passed as received, so every listener sees the same array instance.
    @Override
    public void onStreamMessage(int uid, int streamId, byte[] data) {
      for (Map.Entry<RtcEventListener, Integer> entry : listeners.entrySet()) {
        entry.getKey().onStreamMessage(uid, streamId, data);
      }
    }

    @Override
    public void onConnectionInterrupted() {
      LOG.debug("onConnectionInterrupted");
      super.onConnectionInterrupted();
    }

    @Override
    public void onConnectionLost() {
      LOG.debug("onConnectionLost");
      super.onConnectionLost();
    }

    @Override
    public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {
      super.onStreamMessageError(uid, streamId, error, missed, cached);
    }
  };

  /**
   * Removes all listeners and drops the event handler.
   */
  public void release() {
    // ConcurrentHashMap allows removal while iterating; after the loop the set is empty unless
    // another thread added a listener in the meantime.
    for (Map.Entry<RtcEventListener, Integer> entry : listeners.entrySet()) {
      removeListener(entry.getKey());
    }
    // After this, getEventHandler returns null.
    handler = null;
  }

  /**
   * One method per forwarded engine event, plus onLocalUserJoined, which only
   * notifyLocalUserJoined raises.
   */
  public interface RtcEventListener {

    void onUserOffline(int uid, int reason);

    void onUserJoined(int uid, int elapsed);

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onLocalUserJoined(int uid);

    void onRequestToken();

    void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed);

    void onAudioQuality(int uid, int quality, short delay, short lost);

    void onStreamMessage(int uid, int streamId, byte[] data);

    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakerInfos, int totalVolume);

    void onFirstRemoteAudioFrame(int uid, int elapsed);

    void onLastmileQuality(int quality);

    void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats);
  }

  /**
   * Empty implementations of every listener method, so a subclass overrides only the events it
   * needs.
   */
  public static class RtcEventAdapter implements RtcEventListener {

    @Override
    public void onUserOffline(int uid, int reason) {

    }

    @Override
    public void onUserJoined(int uid, int elapsed) {

    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {

    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {

    }

    @Override
    public void onLocalUserJoined(int uid) {

    }

    @Override
    public void onRequestToken() {

    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {

    }

    @Override
    public void onAudioQuality(int uid, int quality, short delay, short lost) {

    }

    @Override
    public void onStreamMessage(int uid, int streamId, byte[] data) {

    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakerInfos, int totalVolume) {

    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {

    }

    @Override
    public void onLastmileQuality(int quality) {

    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {

    }
  }


  /**
   * Adding the same listener again keeps one entry, so it is still notified once per event.
   */
  public void addListener(RtcEventListener listener) {
    listeners.put(listener, 0);
  }

  public void removeListener(RtcEventListener listener) {
    listeners.remove(listener);
  }

  public IRtcEngineEventHandler getEventHandler() {
    return handler;
  }
}
