package com.google.firebase.auth;

/** Stand-in for Firebase Auth's Google provider (see FirebaseAuth). */
public final class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        // The access token is ignored here, while Firebase's Google credential keeps both the ID
        // token and the access token.
        return new AuthCredential("google.com", idToken);
    }
}
