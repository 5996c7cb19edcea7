/*
 * Logs Amplify failures under the tag MyAmplifyApp through one shared instance per kind. Kind 0
 * treats the value as an ApiException and logs a query failure. Every other kind treats it as a
 * StorageException and logs a list failure.
 */
package app.dialer.listeners;

import android.util.Log;

import com.amplifyframework.api.ApiException;
import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.StorageException;

import kotlin.jvm.internal.Intrinsics;

public final class AmplifyErrorLogger<T> implements Consumer<T> {

    public static final AmplifyErrorLogger<ApiException> queryFailure = new AmplifyErrorLogger<>(0);
    public static final AmplifyErrorLogger<StorageException> listFailure = new AmplifyErrorLogger<>(1);
    public final int kind;

    public AmplifyErrorLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(T it) {
        // The cast follows kind, not the value's real type, so an ApiException given to a nonzero
        // kind throws ClassCastException. A null value throws at the null check.
        switch (kind) {
            case 0:
                ApiException apiException = (ApiException) it;
                Intrinsics.checkNotNullParameter(apiException, "it");
                Log.e("MyAmplifyApp", "Query failure", apiException);
                break;
            default:
                StorageException storageException = (StorageException) it;
                Intrinsics.checkNotNullParameter(storageException, "it");
                Log.e("MyAmplifyApp", "List failure", storageException);
                break;
        }
    }
}
