package com.obrator.ct.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.utils.LazyKt;

import functions.Function0;

import jvm.Lambda;

import app.obrator.utils.AnalyticsProvider;

import coroutines.Intrinsics;

import lang.Lazy;
import lang.FirebaseHolder;
import lang.Unit;

/**
 * "Get started" action: logs "get_started_btn", opens MainActivity and finishes the splash, so
 * back does not return to it.
 */
public final class GetStartedClickAction extends Lambda implements Function0 {
    public final SplashActivity activity;

    public GetStartedClickAction(SplashActivity activity) {
        super(0);
        this.activity = activity;

    }

    @Override
    public Object invoke() {
        SplashActivity context = this.activity;
        Intrinsics.checkNotNullParameter(context, "context");
        String eventName = "get_started_btn";
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        Lazy firebaseAnalytics = LazyKt.lazy(new AnalyticsProvider(context));


        Bundle params = new Bundle();
        FirebaseAnalytics firebaseAnalytics2 = (FirebaseAnalytics) ((FirebaseHolder) firebaseAnalytics).getValue();
        firebaseAnalytics2.a.b(null, eventName, params, false, true, null);


        Intrinsics.checkNotNullParameter(eventName, "<set-?>");
        // MainActivity is started before finish() so the task is never left without an activity.
        this.activity.startActivity(new Intent(this.activity, MainActivity.class));
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
