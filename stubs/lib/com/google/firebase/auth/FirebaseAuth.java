package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Auth (com.google.firebase:firebase-auth is not served by the registry),
 * with only the members the app calls. It does not reach Google's servers: signInWithCredential
 * signs in the account the credential carries, read from the claims of the Google ID token the
 * Google sign-in step handed over (sub, email, name, picture), and nothing else ever signs anyone
 * in. A credential whose ID token cannot be read fails the task and leaves nobody signed in.
 */
public final class FirebaseAuth {
    private static final Map<String, FirebaseAuth> instances = new HashMap<>();

    private final FirebaseApp app;
    private FirebaseUser currentUser;

    private FirebaseAuth(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseAuth getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseAuth getInstance(FirebaseApp app) {
        FirebaseAuth auth = instances.get(app.getName());
        if (auth == null) {
            auth = new FirebaseAuth(app);
            instances.put(app.getName(), auth);
        }
        return auth;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        JSONObject claims;
        try {
            claims = readClaims(credential.idToken);
        } catch (JSONException | IllegalArgumentException | NullPointerException e) {
            return Tasks.forException(new IllegalArgumentException("The supplied auth credential is malformed", e));
        }
        String uid = claims.optString("sub", "");
        if (uid.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("The supplied auth credential names no account"));
        }
        String picture = claims.optString("picture", "");
        final FirebaseUser user = new FirebaseUser(app, uid, claims.optString("email", null),
                claims.optString("name", null), picture.isEmpty() ? null : Uri.parse(picture));
        currentUser = user;
        // The task comes back already complete, whereas Firebase's task completes only after a
        // round trip to its servers.
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    /** The payload (second part) of a JSON web token, base64url-encoded. */
    static JSONObject readClaims(String jwt) throws JSONException {
        String[] parts = jwt.split("\\.");
        if (parts.length < 2) {
            throw new IllegalArgumentException("not a JSON web token");
        }
        byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        return new JSONObject(new String(payload, StandardCharsets.UTF_8));
    }
}
