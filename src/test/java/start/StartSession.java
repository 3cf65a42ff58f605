package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import com.google.android.gms.common.GoogleApiAvailability;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The host's side of the start (see {@link Start}): runs the program in Robolectric and the steps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {StartSession.DevicePlayServices.class, StartSession.DeviceCamera.class, StartSession.DeviceJpeg.class,
    StartSession.DeviceTextureView.class})
public class StartSession {
    /** The device the host stands for has Google Play services installed and up to date. */
    @Implements(GoogleApiAvailability.class)
    public static class DevicePlayServices {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return 0;
        }

        @Implementation
        protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            return 0;
        }
    }

    /** The device has a front camera; its preview gives a plain frame (one solid grey) once started. */
    @Implements(Camera.class)
    public static class DeviceCamera extends ShadowCamera {
        @Implementation
        @Override
        protected void startPreview() {
            super.startPreview();
            Camera.Size size = getParameters().getPreviewSize();
            byte[] nv21 = new byte[size.width * size.height * 3 / 2];
            Arrays.fill(nv21, (byte) 0x80);
            invokePreviewCallback(nv21);
        }
    }

    /** The device's JPEG encoder for camera frames (NV21). */
    @Implements(YuvImage.class)
    public static class DeviceJpeg {
        @RealObject private YuvImage image;

        @Implementation
        protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
            int w = image.getWidth(), h = image.getHeight();
            byte[] yuv = image.getYuvData();
            int[] argb = new int[rect.width() * rect.height()];
            for (int y = rect.top; y < rect.bottom; y++) {
                for (int x = rect.left; x < rect.right; x++) {
                    int l = yuv[y * w + x] & 0xff, c = w * h + (y / 2) * w + (x & ~1);
                    int v = (yuv[c] & 0xff) - 128, u = (yuv[c + 1] & 0xff) - 128;
                    argb[(y - rect.top) * rect.width() + x - rect.left] = Color.rgb(Math.max(0, Math.min(255, l + 1402 * v / 1000)),
                        Math.max(0, Math.min(255, l - (344 * u + 714 * v) / 1000)), Math.max(0, Math.min(255, l + 1772 * u / 1000)));
                }
            }
            return Bitmap.createBitmap(argb, rect.width(), rect.height(), Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
    }

    /** The device composes a video view's current picture (getBitmap) into the screen where the view is. */
    @Implements(TextureView.class)
    public static class DeviceTextureView extends ShadowView {
        @RealObject private TextureView view;

        @Implementation
        @Override
        protected void draw(Canvas canvas) {
            Bitmap frame = view.getBitmap();
            if (frame != null) canvas.drawBitmap(frame, 0, 0, null);
        }
    }

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private String lastToast;
    /** The program is behind the home screen (its top activity stopped). */
    private boolean background;
    /** What an activity started for a result that another app answers (a chooser, the camera, the account chooser). */
    private Intent asked;
    private Bitmap frame;
    private final Set<SurfaceView> surfaced = Collections.newSetFromMap(new WeakHashMap<>());
    private final Deque<Intent> started = new ArrayDeque<>();

    @Test
    public void run() throws Exception {
        Intent launcher = launcherIntent();
        // the device plays every sound and video it is given, each 3 s long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        // the display's frames come as the clock moves, so an animation takes its own time
        ShadowChoreographer.setPaused(true);
        open(launcher);
        settle(500);
        print("start");
        for (String step : System.getProperty("start.steps", "").split("\n")) {
            if (step.isBlank()) continue;
            step(step.trim());
            print(step.trim());
        }
        while (!stack.isEmpty()) stack.pop().pause().stop().destroy();
    }

    private static Intent launcherIntent() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        if (found.isEmpty()) throw new IllegalStateException("the manifest names no launcher activity");
        return launcher.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // as on a phone: the old one pauses, the new one starts and resumes, then the old one stops
        ActivityController<? extends Activity> previous = stack.isEmpty() || background ? null : stack.peek().pause();
        background = false;
        stack.push(Robolectric.buildActivity(type, intent).setup());
        if (previous != null) previous.stop();
    }

    private void step(String step) throws Exception {
        String[] w = step.split("\\s+", 3);
        switch (w[0]) {
            case "tap": {
                View v = find(w[1]);
                if (v == null) {
                    // a view with no id (a tab, a dialog's button) by the text it shows
                    String text = step.substring(4).trim();
                    v = findText(root(), text, true);
                    if (v == null) v = scrolledTo(findText(root(), text, false));
                    // a row the list has made no view for yet: the person scrolls the list to it
                    if (v == null) v = scrollListTo(root(), w[1], text);
                }
                // as a finger does, the tap reaches the clickable view around the one touched
                while (v != null && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                if (v == null) System.out.println("no view shows with id or text " + step.substring(4).trim());
                else if (!v.isEnabled()) System.out.println("the view is disabled: " + step.substring(4).trim());
                else v.performClick();
                break;
            }
            case "type": {
                View v = find(w[1]);
                String text = w.length > 2 ? w[2] : "";
                // $code:PHONE types the SMS code the backend sent to that phone
                if (text.startsWith("$code:")) text = get("stub/code?phone=" + text.substring(6)).replaceAll(".*\"code\":\"(\\d+)\".*", "$1");
                if (v instanceof ViewGroup) v = firstText(v);
                if (v instanceof TextView) ((TextView) v).setText(text);
                else System.out.println("no text view shows with id " + w[1]);
                break;
            }
            case "back": {
                if (asked != null) {
                    // the chooser or other app asked is left with nothing picked
                    answer(Activity.RESULT_CANCELED, null);
                    break;
                }
                // the back key goes to the top window (the dialog that shows, else the activity)
                View top = root();
                if (top == null) break;
                long t = android.os.SystemClock.uptimeMillis();
                top.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
                top.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
                break;
            }
            case "wait":
                break;
            case "relaunch": {
                // the program is closed and opened again from the launcher, its stored data kept
                if (background && !stack.isEmpty()) stack.pop().destroy();
                while (!stack.isEmpty()) stack.pop().pause().stop().destroy();
                background = false;
                asked = null;
                open(launcherIntent());
                break;
            }
            case "home":
                // the person goes to the home screen: the program is in the background
                if (!stack.isEmpty() && !background) stack.peek().pause().stop();
                background = true;
                break;
            case "push":
                push(step.substring(4).trim());
                break;
            case "notification":
                tapNotification(w.length > 1 ? step.substring(12).trim() : null);
                break;
            case "token":
                // the push service gives the device a new registration token
                com.google.firebase.messaging.FirebaseMessaging.getInstance().deleteToken();
                break;
            case "link":
                openLink(w[1]);
                break;
            case "google":
                google(step.substring(6).trim());
                break;
            case "pick":
                pick(w[1]);
                break;
            case "config":
                post("stub/config", step.substring(6).trim());
                break;
            case "swipe":
                swipe(w[1], w.length > 2 ? w[2] : "left");
                break;
            case "js":
                js(step.substring(2).trim());
                break;
            case "act":
                post("stub/act", step.substring(4).trim());
                break;
            case "png":
                png(w[1]);
                break;
            case "screen":
                break;
            default:
                System.out.println("unknown step: " + step);
        }
        settle(w[0].equals("wait") ? Long.parseLong(w[1]) : 300);
    }

    /** Lets the main looper and the program's background threads run, and follows the activities. */
    private void settle(long millis) throws Exception {
        // The program's clock (SystemClock: its posts, timers and frames) keeps pace with the host's
        // (System.currentTimeMillis: the backend stand-in's), never ahead of it: both move by millis.
        long start = System.currentTimeMillis(), moved = 0;
        while (moved < millis) {
            long slice = Math.min(millis - moved, Math.max(20, System.currentTimeMillis() - start - moved));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(slice));
            moved += slice;
            follow();
            draw();
            long ahead = start + moved - System.currentTimeMillis();
            if (ahead > 0) Thread.sleep(ahead);
        }
        shadowOf(Looper.getMainLooper()).idle();
        follow();
        draw();
    }

    /** The display draws the screen each frame (a pager's scroll moves on as it is drawn). */
    private void draw() {
        if (stack.isEmpty() || background) return;
        View root = root();
        if (root == null || root.getWidth() == 0 || root.getHeight() == 0) return;
        if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
            frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        }
        try {
            drawFrame(root, new Canvas(frame));
            surface(root);
        } catch (RuntimeException e) {
            System.out.println("drawing the screen failed: " + e);
        }
    }

    /** Draws the window as its view root does each frame: at the frame's time, which moves a view's animation. */
    private static void drawFrame(View root, Canvas canvas) {
        Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
        if (attachInfo != null) ReflectionHelpers.setField(attachInfo, "mDrawingTime", android.os.SystemClock.uptimeMillis());
        root.draw(canvas);
    }

    /** The compositor makes the surface of each surface view that shows. */
    private void surface(View v) {
        if (v instanceof SurfaceView && v.isShown() && surfaced.add((SurfaceView) v)) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) v).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceCreated(holder);
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) surface(((ViewGroup) v).getChildAt(i));
    }

    private void follow() throws Exception {
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // the system starts the service the program asks for
            runService(service);
        }
        while (!stack.isEmpty()) {
            Activity top = stack.peek().get();
            Intent next = nextStarted();
            if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                // the system asks; the person at the phone allows
                String[] names = next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
                int[] results = new int[names.length];
                java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                System.out.println("allowed: " + String.join(", ", names));
                // the system's prompt pauses the screen; the answer comes before it resumes
                stack.peek().pause();
                shadowOf(top).receiveResult(next, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
                stack.peek().resume();
                continue;
            }
            if (next != null && (next.getComponent() == null
                    || String.valueOf(next.getAction()).startsWith("com.google.android.gms.auth."))) {
                // another app answers it (a chooser, the camera, Google's account chooser): it covers
                // the screen until a step answers
                asked = next;
                System.out.println("asks: " + next);
                continue;
            }
            if (next != null) {
                open(next);
                continue;
            }
            if (top.isFinishing()) {
                // as on a phone: the finished one pauses, the one below comes back, then it stops
                ActivityController<? extends Activity> finished = stack.pop().pause();
                if (!stack.isEmpty()) {
                    stack.peek().restart();
                    try {
                        shadowOf(stack.peek().get()).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // the finished activity was not started for a result
                    }
                    stack.peek().resume();
                }
                finished.stop().destroy();
                continue;
            }
            // an activity below the top that finished goes away (with its dialogs)
            for (ActivityController<? extends Activity> c : new java.util.ArrayList<>(stack)) {
                if (c != stack.peek() && c.get().isFinishing()) {
                    stack.remove(c);
                    // it was paused and stopped when the one above it opened
                    c.destroy();
                }
            }
            break;
        }
    }

    /** The next activity the program started, in the order started (the shadow hands the latest first). */
    private Intent nextStarted() {
        List<Intent> fresh = new java.util.ArrayList<>();
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) fresh.add(0, i);
        started.addAll(fresh);
        return started.poll();
    }

    /** The started activity that asked gets the answer, as when the chooser or other app closes. */
    private void answer(int resultCode, Intent data) {
        Intent request = asked;
        asked = null;
        if (stack.isEmpty()) return;
        ActivityController<? extends Activity> top = stack.peek();
        top.pause();
        try {
            shadowOf(top.get()).receiveResult(request, resultCode, data);
        } catch (RuntimeException notForResult) {
            System.out.println("no screen waits for " + request);
        }
        top.resume();
    }

    private void runService(Intent intent) throws ClassNotFoundException {
        if (intent.getComponent() == null) {
            // an implicit start: the service the phone's package manager finds for it, if any
            ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
            if (found == null) return;
            intent = new Intent(intent).setClassName(found.serviceInfo.packageName, found.serviceInfo.name);
        }
        @SuppressWarnings("unchecked")
        Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    /** Firebase hands a push (its data payload, a JSON object) to the manifest's messaging service. */
    private void push(String json) throws Exception {
        org.json.JSONObject data = new org.json.JSONObject(json);
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(intent, 0);
        if (found.isEmpty()) {
            System.out.println("the manifest names no messaging service");
            return;
        }
        for (java.util.Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // the data payload's values are strings; an object or array goes as its JSON text
            intent.putExtra(key, String.valueOf(data.get(key)));
        }
        intent.putExtra("from", "push").putExtra("google.message_id", "0:" + System.currentTimeMillis());
        runService(intent.setClassName(RuntimeEnvironment.getApplication(), found.get(0).serviceInfo.name));
    }

    /** The person taps the latest notification (or the latest whose title or text holds TEXT). */
    private void tapNotification(String text) throws Exception {
        android.app.NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class);
        android.service.notification.StatusBarNotification pick = null;
        for (android.service.notification.StatusBarNotification sbn : shadowOf(nm).getActiveNotifications()) {
            android.app.Notification n = sbn.getNotification();
            String shown = n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + " " + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT);
            if ((text == null || shown.contains(text)) && (pick == null || sbn.getPostTime() >= pick.getPostTime())) pick = sbn;
        }
        if (pick == null || pick.getNotification().contentIntent == null) {
            System.out.println("no notification " + (text == null ? "shows" : "shows " + text));
            return;
        }
        android.app.Notification n = pick.getNotification();
        System.out.println("tapped notification: " + n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + " / " + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
        if ((n.flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0) nm.cancel(pick.getTag(), pick.getId());
        boolean ended = stack.isEmpty();
        while (ended && nextStarted() != null) {
            // what the ended program had started is gone with it
        }
        n.contentIntent.send();
        // the program had ended: the phone starts the notification's activity in a new task
        Intent first = ended ? nextStarted() : null;
        if (first != null) open(first);
    }

    /** The phone's browser opens a link: the app whose manifest takes it opens it. */
    private void openLink(String link) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(view, 0);
        if (found.isEmpty()) {
            System.out.println("no activity takes the link " + link);
            return;
        }
        open(view.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name));
    }

    /**
     * The phone's account chooser answers the sign-in intent with the account picked: EMAIL NAME
     * (the ID token names the account; the same email is the same Google account).
     */
    private void google(String account) throws Exception {
        if (asked == null || !String.valueOf(asked.getAction()).startsWith("com.google.android.gms.auth.")) {
            System.out.println("no Google sign-in asks");
            return;
        }
        String email = account.split("\\s+", 2)[0];
        String name = account.contains(" ") ? account.split("\\s+", 2)[1] : "";
        if (name.isEmpty()) name = email.substring(0, email.indexOf('@'));
        System.out.println("account chooser: " + name + " <" + email + ">");
        answer(Activity.RESULT_OK, googleAccountPicked(email, name));
    }

    /** What the account chooser hands back when the person picks the Google account EMAIL (NAME). */
    public static Intent googleAccountPicked(String email, String name) throws Exception {
        String id = String.valueOf(Math.abs((long) email.toLowerCase().hashCode()) + 100000000000000000L);
        java.util.Base64.Encoder b64 = java.util.Base64.getUrlEncoder().withoutPadding();
        String claims = new org.json.JSONObject().put("iss", "https://accounts.google.com").put("sub", id)
            .put("email", email).put("email_verified", true).put("name", name).toString();
        String idToken = b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
            + b64.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".";
        String json = new org.json.JSONObject().put("id", id).put("tokenId", idToken).put("email", email)
            .put("displayName", name).put("expirationTime", System.currentTimeMillis() / 1000 + 3600)
            .put("obfuscatedIdentifier", id).put("grantedScopes", new org.json.JSONArray()).toString();
        com.google.android.gms.auth.api.signin.GoogleSignInAccount picked =
            com.google.android.gms.auth.api.signin.GoogleSignInAccount.zab(json);
        return new Intent().putExtra("googleSignInAccount", picked)
            .putExtra("googleSignInStatus", com.google.android.gms.common.api.Status.RESULT_SUCCESS);
    }

    /** The gallery (a chooser or picker asked) or the camera (ACTION_IMAGE_CAPTURE) answers with this picture. */
    private void pick(String file) throws Exception {
        java.io.File picture = new java.io.File(file);
        if (asked == null || !picture.isFile()) {
            System.out.println(asked == null ? "no picker or camera asks" : "no picture file " + file);
            return;
        }
        Intent request = Intent.ACTION_CHOOSER.equals(asked.getAction()) ? asked.getParcelableExtra(Intent.EXTRA_INTENT) : asked;
        if (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
            // the camera writes the photo where it was asked to and returns no data
            android.net.Uri out = request.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
            if (out != null) {
                // (the descriptor itself is left open: closing it needs java.io opened to Robolectric;
                // the stream's close ends the file)
                android.os.ParcelFileDescriptor fd = RuntimeEnvironment.getApplication().getContentResolver().openFileDescriptor(out, "w");
                try (OutputStream os = new FileOutputStream(fd.getFileDescriptor())) {
                    java.nio.file.Files.copy(picture.toPath(), os);
                }
            }
            answer(Activity.RESULT_OK, null);
            return;
        }
        // the gallery (a file manager) returns the picture's file
        android.net.Uri uri = android.net.Uri.fromFile(picture.getAbsoluteFile());
        answer(Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** A finger drags the view with that id left, right, up or down and lets go (a fling). */
    private void swipe(String idName, String direction) {
        View v = find(idName);
        if (v == null) {
            System.out.println("no view shows with id " + idName);
            return;
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        boolean across = direction.equals("left") || direction.equals("right");
        float d = (direction.equals("right") || direction.equals("down") ? 1 : -1) * 0.8f / 10
            * (across ? Math.max(v.getWidth(), root().getWidth()) : Math.max(v.getHeight(), root().getHeight()));
        float dx = across ? d : 0, dy = across ? 0 : d;
        long t = android.os.SystemClock.uptimeMillis();
        touch(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            touch(android.view.MotionEvent.obtain(t, t + i * 16, android.view.MotionEvent.ACTION_MOVE, x + dx * i, y + dy * i, 0));
        }
        touch(android.view.MotionEvent.obtain(t, t + 176, android.view.MotionEvent.ACTION_UP, x + dx * 10, y + dy * 10, 0));
    }

    /**
     * The page's script calls the method of the JavaScript interface registered under that name on the
     * web view that shows: NAME METHOD [ARGS…] (the last argument takes the rest of the line). As on a
     * phone, only its @JavascriptInterface methods are reachable and they run on the bridge's thread.
     */
    private void js(String call) throws Exception {
        String[] w = call.split("\\s+", 3);
        android.webkit.WebView web = shownWebView(root());
        Object bridge = web == null || w.length < 2 ? null : shadowOf(web).getJavascriptInterface(w[0]);
        if (bridge == null) {
            System.out.println(web == null ? "no web view shows" : "the page has no interface " + w[0]);
            return;
        }
        for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
            if (!m.getName().equals(w[1]) || !m.isAnnotationPresent(android.webkit.JavascriptInterface.class)) continue;
            Class<?>[] types = m.getParameterTypes();
            String[] given = types.length == 0 || w.length < 3 ? new String[0] : w[2].split("\\s+", types.length);
            if (given.length != types.length) continue;
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) args[i] = jsValue(given[i], types[i]);
            // the bridge reaches the method whatever the class's access (an inner class of the activity)
            m.setAccessible(true);
            Thread bridgeThread = new Thread(() -> {
                try {
                    m.invoke(bridge, args);
                } catch (ReflectiveOperationException e) {
                    System.out.println("the page's call failed: " + (e.getCause() != null ? e.getCause() : e));
                }
            }, "JavaBridge");
            bridgeThread.start();
            bridgeThread.join(10000);
            return;
        }
        System.out.println("the interface " + w[0] + " has no method " + w[1] + " taking those arguments");
    }

    /** A script's value as the bridge hands it to a Java parameter of that type. */
    private static Object jsValue(String s, Class<?> type) {
        if (type == int.class || type == Integer.class) return Integer.parseInt(s);
        if (type == long.class || type == Long.class) return Long.parseLong(s);
        if (type == boolean.class || type == Boolean.class) return Boolean.parseBoolean(s);
        if (type == double.class || type == Double.class) return Double.parseDouble(s);
        if (type == float.class || type == Float.class) return Float.parseFloat(s);
        return "null".equals(s) ? null : s;
    }

    private static android.webkit.WebView shownWebView(View v) {
        if (v == null || !v.isShown()) return null;
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView found = shownWebView(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void touch(android.view.MotionEvent e) {
        Dialog dialog = topDialog();
        if (dialog != null) dialog.dispatchTouchEvent(e);
        else stack.peek().get().dispatchTouchEvent(e);
        e.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
    }

    /** Scrolls each list that shows, as a finger does, until a row shows the view with that id or text. */
    private View scrollListTo(View v, String idName, String text) {
        if (v == null || !v.isShown()) return null;
        // a pager's own list turns pages, not rows: look in its page
        if (v instanceof androidx.recyclerview.widget.RecyclerView && !(v.getParent() instanceof androidx.viewpager2.widget.ViewPager2)) {
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) v;
            boolean across = list.getLayoutManager() != null && list.getLayoutManager().canScrollHorizontally();
            for (int i = 0; i < 200; i++) {
                View found = find(idName);
                if (found == null) found = findText(list, text, true);
                if (found != null) return found;
                String before = rows(list);
                if (across) list.scrollBy(list.getWidth() / 2, 0);
                else list.scrollBy(0, list.getHeight() / 2);
                // the end of the list: the finger moves nothing
                if (rows(list).equals(before)) return null;
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            }
            return null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = scrollListTo(((ViewGroup) v).getChildAt(i), idName, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Where the list's first row stands (its position and place). */
    private static String rows(androidx.recyclerview.widget.RecyclerView list) {
        if (list.getChildCount() == 0) return "";
        View first = list.getChildAt(0);
        return list.getChildAdapterPosition(first) + "@" + first.getLeft() + "," + first.getTop();
    }

    /** The latest dialog, while it shows over the top activity. */
    private Dialog topDialog() {
        // the latest dialog still showing: when one closes, the one opened before it shows again
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (!dialog.isShowing() || dialog.getWindow() == null || stack.isEmpty()) continue;
            Context c = dialog.getContext();
            while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
            if (c == stack.peek().get()) return dialog;
        }
        return null;
    }

    private View root() {
        Dialog dialog = topDialog();
        if (dialog != null) return dialog.getWindow().getDecorView();
        return stack.isEmpty() ? null : stack.peek().get().getWindow().getDecorView();
    }

    private View find(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources()
            .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        View root = root();
        if (id == 0 || root == null) return null;
        View v = findShown(root, id, true);
        return v != null ? v : scrolledTo(findShown(root, id, false));
    }

    /** A view below the fold: the person scrolls it into sight first. */
    private static View scrolledTo(View v) {
        if (v != null) v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        return v;
    }

    private static View findText(View v, String text, boolean strict) {
        if (v == null || !(strict ? onScreen(v) : v.isShown())) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int k = 0; k < g.getChildCount(); k++) {
                View found = findText(g.getChildAt(drawnOver(g, k)), text, strict);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Shown and on the screen (not a pager's page beside it). */
    private static boolean onScreen(View v) {
        // a view of no size can't be placed; one with a size must fall on the screen
        return v.isShown() && (v.getWidth() == 0 || v.getHeight() == 0 || v.getGlobalVisibleRect(new android.graphics.Rect()));
    }

    private static View findShown(View v, int id, boolean strict) {
        if (!(strict ? onScreen(v) : v.isShown())) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int k = 0; k < g.getChildCount(); k++) {
                View found = findShown(g.getChildAt(drawnOver(g, k)), id, strict);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The k-th child to look in: of views stacked in one frame (fragments added on top of each other) a finger
     *  reaches the one drawn last, on top; other groups are read in order. */
    private static int drawnOver(ViewGroup g, int k) {
        return g instanceof android.widget.FrameLayout ? g.getChildCount() - 1 - k : k;
    }

    private void print(String step) {
        StringBuilder out = new StringBuilder("\n=== after: ").append(step).append('\n');
        if (stack.isEmpty()) {
            System.out.print(out.append("(no activity: the program has ended)\n"));
            return;
        }
        Activity a = stack.peek().get();
        out.append("activity: ").append(a.getClass().getName()).append('\n');
        describe(a.getWindow().getDecorView(), 0, out);
        Dialog dialog = topDialog();
        if (dialog != null) {
            out.append("dialog: ").append(dialog.getClass().getName()).append('\n');
            describe(dialog.getWindow().getDecorView(), 0, out);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) out.append("toast: ").append(toast).append('\n');
        lastToast = toast;
        System.out.print(out);
    }

    private static void describe(View v, int depth, StringBuilder out) {
        // what shows: visible and on the screen (not a pager's page beside it, not scrolled away)
        if (v.getVisibility() != View.VISIBLE || !onScreen(v)) return;
        String idName = null;
        if (v.getId() != View.NO_ID) {
            try {
                idName = v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
                // an id made in code
            }
        }
        String text = v instanceof TextView ? String.valueOf(((TextView) v).getText()) : null;
        boolean named = idName != null || (text != null && !text.isEmpty());
        if (named) {
            out.append("  ".repeat(depth + 1)).append(v.getClass().getSimpleName());
            if (idName != null) out.append(" #").append(idName);
            if (text != null && !text.isEmpty()) out.append(" \"").append(text.replace('\n', ' ')).append('"');
            if (v instanceof Checkable && ((Checkable) v).isChecked()) out.append(" [checked]");
            if (!v.isEnabled()) out.append(" [disabled]");
            if (v.isSelected()) out.append(" [selected]");
            out.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) describe(g.getChildAt(i), named ? depth + 1 : depth, out);
        }
    }

    private void png(String file) throws Exception {
        View root = stack.isEmpty() ? null : stack.peek().get().getWindow().getDecorView();
        if (root == null || root.getWidth() == 0) {
            System.out.println("nothing shows to save");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawFrame(root, canvas);
        View top = root();
        if (top != root && top.getWidth() > 0) {
            // an open dialog over the activity, centred as the window manager places it
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            drawFrame(top, canvas);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }

    private static View firstText(View v) {
        if (v instanceof android.widget.EditText) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = firstText(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("videochat.api.url") + path).openConnection();
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("videochat.api.url") + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        System.out.println("act: " + new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
