// Stand-in for Firebase Auth (firebase-auth is not served here): the signed-in user. Its uid and ID token
// are made from the credential it signed in with, so one provider account is always one user; the token
// carries the account's name, if it has one, after the uid (idtoken.PROVIDER.UID.NAME, NAME in base64url).
package com.google.firebase.auth;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid;
    private final String providerId;
    private final String name;

    FirebaseUser(String uid, String providerId) {
        this(uid, providerId, null);
    }

    FirebaseUser(String uid, String providerId, String name) {
        this.uid = uid;
        this.providerId = providerId;
        this.name = name;
    }

    /** A token that names the user and its provider (nothing here can check a signature). */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        String named = name == null || name.isEmpty() ? ""
                : "." + Base64.getUrlEncoder().withoutPadding().encodeToString(name.getBytes(StandardCharsets.UTF_8));
        return Tasks.forResult(new GetTokenResult("idtoken." + providerId + "." + uid + named));
    }
}
