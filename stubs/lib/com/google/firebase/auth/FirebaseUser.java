package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Firebase Auth's signed-in user (see FirebaseAuth). getIdToken answers with an
 * unsigned ID token for this user, issued under the app's Firebase project as Firebase's token
 * service would ("iss" https://securetoken.google.com/<project id>).
 */
public final class FirebaseUser {
    private final FirebaseApp app;
    private final String uid;
    private final String email;
    private final String displayName;
    private final Uri photoUrl;

    FirebaseUser(FirebaseApp app, String uid, String email, String displayName, Uri photoUrl) {
        this.app = app;
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public FirebaseApp getApp() {
        return app;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    /**
     * forceRefresh is ignored and a new unsigned token is built on every call, whereas Firebase
     * returns a cached token signed by its token service until a refresh is forced or the token
     * nears expiry.
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        String projectId = app.getOptions().getProjectId();
        long now = System.currentTimeMillis() / 1000;
        try {
            JSONObject claims = new JSONObject()
                    .put("iss", "https://securetoken.google.com/" + projectId)
                    .put("aud", projectId)
                    .put("sub", uid)
                    .put("user_id", uid)
                    .put("email", email)
                    .put("name", displayName)
                    .put("picture", photoUrl == null ? null : photoUrl.toString())
                    .put("iat", now)
                    .put("exp", now + 3600)
                    .put("firebase", new JSONObject().put("sign_in_provider", "google.com"));
            String token = encode("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + encode(claims.toString()) + ".";
            return Tasks.forResult(new GetTokenResult(token));
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
    }

    private static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
