/*
 * Runs process-wide setup when the application starts. It opens the shared preferences into
 * PrefsStore when nothing has yet, starts Firebase and the Audience Network ads SDK, and
 * configures Amplify with API, Cognito auth and S3 storage plugins. It then stores itself in the
 * static application field and subscribes to a messaging topic. getContext reads that field and
 * throws until onCreate has stored it. callStateHandler gives every caller the same lazily built
 * CallTimer.
 */
package com.obrator.ct.classes;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.amplifyframework.AmplifyException;
import com.amplifyframework.api.aws.AWSApiPlugin;
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.storage.s3.AWSS3StoragePlugin;
import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.messaging.FirebaseMessaging;

import com.google.firebase.FirebaseApp;

import app.dialer.PrefsStore;

import kotlin.jvm.internal.Intrinsics;

public final class ApplicationClass extends Application {
    public static final ApplicationClass instance = null;
    public static Application application;
    private static ui.CallTimer callTimer;

    /** The call-duration timer shared by the call screens. */
    public static synchronized ui.CallTimer callStateHandler() {
        // The method is synchronized on the class, so two threads making the first call still
        // create only one timer.
        if (callTimer == null) {
            callTimer = new ui.CallTimer();
        }
        return callTimer;
    }

    public static final Context getContext() {
        Application app = application;
        Intrinsics.checkNotNull(app);
        Context applicationContext = app.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getapplicationcontext().applicationContext");
        return applicationContext;
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        Intrinsics.checkNotNullParameter(this, "context");
        // A preferences object that is already open is kept; this block only fills an empty slot.
        if (PrefsStore.prefs == null) {
            SharedPreferences sharedPreferences = getSharedPreferences("IDailer_Calling", Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026g\", Context.MODE_PRIVATE)");
            Intrinsics.checkNotNullParameter(sharedPreferences, "<set-?>");
            PrefsStore.prefs = sharedPreferences;
        }
        FirebaseApp.initializeApp(this);
        AudienceNetworkAds.initialize(this);
        try {
            // Amplify needs all of its plugins added before configure is called.
            Amplify.addPlugin(new AWSApiPlugin());
            Amplify.addPlugin(new AWSCognitoAuthPlugin());
            Amplify.addPlugin(new AWSS3StoragePlugin());
            Amplify.configure(getApplicationContext());
        } catch (AmplifyException e) {
            // The failure is only logged, so startup goes on and application is still set below.
            Log.e("MyAmplifyApp", "Could not initialize Amplify", e);
        }
        // Set only after the SDK setup, so getContext called from code running during that setup
        // would still find it null.
        application = this;
        // Subscribe this device to the "all" messaging topic
        FirebaseMessaging.getInstance().subscribeToTopic("all");
    }
}
