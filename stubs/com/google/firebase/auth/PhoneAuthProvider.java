// Stand-in for Firebase Auth (firebase-auth is not served here): phone-number verification through the
// backend stand-in's SMS verify service (POST v1/code/send; base: system property videochat.verify.url,
// else videochat.api.url). The verification id is the number itself.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class PhoneAuthProvider {
    public static final String PROVIDER_ID = "phone";
    private static final Logger LOG = LoggerFactory.getLogger(PhoneAuthProvider.class);

    private PhoneAuthProvider() {
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);
    }

    public static class ForceResendingToken {
    }

    /** Asks the verify service to send a code; the callbacks run on the main thread. */
    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                JsonObject body = new JsonObject();
                body.addProperty("number", options.phoneNumber);
                JsonObject answer = call("v1/code/send", body);
                if (answer.get("result").getAsInt() == 1) {
                    // The verification id passed to onCodeSent is the phone number itself, unlike
                    // Firebase Auth, whose id is an opaque session string. onVerificationCompleted
                    // is never called here, so sign-in always needs the typed SMS code.
                    main.post(() -> options.callbacks.onCodeSent(options.phoneNumber, new ForceResendingToken()));
                } else {
                    FirebaseException e = new FirebaseException("Sending the SMS code failed: " + answer.get("data"));
                    main.post(() -> options.callbacks.onVerificationFailed(e));
                }
            } catch (IOException | RuntimeException e) {
                LOG.error("sending the SMS code to {} failed", options.phoneNumber, e);
                FirebaseException fe = new FirebaseException("Sending the SMS code failed: " + e);
                main.post(() -> options.callbacks.onVerificationFailed(fe));
            }
        }, "phone-verify").start();
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** POSTs a JSON body to the verify service and returns its answer ({result, data}). */
    static JsonObject call(String path, JsonObject body) throws IOException {
        String base = System.getProperty("videochat.verify.url", System.getProperty("videochat.api.url", "http://127.0.0.1:8080/"));
        HttpURLConnection c = (HttpURLConnection) new URL((base.endsWith("/") ? base : base + "/") + path).openConnection();
        try {
            c.setRequestMethod("POST");
            c.setConnectTimeout(3000);
            c.setReadTimeout(5000);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (c.getResponseCode() != 200) throw new IOException("POST " + path + ": HTTP " + c.getResponseCode());
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                in.transferTo(buf);
            }
            return JsonParser.parseString(buf.toString(StandardCharsets.UTF_8.name())).getAsJsonObject();
        } finally {
            c.disconnect();
        }
    }
}
