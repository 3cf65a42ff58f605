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
import android.os.Looper;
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
import java.util.Deque;
import java.util.List;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The host's side of the start (see {@link Start}): runs the program in Robolectric and the steps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = StartSession.DevicePlayServices.class)
public class StartSession {
    /** The device the host stands for has Google Play services installed and up to date. */
    @Implements(GoogleApiAvailability.class)
    public static class DevicePlayServices {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return 0;
        }
    }

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private String lastToast;

    @Test
    public void run() throws Exception {
        Intent launcher = launcherIntent();
        // the device plays every sound and video it is given, each 3 s long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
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
        if (!stack.isEmpty()) stack.peek().pause().stop();
        stack.push(Robolectric.buildActivity(type, intent).setup());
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
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
                else if (!stack.isEmpty()) stack.peek().get().onBackPressed();
                break;
            }
            case "wait":
                break;
            case "relaunch": {
                // the program is closed and opened again from the launcher, its stored data kept
                while (!stack.isEmpty()) stack.pop().pause().stop().destroy();
                open(launcherIntent());
                break;
            }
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
        long end = System.currentTimeMillis() + millis;
        do {
            // The host's clock moves with real time, so delayed posts come due as they would.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            follow();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    private void follow() throws Exception {
        while (!stack.isEmpty()) {
            Activity top = stack.peek().get();
            Intent next = shadowOf(top).getNextStartedActivity();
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
            if (next != null && next.getComponent() != null) {
                open(next);
                continue;
            }
            if (top.isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.peek().restart();
                    try {
                        shadowOf(stack.peek().get()).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // the finished activity was not started for a result
                    }
                    stack.peek().resume();
                }
                continue;
            }
            // an activity below the top that finished goes away (with its dialogs)
            for (ActivityController<? extends Activity> c : new java.util.ArrayList<>(stack)) {
                if (c != stack.peek() && c.get().isFinishing()) {
                    stack.remove(c);
                    c.pause().stop().destroy();
                }
            }
            break;
        }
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
        root.draw(canvas);
        View top = root();
        if (top != root && top.getWidth() > 0) {
            // an open dialog over the activity, centred as the window manager places it
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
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
