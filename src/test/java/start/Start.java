package start;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import backend.BackendServer;

/**
 * The start: launches the program as Android would under Robolectric, its host here (the manifest's
 * application class, then its launcher activity), with the backend stand-in running, then runs the
 * steps read from a file or the command line and prints the screen after each. It checks nothing.
 * <pre>
 * steps, one a line (or separated by ';' on the command line):
 *   tap ID            click the view with that id name (first one that shows), else one showing that text;
 *                     a row a list has not made yet: the list is scrolled to it first, as a finger does
 *   type ID TEXT      set the text of that view (or of the first text field in it); TEXT $code:PHONE
 *                     is the SMS code the backend sent to PHONE
 *   relaunch          close the program and open it again from the launcher (its stored data kept)
 *   back              press back: the back key reaches the top window (the dialog that shows, else the activity)
 *   wait MS           let MS pass: the program's clock (its posts, timers, frames) and the host's (the
 *                     backend stand-in's) both move by MS while the main looper and the background threads run
 *   act JSON          let another user act: POST the JSON to the backend's /stub/act
 *   png FILE          save a PNG of the screen
 *   screen            print the screen again
 *   swipe ID left|right|up|down  drag the view with that id across (or up or down) the screen and let go
 *                     (a fling), e.g. swipe picker_year up turns the birthday wheel
 *   home              go to the home screen: the program is in the background until an activity opens
 *   push JSON         Firebase hands a push to the manifest's messaging service; JSON is its data
 *                     payload (an object or array value goes as its JSON text), e.g.
 *                     push {"type":"1","data":{"fromuser_id":"10001","conv_id":"c_10001_100001"},
 *                           "notification":{"title":"Sofia","content":"hi"}}
 *   notification [TEXT]  tap the latest notification (or the latest whose title or text holds TEXT)
 *   token             the push service gives the device a new registration token (onNewToken)
 *   link URL          the phone's browser opens the link (the activity whose VIEW/BROWSABLE filter takes it)
 *   google EMAIL [NAME]  the account chooser answers the Google sign-in the program asked for with
 *                     that account (its ID token names the account; the same email is the same account)
 *   pick FILE         the gallery or camera the program asked for answers with that picture file
 *   config JSON       set Remote Config values on the backend (POST /stub/config {key:value}); the
 *                     program sees them at its next fetch
 *   js NAME METHOD [ARGS…]  the page's script calls METHOD of the JavaScript interface registered under NAME
 *                     on the web view that shows (on the bridge's thread; the last argument takes the rest
 *                     of the line), e.g. js nativeClient showGirlProfile 10001 web
 *   back              (while a chooser, camera or account chooser is asked: it closes with nothing picked)
 * After each step the screen is laid out and drawn, as the phone's display does each frame; running
 * animations move on and end with the clock.
 * </pre>
 */
public final class Start {
    public static void main(String[] args) throws Exception {
        List<String> steps = new ArrayList<>();
        for (String arg : args) {
            Path file = Paths.get(arg);
            if (Files.isRegularFile(file)) {
                steps.addAll(Files.readAllLines(file));
            } else {
                steps.addAll(Arrays.asList(arg.split(";")));
            }
        }
        steps.removeIf(s -> s.isBlank() || s.trim().startsWith("#"));
        // the session runs in Robolectric's own class loader: the steps reach it as a property
        System.setProperty("start.steps", String.join("\n", steps));
        String url = System.getProperty("videochat.api.url", "http://127.0.0.1:8080/");
        BackendServer server = null;
        if (!answers(url + "stub/health")) {
            server = BackendServer.start(new URL(url).getPort());
            System.out.println("backend stand-in started at " + url);
        }
        System.setProperty("videochat.api.url", url);
        Result result = JUnitCore.runClasses(StartSession.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("the program stopped: " + failure.getTrace());
        }
        if (server != null) {
            server.stop();
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    static boolean answers(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(500);
            return c.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }
}
