package storage.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.navigation.NavController;

import com.amplifyframework.api.graphql.GraphQLResponse;
import com.amplifyframework.core.Consumer;
import com.amplifyframework.datastore.generated.model.Todo;
import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.s3.operation.AWSS3StorageDownloadFileOperation;
import com.amplifyframework.storage.s3.operation.AWSS3StorageGetPresignedUrlOperation;
import com.amplifyframework.storage.s3.operation.AWSS3StorageListOperation;
import com.amplifyframework.storage.s3.operation.AWSS3StorageRemoveOperation;
import com.obrator.ct.R;
import com.obrator.ct.fragments.Contact_Fragment;
import com.obrator.ct.fragments.SignUp_Fragment;

import app.task.DispatchRunnable;

import app.obrator.utils.ProgressDialogHolder;
import app.obrator.utils.MethodsUtil;

import rc.d0_2;

/**
 * One Consumer type serves seven callbacks. accept() casts target without checking, so target must
 * be of the type taken by the constructor that set kind.
 */
public final class StorageResultConsumer implements Consumer  {
    public final Object target;
    // Selects which callback accept() runs; fixed by the constructor used.
    public final int kind;

    @Override
    public final void accept(Object value) {
        // Kinds 0 to 3 expect value to be a String; any other value fails the cast with a
        // ClassCastException.
        switch (kind) {
            case 0: AWSS3StorageDownloadFileOperation.a(
                    (AWSS3StorageDownloadFileOperation) target, (String) value);
                break;
            case 1: AWSS3StorageGetPresignedUrlOperation.a(
                    (AWSS3StorageGetPresignedUrlOperation) target, (String) value);
                break;
            case 2: AWSS3StorageListOperation.a(
                    (AWSS3StorageListOperation) target, (String) value);
                break;
            case 3: AWSS3StorageRemoveOperation.a(
                    (AWSS3StorageRemoveOperation) target, (String) value);
                break;
            case 4: {
                final Contact_Fragment contact_Fragment = (Contact_Fragment) target;
                final StringBuilder textBuilder = Contact_Fragment.textBuilder;
                final GraphQLResponse<?> todosGraphQLResponse = (GraphQLResponse<?>) value;
                d0_2.n(contact_Fragment, "this$0");
                d0_2.n(todosGraphQLResponse, "response");
                final Object data = todosGraphQLResponse.getData();
                d0_2.m(data, "response.data");
                for (Todo todo : (Iterable<Todo>) data) {
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new DispatchRunnable(contact_Fragment, todo));
                }
                break;
            }
            case 5: {
                final SignUp_Fragment signUpFragment = (SignUp_Fragment) target;
                final String tag = SignUp_Fragment.dialerTag;
                final GraphQLResponse<Todo> it = (GraphQLResponse<Todo>) value;
                d0_2.n(signUpFragment, "this$0");
                d0_2.n(it, "it");
                Log.i("MyAmplifyApp", "Added User with id: " + it.getData().getId());
                Dialog progressDialog = ProgressDialogHolder.progressDialog;
                // Navigation happens only after the progress dialog is cancelled. With no dialog
                // held, d0_2.x is called and throwing null raises a NullPointerException, so
                // navigation is skipped.
                if (progressDialog != null) {
                    progressDialog.cancel();
                    ((NavController) signUpFragment.fragmentContainer.getValue())
                        .f(R.id.action_signUp_Fragment_to_contact_Fragment);
                } else {
                    d0_2.x("dialog");
                    throw null;
                }
                break;
            }
            // Every kind other than 0 to 5 lands here, and only the Activity constructor sets such
            // a kind (6). value is then expected to be a StorageException.
            default: {
                final Activity context = (Activity) target;
                final StorageException exception = (StorageException) value;
                Log.e("MyAmplifyApp", "Download Failure", exception);
                Dialog dialog = MethodsUtil.dialog;
                // A null dialog ends accept() with a NullPointerException before the toast is
                // shown.
                if (dialog == null) {
                    d0_2.x("infoDialog_perm");
                    throw null;
                }
                if (dialog.isShowing()) {
                    // The static field is read again here, so the dialog dismissed is whatever the
                    // field holds at this point. An IllegalArgumentException from dismiss() is
                    // swallowed, so the toast still appears.
                    try {
                        Dialog shownDialog = MethodsUtil.dialog;
                        if (shownDialog == null) {
                            d0_2.x("infoDialog_perm");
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
    public StorageResultConsumer(final AWSS3StorageDownloadFileOperation target) {
        kind = 0;
        this.target = target;
    }
    public StorageResultConsumer(final AWSS3StorageGetPresignedUrlOperation target) {
        kind = 1;
        this.target = target;
    }
    public StorageResultConsumer(final AWSS3StorageListOperation target) {
        kind = 2;
        this.target = target;
    }
    public StorageResultConsumer(final AWSS3StorageRemoveOperation target) {
        kind = 3;
        this.target = target;
    }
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
