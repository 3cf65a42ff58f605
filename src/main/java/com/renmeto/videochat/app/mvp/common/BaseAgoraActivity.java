/*
 * Drives runtime permission requests for camera, microphone, location, Bluetooth connect and
 * notifications, and reports each outcome to weakly held PermissionListener objects. Results chain
 * forward: a pending camera request (code 3) leads to the microphone request (code 2), whose
 * result asks once for location and Bluetooth connect (code 7), whose result in turn asks for
 * notifications. When camera and microphone are both granted, onAgoraReady reaches listeners once
 * per instance, guarded by agoraStarted. Location fixes are saved to preferences, reverse geocoded
 * and posted to the server. The class also holds a headset proxy, a connectivity receiver and a
 * looping ringtone player.
 */
package com.renmeto.videochat.app.mvp.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothProfile.ServiceListener;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.location.LocationListenerCompat;

import app.callback.UserCallback;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.SendLbsRequest;
import com.renmeto.videochat.app.data.response.BaseResponse;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.app.mvp.carddiscover.view.video.player.ThreadHelper;
import com.renmeto.videochat.app.mvp.videoanswer.VideoAnswerActivity;
import com.renmeto.videochat.app.mvp.videocall.VideoCallActivity;
import com.renmeto.videochat.app.util.NetworkBroadcastReceiver;
import com.renmeto.videochat.lite.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.ui.dialog.ExpiredLogoutDialog;

import app.config.PaymentPageManager;
import app.config.SessionManager;

import permission.PermissionRequester;

import permissionscope.DeniedPermissions;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.ApiClient2;
import app.util.Navigator;
import app.util.NotificationUtil;
import app.util.PermissionUtils;
import app.util.PrefsManager;
import app.util.ResponseUtils;
import app.util.StatisticUtils;
import app.util.TimeUtils;

public abstract class BaseAgoraActivity extends BasePaymentActivity {

    private static final Logger logger = LoggerFactory.getLogger(BaseAgoraActivity.class);
    /**
     * Listeners are held weakly so this activity does not keep a registered object alive. The
     * copy-on-write list lets the notification loops iterate while a callback registers or
     * unregisters listeners, without a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<WeakReference<PermissionListener>> listeners =
            new CopyOnWriteArrayList<WeakReference<PermissionListener>>();
    /**
     * Set once onAgoraReady has been delivered, and never reset in this class. It is set even when
     * no listener is registered, so a listener added after that point gets no onAgoraReady from
     * this instance.
     */
    private boolean agoraStarted = false;
    /**
     * Assigned only on API 24 and later, so onDestroy unregisters only when onCreate actually
     * created the receiver.
     */
    private NetworkBroadcastReceiver networkReceiver;
    /**
     * Builds an English-locale Geocoder on the calling thread and passes the blocking lookup to
     * ThreadHelper.execute. forceUpdate is carried unchanged into the server request.
     */
    public static void reverseGeocode(double latitude, double longitude, boolean forceUpdate) {
        Geocoder reverseGeocoder = new Geocoder(CCApplication.getInstance(), Locale.ENGLISH);
        ThreadHelper.execute(() -> resolveAddress(reverseGeocoder, latitude, longitude, forceUpdate));
    }

