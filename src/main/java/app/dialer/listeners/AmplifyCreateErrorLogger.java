/*
 * An Amplify error callback shared through the static instance: it logs a failed create under the
 * tag "MyAmplifyApp" and cancels the shared progress dialog.
 */
package app.dialer.listeners;

import android.util.Log;

import com.amplifyframework.api.ApiException;
import com.amplifyframework.core.Consumer;
import app.obrator.utils.ProgressDialogHolder;

import kotlin.jvm.internal.Intrinsics;

public final class AmplifyCreateErrorLogger implements Consumer {
    public static final AmplifyCreateErrorLogger instance = new AmplifyCreateErrorLogger();

    @Override
    public final void accept(Object error) {
        // Throws ClassCastException if the failure is not an ApiException.
        ApiException exception = (ApiException) error;
        // A null error passes the cast above but throws here, before anything is logged.
        Intrinsics.checkNotNullParameter(exception, "it");
        Log.e("MyAmplifyApp", "Create failed", exception);
        ProgressDialogHolder.ProgressDialogHelper.getDialog().cancel();
    }
}
