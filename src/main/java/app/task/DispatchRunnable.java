package app.task;

import android.app.AlertDialog;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.core.category.Category;
import com.amplifyframework.datastore.generated.model.Todo;
import com.amplifyframework.hub.AWSHubPlugin;
import com.amplifyframework.hub.HubEvent;
import com.obrator.ct.R;
import com.obrator.ct.fragments.Contact_Fragment;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.FirebaseMessaging;

import app.billing.ConfirmClickListener;
import app.dialer.PrefsStore;

import locale.LocaleContext;
import locale.LocaleListener;

import events.Event;
import events.EventListener;

import wallpaper.Callback2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import deferred.DeferredCore;
import deferred.Value;

import async.TaskHolder;

import providers.DeferredProvider;
import providers.ListProvider;
import providers.ProviderState;

import messaging.BillingErrors;
import messaging.IntentHandler;

import imaging.ImageLoader;

/**
 * Runs one of several deferred actions; {@code kind} selects which one, and the
 * two objects are the arguments it was built with.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch in run(). Each constructor sets its own value, and run() casts primary
     * and secondary to the types that constructor took. A tag paired with other argument types
     * fails with ClassCastException.
     */
    public final int kind;
    public final Object primary, secondary;

    /**
     * Tag 2: runs AWSMobileClient.a with this client and callback.
     */
    public DispatchRunnable(AWSMobileClient client, Callback callback) {
        kind = 2;
        this.primary = client;
        this.secondary = callback;
    }

    public DispatchRunnable(Category category, Context context) {
        kind = 3;
        this.primary = category;
        this.secondary = context;
    }

    public DispatchRunnable(Context context, Intent intent) {
        kind = 5;
        this.primary = context;
        this.secondary = intent;
    }

    public DispatchRunnable(ImageRequestBuilder.FontCallback fontCallback, Typeface typeface) {
        kind = 0;
        this.primary = fontCallback;
        this.secondary = typeface;
    }

    public DispatchRunnable(LocaleContext localeContext, Context context) {
        kind = 1;
        this.primary = localeContext;
        this.secondary = context;
    }

    /**
     * Tag 4: passes the subscription and event to AWSHubPlugin.b.
     */
    public DispatchRunnable(AWSHubPlugin.Subscription subscription, HubEvent hubEvent) {
        kind = 4;
        this.primary = subscription;
        this.secondary = hubEvent;
    }

    public DispatchRunnable(Callback2 click, ArrayList S3Wallpaper_Model_arrayList) {
        kind = 7;
        this.primary = click;
        this.secondary = S3Wallpaper_Model_arrayList;
    }

    public DispatchRunnable(Contact_Fragment contact_fragment, Todo item) {
        kind = 6;
        this.primary = contact_fragment;
        this.secondary = item;
    }

    public DispatchRunnable(JobInfoSchedulerService jobInfoSchedulerService, JobParameters jobParameters) {
        kind = 8;
        this.primary = jobInfoSchedulerService;
        this.secondary = jobParameters;
    }

    public DispatchRunnable(DeferredProvider deferredProvider, Value value) {
        kind = 9;
        this.primary = deferredProvider;
        this.secondary = value;
    }

    public DispatchRunnable(ListProvider listProvider, Value value) {
        kind = 10;
        this.primary = listProvider;
        this.secondary = value;
    }

    public DispatchRunnable(Map.Entry entry, Event event) {
        kind = 11;
        this.primary = entry;
        this.secondary = event;
    }

    public DispatchRunnable(IntentHandler intentHandler, Intent intent) {
        kind = 12;
        this.primary = intentHandler;
        this.secondary = intent;
    }

    public DispatchRunnable(FirebaseMessaging firebaseMessaging, TaskHolder task) {
        kind = 13;
        this.primary = firebaseMessaging;
        this.secondary = task;
    }

    public DispatchRunnable(BillingErrors billingErrors, TaskHolder taskHolder) {
        kind = 14;
        this.primary = billingErrors;
        this.secondary = taskHolder;
    }

    /**
     * Each case casts its arguments and returns. A tag with no case does nothing.
     */
    @Override
    public final void run() {
        switch (kind) {
            case 14: {
                BillingErrors billingErrors = (BillingErrors) primary;
                TaskHolder taskHolder = (TaskHolder) secondary;
                // This check is outside the try. A null billingErrors throws out of run() and the
                // task gets no result.
                Objects.requireNonNull(billingErrors);
                try {
                    // Any exception from loading is stored on the task instead of escaping the
                    // runnable.
                    Bitmap bitmap = billingErrors.loadBitmap();
                    taskHolder.task.setResult(bitmap);
                } catch (Exception e) {
                    taskHolder.task.setException(e);
                }
                return;
            }
            case 13: {
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) primary;
                TaskHolder taskHolder = (TaskHolder) secondary;
                // This check is outside the try. Only failures of a() reach the task as an
                // exception.
                Objects.requireNonNull(firebaseMessaging);
                try {
                    String token = firebaseMessaging.a();
                    taskHolder.task.setResult(token);
                } catch (Exception e) {
                    taskHolder.task.setException(e);
                }
                return;
            }
            case 12: {
                IntentHandler intentHandler = (IntentHandler) primary;
                Intent intent = (Intent) secondary;
                intentHandler.handle(intent);
                return;
            }
            case 11: {
                // The entry's key is the listener. Its value is not used.
                Map.Entry entry = (Map.Entry) primary;
                Event event = (Event) secondary;
                ((EventListener) entry.getKey()).onEvent(event);
                return;
            }
            case 10: {
                final ListProvider listProvider = (ListProvider) primary;
                final Value pendingValue = (Value) secondary;
                // The check and the add share one lock on the provider. This value goes into
                // exactly one list: queued unread while the provider is unresolved, otherwise read
                // now and added.
                synchronized (listProvider) {
                    if (listProvider.resolved == null) {
                        listProvider.pending.add(pendingValue);
                    } else {
                        listProvider.resolved.add(pendingValue.get());
                    }
                }
                return;
            }
            case 9: {
                final DeferredProvider deferredProvider = (DeferredProvider) primary;
                final Value resolved = (Value) secondary;
                // A second call for a provider already holding a value throws instead of
                // overwriting it.
                if (deferredProvider.value != ProviderState.UNSET) {
                    throw new IllegalStateException("provide() can be called only once.");
                }


                DeferredCore.Completer instance;
                // The completer is taken and cleared, and the value set, in one locked step, so
                // the completer is handed out once.
                synchronized (deferredProvider) {
                    instance = deferredProvider.completer;
                    deferredProvider.completer = null;
                    deferredProvider.value = resolved;
                }


                // The completer runs after the lock is released.
                instance.complete(resolved);
                return;
            }
            case 8: {
                final JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) primary;
                final JobParameters params = (JobParameters) secondary;
                // Passing false to jobFinished tells the scheduler not to reschedule this job.
                jobInfoSchedulerService.jobFinished(params, false);
                return;
            }
            case 7: {
                Callback2 callback2 = (Callback2) primary;
                ArrayList arrayList = (ArrayList) secondary;
                callback2.onResult(arrayList);
                return;
            }
            case 6: {
                Contact_Fragment contact_fragment = (Contact_Fragment) primary;
                Todo item = (Todo) secondary;
                contact_fragment.getBinding().userName.setText(item.getFullName());
                contact_fragment.getBinding().userEmail.setText(item.getEmail());
                Uri parse = Uri.parse(item.getImageurl());
                ImageLoader.with(contact_fragment.requireActivity()).asImage().load(parse).placeholder(R.drawable.ic_baseline_person_36).into(contact_fragment.getBinding().userImage);
                // String.valueOf stores a null field as the text "null".
                PrefsStore.putString2("username", String.valueOf(item.getFullName()));
                PrefsStore.putString2("user", String.valueOf(item.getEmail()));
                PrefsStore.putString2("image", String.valueOf(item.getImageurl()));
                return;
            }
            case 5: {
                Context context = (Context) primary;
                Intent intent = (Intent) secondary;
                View dialogView = LayoutInflater.from(context).inflate(R.layout.permium_user_dialog, null);
                // Not cancelable, so the back button and outside touches leave it open.
                AlertDialog dialog = new AlertDialog.Builder(context).setView(dialogView).setCancelable(false).create();
                dialog.show();
                Button buttonokay = dialogView.findViewById(R.id.buttonokay);
                // The listener gets the dialog, context and intent, so it can act on all three
                // after the click.
                buttonokay.setOnClickListener(new ConfirmClickListener(dialog, context, intent));
                return;
            }
            case 4: {
                AWSHubPlugin.b((AWSHubPlugin.Subscription) primary, (HubEvent) secondary);
                return;
            }
            case 3: {
                Category category = (Category) primary;
                Context context = (Context) secondary;
                Amplify.a(category, context);
                return;
            }

            case 2: {
                final AWSMobileClient client = (AWSMobileClient) primary;
                final Callback callback = (Callback) secondary;
                AWSMobileClient.a(client, callback);
                return;
            }
            case 1: {
                final LocaleContext localeContext = (LocaleContext) primary;
                final Context context1 = (Context) secondary;
                // Listeners are told only when ready is set. Clearing it afterwards stops a later
                // run from notifying again until ready is set once more.
                localeContext.apply(context1);
                if (localeContext.ready) {
                    Iterator iterator = localeContext.listeners.iterator();
                    while (iterator.hasNext()) {
                        LocaleListener listener = (LocaleListener) iterator.next();
                        listener.onLocaleChanged();
                    }
                    localeContext.ready = false;
                }
                return;
            }
            // Tag 0: hands the loaded typeface to the font callback.
            case 0: {
                final ImageRequestBuilder.FontCallback fontCallback = (ImageRequestBuilder.FontCallback) primary;
                final Typeface typeface = (Typeface) secondary;
                fontCallback.onFontLoaded(typeface);
                return;
            }
        }
    }
}
