package app.billing2;

import android.content.Context;
import android.database.Cursor;
import android.util.JsonReader;

import com.amplifyframework.api.aws.utils.RestRequestFactory;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.firebase.FirebaseCommonRegistrar;

import java.io.IOException;

import app.billing.BillingManager;
import billingclient.BillingResult;
import diagnostics.Diagnostics;
import http.Request;
import json.JsonParsers;
import listeners.PurchaseListener;
import mapping.Mapper;
import platform.LibraryVersions;
import sqlite.Database;
import transport.Tracer;

public final class DatabaseCallbacks implements
        Mapper,
        RestRequestFactory.BodyCreationStrategy,
        Diagnostics.Callback,
        LibraryVersions.Listener,
        JsonParsers.Adapter {

    public static final DatabaseCallbacks MODE_0;
    public static final DatabaseCallbacks MODE_7;
    public static final DatabaseCallbacks MODE_2;
    public static final DatabaseCallbacks MODE_3;
    public static final DatabaseCallbacks MODE_4;
    public static final DatabaseCallbacks MODE_5;
    public static final DatabaseCallbacks MODE_6;
    public static final DatabaseCallbacks MODE_1;
    public static final DatabaseCallbacks MODE_8;
    public final int mode;

    static {
        MODE_0 = new DatabaseCallbacks(0);
        MODE_1 = new DatabaseCallbacks(1);
        MODE_2 = new DatabaseCallbacks(2);
        MODE_3 = new DatabaseCallbacks(3);
        MODE_4 = new DatabaseCallbacks(4);
        MODE_5 = new DatabaseCallbacks(5);
        MODE_6 = new DatabaseCallbacks(6);
        MODE_7 = new DatabaseCallbacks(7);
        MODE_8 = new DatabaseCallbacks(8);
    }

    public DatabaseCallbacks(int n) {

        this.mode = n;

    }

    public void onBillingResult(BillingResult billingResult) {
        if (billingResult.responseCode == 0) {
            PurchaseListener purchaseListener = BillingManager.purchesListener;
            if (purchaseListener != null) {
                purchaseListener.onPurchaseConfirmed();
            }
        }
    }

    @Override
    public Object apply(Object object) {
        switch (mode) {
            case 0: {
                Database database = (Database) object;
                return null;
            }
            case 1: {
                return ((Database) object).isReadOnly();
            }
            case 4: {
                Throwable throwable = (Throwable) object;
                Tracer tracer = Diagnostics.tracer;
                throw new SynchronizationException("Timed out while trying to open db.", throwable);
            }
            default: {
                Cursor cursor = (Cursor) object;
                Tracer tracer = Diagnostics.tracer;
                return cursor.getCount() > 0;
            }
        }
    }

    @Override
    public void buildRequest(Request.Builder builder, byte[] body) {
        RestRequestFactory.b(builder, body);
    }

    @Override
    public String extract(Object object) {
        String installerName;
        Context context = (Context) object;
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if (installerPackageName != null) {
            installerName = FirebaseCommonRegistrar.a(installerPackageName);
        } else {
            installerName = "";
        }
        return installerName;
    }

    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        switch (mode) {
            case 7: {
                return JsonParsers.parseEntry(jsonReader);
            }
            default: {
                return JsonParsers.parseFrame(jsonReader);
            }
        }
    }
}
