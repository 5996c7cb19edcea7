package com.obrator.ct.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import app.dialer.PrefsStore;
import app.obrator.utils.AnalyticsProvider;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.Unit;

/**
 * "Get started" action: logs "get_started_btn", opens the onboarding until it has set "finished"
 * (MainActivity once it has) and finishes the splash, so back does not return to it.
 */
public final class GetStartedClickAction extends Lambda<Unit> implements Function0<Unit> {
    public final SplashActivity activity;

    public GetStartedClickAction(SplashActivity activity) {
        super(0);
        this.activity = activity;

    }

    @Override
    public Unit invoke() {
        SplashActivity context = this.activity;
        Intrinsics.checkNotNullParameter(context, "context");
        String eventName = "get_started_btn";
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        Lazy firebaseAnalytics = LazyKt.lazy(new AnalyticsProvider(context));


        Bundle params = new Bundle();
        FirebaseAnalytics analytics = (FirebaseAnalytics) firebaseAnalytics.getValue();
        analytics.logEvent(eventName, params);


        Intrinsics.checkNotNullParameter(eventName, "<set-?>");
        // The next screen is started before finish() so the task is never left without an activity.
        this.activity.startActivity(new Intent(this.activity, PrefsStore.getPrefs().getBoolean("finished", false) ? MainActivity.class : OnBoardActivity.class));
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