    /**
     * Takes the first match for the coordinates and records its country code with
     * PaymentPageManager. It then cuts region, city and nation out of Address.toString() and, once
     * the current user has loaded, sends them with the coordinates to the LBS endpoint. Any
     * exception, including one from the geocoder or from the string slicing, is only logged at
     * debug level, and then nothing is sent.
     */
    private static void resolveAddress(Geocoder reverseGeocoder, double latitude, double longitude, boolean forceUpdate) {
        try {
            List<Address> addresses =
                    reverseGeocoder
                            .getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                final Address addressObj = addresses.get(0);
                if (addressObj != null) {
                    final String address = addressObj.toString();
                    // The country code is stored before any parsing, so it is kept even when the
                    // slicing below throws.
                    PaymentPageManager.getInstance().setNationCode(addressObj.getCountryCode());
                    logger.debug("getLocation getAddress :{}", address);
                    if (!TextUtils.isEmpty(address)) {
                        // The added offsets are the key lengths: "admin=" is 6 characters,
                        // "locality=" 9 and "countryName=" 12. Each value is the text from just
                        // after its key up to the next comma. For example,
                        // "...,admin=California,sub-admin=..." yields "California".
                        int startSymbol = address.indexOf("admin=") + 6;
                        int endSymbol = address.indexOf(",", startSymbol);
                        int cityStartSymbol = address.indexOf("locality=") + 9;
                        int cityEndSymbol = address.indexOf(",", cityStartSymbol);
                        int nationStartSymbol = address.indexOf("countryName=") + 12;
                        int nationEndSymbol = address.indexOf(",", nationStartSymbol);
                        String nation = address.substring(nationStartSymbol, nationEndSymbol);
                        String city = address.substring(cityStartSymbol, cityEndSymbol);
                        String region = address.substring(startSymbol,endSymbol);
                        // The request needs the user's token, so it is built only inside
                        // onUserLoaded. When login is required nothing is sent, and on error only
                        // a warning is logged.
                        SessionManager.getInstance().loadCurrentUser(new UserCallback() {
                            @Override
                            public void onUserLoaded(OldUser user) {
                                SendLbsRequest sendLbsRequest = new SendLbsRequest();
                                sendLbsRequest.setToken(user.getToken());
                                sendLbsRequest.setLat(latitude);
                                sendLbsRequest.setLon(longitude);
                                // Address.toString() prints an unset field as the text null, so
                                // each value is compared with "null" rather than tested for a null
                                // reference. Fields that were not set are left out of the request.
                                if (!"null".equals(city)) {
                                    sendLbsRequest.setCity(city);
                                }
                                if (!"null".equals(region)) {
                                    sendLbsRequest.setRegion(region);
                                }
                                if (!"null".equals(nation)) {
                                    sendLbsRequest.setNation(nation);
                                }
                                sendLbsRequest.setForceUpdate(forceUpdate);
                                sendLbsRequest.setCountryCode(addressObj.getCountryCode());
                                // Network failures are ignored. When the server answers that the
                                // session is unauthorized, the expired-session dialog is shown only
                                // if a non-null activity is returned and Navigator does not report
                                // it invalid.
                                ApiClient2.getApiService().setLBSLocation(sendLbsRequest).enqueue(new Callback<HttpResponse<BaseResponse>>() {
                                    @Override
                                    public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                                        if (ResponseUtils.isUnauthorized(response)) {
                                            Activity activity = CCApplication.getInstance().getCurrentActivity();
                                            if (activity != null && !Navigator.isActivityInvalid(activity)) {
                                                new ExpiredLogoutDialog(activity).show();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {

                                    }
                                });
                            }

                            @Override
                            public void onLoginRequired() {

                            }

                            @Override
                            public void onError() {
                                logger.warn("get current user failed");
                            }
                        });
                    }

                }
            }
        } catch (Exception e) {
            logger.debug("getLocation getAddress error:{}", e.toString());
        }

    }

    /**
     * Last fix recorded by handleLocation; both stay 0 until one arrives.
     */
    private double latitude = 0, longitude = 0;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothHeadset bluetoothHeadset;
    private LocationManager locationManager;
    /**
     * Provider chosen by startLocationUpdates, with network preferred over GPS.
     */
    private String locationProvider;
    /**
     * Set to true by checkAgoraPermissions after requestCameraPermission or
     * requestMicrophonePermission returns false. The camera result handler reads it to go on to
     * the microphone request.
     */
    private boolean permissionPending;
    /**
     * One-shot listener: the first fix is handled with forceUpdate true, and updates are then
     * removed so later fixes are not reported. The other callbacks only forward to the interface
     * defaults.
     */
    LocationListener locationListener =
            new LocationListenerCompat() {

                @Override
                public void onProviderEnabled(@NonNull String provider) {
                    LocationListenerCompat.super.onProviderEnabled(provider);
                }

                @Override
                public void onProviderDisabled(@NonNull String provider) {
                    LocationListenerCompat.super.onProviderDisabled(provider);
                }

                @Override
                public void onFlushComplete(int requestCode) {
                    LocationListenerCompat.super.onFlushComplete(requestCode);
                }

                @Override
                public void onStatusChanged(@NonNull String provider, int status, @Nullable Bundle extras) {
                    LocationListenerCompat.super.onStatusChanged(provider, status, extras);
                }

                @Override
                public void onLocationChanged(@NonNull Location location) {
                    logger.debug("getLocation onLocationChanged :{}", location);
                    handleLocation(location, true);

                    // Uses the field, so it relies on startLocationUpdates having assigned
                    // locationManager before registering this listener.
                    locationManager.removeUpdates(this);
                }
            };

    /**
     * Set once the tone has been prepared and started; startMusic returns early while it is true.
     */
    private boolean musicStarted = false;
    /**
     * Null until startMusic creates it, and null again after stopMusic.
     */
    protected MediaPlayer mediaPlayer;
    /**
     * Receives the headset proxy requested in onCreate. For a VideoAnswerActivity or
     * VideoCallActivity that already holds camera and microphone, connecting the headset profile
     * triggers the Bluetooth connect request. Other subclasses only keep the proxy.
     */
    private ServiceListener bluetoothServiceListener = new ServiceListener() {

        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.HEADSET) {
                bluetoothHeadset = (BluetoothHeadset) proxy;
                if (((BaseAgoraActivity.this instanceof VideoAnswerActivity
                        && BaseAgoraActivity.this.hasRequiredPermissions())
                        || (BaseAgoraActivity.this instanceof VideoCallActivity
                        && BaseAgoraActivity.this.hasRequiredPermissions()))) {
                    BaseAgoraActivity.this.requestBluetoothPermission();
                }
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            if (profile == BluetoothProfile.HEADSET) {
                // With the proxy cleared, requestBluetoothPermission returns false until a headset
                // connects again.
                bluetoothHeadset = null;
            }
        }
    };

