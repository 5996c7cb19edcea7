package app.billing2;

/*
 * Library internals moved out of ResultMapper: blocks of library code (and dead modes) that were pasted
 * into ResultMapper and do not compile against the real libraries; ResultMapper now makes the public calls
 * they stand for, or nothing in the app reached them. Kept verbatim, in their original order.
 * This file is left out of the build.
 */
class ResultMapperInternals {
    // --- moved from ResultMapper, original lines 28-59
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
    // --- moved from ResultMapper, original lines 63-68
import store.EventStore;

import strutil.Concat;

import tasks.Continuation;
import tasks.OnCompleteListener;
    // --- moved from ResultMapper, original lines 71-74
import transport.ResultCallback;
import transport.StoreConfig;

public final class ResultMapper implements Function, RestRequestFactory.BodyCreationStrategy, CategoryInitializationResult.PluginCriteria, OnCompleteListener, EventStore.Mapper, VersionInfo.Extractor, RegistrarProcessor, ReportJsonCodec.ObjectParser, ResultCallback, Continuation {
    // --- moved from ResultMapper, original lines 115-119
                return ((Database) obj).getInfo();
            case 5:
                SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
                StoreConfig config = EventStore.CONFIG;
                return (List) EventStore.withCursor(sQLiteDatabase.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), SIX);
    // --- moved from ResultMapper, original lines 137-139
                    AutoTransportContext.Builder autoBuilder = (AutoTransportContext.Builder) contextBuilder;
                    autoBuilder.extras = bArr;
                    arrayList.add(autoBuilder.build());
    // --- moved from ResultMapper, original lines 152-156
                EventPayload payload = (EventPayload) obj;
                Objects.requireNonNull(payload);
                Encoder encoder = EventEncoders.ENCODER;
                Objects.requireNonNull(encoder);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    // --- moved from ResultMapper, original lines 169-179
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
    // --- moved from ResultMapper, original lines 184-186
                        case "uuid":
                            byte[] bytes = Base64.decode(jsonReader.nextString(), 2);
                            uuid = new String(bytes, CrashReport.UTF_8);
    // --- moved from ResultMapper, original lines 196-199
                jsonReader.endObject();
                String missing;
                if (baseAddress == null) {
                    missing = " baseAddress";
    // --- moved from ResultMapper, original lines 245-248
                    Log.d("dfffdsfdsfs", "productSubscription: " + purchases.a);

                    if(purchases.a().contains("idialler_sixmonthssub")) {
                        long millis = purchases.c.optLong("purchaseTime");
    // --- moved from ResultMapper, original lines 301-303
    public Object continueWith(Task task) {
        Object lock = IntentDispatcher.LOCK;
        return 403;
}
