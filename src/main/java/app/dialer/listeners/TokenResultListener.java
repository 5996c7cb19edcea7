/*
 * Receives the Firebase ID token for SignUp_Fragment and uses it for a federated sign-in through
 * the AWSMobileClient that the Amplify Cognito auth plugin exposes as its escape hatch.
 * SignInCallback receives the token and the current SignUp_Fragment.userEmail so it can store them
 * once sign-in completes.
 */
package app.dialer.listeners;

import android.util.Log;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amplifyframework.auth.AuthPlugin;
import com.amplifyframework.core.Amplify;
import com.obrator.ct.fragments.SignUp_Fragment;

import java.util.Objects;

import com.google.firebase.auth.GetTokenResult;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.tasks.OnSuccessListener;

public final class TokenResultListener implements OnSuccessListener {
    public final SignUp_Fragment fragment;

    public TokenResultListener(SignUp_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        GetTokenResult tokenResult = (GetTokenResult) result;
        SignUp_Fragment signUpFragment = this.fragment;
        // Throws before any sign-in if the success result is null.
        Intrinsics.checkNotNull(tokenResult);
        String token = tokenResult.getToken();

        String email = SignUp_Fragment.userEmail;
        Objects.requireNonNull(signUpFragment);

        AWSMobileClient escapeHatch = (AWSMobileClient) ((AuthPlugin) Amplify.Auth.getPlugin("awsCognitoAuthPlugin"))
                .getEscapeHatch();
        // With no escape hatch, no sign-in is started and SignInCallback never runs.
        if (escapeHatch != null) {
            // Passes the token both to the sign-in call and to the callback, which saves it after
            // a successful result.
            escapeHatch.federatedSignIn("securetoken.google.com/YOUR_FIREBASE_PROJECT_ID", token, new SignInCallback(token, email, signUpFragment));
        }
        String tag = "Tag";
        // The token itself is not written to the log.
        Log.e(tag, "getTokenResult!!.getToken() received");
    }
}
