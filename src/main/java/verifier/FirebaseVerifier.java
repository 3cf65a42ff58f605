/*
 * Implements Verifier on Firebase phone authentication. send starts verification for "+" followed
 * by the country code and number; the verification id from onCodeSent is kept in a field for
 * verify to use. verify turns that id and the typed code into a credential. Automatic verification
 * passes its credential straight to the same signIn path. signIn signs in, fetches a fresh ID
 * token, reports it through onResult and then signs out. Failures to start report to onComplete,
 * and failures after that report to onResult.
 */
package verifier;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.renmeto.videochat.app.data.SecurityCodeInfo;
import com.renmeto.videochat.app.data.response.VerifyCodeResultResponse;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Verifies through Firebase phone sign-in. A checked code answers with the Firebase ID token in
 * data, and the Firebase session is ended once the token is handed over.
 */
public class FirebaseVerifier implements Verifier {
    private static final Logger log = LoggerFactory.getLogger(FirebaseVerifier.class);
    private final Activity activity;
    private final Callback callback;
    /**
     * This field is written only by onCodeSent, and each later code delivery replaces it. Until
     * one arrives, verify answers null.
     */
    private String verificationId;

    public FirebaseVerifier(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void send(SecurityCodeInfo info) {
        // For example, country code 1 and number 5550100 become +15550100. The 60-second timeout
        // limits how long Firebase waits to read the SMS automatically.
        PhoneAuthOptions options = PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance())
                .setPhoneNumber("+" + info.getCountryCode() + info.getPhoneNumber())
                .setTimeout(60L, TimeUnit.SECONDS)
                .setActivity(activity)
                .setCallbacks(new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onCodeSent(@NonNull String id, @NonNull PhoneAuthProvider.ForceResendingToken token) {
                        verificationId = id;
                        // Result 1 with no data tells the caller the code went out.
                        callback.onComplete(result(1, null));
                    }

                    @Override
                    public void onVerificationCompleted(@NonNull PhoneAuthCredential credential) {
                        // When the device verifies the number itself, no typed code is needed, and
                        // the token still reaches the caller through onResult, not onComplete.
                        signIn(credential);
                    }

                    @Override
                    public void onVerificationFailed(@NonNull FirebaseException e) {
                        log.error("verifyPhoneNumber failure", e);
                        callback.onComplete(null);
                    }
                })
                .build();
        PhoneAuthProvider.verifyPhoneNumber(options);
    }

    @Override
    public void verify(SecurityCodeInfo info) {
        // If verify is called before any code was sent, it answers null, the same answer as a
        // request with no reply.
        if (verificationId == null) {
            callback.onResult(null);
            return;
        }
        signIn(PhoneAuthProvider.getCredential(verificationId, info.getSecurityCode()));
    }

    private void signIn(PhoneAuthCredential credential) {
        FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                log.error("signInWithCredential failure", task.getException());
                // Any result other than 1 asks for the code again.
                callback.onResult(result(0, null));
                return;
            }
            // Passing true forces a fresh token from the server instead of a cached one.
            task.getResult().getUser().getIdToken(true).addOnCompleteListener(tokenTask -> {
                if (tokenTask.isSuccessful()) {
                    callback.onResult(result(1, tokenTask.getResult().getToken()));
                    // Sign-out runs after onResult, so the caller receives the token while the
                    // session is still open.
                    FirebaseAuth.getInstance().signOut();
                } else {
                    log.error("getIdToken failure", tokenTask.getException());
                    callback.onResult(null);
                }
            });
        });
    }

    /**
     * Builds the response object both paths report: a result code, plus data that is null or the
     * ID token.
     */
    private static VerifyCodeResultResponse result(int code, String data) {
        VerifyCodeResultResponse response = new VerifyCodeResultResponse();
        response.setResultCode(code);
        response.setData(data);
        return response;
    }
}
