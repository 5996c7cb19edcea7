/*
 * Defers delivery of a sign-in result to one of three plugin callbacks, chosen by an integer fixed
 * at construction. The two-argument constructor stores a UserStateDetails and sets kind 2. The
 * three-argument constructor stores an AuthSignInResult with a kind the caller chooses. call()
 * later casts the stored Object back to the type that kind implies and passes it, with the
 * consumer, to the matching callback.
 */
package auth.signin;

import com.amazonaws.mobile.client.UserStateDetails;
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin$22;
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin$5;
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin$6;
import com.amplifyframework.auth.result.AuthSignInResult;
import com.amplifyframework.core.Action;
import com.amplifyframework.core.Consumer;

public final class SignInResultAction implements Action {
    // Selects which plugin callback receives the result.
    public final int kind;
    public final Consumer consumer;
    public final Object result;

    /**
     * Always sets kind 2, so call() takes the default branch and casts result to UserStateDetails.
     */
    public SignInResultAction(Consumer consumer, UserStateDetails userStateDetails) {
        this.kind = 2;
        this.consumer = consumer;
        this.result = userStateDetails;
    }

    /**
     * Callers should pass 0 or 1 here, since any other kind reaches the default branch, which
     * casts result to UserStateDetails.
     */
    public SignInResultAction(Consumer consumer, AuthSignInResult result, int kind) {
        this.kind = kind;
        this.consumer = consumer;
        this.result = result;
    }

    @Override // com.amplifyframework.core.Action
    public final void call() {
        // Each branch returns right after its callback, so exactly one callback runs per call.
        switch (this.kind) {
            case 0:
                AWSCognitoAuthPlugin$5.a(this.consumer, (AuthSignInResult) this.result);
                return;
            case 1:
                AWSCognitoAuthPlugin$6.a(this.consumer, (AuthSignInResult) this.result);
                return;
            default:
                AWSCognitoAuthPlugin$22.a(this.consumer, (UserStateDetails) this.result);
                return;
        }
    }
}
