package verifier;

import com.renmeto.videochat.app.data.SecurityCodeInfo;
import com.renmeto.videochat.app.data.response.VerifyCodeResultResponse;

/**
 * Sends a verification code to a phone number and checks the code the user typed.
 */
public interface Verifier {

    void send(SecurityCodeInfo info);

    void verify(SecurityCodeInfo info);

    /** A null response means the request did not get an answer. */
    interface Callback {
        /** The answer to verify; result 1 carries the login token in data. */
        void onResult(VerifyCodeResultResponse response);

        /** The answer to send. */
        void onComplete(VerifyCodeResultResponse response);
    }
}
