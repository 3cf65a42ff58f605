/*
 * Routes Agora RTC engine calls onto one dedicated worker thread and keeps the state of the
 * current channel: the engine, the channel name, the token, the data stream id and the uids seen
 * so far. Most public methods, when called from another thread, pack their arguments into a
 * Message with a numeric what code and post it to workerHandler. MessageHandler then unpacks it on
 * the worker looper and calls the same method again, which now passes the thread check and does
 * the work. Engine callbacks arrive through eventDispatcher: a successful join opens a data
 * stream, and joined uids are counted until they match channelUserCount so that queued chat
 * messages can be flushed. A token request starts an HTTP key fetch that ends in renewToken.
 * setUser must supply a user before join and key requests, and shutdown tears everything down and
 * clears the singleton.
 */
package app.config;

import android.opengl.EGL14;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;

import androidx.annotation.NonNull;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.OldMatchMessage;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.GetNewAgoraChannelKeyRequest;
import com.renmeto.videochat.app.data.response.GetNewAgoraChannelKeyResponse;
import com.renmeto.videochat.app.data.response.HttpResponse;

import app.util.ApiClient2;
import app.util.CacheUtils;
import app.util.GsonUtils;
import app.util.ResponseUtils;

import io.agora.base.TextureBuffer;
import io.agora.base.VideoFrame;
import io.agora.base.internal.video.RendererCommon;
import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 当前频道的回话管理类
 */
public class AgoraChannelManager extends LooperThread {

    private static final Logger LOGGER = LoggerFactory.getLogger(AgoraChannelManager.class);
    private static final Object LOCK = new Object();
    private static AgoraChannelManager instance;
    /**
     * Bound to this thread's looper in getInstance; every cross-thread call posts through it, so
     * it has to be set before any public method is called off the worker thread.
     */
    private MessageHandler workerHandler;
    private OldUser user;
    private RtcEngine rtcEngine;
    /**
     * Chat messages waiting until isChannelReady is true. The deque is unbounded, so put never
     * waits, and it is cleared on every join and leave.
     */
    private BlockingQueue<OldMatchMessage> pendingMessages = new LinkedBlockingDeque<>();
    /**
     * Id returned by createDataStream after a successful join. The value -1 means no stream, and
     * isDataStreamReady treats only positive values as open.
     */
    private int dataStreamId = -1;
    /**
     * Uids reported through onLocalUserJoined since the last join or leave. isChannelReady
     * compares its size with channelUserCount, and because it is a set, a uid reported twice is
     * counted once.
     */
    private Set<Integer> remoteUids = new LinkedHashSet<>();
    /**
     * Room of the most recent joinChannel; renewChannelKey drops token renewals for any other
     * room.
     */
    private String channelName;
    private String token;
    /**
     * Expected number of users, set through setChannelUserCount. With the default 0,
     * isChannelReady holds only while remoteUids is empty.
     */
    private int channelUserCount = 0;
    private String appId = "YOUR_AGORA_APP_ID"; // 声网app id
    /**
     * Identity 4x4 matrix passed with each pushed TextureBuffer, so frames are sent without any
     * texture transform.
     */
    protected float[] textureMatrix = {
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f};

    /**
     * Owns the event handler given to RtcEngine.create and passes its callbacks on to listeners
     * such as the one added in the constructor; shutdown releases it.
     */
    private RtcEventDispatcher eventDispatcher = new RtcEventDispatcher();

