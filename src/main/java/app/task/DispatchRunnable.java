/*
 * Packages one of six deferred UI, job and event actions as a Runnable, so it can be run later
 * with the arguments it captured. Each constructor fixes kind from its parameter types and keeps
 * both arguments as plain objects. run then switches on kind, casts the two objects back to those
 * types and performs that one action. No state is shared between instances.
 */
package app.task;

import android.app.AlertDialog;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.amplifyframework.datastore.generated.model.Todo;
import com.obrator.ct.R;
import com.obrator.ct.fragments.Contact_Fragment;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import androidx.core.content.res.ResourcesCompat;

import app.billing.ConfirmClickListener;
import app.dialer.PrefsStore;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Map;

import com.bumptech.glide.Glide;

/**
 * Runs one of several deferred actions; {@code kind} selects which one, and the
 * two objects are the arguments it was built with.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Only 0, 5, 6, 7, 8 and 11 are ever set, one value per constructor.
     */
    public final int kind;
    /**
     * These hold the constructor arguments in order. Their real types depend on kind, so the casts
     * in run hold only because each constructor pairs its kind with its own argument types.
     */
    public final Object primary, secondary;

    public DispatchRunnable(Context context, Intent intent) {
        kind = 5;
        this.primary = context;
        this.secondary = intent;
    }

    public DispatchRunnable(ResourcesCompat.FontCallback fontCallback, Typeface typeface) {
        kind = 0;
        this.primary = fontCallback;
        this.secondary = typeface;
    }

    public DispatchRunnable(Function1 click, ArrayList wallpapers) {
        kind = 7;
        this.primary = click;
        this.secondary = wallpapers;
    }

    public DispatchRunnable(Contact_Fragment fragment, Todo item) {
        kind = 6;
        this.primary = fragment;
        this.secondary = item;
    }

    public DispatchRunnable(JobInfoSchedulerService jobInfoSchedulerService, JobParameters jobParameters) {
        kind = 8;
        this.primary = jobInfoSchedulerService;
        this.secondary = jobParameters;
    }

    public DispatchRunnable(Map.Entry entry, Event event) {
        kind = 11;
        this.primary = entry;
        this.secondary = event;
    }

    @Override
    public final void run() {
        // A kind without a case would do nothing, but no constructor sets one.
        switch (kind) {
            case 11: {
                // The entry's key must be an EventHandler. Its value is not used.
                Map.Entry entry = (Map.Entry) primary;
                Event event = (Event) secondary;
                ((EventHandler) entry.getKey()).handle(event);
                return;
            }
            case 8: {
                final JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) primary;
                final JobParameters params = (JobParameters) secondary;
                // Passing false tells the job scheduler the work is done and needs no reschedule.
                jobInfoSchedulerService.jobFinished(params, false);
                return;
            }
            case 7: {
                Function1 callback = (Function1) primary;
                ArrayList wallpapers = (ArrayList) secondary;
                // Any result returned by invoke is discarded.
                callback.invoke(wallpapers);
                return;
            }
            case 6: {
                Contact_Fragment fragment = (Contact_Fragment) primary;
                Todo item = (Todo) secondary;
                // The name and email text are set before the image load starts.
                fragment.getBinding().userName.setText(item.getFullName());
                fragment.getBinding().userEmail.setText(item.getEmail());
                // A record without an image address shows the placeholder.
                Uri imageUri = item.getImageurl() == null ? null : Uri.parse(item.getImageurl());
                // Glide ties the request to the fragment's activity and shows
                // ic_baseline_person_36 until the image arrives in userImage.
                Glide.with(fragment.requireActivity()).asDrawable().load(imageUri).placeholder(R.drawable.ic_baseline_person_36).into(fragment.getBinding().userImage);
                // The same three values are persisted under username, user and image.
                // String.valueOf turns a null field into the text "null" rather than throwing.
                PrefsStore.putString("username", String.valueOf(item.getFullName()));
                PrefsStore.putString("user", String.valueOf(item.getEmail()));
                PrefsStore.putString("image", String.valueOf(item.getImageurl()));
                return;
            }
            case 5: {
                Context context = (Context) primary;
                Intent intent = (Intent) secondary;
                View dialogView = LayoutInflater.from(context).inflate(R.layout.permium_user_dialog, null);
                // setCancelable(false) stops the back key and outside touches from closing the
                // dialog, leaving buttonokay's listener to respond.
                AlertDialog dialog = new AlertDialog.Builder(context).setView(dialogView).setCancelable(false).create();
                dialog.show();
                // The button is looked up inside the inflated view after show. Its listener
                // receives the dialog, context and intent.
                Button buttonokay = dialogView.findViewById(R.id.buttonokay);
                buttonokay.setOnClickListener(new ConfirmClickListener(dialog, context, intent));
                return;
            }
            case 0: {
                final ResourcesCompat.FontCallback fontCallback = (ResourcesCompat.FontCallback) primary;
                final Typeface typeface = (Typeface) secondary;
                // The typeface is delivered on whichever thread runs this Runnable.
                fontCallback.onFontRetrieved(typeface);
                return;
            }
        }
    }
}
