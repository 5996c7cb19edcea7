package app.billing2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Base64;
import android.util.JsonReader;
import android.util.Log;

import com.amplifyframework.api.aws.utils.RestRequestFactory;
import com.amplifyframework.core.category.CategoryInitializationResult;
import com.android.billingclient.api.Purchase;
import com.obrator.ct.activity.MainActivity;
import com.google.firebase.components.ComponentRegistrar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.billing.BillingManager;

import billingapi.BillingResult;

import checks.Intrinsics;

import components.RegistrarProcessor;

import crash.ReportStore;

import encoding.Encoder;

import events.EventPayload;

import function.Function;

import http.HttpRequest;

import json.DataEncoder;

import messaging.EventEncoders;
import messaging.IntentDispatcher;

import model.BinaryImage;
import model.CrashReport;

import platform.VersionInfo;

import priority.PriorityMapping;

import reports.ReportJsonCodec;

import runtime.AutoTransportContext;
import runtime.TransportContext;

import sqlite.Database;

import store.EventStore;

import strutil.Concat;

import tasks.Continuation;
import tasks.OnCompleteListener;
import tasks.Task;

import transport.ResultCallback;
import transport.StoreConfig;

public final class ResultMapper implements Function, RestRequestFactory.BodyCreationStrategy, CategoryInitializationResult.PluginCriteria, OnCompleteListener, EventStore.Mapper, VersionInfo.Extractor, RegistrarProcessor, ReportJsonCodec.ObjectParser, ResultCallback, Continuation {

    public ResultMapper(int i) {
        this.type = i;
    }
    
    // Selects which of the merged behaviours this instance performs.
    public final int type;

    public final static ResultMapper ONE = new ResultMapper(1);

    public final static ResultMapper TWO = new ResultMapper(2);

    public final static ResultMapper THREE = new ResultMapper(3);

    public final static ResultMapper FOUR = new ResultMapper(4);

    public final static ResultMapper FIVE = new ResultMapper(5);

    public final static ResultMapper SIX = new ResultMapper(6);

    public final static ResultMapper SEVEN = new ResultMapper(7);

    public final static ResultMapper EIGHT = new ResultMapper(8);

    public final static ResultMapper NINE = new ResultMapper(9);

    public final static ResultMapper TEN = new ResultMapper(10);

    public final static ResultMapper ELEVEN = new ResultMapper(11);

    public final static ResultMapper TWELVE = new ResultMapper(12);

    public final static ResultMapper THIRTEEN = new ResultMapper(13);

    public final static ResultMapper FOURTEEN = new ResultMapper(14);