    /**
     * Adds the listener only if the same object is not already present. Cleared references are
     * left in place here and are pruned by removeListener.
     */
    private void addListener(PermissionListener listener) {
        boolean isListenerRegistered = false;

        for (int i = listeners.size() - 1; i >= 0; i--) {
            WeakReference<PermissionListener> weakRef = listeners.get(i);
            if (weakRef.get() != null && weakRef.get() == listener) {
                isListenerRegistered = true;
            }
        }

        if (!isListenerRegistered) {
            listeners.add(new WeakReference<PermissionListener>(listener));
        }
    }

    /**
     * Notify app has needed permissions
     *
     * @return Is agora say ok?
     */
    public boolean checkAgoraPermissions() {
        // With both permissions granted, returns true and sends onAgoraReady if it has not been
        // sent yet. Otherwise returns false. If a never-ask flag is stored for audio or camera, it
        // opens app settings instead of requesting. If not, it requests camera first, and requests
        // the microphone only when the camera call returned true, because the || short-circuits.
        if (hasRequiredPermissions()) {
            if (canNotifyListeners() && !agoraStarted) {
                for (WeakReference<PermissionListener> weakRef : listeners) {
                    PermissionListener listener = weakRef.get();
                    if (listener != null) {
                        listener.onAgoraReady();
                    }
                }
                agoraStarted = true;
            }
            return true;
        } else {
            boolean audioNeverAsk = PrefsManager.getInstance().getBoolean("AUDIO_PERMISSION_NEVER_ASK", false);
            boolean cameraNeverAsk = PrefsManager.getInstance().getBoolean("CAMERA_PERMISSION_NEVER_ASK", false);
            // 永久拒绝要跳至设置页授权
            if (audioNeverAsk || cameraNeverAsk) {
                Navigator.openAppSettings(this);
                return false;
            }
            // When requestCameraPermission returns false, the microphone call is skipped and
            // permissionPending ends true, so the code 3 result handler asks for the microphone
            // next. Either request method clears the flag before returning false, so this
            // assignment must come after those calls.
            if (!requestCameraPermission() || !requestMicrophonePermission()) {
                permissionPending = true;
            }
        }
        return false;
    }

