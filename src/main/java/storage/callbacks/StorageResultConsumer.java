package storage.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.amplifyframework.api.graphql.GraphQLResponse;
import com.amplifyframework.core.Consumer;
import com.amplifyframework.datastore.generated.model.Todo;
import com.amplifyframework.storage.StorageException;
import com.obrator.ct.R;
import com.obrator.ct.fragments.Contact_Fragment;
import com.obrator.ct.fragments.SignUp_Fragment;

import app.task.DispatchRunnable;

import app.obrator.utils.ProgressDialogHolder;
import app.obrator.utils.MethodsUtil;

import kotlin.jvm.internal.Intrinsics;

/**
 * One Consumer type serves three callbacks. accept() casts target without checking, so target must
 * be of the type taken by the constructor that set kind.
 */
public final class StorageResultConsumer<T> implements Consumer<T>  {
    public final Object target;
    // Selects which callback accept() runs; fixed by the constructor used.
    public final int kind;

    @Override
    public final void accept(T value) {
        switch (kind) {
            case 4: {
                final Contact_Fragment fragment = (Contact_Fragment) target;
                final GraphQLResponse<?> response = (GraphQLResponse<?>) value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(response, "response");
                final Object data = response.getData();
                Intrinsics.checkNotNullExpressionValue(data, "response.data");
                for (Todo todo : (Iterable<Todo>) data) {
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new DispatchRunnable(fragment, todo));
                }
                break;
            }
            case 5: {
                final SignUp_Fragment signUpFragment = (SignUp_Fragment) target;
                final GraphQLResponse<Todo> response = (GraphQLResponse<Todo>) value;
                Intrinsics.checkNotNullParameter(signUpFragment, "this$0");
                Intrinsics.checkNotNullParameter(response, "it");
                Log.i("MyAmplifyApp", "Added User with id: " + response.getData().getId());
                // This runs on the API plugin's HTTP thread; the dialog and the navigation belong
                // to the main thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                Dialog progressDialog = ProgressDialogHolder.dialog;
                // Navigation happens only after the progress dialog is cancelled. With no dialog
                // held, an UninitializedPropertyAccessException is thrown, so navigation is
                // skipped.
                if (progressDialog != null) {
                    progressDialog.cancel();
                    signUpFragment.navControllerLazy.getValue()
                        .navigate(R.id.action_signUp_Fragment_to_contact_Fragment);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                }
                });
                break;
            }
            // Every kind other than 4 and 5 lands here, and only the Activity constructor sets such
            // a kind (6). value is then expected to be a StorageException.
            default: {
                final Activity context = (Activity) target;
                final StorageException exception = (StorageException) value;
                Log.e("MyAmplifyApp", "Download Failure", exception);
                Dialog dialog = MethodsUtil.downloadDialog;
                // A null dialog ends accept() with an UninitializedPropertyAccessException before the
                // toast is shown.
                if (dialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("downloadDialog");
                    throw null;
                }
                if (dialog.isShowing()) {
                    // The static field is read again here, so the dialog dismissed is whatever the
                    // field holds at this point. An IllegalArgumentException from dismiss() is
                    // swallowed, so the toast still appears.
                    try {
                        Dialog shownDialog = MethodsUtil.downloadDialog;
                        if (shownDialog == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("downloadDialog");
                            throw null;
                        }
                        shownDialog.dismiss();
                    } catch (IllegalArgumentException ignored) {
                    }
                }
                Toast.makeText(context, "download failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Each constructor fixes kind to match its target type, and accept() relies on this pairing
     * for its casts.
     */
    public StorageResultConsumer(final Contact_Fragment target) {
        kind = 4;
        this.target = target;
    }
    public StorageResultConsumer(final SignUp_Fragment target) {
        kind = 5;
        this.target = target;
    }
    public StorageResultConsumer(final Activity target) {
        kind = 6;
        this.target = target;
    }

}
