// Stand-in for Firebase Auth (firebase-auth is not served here): a phone number with the SMS code
// typed for it; signing in checks the code with the backend stand-in's verify service.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;
import com.google.gson.JsonObject;

public class PhoneAuthCredential extends AuthCredential {
    final String phoneNumber;
    final String code;

    PhoneAuthCredential(String phoneNumber, String code) {
        super(PhoneAuthProvider.PROVIDER_ID, null, null);
        this.phoneNumber = phoneNumber;
        this.code = code;
    }

    /** POSTs v1/code/check; a right code signs in the user the number names. */
    Task<AuthResult> signIn() {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        new Thread(() -> {
            try {
                JsonObject phone = new JsonObject();
                phone.addProperty("number", phoneNumber);
                JsonObject body = new JsonObject();
                body.add("phone", phone);
                body.addProperty("code", code);
                JsonObject answer = PhoneAuthProvider.call("v1/code/check", body);
                if (answer.get("result").getAsInt() != 1) {
                    source.setException(new FirebaseException("The SMS code is wrong or expired"));
                    return;
                }
                FirebaseUser user = new FirebaseUser(FirebaseAuth.uidOf(PhoneAuthProvider.PROVIDER_ID + ":" + phoneNumber),
                        PhoneAuthProvider.PROVIDER_ID);
                source.setResult(() -> user);
            } catch (Exception e) {
                source.setException(e);
            }
        }, "phone-sign-in").start();
        return source.getTask();
    }
}