    public boolean requestBluetoothPermission() {
        // Asks only on API 31 and later, with a connected headset proxy and the permission
        // missing. Requests are throttled to one per day using the stored request time. They stop
        // for good once the result handler has recorded BLUETOOTH_CONNECT_NEVER_ASK. Returns true
        // only when the system request was actually made.
        if (bluetoothHeadset != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !PermissionUtils.hasPermission("android.permission.BLUETOOTH_CONNECT")) {
            long lastRequestBluetooth = PrefsManager.getInstance().getLong("LAST_REQUEST_BLUETOOTH_PERMISSION");
            if (!TimeUtils.isDifferentDay(lastRequestBluetooth)) {
                return false;
            }
            boolean alreadyShowDialog = PrefsManager.getInstance().getBoolean("BLUETOOTH_CONNECT_NEVER_ASK");
            if (alreadyShowDialog) {
                return false;
            }
            // Request code 8 routes the result to the Bluetooth branch of
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.BLUETOOTH_CONNECT},
                    8);
            // Stored in server time; the next call passes this value to TimeUtils.isDifferentDay.
            PrefsManager.getInstance().putLong("LAST_REQUEST_BLUETOOTH_PERMISSION", TimeUtils.getServerTime());
            return true;
        }
        return false;
    }

    public boolean requestCameraPermission() {
        // checkAndRequestPermission is inherited. A false return clears permissionPending and is
        // passed on to the caller. Request code 3 is matched in onRequestPermissionsResult.
        if (!checkAndRequestPermission(Manifest.permission.CAMERA, 3)) {
            permissionPending = false;
            return false;
        }
        // When both permissions turn out to be granted already, onAgoraReady is sent here rather
        // than waiting for a result callback.
        if (hasRequiredPermissions() && canNotifyListeners() && !agoraStarted) {
            for (WeakReference<PermissionListener> weakRef : listeners) {
                PermissionListener listener = weakRef.get();
                if (listener != null) {
                    listener.onAgoraReady();
                }
            }
            agoraStarted = true;
        }
        return true;
    }

    /**
     * Payment outcomes have no effect in this class.
     */
    @Override
    protected void onPaymentSucceeded() {

    }

    @Override
    protected void onPaymentFailed() {

    }

    /**
     * Asks PermissionRequester for POST_NOTIFICATIONS. A denial opens the system notification
     * settings, and the result callback does nothing.
     */
    public void requestNotificationPermission() {
        PermissionRequester.from(BaseAgoraActivity.this)
                .permission(Manifest.permission.POST_NOTIFICATIONS)
                .onDenied((deniedPermissions, permissions) -> onNotificationPermissionResult(deniedPermissions, permissions))
                .onResult((allGranted, granted, denied) -> onNotificationResult(allGranted, granted, denied));
    }

    public boolean requestMicrophonePermission() {
        // Same steps as requestCameraPermission, for RECORD_AUDIO with request code 2.
        if (!checkAndRequestPermission(Manifest.permission.RECORD_AUDIO, 2)) {
            permissionPending = false;
            return false;
        }
        if (hasRequiredPermissions() && canNotifyListeners() && !agoraStarted) {
            for (WeakReference<PermissionListener> weakRef : listeners) {
                PermissionListener listener = weakRef.get();
                if (listener != null) {
                    listener.onAgoraReady();
                }
            }
            agoraStarted = true;
        }
        return true;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up to receive network connectivity changes
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24, CONNECTIVITY_ACTION reaches only receivers registered at runtime, hence
            // the registration here. A registration failure is reported to Crashlytics instead of
            // crashing onCreate.
            IntentFilter filter =  new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            networkReceiver = new NetworkBroadcastReceiver();
            try {
                registerReceiver(networkReceiver, filter);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The headset proxy is requested only while BLUETOOTH_CONNECT is missing, because the
            // proxy is only used to decide whether to ask for that permission.
            if (!PermissionUtils.hasPermission("android.permission.BLUETOOTH_CONNECT")) {
                final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
                bluetoothAdapter = bluetoothManager.getAdapter();
                bluetoothAdapter.getProfileProxy(BaseAgoraActivity.this, bluetoothServiceListener, BluetoothProfile.HEADSET);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate and startLocationUpdates acquired: the receiver, any registered
        // location listener and the headset proxy.
        super.onDestroy();
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        if (locationManager != null) {
            //关闭监听
            locationManager.removeUpdates(locationListener);
        }
        if (bluetoothAdapter != null) {
            bluetoothAdapter.closeProfileProxy(BluetoothHeadset.HEADSET, bluetoothHeadset);
        }
    }

    /**
     * This method has called when user's permission was changed
     *
     * @param requestCode  Request code for difference requests
     * @param permissions  Requested permissions
     * @param grantResults Permission disabled or enabled
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        logger.debug("discover onRequestPermissionResult {} {} {}", requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The source parameter of the statistics event is "discovery" for MainActivity and "pc"
        // for every other subclass.
        String source = "pc";
        if (this instanceof MainActivity) {
            source = "discovery";
        }
        switch (requestCode) {
            case 8:
                // An empty result array means the request was interrupted; nothing is stored or
                // reported then.
                if (grantResults.length > 0) {
                    boolean allowed = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(BaseAgoraActivity.this, Manifest.permission.BLUETOOTH_CONNECT);
                    // A denial with no rationale is treated as permanent, which stops
                    // requestBluetoothPermission from asking again.
                    if (!allowed && !showRationale) {
                        PrefsManager.getInstance().putBoolean("BLUETOOTH_CONNECT_NEVER_ASK", true);
                    }
                    String permissionStatus = allowed ? "allow" : "refuse";
                    StatisticUtils
                            .create("BLUETOOTH_CONNECT_ACCESS")
                            .putParam("result", permissionStatus)
                            .putParam("source", source)
                            .reportAll();
                    if (canNotifyListeners()) {
                        for (WeakReference<PermissionListener> weakRef : listeners) {
                            PermissionListener listener = weakRef.get();
                            if (listener != null) {
                                listener.onBluetoothPermissionResult();
                            }
                        }
                    }
                }
                break;
            case 3:
                // report to listeners which implements this interface
                if (grantResults.length > 0) {
                    // Per listener, a denial sends onPermissionDenied. A grant sends
                    // onCameraPermissionGranted, followed by onAgoraPermissionsGranted if the
                    // microphone is also held. A denial with no rationale additionally sends
                    // onCameraPermissionBlocked.
                    boolean granted = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(BaseAgoraActivity.this, Manifest.permission.CAMERA);
                    if (canNotifyListeners() && !granted) {
                        for (WeakReference<PermissionListener> weakRef : listeners) {
                            PermissionListener listener = weakRef.get();
                            if (listener != null) {
                                listener.onPermissionDenied();
                            }
                        }
                    }
                    if (canNotifyListeners() && granted) {
                        for (WeakReference<PermissionListener> weakRef : listeners) {
                            PermissionListener listener = weakRef.get();
                            if (listener != null) {
                                listener.onCameraPermissionGranted();
                                if (hasRequiredPermissions()) {
                                    listener.onAgoraPermissionsGranted();
                                }
                            }
                        }
                        // A grant clears the camera never-ask flag, so checkAgoraPermissions stops
                        // sending the user to settings. This happens only when listeners can be
                        // notified.
                        PrefsManager.getInstance().putBoolean("CAMERA_PERMISSION_NEVER_ASK", false);
                    }
                    // The never-ask flag is written even when listeners cannot be notified; only
                    // the blocked callback depends on canNotifyListeners.
                    if (!granted && !showRationale) {
                        PrefsManager.getInstance().putBoolean("CAMERA_PERMISSION_NEVER_ASK", true);
                        if (canNotifyListeners()) {
                            for (WeakReference<PermissionListener> weakRef : listeners) {
                                PermissionListener listener = weakRef.get();
                                if (listener != null) {
                                    listener.onCameraPermissionBlocked();
                                }
                            }
                        }
                    }
                }
                // notify listener after every request
                if (canNotifyListeners()) {
                    logger.debug("DiscoverMainFragment onAgoraPermissionChanged");
                    for (WeakReference<PermissionListener> weakRef : listeners) {
                        PermissionListener listener = weakRef.get();
                        if (listener != null) {
                            listener.onAgoraPermissionChanged();
                        }
                    }
                }

                // notify agora listener
                if (hasRequiredPermissions() && canNotifyListeners() && !agoraStarted) {
                    for (WeakReference<PermissionListener> weakRef : listeners) {
                        PermissionListener listener = weakRef.get();
                        if (listener != null) {
                            listener.onAgoraReady();
                        }
                    }
                    agoraStarted = true;
                } else if (permissionPending
                        && !PermissionUtils.hasRecordAudioPermission()) {
                    // Reached when onAgoraReady is not due. A pending flow moves on to the
                    // microphone request whenever the microphone is still missing, whether the
                    // camera was granted or denied.
                    requestMicrophonePermission();
                }
                break;
            case 2:
                // report to listeners which implements this interface
                if (grantResults.length > 0) {
                    // Follows the camera branch, with two differences. A denial sends both
                    // onPermissionDenied and onAudioPermissionDenied. On a grant,
                    // onAgoraPermissionsGranted comes before onAudioPermissionGranted.
                    boolean granted = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(BaseAgoraActivity.this, Manifest.permission.RECORD_AUDIO);
                    if (canNotifyListeners() && !granted) {
                        for (WeakReference<PermissionListener> weakRef : listeners) {
                            PermissionListener listener = weakRef.get();
                            if (listener != null) {
                                listener.onPermissionDenied();
                                listener.onAudioPermissionDenied();
                            }
                        }
                    }
                    if (canNotifyListeners() && granted) {
                        for (WeakReference<PermissionListener> weakRef : listeners) {
                            PermissionListener listener = weakRef.get();
                            if (listener != null) {
                                if (hasRequiredPermissions()) {
                                    listener.onAgoraPermissionsGranted();
                                }
                                listener.onAudioPermissionGranted();
                            }
                        }
                        PrefsManager.getInstance().putBoolean("AUDIO_PERMISSION_NEVER_ASK", false);
                    }
                    if (!granted && !showRationale) {
                        PrefsManager.getInstance().putBoolean("AUDIO_PERMISSION_NEVER_ASK", true);
                        if (canNotifyListeners()) {
                            for (WeakReference<PermissionListener> weakRef : listeners) {
                                PermissionListener listener = weakRef.get();
                                if (listener != null) {
                                    listener.onAudioPermissionBlocked();
                                }
                            }
                        }
                    }
                }
                // notify listener after every request
                if (canNotifyListeners()) {
                    logger.debug("DiscoverMainFragment onAgoraPermissionChanged");
                    for (WeakReference<PermissionListener> weakRef : listeners) {
                        PermissionListener listener = weakRef.get();
                        if (listener != null) {
                            listener.onAgoraPermissionChanged();
                        }
                    }
                }
                // notify agora listener
                if (hasRequiredPermissions() && canNotifyListeners() && !agoraStarted) {
                    for (WeakReference<PermissionListener> weakRef : listeners) {
                        PermissionListener listener = weakRef.get();
                        if (listener != null) {
                            listener.onAgoraReady();
                        }
                    }
                    agoraStarted = true;
                }
                // After a microphone result, location and, on API 31 and later, Bluetooth connect
                // are requested together under code 7 if either is missing. The stored
                // SpPermission_IsAlreadyOpenDialog flag is set before asking and never cleared
                // here, so later microphone results skip this request.
                if (!PermissionUtils.hasLocationPermission() || !PermissionUtils.hasBluetoothConnectPermission()) {
                    if (!PrefsManager.getInstance().getBoolean("SpPermission_IsAlreadyOpenDialog")) {
                        PrefsManager.getInstance().putBoolean("SpPermission_IsAlreadyOpenDialog", true);
                        // BLUETOOTH_CONNECT exists only from API 31, so older versions ask for
                        // location alone.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                            ActivityCompat.requestPermissions(BaseAgoraActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 7);
                        } else {
                            ActivityCompat.requestPermissions(BaseAgoraActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT}, 7);
                        }
                    }
                }
                break;
            case 7:
                // in case of getting two request result
                if (grantResults.length > 0) {
                    // permissions and grantResults are parallel arrays. Only ACCESS_FINE_LOCATION
                    // is acted on; coarse-location and Bluetooth connect entries pass through with
                    // no effect.
                    for (int i = 0; i < grantResults.length; i++) {
                        String permission = permissions[i];
                        boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(BaseAgoraActivity.this, permission);
                        if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                            if (canNotifyListeners()) {
                                for (WeakReference<PermissionListener> weakRef : listeners) {
                                    PermissionListener listener = weakRef.get();
                                    if (listener != null) {
                                        listener.onLocationPermissionChanged();
                                    }
                                }
                            }
                            if (canNotifyListeners() && !granted) {
                                for (WeakReference<PermissionListener> weakRef : listeners) {
                                    PermissionListener listener = weakRef.get();
                                    if (listener != null) {
                                        listener.onLocationPermissionDenied();
                                    }
                                }
                            }
                            // A fine-location grant starts a forced location update before
                            // listeners receive onLocationPermissionGranted. Both the cached-fix
                            // path and the one-shot listener then report with forceUpdate true.
                            if (canNotifyListeners() && granted) {
                                PrefsManager.getInstance().putBoolean("LOCATION_PERMISSION_NEVER_ASK", false);
                                startLocationUpdates(true);
                                for (WeakReference<PermissionListener> weakRef : listeners) {
                                    PermissionListener listener = weakRef.get();
                                    if (listener != null) {
                                        listener.onLocationPermissionGranted();
                                    }
                                }
                            }
                            // Unlike the camera and microphone branches, the location never-ask
                            // flag is written only when listeners can be notified.
                            if (canNotifyListeners() && !granted && !showRationale) {
                                PrefsManager.getInstance().putBoolean("LOCATION_PERMISSION_NEVER_ASK", true);
                                for (WeakReference<PermissionListener> weakRef : listeners) {
                                    PermissionListener listener = weakRef.get();
                                    if (listener != null) {
                                        listener.onLocationPermissionBlocked();
                                    }
                                }
                            }
                        } else if (Manifest.permission.BLUETOOTH_CONNECT.equals(permission)) {
                        }
                    }
                }
                // Runs after every code 7 result, even an empty one, so the notification request
                // always follows the location request.
                requestNotificationPermission();
                break;
            default:
                break;
        }
    }

    /**
     * Any notification denial sends the user to the system notification settings; the denied lists
     * are not inspected.
     */
    private void onNotificationPermissionResult(DeniedPermissions deniedPermissions, List<String> permissions) {
        NotificationUtil.openNotificationSettings(this);
    }

    private static void onNotificationResult(boolean allGranted, List<String> granted, List<String> denied) {
    }

    /**
     * Camera plus microphone is the condition for every onAgoraReady and onAgoraPermissionsGranted
     * call in this class.
     */
    public boolean hasRequiredPermissions() {
        return PermissionUtils.hasCameraPermission()
                && PermissionUtils.hasRecordAudioPermission();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On each start, listeners are told permissions may have changed, for example after the
        // user returns from app settings. onAgoraReady is then sent if both permissions are now
        // granted and it has not been sent yet.
        if (canNotifyListeners()) {
            for (WeakReference<PermissionListener> weakRef : listeners) {
                PermissionListener listener = weakRef.get();
                if (listener != null) {
                    listener.onAgoraPermissionChanged();
                }
            }
        }
        if (hasRequiredPermissions() && canNotifyListeners() && !agoraStarted) {
            for (WeakReference<PermissionListener> weakRef : listeners) {
                PermissionListener listener = weakRef.get();
                if (listener != null) {
                    listener.onAgoraReady();
                }
            }
            agoraStarted = true;
        }

    }

    @SuppressLint("MissingPermission")
    public void startLocationUpdates(boolean forceUpdate) {
        // Fetches the system service again and overwrites locationManager on each call. The
        // MissingPermission suppression means location permission must already be held; within
        // this class, this method is called only after a fine-location grant.
        locationManager = (LocationManager) CCApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        // Among enabled providers, network is preferred over GPS. If neither is enabled, the
        // method returns and no location is reported.
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;// 是否为网络位置控制器
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER; // 是否为GPS位置控制器
        } else {
            return;
        }
        // A cached fix is used at once. Otherwise the one-shot locationListener is registered with
        // a 100 ms minimum interval and no minimum distance.
        Location location = locationManager.getLastKnownLocation(locationProvider);

        if (location != null) {
            handleLocation(location, forceUpdate);
        } else {
            //监视地理位置变化
            locationManager.requestLocationUpdates(locationProvider, 100, 0, locationListener);
        }
    }

    /**
     * Passing true adds the listener, ignoring duplicates. Passing false removes it along with any
     * cleared references. Either way, onAgoraReady is sent afterwards if both permissions are held
     * and agoraStarted is still false.
     */
    public void setListenerRegistered(PermissionListener listener, boolean register) {
        if (register) {
            addListener(listener);
        } else {
            removeListener(listener);
        }
        if (hasRequiredPermissions() && canNotifyListeners() && !agoraStarted) {
            for (WeakReference<PermissionListener> weakRef : listeners) {
                PermissionListener listener1 = weakRef.get();
                if (listener1 != null) {
                    listener1.onAgoraReady();
                }
            }
            agoraStarted = true;
        }
    }

    /**
     * A null location is ignored. Coordinates are saved to preferences as floats; near 37 degrees,
     * a float keeps the value to within about two millionths of a degree. The unrounded doubles
     * are what go to reverseGeocode.
     */
    public void handleLocation(Location location, boolean forceUpdate) {
        if (location == null) {
            return;
        }
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        PrefsManager.getInstance().putFloat("USER_LATITUDE", (float) latitude);
        PrefsManager.getInstance().putFloat("USER_LONGITUDE", (float) longitude);
        reverseGeocode(latitude, longitude, forceUpdate);
    }

    public void startMusic() {
        logger.debug("startMusic");
        // Plays the raw video_tone resource in a loop. Returns early if a tone was already started
        // or a player already exists. An IOException while loading or preparing is logged and
        // leaves musicStarted false.
        if (musicStarted) {
            return;
        }
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            } else {
                return;
            }
            AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.video_tone);
            try {
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                // The descriptor is closed once setDataSource has used it, whether or not that
                // call succeeded.
                afd.close();
            }
            mediaPlayer.prepare();
            musicStarted = true;
            mediaPlayer.start();
            // Restarting on completion makes the tone loop. The null check prevents a restart
            // after stopMusic has released the player and cleared the field.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                    }
                }
            });
        } catch (IOException ex) {
            logger.warn("Failed to play music", ex);
        }
    }

    /**
     * Stops and releases the player, then drops the reference. Returns whether the tone was
     * playing at that moment, or false when there was no player.
     */
    public boolean stopMusic() {
        logger.debug("stopMusic");
        if (mediaPlayer != null) {
            boolean isPlaying = mediaPlayer.isPlaying();
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            return isPlaying;
        } else {
            return false;
        }
    }

    private boolean canNotifyListeners() {
        // Callbacks are suppressed once Navigator reports this activity invalid; every
        // notification loop in the class checks this first.
        return listeners != null && !Navigator.isActivityInvalid(this);
    }

    private void removeListener(PermissionListener listener) {
        // Walks the list backwards and removes by element. This prunes both the given listener and
        // any reference whose target has been collected.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            WeakReference<PermissionListener> weakRef = listeners.get(i);
            PermissionListener permissionListener = weakRef.get();
            if (permissionListener == null || permissionListener == listener) {
                listeners.remove(weakRef);
            }
        }
    }

    /**
     * Callbacks sent by this activity's permission handling. Each one goes to every live
     * registered listener, and only while canNotifyListeners returns true.
     */
    public interface PermissionListener {

        /**
         * Sent once per activity instance, when camera and microphone are first found granted
         * together.
         */
        void onAgoraReady();

        void onAgoraPermissionsGranted();

        void onAudioPermissionGranted();

        /**
         * Sent after every camera or microphone result, including an interrupted one, and on every
         * onStart.
         */
        void onAgoraPermissionChanged();

        void onCameraPermissionGranted();

        void onLocationPermissionGranted();

        /**
         * Sent after a non-empty Bluetooth connect result, whether granted or refused.
         */
        void onBluetoothPermissionResult();

        /**
         * Sent when the camera or the microphone is denied.
         */
        void onPermissionDenied();

        void onAudioPermissionDenied();

        /**
         * Each blocked callback follows a denial for which the system no longer shows a rationale.
         */
        void onAudioPermissionBlocked();

        void onCameraPermissionBlocked();

        void onLocationPermissionBlocked();

        void onLocationPermissionDenied();

        void onLocationPermissionChanged();
    }
}
