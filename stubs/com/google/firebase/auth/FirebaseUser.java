// Stand-in for Firebase Auth (firebase-auth is not served here): the signed-in user. Its uid and ID token
// are made from the credential it signed in with, so one provider account is always one user.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid;
    private final String providerId;

    FirebaseUser(String uid, String providerId) {
        this.uid = uid;
        this.providerId = providerId;
    }

    /** A token that names the user and its provider (nothing here can check a signature). */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult("idtoken." + providerId + "." + uid));
    }
}
