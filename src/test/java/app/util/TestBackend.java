package app.util;

import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.FacebookLoginV2Request;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.config.SessionManager;
import backend.BackendServer;

/** The backend stand-in a test runs against, and a guest signed in on it as the app's session. */
public final class TestBackend {
    private TestBackend() {
    }

    /** ApiClient2 keeps the first base URL it is given, so a later server takes the same port. */
    public static BackendServer start() throws Exception {
        String url = System.getProperty("videochat.api.url");
        BackendServer server = BackendServer.start(url == null ? 0 : new URL(url).getPort());
        System.setProperty("videochat.api.url", server.baseUrl());
        return server;
    }

    public static OldUser signInGuest(String deviceId) throws Exception {
        FacebookLoginV2Request login = new FacebookLoginV2Request();
        login.setDeviceId(deviceId);
        OldUser me = ApiClient2.getApiService().guestLogin(login).execute().body().getData().getCurrentUser();
        SessionManager.getInstance().saveSession(me.getToken(), me.getUid());
        return me;
    }

    /** The stand-in's control protocol: POSTs json to stub/PATH (a GET when json is null); returns the answer. */
    public static String stub(BackendServer server, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "stub/" + path).openConnection();
        if (json != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
