/*
 * Runs a Google account sign-in, trades the Google ID token for a Firebase sign-in, then fetches a
 * fresh Firebase ID token, hands it to the callback and signs out of Firebase again. startSignIn
 * launches the account picker with request code 120. The hosting activity must forward its
 * onActivityResult here, where that same code is matched. The three failure points shown (picker
 * error, Firebase sign-in, token fetch) each end in one onError call.
 */
package app.config;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.util.ResourceUtils;

import com.renmeto.videochat.lite.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.GoogleAuthProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GoogleSignInHelper {

    private static final Logger log = LoggerFactory.getLogger(GoogleSignInHelper.class);

    /**
     * onSuccess receives the Firebase ID token, not the Google one; onError carries no detail,
     * because the cause only goes to the log.
     */
    public interface LoginCallback {
        public void onSuccess(String token);

        public void onError();
    }



    private Activity activity;
    private LoginCallback callback;

    /**
     * The ID token request is what makes account.getIdToken() return a token in onActivityResult;
     * without it the Firebase credential would have no token to build from.
     */
    private final GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(ResourceUtils.getStringById(R.string.default_web_client_id))
            .requestEmail()
            .build();

    public GoogleSignInHelper(Activity activity, LoginCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Uses the activity passed here, not the field, for both the client and the launch; the result
     * comes back through that activity's onActivityResult.
     */
    public void startSignIn(Activity activity) {
        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(activity, signInOptions);
        Intent signInIntent = googleSignInClient.getSignInIntent();
        activity.startActivityForResult(signInIntent, 120);
    }

    /**
     * Returns true whenever the request code is 120, even when sign-in failed, so the caller knows
     * the result was consumed; any other code returns false and is left to the caller.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 120) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            log.debug("onActivityResult task:{}", task);
            try {
                // getResult(ApiException.class) rethrows a picker failure, such as a cancelled
                // sign-in, as the ApiException caught below.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                String idToken = account.getIdToken();
                // The null access token means the credential is built from the ID token alone.
                AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
                // Registering with the activity ties the listener to that activity's lifecycle, so
                // the result is delivered through the activity stored by the constructor.
                FirebaseAuth.getInstance().signInWithCredential(credential)
                        .addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {
                                if (task.isSuccessful()) {
                                    // Passing true forces a token refresh instead of returning a
                                    // cached token.
                                    task.getResult().getUser().getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                                        @Override
                                        public void onComplete(@NonNull Task<GetTokenResult> task) {
                                            if (task.isSuccessful()) {
                                                String idToken = task.getResult().getToken();
                                                log.debug("google login result id received");
                                                callback.onSuccess(idToken);
                                                // Sign-out happens after the token is handed over,
                                                // so no Firebase session persists once the callback
                                                // has its token.
                                                FirebaseAuth.getInstance().signOut();
                                            } else {
                                                log.error("signInWithCredential failure: ", task.getException());
                                                callback.onError();
                                            }
                                        }
                                    });
                                } else {
                                    log.error("signInWithCredential:failure", task.getException());
                                    callback.onError();
                                }
                            }
                        });

                // Logged as soon as the asynchronous Firebase sign-in is started, before any
                // result, so it does not mean the sign-in succeeded.
                log.debug("google login result token received");
            } catch (ApiException e) {
                log.debug("google login error:{}", e.toString());
                callback.onError();
            }
            return true;
        }
        return false;
    }

}
