/*
 * Replaces AWSMobileClient.federatedSignIn only: on its own thread it reads the token's sub claim
 * and answers SIGNED_IN, or NotAuthorizedException when there is none, whereas the real client
 * exchanges the token with Cognito Identity for credentials.
 */
package cloud;

import android.util.Base64;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.UserState;
import com.amazonaws.mobile.client.UserStateDetails;
import com.amazonaws.services.cognitoidentity.model.NotAuthorizedException;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Host stand-in for Cognito federated sign-in: the served AWSMobileClient (Amplify's Cognito
 * escape hatch) needs the Cognito Identity server for federatedSignIn, which cannot be had here.
 * This Robolectric shadow replaces only that member: it signs in the account whose ID token it is
 * given (a JSON web token naming its subject) and answers SIGNED_IN on a background thread, as the
 * client does; a token that names no account is refused with NotAuthorizedException. It never
 * signs anyone in by itself. Registered by the tests and the start command
 * (shadows=cloud.ShadowAWSMobileClient, instrumentedPackages=com.amazonaws.mobile.client).
 */
@Implements(AWSMobileClient.class)
public class ShadowAWSMobileClient {

    @Implementation
    protected void federatedSignIn(final String providerName, final String token,
                                   final Callback<UserStateDetails> callback) {
        new Thread(() -> {
            String subject = null;
            try {
                String[] parts = token.split("\\.");
                JSONObject claims = new JSONObject(new String(Base64.decode(parts[1],
                        Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), StandardCharsets.UTF_8));
                subject = claims.optString("sub", "");
            } catch (Exception e) {
                // Not a readable token: refused below.
            }
            if (subject == null || subject.isEmpty()) {
                callback.onError(new NotAuthorizedException("Invalid login token."));
                return;
            }
            Map<String, String> details = new HashMap<>();
            details.put("provider", providerName);
            details.put("token", token);
            callback.onResult(new UserStateDetails(UserState.SIGNED_IN, details));
        }, "federatedSignIn").start();
    }
}
