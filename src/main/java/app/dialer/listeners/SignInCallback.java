package app.dialer.listeners;

import android.util.Log;

import app.dialer.PrefsStore;
import app.obrator.utils.ProgressDialogHolder;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.UserStateDetails;
import com.amplifyframework.api.graphql.model.ModelMutation;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.Todo;
import com.obrator.ct.fragments.SignUp_Fragment;
import storage.callbacks.StorageResultConsumer;

import java.util.Objects;

public final class SignInCallback implements Callback {
    public final String token;
    /**
     * Holds the email that TokenResultListener read from SignUp_Fragment.userEmail.
     */
    public final String user;
    public final SignUp_Fragment fragment;

    public SignInCallback(String token, String user, SignUp_Fragment fragment) {
        this.token = token;
        this.user = user;
        this.fragment = fragment;
    }

    @Override // com.amazonaws.mobile.client.Callback
    public void onError(Exception exc) {
        Log.e("mmm", "sign-in error", exc);
        ProgressDialogHolder.ProgressDialogHelper.getDialog().cancel();
    }

    @Override // com.amazonaws.mobile.client.Callback
    public void onResult(Object result) {
        UserStateDetails userStateDetails = (UserStateDetails) result;
        // String.valueOf turns a null field into the text "null", so each key always gets a
        // non-null string; for example, a null token is stored as "null".
        PrefsStore.putString("token", String.valueOf(token));
        PrefsStore.putString("user", String.valueOf(user));
        PrefsStore.putString("username", String.valueOf(fragment.accountName));
        PrefsStore.putString("image", String.valueOf(fragment.imageUrl));

        SignUp_Fragment signUpFragment = fragment;
        // Throws NullPointerException before the record is built if no fragment was given.
        Objects.requireNonNull(signUpFragment);

        // The email comes from the static SignUp_Fragment.userEmail rather than the user field,
        // the phone number is left blank, and type is always "email".
        Todo todo = Todo.builder().email(SignUp_Fragment.userEmail).userName(signUpFragment.accountName).fullName(signUpFragment.fullName).phoneNumber("").type("email").imageurl(signUpFragment.imageUrl).build();
        // The mutation is asynchronous; its success consumer opens the contacts screen.
        Amplify.API.mutate(ModelMutation.create(todo), new StorageResultConsumer(signUpFragment), AmplifyCreateErrorLogger.instance);
    }
}