    @Override
    public final Object apply(Object obj) {
        switch(this.type){
            case 0:
                return ((Database) obj).getInfo();
            case 5:
                SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
                StoreConfig config = EventStore.CONFIG;
                return (List) EventStore.withCursor(sQLiteDatabase.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), SIX);
            case 6:
                Cursor cursor = (Cursor) obj;
                StoreConfig config2 = EventStore.CONFIG;
                List arrayList = new ArrayList();
                while (cursor.moveToNext()) {
                    TransportContext.Builder contextBuilder = TransportContext.builder();
                    contextBuilder.setBackendName(cursor.getString(1));
                    contextBuilder.setPriority(PriorityMapping.valueOf(cursor.getInt(2)));

                    String string = cursor.getString(3);
                    byte[] bArr;
                    if (string == null) {
                        bArr = null;
                    } else {
                        bArr = Base64.decode(string, 0);
                    }

                    AutoTransportContext.Builder autoBuilder = (AutoTransportContext.Builder) contextBuilder;
                    autoBuilder.extras = bArr;
                    arrayList.add(autoBuilder.build());
                }
                return arrayList;
            case 7:
                Cursor cursor2 = (Cursor) obj;
                StoreConfig config3 = EventStore.CONFIG;
                if (cursor2.moveToNext()) {
                    return Long.valueOf(cursor2.getLong(0));
                }
                return null;
            case 12:
                return ReportStore.CODEC.toJson((CrashReport) obj).getBytes(Charset.forName("UTF-8"));
            default:
                EventPayload payload = (EventPayload) obj;
                Objects.requireNonNull(payload);
                Encoder encoder = EventEncoders.ENCODER;
                Objects.requireNonNull(encoder);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    encoder.encode(payload, byteArrayOutputStream);
                } catch (IOException e) {
                }
                return byteArrayOutputStream.toByteArray();
        }
    }

    @Override
    public final Object readValue(JsonReader jsonReader) throws IOException {
        switch (this.type) {
            default: {
                DataEncoder dataEncoder = ReportJsonCodec.ENCODER;
                jsonReader.beginObject();
                Long baseAddress = null;
                Long size = null;
                String name = null;
                String uuid = null;
                while (jsonReader.hasNext()) {
                    switch (JsonNameReader.readName(jsonReader)) {
                        case "name":
                            name = jsonReader.nextString();
                            Objects.requireNonNull(name, "Null name");
                            break;
                        case "size":
                            size = jsonReader.nextLong();
                            break;
                        case "uuid":
                            byte[] bytes = Base64.decode(jsonReader.nextString(), 2);
                            uuid = new String(bytes, CrashReport.UTF_8);
                            break;
                        case "baseAddress":
                            baseAddress = jsonReader.nextLong();
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                String missing;
                if (baseAddress == null) {
                    missing = " baseAddress";
                } else {
                    missing = "";
                }
                if (size == null) {
                    missing = Concat.concat(missing, " size");
                }
                if (name == null) {
                    missing = Concat.concat(missing, " name");
                }
                if (!missing.isEmpty()) {
                    throw new IllegalStateException(Concat.concat("Missing required properties:", missing));
                }
                return new BinaryImage(baseAddress, size, name, uuid, null);
            }
            case 10:
                return ReportJsonCodec.parseObject(jsonReader);
        }
    }

    @Override
    public final String getDeviceType(Object obj) {
        Context context = (Context) obj;
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
            return "tv";
        }
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
            return "watch";
        }
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
            return "auto";
        }
        if (Build.VERSION.SDK_INT < 26 || !context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
            return "";
        }
        return "embedded";
    }

    public final void onPurchasesUpdated(BillingResult result, List list) {
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(list, "record");
        if (result.responseCode == 0) {
            if (!list.isEmpty()) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Purchase purchases = (Purchase) it.next();
                    Log.d("dfffdsfdsfs", "productSubscription: " + purchases.a);

                    if(purchases.a().contains("idialler_sixmonthssub")) {
                        long millis = purchases.c.optLong("purchaseTime");
                        int days = (int) ((System.currentTimeMillis() - millis) / (1000 * 60 * 60 * 24));
                        int hours = days * 1000 * 60 * 60 * 24 / (1000 * 60 * 60);
                        boolean active = days < 360;
                        if (active) {
                            if (BillingManager.secondaryClient != null)
                                BillingManager.secondaryClient.onSubscriptionActive();
                            return;
                        }
                    }
                    else if(purchases.a().contains("idialler_monthlysub")) {
                        long millis = purchases.c.optLong("purchaseTime");
                        int days = (int) ((System.currentTimeMillis() - millis) / (1000 * 60 * 60 * 24));
                        int hours = days * 1000 * 60 * 60 * 24 / (1000 * 60 * 60);
                        boolean active = days < 360;
                        if (active) {
                            if (BillingManager.secondaryClient != null)
                                BillingManager.secondaryClient.onSubscriptionActive();
                            return;
                        }
                    }

                }
            }
            else{
                if (BillingManager.secondaryClient != null)
                    BillingManager.secondaryClient.onNoPurchases();
            }
        }
    }

    @Override
    public void onComplete(Task task) {
        int i = MainActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(task, "task");
        if (!task.isSuccessful()) {
            System.out.println((Object) "Fetching FCM registration token failed");
            return;
        }
        String token = (String) task.getResult();
    }

    @Override
    public List getComponents(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }

    @Override
    public boolean appliesTo(Object o) {
        return CategoryInitializationResult.a((Map.Entry) o);
    }

    @Override
    public Object continueWith(Task task) {
        Object lock = IntentDispatcher.LOCK;
        return 403;
    }

    @Override
    public void buildRequest(HttpRequest.Builder builder, byte[] content) {
        RestRequestFactory.a(builder, content);
    }
}
