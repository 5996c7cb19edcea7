/*
 * Each constructor picks a behaviour by setting type and packs its two arguments into first and
 * second, whose meaning depends on type. onComplete acts only for type 2. On success it copies the
 * signed-in user's email, name and photo into the fragment and requests an ID token; on failure it
 * cancels the shared progress dialog. onFailure always casts first to TaskCompletionSource and
 * settles it, so it fits only instances built with the type 6 constructor.
 */
package app.billing2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;

import kotlin.jvm.internal.Intrinsics;

import com.obrator.ct.fragments.SignUp_Fragment;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Objects;

import app.dialer.listeners.TokenResultListener;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.obrator.utils.ProgressDialogHolder;

/**
 * Type 2: completion of the Firebase signInWithCredential started by SignUp_Fragment.
 */
public final class TaskCallback implements OnCompleteListener<AuthResult>, OnFailureListener {
    // Selects which of the merged behaviours this instance performs.
    public final int type;
    /**
     * For type 2, first is the ID token and second the fragment, the reverse of that constructor's
     * parameter order.
     */
    public final Object first, second;

    /**
     * Type 8 stores the context and the intent; onComplete ignores this type.
     */
    public TaskCallback(Context context, Intent intent) {
        this.type = 8;
        this.first = context;
        this.second = intent;
    }

    public TaskCallback(SignUp_Fragment fragment, String idToken) {
        this.type = 2;
        this.second = fragment;
        this.first = idToken;
    }

    public TaskCallback(TaskCompletionSource source, Object result) {
        this.type = 6;
        this.first = source;
        this.second = result;
    }

    @Override
    public final void onComplete(Task<AuthResult> task) {
        // Any type other than 2 falls through the switch and does nothing.
        switch (type) {
            case 2:
                String idToken = (String) first;
                SignUp_Fragment signUpFragment = (SignUp_Fragment) second;
                // These checks throw if either captured field or the task is null, before any work
                // starts.
                Intrinsics.checkNotNullParameter(signUpFragment, "this$0");
                Intrinsics.checkNotNullParameter(idToken, "$idToken");
                Intrinsics.checkNotNullParameter(task, "task");
                if (task.isSuccessful()) {
                    Log.d("Tag", "signInWithCredential:success");
                    FirebaseAuth firebaseAuth = signUpFragment.firebaseAuth;
                    // Throws if the fragment's firebaseAuth was never set. A null current user is
                    // rejected the same way a few lines below.
                    Intrinsics.checkNotNull(firebaseAuth);
                    FirebaseUser user = firebaseAuth.getCurrentUser();
                    Log.e("Tag", "idToken: [hidden]");
                    Intrinsics.checkNotNull(user);
                    Log.d("Tag", "id:" + user.getUid());
                    Log.d("Tag", "email:" + user.getEmail());
                    Log.d("Tag", "user_name:" + user.getDisplayName());
                    Log.d("Tag", "full_name:" + user.getDisplayName());
                    Log.d("Tag", "provider:" + "Google");
                    Log.d("Tag", "image:" + user.getPhotoUrl());
                    // userEmail is static on SignUp_Fragment and so shared across instances, while
                    // the other fields belong to this fragment. accountName and fullName both
                    // receive the display name.
                    SignUp_Fragment.userEmail = user.getEmail();
                    signUpFragment.accountName = user.getDisplayName();
                    signUpFragment.fullName = user.getDisplayName();
                    // String.valueOf turns a missing photo URL into the text "null", not a null
                    // reference.
                    signUpFragment.imageUrl = String.valueOf(user.getPhotoUrl());
                    // false asks for the current token without forcing a refresh.
                    // TokenResultListener is attached only as a success listener.
                    Task<GetTokenResult> tokenTask = user.getIdToken(false);
                    TokenResultListener listener = new TokenResultListener(signUpFragment);
                    Objects.requireNonNull(tokenTask);
                    tokenTask.addOnSuccessListener(listener);
                } else {
                    // The dialog is a static field that must already be assigned. Otherwise the
                    // Kotlin uninitialized-property exception is thrown, and the throw null is
                    // never reached.
                    Dialog dialog = ProgressDialogHolder.dialog;
                    if (dialog == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dialog");
                        throw null;
                    }
                    dialog.cancel();
                    Log.w("Tag", "signInWithCredential:failure", task.getException());
                }
                break;
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        TaskCompletionSource source = (TaskCompletionSource) first;
        Object result = second;
        // A null exception resolves the source with the stored result instead of failing it.
        if (exc != null) {
            source.setException(exc);
        } else {
            source.setResult(result);
        }
    }
}