    /**
     * Registers the listener that ties engine events to channel state. Callbacks may arrive on a
     * thread other than the worker, so onRequestToken relies on fetchChannelKey's own thread check
     * to move the work over.
     */
    private AgoraChannelManager() {
        // 添加声网事件监听
        eventDispatcher.addListener(new RtcEventDispatcher.RtcEventListener() {
            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                // Opens a reliable, ordered data stream once the join succeeds. Its id is used by
                // sendAgoraMessage, and it also gates pushVideoFrame and the leave step at the
                // start of joinChannel.
                dataStreamId = rtcEngine.createDataStream(true, true);
            }

            @Override
            public void onLocalUserJoined(int uid) {
                // Each reported uid counts toward readiness. When the count reaches
                // channelUserCount (for example, the second distinct uid when the count is 2),
                // messages queued while the channel was incomplete are sent.
                remoteUids.add(uid);
                LOGGER.debug("current channel size:{}, channel user count:{}", remoteUids.size(), channelUserCount);
                if (isChannelReady()) {
                    sendCachedMessages();
                }
            }

            @Override
            public void onRequestToken() {
                // Asks the server for a fresh key for the current channel; the reply is applied
                // later through renewChannelKey.
                fetchChannelKey(channelName);
            }

            // The remaining callbacks are empty and change no state here.
            @Override
            public void onUserJoined(int uid, int elapsed) {
            }

            @Override
            public void onUserOffline(int uid, int reason) {
            }

            @Override
            public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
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
            public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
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
        });
    }

    /**
     * 获取新的键值对
     *
     * @param currentChannelName 当前频道名
     */
    private void fetchChannelKey(String currentChannelName) {
        // Off the worker thread, the room name is posted as what 8240, and MessageHandler calls
        // this method again on the worker, where the check passes. Most public methods below
        // follow the same pattern.
        if (Thread.currentThread() != this) {
            LOGGER.debug("recreateChannelKey currentChannleName :{}", currentChannelName);
            Message message = Message.obtain();
            message.what = 8240;
            message.obj = currentChannelName;
            workerHandler.sendMessage(message);
            return;
        }
        // The request carries the token from user, so setUser must have been called before any key
        // fetch.
        GetNewAgoraChannelKeyRequest request = new GetNewAgoraChannelKeyRequest();
        request.setToken(user.getToken());
        request.setRoomId(currentChannelName);
        ApiClient2.getApiService().getNewAgoraChannelKey(request)
                .enqueue(new Callback<HttpResponse<GetNewAgoraChannelKeyResponse>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<GetNewAgoraChannelKeyResponse>> call, Response<HttpResponse<GetNewAgoraChannelKeyResponse>> response) {
                        // Only a successful response leads to a renewal; an unsuccessful response
                        // or a network failure leaves the current token in place.
                        if (ResponseUtils.isSuccessful(response)) {
                            String newChannelKey = response.body().getData().getNewChannelKey();
                            // 刷新ChannelKey
                            renewChannelKey(currentChannelName, newChannelKey);
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<GetNewAgoraChannelKeyResponse>> call, Throwable t) {
                    }
                });
    }


    /**
     * 刷新频道的ChannelKey
     *
     * @param renewRoomId   房间id
     * @param newChannelKey 新的ChannelKey
     */
    private void renewChannelKey(String renewRoomId, String newChannelKey) {
        // The Retrofit callback does not run on the worker thread, so the renewal is posted as
        // what 8241 with the room and key packed into an array.
        if (Thread.currentThread() != this) {
            LOGGER.debug("renewChannelKey newChannelKey :{}", newChannelKey);
            Message message = Message.obtain();
            message.what = 8241;
            message.obj = new Object[]{renewRoomId, newChannelKey};
            workerHandler.sendMessage(message);
            return;
        }

        // The room may have been left while the request was in flight, so a key for any room other
        // than the current channelName is discarded. A null renewRoomId throws here.
        if (!renewRoomId.equals(channelName)) {
            return;
        }
        token = newChannelKey;
        ensureEngine();
        rtcEngine.renewToken(token);
    }

    /**
     * 创建声网引擎
     */
    private RtcEngine ensureEngine() {
        // Creates the engine at most once per instance and only while the worker is running; once
        // it exists, later calls return it unchanged. If creation throws, the error is logged and
        // null is returned, and the next call tries again.
        if (isRunning() && rtcEngine == null) {
            if (TextUtils.isEmpty(appId)) {
                appId = "YOUR_AGORA_APP_ID";
            }

            try {
                rtcEngine = RtcEngine.create(CCApplication.getInstance(), appId, eventDispatcher.getEventHandler());
                // The device score goes to AgoraConfigHelper, the same helper that later supplies
                // encoder dimensions and frame rate in joinChannel.
                int score = rtcEngine.queryDeviceScore();
                AgoraConfigHelper.INSTANCE.setDeviceScore(score);
                // Every session joins a live-broadcast channel as a broadcaster, so local audio
                // and video can be published, and audio is routed to the speakerphone by default.
                rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
                rtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
                // Volume reports reach onAudioVolumeIndication through the dispatcher at a 200 ms
                // interval.
                rtcEngine.enableAudioVolumeIndication(200, 3, true);
                rtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
                // 获取是否支持纹理编码
                LOGGER.error("isTextureEncodeSupported:{}", rtcEngine.isTextureEncodeSupported());
            } catch (Exception e) {
                LOGGER.error("failed to create RtcEngine", e);
            }
        }
        // Returns null if the thread is no longer running, or if creation threw and no engine
        // exists yet.
        return rtcEngine;
    }

    /**
     * Builds the singleton lazily under LOCK. The thread is started before its looper is read, and
     * the handler is bound to that looper before the instance is published. After shutdown clears
     * instance, the next call builds a new thread and engine.
     */
    public static AgoraChannelManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    AgoraChannelManager agoraChannleManager = new AgoraChannelManager();
                    agoraChannleManager.start();
                    agoraChannleManager.workerHandler = new MessageHandler(agoraChannleManager.getLooper(), agoraChannleManager);
                    instance = agoraChannleManager;
                }
            }
        }
        return instance;
    }

    /**
     * 加入频道
     *
     * @param agoraToken    声网token
     * @param currentRoomId 房间id
     */
    public final void joinChannel(String agoraToken, String currentRoomId) {
        if (Thread.currentThread() != this) {
            LOGGER.debug("joinChannel() = worker therad asynchronously " + agoraToken + " " + currentRoomId);
            Message message = new Message();
            message.what = 8208;
            message.obj = new Object[]{agoraToken, currentRoomId};
            workerHandler.sendMessage(message);
            return;
        }
        ensureEngine();

        // A data stream still open from an earlier join means that channel is still active, so it
        // is left first. Leaving also resets the stream id, the queue and the uid set.
        if (isDataStreamReady()) {
            leaveChannel();
        }

        // Dimensions come from AgoraConfigHelper and orientation stays fixed to portrait. The 15
        // fps given here is overwritten by getFrameRate on the next line.
        VideoEncoderConfiguration config = new VideoEncoderConfiguration(
                getVideoDimensions(),
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT);

        config.frameRate = getFrameRate();
        config.degradationPrefer = VideoEncoderConfiguration.DEGRADATION_PREFERENCE.MAINTAIN_BALANCED;
        rtcEngine.setVideoEncoderConfiguration(config);


        rtcEngine.enableVideo();
        rtcEngine.muteLocalAudioStream(false);
        ChannelMediaOptions channelMediaOptions = new ChannelMediaOptions();
        // Remote audio and video are subscribed automatically on join.
        channelMediaOptions.autoSubscribeVideo = channelMediaOptions.autoSubscribeAudio = true;
        // 使用外部视频源
        rtcEngine.setExternalVideoSource(true, true, Constants.ExternalVideoSourceType.VIDEO_FRAME);
        // The engine uid is Long.hashCode of the app uid, which XORs the upper and lower 32 bits.
        // For example, uid 5 gives 5 and uid 4294967297 gives 0. setupRemoteView and
        // setupRemoteTextureView derive remote uids the same way, so the mappings must stay in
        // step. The external video source is set before joining so that the published video comes
        // from pushVideoFrame.
        rtcEngine.joinChannel(agoraToken, currentRoomId, Long.valueOf(user.getUid()).hashCode(), channelMediaOptions);
        // State is recorded after the join call returns, and join results arrive later as
        // callbacks. Clearing the queue and uid set here drops anything left from a previous
        // channel.
        channelName = currentRoomId;
        token = agoraToken;
        pendingMessages.clear();
        remoteUids.clear();
        LOGGER.debug("joinChannel " + agoraToken + " " + currentRoomId + " " + user.getUid());
    }

    /**
     * 离开频道
     */
    public final void leaveChannel() {
        if (Thread.currentThread() != this) {
            LOGGER.debug("leaveChannel() = worker thread asynchronously ");
            workerHandler.sendEmptyMessage(8209);
            return;
        }

        // Resetting the stream id first makes isDataStreamReady false, which stops pushVideoFrame
        // and keeps joinChannel from leaving again.
        dataStreamId = -1;
        // Only an existing engine is told to leave. Without one, only local state is reset and no
        // engine is created.
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }

        // Queued messages are discarded, not carried over to a later channel.
        pendingMessages.clear();
        remoteUids.clear();
        LOGGER.debug("leaveChannel");
    }


    /**
     * 关闭本地音频流
     *
     * @param isMuteLocalAudioStream:是否关闭
     */
    public final void muteLocalAudioStream(final boolean isMuteLocalAudioStream) {
        if (Thread.currentThread() != this) {
            LOGGER.debug("muteLocalAudioStream({})", isMuteLocalAudioStream);
            Message message = Message.obtain();
            message.what = 8230;
            message.obj = isMuteLocalAudioStream;
            workerHandler.sendMessage(message);
            return;
        }
        ensureEngine();
        // true stops publishing local audio while the channel stays joined.
        rtcEngine.muteLocalAudioStream(isMuteLocalAudioStream);
    }

    /**
     * 关闭本地视频流
     *
     * @param isMuteLocalVideoStream 是否关闭
     */
    public final void muteLocalVideoStream(final boolean isMuteLocalVideoStream) {
        if (Thread.currentThread() != this) {
            LOGGER.debug("muteLocalVideoStream({})", isMuteLocalVideoStream);
            Message message = Message.obtain();
            message.what = 8229;
            message.obj = isMuteLocalVideoStream;
            workerHandler.sendMessage(message);
            return;
        }
        ensureEngine();
        rtcEngine.muteLocalVideoStream(isMuteLocalVideoStream);
    }

    /**
     * 切换前后摄像头
     */
    public final void switchCamera() {
        if (Thread.currentThread() != this) {
            LOGGER.debug("switchCamera() = worker thread asynchronously");
            Message message = Message.obtain();
            message.what = 8214;
            workerHandler.sendMessage(message);
            return;
        }
        ensureEngine();
        rtcEngine.switchCamera();
    }

    /**
     * 关闭远端音频流的接收和解码
     *
     * @param targetUid：远端用户uid
     * @param isMuteRemoteAudioStream：是否关闭远端音频流
     */
    public final void muteRemoteAudioStream(final long targetUid, final boolean isMuteRemoteAudioStream) {
        if (Thread.currentThread() != this) {
            LOGGER.debug("muteRemoteAudioStream targetUid :{}, isMuteRemoteAudioStream :{}", targetUid, isMuteRemoteAudioStream);
            Message message = Message.obtain();
            message.what = 8232;
            message.obj = new Object[]{targetUid, isMuteRemoteAudioStream};
            workerHandler.sendMessage(message);
            return;
        }
        ensureEngine();
        // The long uid is narrowed by an int cast, which keeps the low 32 bits. For uids from 0 to
        // 2^32-1 this equals the Long.hashCode value used by joinChannel and setupRemoteView; for
        // example, 5 maps to 5 both ways.
        rtcEngine.muteRemoteAudioStream((int) targetUid, isMuteRemoteAudioStream);
    }

    /**
     * 关闭远端视频流
     *
     * @param targetUid                 远端用户uid
     * @param isMuteRemoteVideoStream ：是否关闭远端视频流
     */
    public final void muteRemoteVideoStream(final long targetUid, final boolean isMuteRemoteVideoStream) {
        if (Thread.currentThread() != this) {
            LOGGER.debug("muteRemoteVideoStream targetUid :{}, isMuteRemoteVideoStream :{}", targetUid, isMuteRemoteVideoStream);
            Message message = Message.obtain();
            message.what = 8231;
            message.obj = new Object[]{targetUid, isMuteRemoteVideoStream};
            workerHandler.sendMessage(message);
            return;
        }
        ensureEngine();
        // Uses the same int narrowing of the uid as muteRemoteAudioStream.
        rtcEngine.muteRemoteVideoStream((int) targetUid, isMuteRemoteVideoStream);
    }

    /**
     * 推送外部视频帧
     */
    public void pushVideoFrame(int textureId, int width, int height, int rotation) {
        // Runs on the caller's thread, not the worker. It must be called on the thread whose
        // current EGL context owns textureId, because the buffer captures eglGetCurrentContext.
        // Frames are dropped until a data stream is open, that is, after a successful join.
        if (!isDataStreamReady()) {
            return;
        }
        // Wraps the GL texture as an RGB texture buffer, converting textureMatrix to an
        // android.graphics.Matrix.
        TextureBuffer rtcInputBuffer = new TextureBuffer(EGL14.eglGetCurrentContext(),
                width, height, VideoFrame.TextureBuffer.Type.RGB, textureId, RendererCommon
                .convertMatrixToAndroidGraphicsMatrix(textureMatrix), null, null, null);

        // Frame rotation is 0 and the timestamp comes from System.nanoTime.
        VideoFrame videoFrame = new VideoFrame(rtcInputBuffer, 0,
                System.nanoTime());

        // Relies on setExternalVideoSource having been called in joinChannel; the boolean result
        // is only logged.
        boolean isSent = rtcEngine.pushExternalVideoFrame(videoFrame);
        LOGGER.debug("pushExternalVideoFrame:" + isSent);
    }


    /**
     * 发送声网消息
     *
     * @param message 要发送的消息
     */
    public final void sendAgoraMessage(OldMatchMessage message) {
        if (Thread.currentThread() != this) {
            LOGGER.debug("sendAgoraMessge({}) = worker thread asynchronously", message);
            Message msg = new Message();
            msg.what = 8228;
            // The message is wrapped in a one-element array, which case 8228 unwraps.
            msg.obj = new Object[]{message};
            workerHandler.sendMessage(msg);
            return;
        }

        // The message is sent right away only when every expected uid has been counted. Otherwise
        // it waits in pendingMessages for sendCachedMessages.
        if (isChannelReady()) {
            String data = GsonUtils.toJson(message);
            LOGGER.debug("send agora message:{}, roomid :{}, datastream :{}", data, channelName, dataStreamId);
            // The JSON text is encoded with the platform default charset and sent on the data
            // stream opened after the last join.
            byte[] bytes = data.getBytes();
            rtcEngine.sendStreamMessage(dataStreamId, bytes);
        } else {
            try {
                // put on the unbounded deque does not wait, so the InterruptedException branch
                // only logs.
                pendingMessages.put(message);
            } catch (InterruptedException e) {
                LOGGER.warn("failed to send agora message {}", message);
            }
        }
    }

    /**
     * 发送缓存的消息
     */
    public final void sendCachedMessages() {
        if (Thread.currentThread() != this) {
            LOGGER.debug("sendCachedMessage({}) = worker thread asynchronously");
            workerHandler.sendEmptyMessage(8233);
            return;
        }

        if (pendingMessages.isEmpty()) {
            return;
        }
        // Messages are sent but never removed here. The queue is emptied only by joinChannel and
        // leaveChannel.
        for (OldMatchMessage message : pendingMessages) {
            sendAgoraMessage(message);
        }
    }

    /**
     * 设置频道用户数
     */
    public void setChannelUserCount(int channelUserCount) {
        if (Thread.currentThread() != this) {
            LOGGER.debug("setCurrentChannelUserCount:{}", channelUserCount);
            Message msg = Message.obtain();
            msg.what = 8245;
            msg.obj = channelUserCount;
            workerHandler.sendMessage(msg);
            return;
        }
        // Stored on the worker, where isChannelReady reads it. Changing it does not flush the
        // queue by itself; within this class, flushing is triggered from onLocalUserJoined.
        this.channelUserCount = channelUserCount;
    }

    /**
     * 设置声网日志
     *
     * @param logLevel 日志等级
     */
    public void setLogFilter(final int logLevel, final long currentUid, final String matchId) {
        if (Thread.currentThread() != this) {
            LOGGER.debug("setLogFilter logLevel :{}", logLevel);
            Message message = Message.obtain();
            message.what = 8256;
            message.obj = new Object[]{logLevel, currentUid, matchId};
            workerHandler.sendMessage(message);
            return;
        }

        ensureEngine();
        rtcEngine.setLogFilter(logLevel);

        // With logging off, no log file is set. Any other level also redirects the engine log into
        // the app's internal files directory.
        if (logLevel == Constants.LOG_FILTER_OFF) {
            return;
        }

        // The file name joins the uid and match id: uid 42 with match "m7" gives 42_m7.log, and a
        // null matchId gives 42_null.log.
        String agoraLogFileName = currentUid + "_" + matchId + ".log";
        rtcEngine.setLogFile(CacheUtils.getInternalFilesDir() + File.separator + agoraLogFileName);
    }

    /**
     * 设置远端的渲染窗口
     *
     * @param view      渲染窗口
     * @param targetUid 远端用户uid
     */
    public final void setupRemoteView(SurfaceView view, long targetUid) {
        if (Thread.currentThread() != this) {
            LOGGER.debug("setupRemoteView({}) = worker thread asynchronously", targetUid);
            Message message = new Message();
            message.what = 8226;
            message.obj = new Object[]{view, targetUid};
            workerHandler.sendMessage(message);
            return;
        }

        ensureEngine();
        // Both z-order flags are cleared, so the remote SurfaceView is drawn beneath the window
        // rather than over other views.
        view.setZOrderOnTop(false);
        view.setZOrderMediaOverlay(false);
        // RENDER_MODE_HIDDEN scales the video to fill the view and crops the overflow.
        rtcEngine.setupRemoteVideo(new VideoCanvas(view, Constants.RENDER_MODE_HIDDEN, Long.valueOf(targetUid).hashCode()));
    }

    /**
     * 同上
     *
     * @param view      渲染窗口
     * @param targetUid 远端用户uid
     */
    public final void setupRemoteTextureView(TextureView view, long targetUid) {
        if (Thread.currentThread() != this) {
            LOGGER.debug("setupRemoteView({}) = worker thread asynchronously", targetUid);
            Message message = new Message();
            // Shares what 8226 with setupRemoteView; MessageHandler tells the two apart by the
            // type of the view.
            message.what = 8226;
            message.obj = new Object[]{view, targetUid};
            workerHandler.sendMessage(message);
            return;
        }

        ensureEngine();
        // A TextureView has no z-order flags, so only the canvas is set.
        rtcEngine.setupRemoteVideo(new VideoCanvas(view, Constants.RENDER_MODE_HIDDEN, Long.valueOf(targetUid).hashCode()));
    }

    /**
     * Runs on the worker thread and polls every 20 ms until setUser supplies a user, since join
     * and key requests read user. If the thread stops while waiting, shutdown runs instead of
     * creating the engine.
     */
    @Override
    protected void doWork() {
        // 等待用户设置
        while (isRunning() && user == null) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is only printed; the loop keeps going until a user is set or the
                // thread stops.
                e.printStackTrace();
            }
            LOGGER.debug("wait for currentUser in " + this.getClass().getSimpleName());
        }

        if (!isRunning()) {
            shutdown();
        } else {
            ensureEngine();
        }
    }


    /**
     * 配置声网引擎
     */
    public final void configEngine() {
        if (Thread.currentThread() != this) {
            LOGGER.debug("configEngine() - worker thread asynchronously ");
            Message msg = new Message();
            msg.what = 8210;
            msg.obj = new Object[]{};
            workerHandler.sendMessage(msg);
            return;
        }
        // Only makes sure the engine exists, as doWork also does once a user is set.
        ensureEngine();
    }

    /**
     * 是否启用黑屏检测
     *
     * @param enable 是否启用
     */
    public final void enableBlackScreenDetect(final boolean enable) {
        if (Thread.currentThread() != this) {
            LOGGER.debug("enableBlackScreenDetect() - worker thread asynchronously");
            Message msg = new Message();
            msg.what = 8248;
            msg.obj = enable;
            workerHandler.sendMessage(msg);
            return;
        }
        ensureEngine();
    }

    /**
     * 是否启用人脸检测
     *
     * @param enabled 是否启用
     */
    public final void enableFaceDetect(boolean enabled) {
        if (Thread.currentThread() != this) {
            LOGGER.debug("enableFaceDetect({}) = worker thread asynchronously", enabled);
            Message message = new Message();
            message.what = 8213;
            message.obj = enabled;
            workerHandler.sendMessage(message);
            return;
        }
        ensureEngine();
    }

    /**
     * 是否开启麦克
     *
     * @param enable 是否开启
     */
    public void enableMic(boolean enable) {
        if (Thread.currentThread() != this) {
            LOGGER.debug("enableMic: enable = {}", enable);
            Message message = new Message();
            message.what = 8259;
            message.obj = enable;
            workerHandler.sendMessage(message);
            return;
        }
        // Turning the mic on maps to unmuting the local audio stream: enable true calls
        // muteLocalAudioStream(false).
        rtcEngine.muteLocalAudioStream(!enable);
    }

    /**
     * 启用远端黑屏检测
     *
     * @param enable 是否启用
     */
    public void enableRemoteBlackScreenDetect(final boolean enable) {
        if (Thread.currentThread() != this) {
            LOGGER.debug("enableRemoteBlackScreenDetect() - worker thread asynchronously");
            Message msg = new Message();
            msg.what = 8249;
            msg.obj = enable;
            workerHandler.sendMessage(msg);
            return;
        }
        ensureEngine();
    }

    /**
     * 是否开启扬声器
     *
     * @param enable 是否开启
     */
    public void enableSpeaker(boolean enable) {
        if (Thread.currentThread() != this) {
            LOGGER.debug("enableSpeaker: isDiscoveryOpen = {}", enable);
            Message message = new Message();
            message.what = 8260;
            message.obj = enable;
            workerHandler.sendMessage(message);
            return;
        }
        // Switches audio output between the speakerphone and the earpiece.
        rtcEngine.setEnableSpeakerphone(enable);
    }

    /**
     * 释放声网
     */
    public final void shutdown() {
        // Can be requested from any thread; a stopped doWork also calls it directly on the worker.
        if (Thread.currentThread() != this) {
            LOGGER.debug("exit() = worker thread asynchronously");
            workerHandler.sendEmptyMessage(8227);
            return;
        }

        LOGGER.debug("exit() > start");
        // markStopped runs before leaveChannel. leaveChannel calls into the engine only if one already
        // exists and never creates one.
        markStopped();

        // Quitting the looper discards messages still queued, so calls posted after this point
        // never run.
        getLooper().quit();

        leaveChannel();
        // Destroying the engine and clearing the field leaves nothing for later calls, and
        // ensureEngine will not create a new one because the thread is already marked stopped.
        RtcEngine.destroy();
        rtcEngine = null;
        eventDispatcher.release();

        // After release, any message the handler still receives is logged and dropped.
        workerHandler.release();
        user = null;

        // Clearing the singleton lets the next getInstance start a fresh thread, handler and
        // engine; setUser has to be called again on it.
        instance = null;
        LOGGER.debug("exit() > end");
    }

    private VideoEncoderConfiguration.VideoDimensions getVideoDimensions() {
        return AgoraConfigHelper.INSTANCE.getVideoDimensions();
    }

    private int getFrameRate() {
        return AgoraConfigHelper.INSTANCE.getCodeRate();
    }

    /**
     * True when the number of uids seen equals the expected count; for example, an expected 2 with
     * uids {10, 11}.
     */
    private boolean isChannelReady() {
        return channelUserCount == remoteUids.size();
    }

    /**
     * Stream ids from createDataStream are positive, so the -1 set at start and on leave reads as
     * not ready.
     */
    public boolean isDataStreamReady() {
        return dataStreamId > 0;
    }

    public RtcEventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    /**
     * Unblocks doWork, which polls for a non-null user. Returns this for chaining, as in
     * getInstance().setUser(u).
     */
    public AgoraChannelManager setUser(@NonNull OldUser user) {
        this.user = user;
        return this;
    }

    /**
     * Runs on the worker looper and turns each what code back into a direct call on the manager,
     * which then passes its thread check and does the work.
     */
    private static final class MessageHandler extends Handler {
        private AgoraChannelManager owner;

        public MessageHandler(Looper looper, AgoraChannelManager owner) {
            super(looper);
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message message) {
            AgoraChannelManager manager = owner;
            // owner is set to null by release during shutdown. Messages still queued after that are
            // logged and dropped.
            if (manager == null) {
                LOGGER.debug("handler is already released! " + message.what);
                return;
            }

            // Unknown codes fall through to default and are ignored.
            switch (message.what) {

                case 8210: {
                    Object[] data = (Object[]) message.obj;
                    manager.configEngine();
                }
                break;

                case 8248: {
                    boolean enable = (boolean) message.obj;
                    manager.enableBlackScreenDetect(enable);
                }
                break;
                case 8213: {
                    boolean enabled = (boolean) message.obj;
                    owner.enableFaceDetect(enabled);
                }
                break;
                case 8259: {
                    Boolean enable = (boolean) message.obj;
                    manager.enableMic(enable);
                }
                break;

                case 8249: {
                    boolean enable = (boolean) message.obj;
                    manager.enableRemoteBlackScreenDetect(enable);
                }
                break;

                case 8260: {
                    boolean enable = (boolean) message.obj;
                    manager.enableSpeaker(enable);
                }
                break;

                case 8208: {
                    Object[] data = (Object[]) message.obj;
                    manager.joinChannel((String) data[0], (String) data[1]);
                }
                break;

                case 8209: {
                    manager.leaveChannel();
                }
                break;

                case 8228:
                    Object[] data = (Object[]) message.obj;
                    manager.sendAgoraMessage((OldMatchMessage) data[0]);
                    break;
                case 8233:
                    manager.sendCachedMessages();
                    break;
                case 8226: {
                    // Both remote-view methods post what 8226 with a [view, uid] array, so the
                    // view type decides which one is called; the uid arrives boxed as a Long.
                    Object[] remoteViewData = (Object[]) message.obj;
                    // 设置渲染窗口
                    if (remoteViewData[0] instanceof SurfaceView) {
                        manager.setupRemoteView((SurfaceView) remoteViewData[0], (Long) remoteViewData[1]);
                    } else {
                        manager.setupRemoteTextureView((TextureView) remoteViewData[0], (Long) remoteViewData[1]);
                    }

                }
                break;
                // Code 4112 leads to the same shutdown as 8227.
                case 4112:
                case 8227:
                    manager.shutdown();
                    break;

                case 8245:
                    manager.setChannelUserCount((int) message.obj);
                    break;
                case 8256: {
                    // 开启日志
                    Object[] filterData = (Object[]) message.obj;
                    manager.setLogFilter((int) filterData[0], (Long) filterData[1], (String) filterData[2]);
                }
                break;
                case 8240: {
                    String currentChannelName = (String) message.obj;
                    manager.fetchChannelKey(currentChannelName);
                }
                break;
                case 8241: {
                    Object[] renewData = (Object[]) message.obj;
                    String renewRoomId = (String) renewData[0];
                    String newChannelKey = (String) renewData[1];
                    manager.renewChannelKey(renewRoomId, newChannelKey);
                }
                break;

                case 8230: {
                    // 关闭本地音频流
                    boolean isMuteLocalAudioStream = (boolean) message.obj;
                    manager.muteLocalAudioStream(isMuteLocalAudioStream);
                }
                break;

                case 8229: {
                    // 关闭本地视频流
                    boolean isMuteLocalVideoStream = (boolean) message.obj;
                    manager.muteLocalVideoStream(isMuteLocalVideoStream);
                }
                break;

                case 8232: {
                    // 关闭远端音频流的接收和解码
                    Object[] object = (Object[]) message.obj;
                    manager.muteRemoteAudioStream((Long) object[0], (Boolean) object[1]);
                }
                break;

                case 8231: {
                    // 关闭远端视频流
                    Object[] object = (Object[]) message.obj;
                    manager.muteRemoteVideoStream((Long) object[0], (Boolean) object[1]);
                }
                break;

                case 8214:
                    manager.switchCamera();
                    break;

                default:
                    break;
            }
        }

        /**
         * Detaches the manager for good; a new handler comes only with the next getInstance after
         * shutdown.
         */
        public void release() {
            owner = null;
        }
    }

}
