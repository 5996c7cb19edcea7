package app.billing2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.JsonReader;
import android.util.Log;

import com.amplifyframework.api.aws.UserAgentInterceptor;
import com.amplifyframework.api.aws.utils.RestRequestFactory;
import com.amplifyframework.core.category.CategoryInitializationResult;
import com.amplifyframework.util.UserAgent;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.LockSupport;

import kotlinx.coroutines.CoroutineStart;

import app.billing.BillingManager;
import app.billing.PurchaseCheck;
import billingclient.BillingResult;
import billingclient.SkuDetailsResponseListener;
import context.ContinuationInterceptor;
import context.CoroutineContext;
import diagnostics.Diagnostics;
import encoding.JsonScope;
import http.Request;
import json.JsonParsers;
import mapping.Mapper;
import platform.LibraryVersions;
import report.FrameList;
import report.ReportThread;
import runtime.BlockingCoroutine;
import runtime.CompletedExceptionally;
import runtime.CompletionState;
import runtime.CoroutineContexts;
import runtime.CoroutineDispatcher;
import runtime.Dispatchers;
import runtime.Incomplete;
import runtime.Intrinsics;
import runtime.Job;
import sqlite.Database;
import sqlite.Statement;
import text.TextHelper;
import transport.Tracer;
import util.Strings;

public final class BillingCallbacks implements
        Mapper,
        UserAgentInterceptor.UserAgentProvider,
        RestRequestFactory.BodyCreationStrategy,
        CategoryInitializationResult.PluginCriteria,
        SkuDetailsResponseListener,
        Diagnostics.Callback,
        LibraryVersions.Listener,
        JsonParsers.Adapter {
    public static final BillingCallbacks MODE_0 = new BillingCallbacks(0);
    public static final BillingCallbacks MODE_1 = new BillingCallbacks(1);
    public static final BillingCallbacks MODE_2 = new BillingCallbacks(2);
    public static final BillingCallbacks MODE_3 = new BillingCallbacks(3);
    public static final BillingCallbacks MODE_4 = new BillingCallbacks(4);
    public static final BillingCallbacks MODE_5 = new BillingCallbacks(5);
    public static final BillingCallbacks MODE_6 = new BillingCallbacks(6);
    public static final BillingCallbacks MODE_8 = new BillingCallbacks(8);
    public static final BillingCallbacks MODE_9 = new BillingCallbacks(9);
    public static final BillingCallbacks MODE_10 = new BillingCallbacks(10);
    public static final BillingCallbacks MODE_11 = new BillingCallbacks(11);
    public static final BillingCallbacks MODE_12 = new BillingCallbacks(12);
    public final int mode;

    public BillingCallbacks(int n) {
        this.mode = n;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List list) {
        if (list != null && !list.isEmpty()) {
            for (SkuDetails skuDetails : (List<SkuDetails>) list) {
                if (Intrinsics.areEqual(skuDetails.b(), "idialler_monthlysub")) {
                    BillingManager.monthlyDetails = skuDetails;
                } else {
                    if (Intrinsics.areEqual(skuDetails.b(), "idialler_sixmonthssub")) {
                        BillingManager.sixMonthDetails = skuDetails;
                    } else {
                        BillingManager.yearlyDetails = skuDetails;
                    }
                }
                Log.d("dfffdsfdsfs", TextHelper.newBuilder("produckDetail: ").append(skuDetails.b()).toString());
            }
        }
    }

    @Override
    public Object apply(Object object) {
        switch (mode) {
            case 0: {
                return ((Database) object).getAttachedDbs();
            }
            case 1: {
                return ((Statement) object).executeInsert();
            }
            case 8: {
                Throwable throwable = (Throwable) object;
                Tracer tracer = Diagnostics.tracer;
                throw new SynchronizationException("Timed out while trying to acquire the lock.", throwable);
            }
            default: {
                // Concatenates the blobs of all rows
                Cursor cursor = (Cursor) object;
                Tracer tracer = Diagnostics.tracer;
                ArrayList blobs = new ArrayList();
                int totalLength = 0;
                while (cursor.moveToNext()) {
                    byte[] blob = cursor.getBlob(0);
                    blobs.add(blob);
                    totalLength += blob.length;
                }
                byte[] result = new byte[totalLength];
                int offset = 0;
                for (int index = 0; index < blobs.size(); ++index) {
                    byte[] chunk = (byte[]) blobs.get(index);
                    System.arraycopy(chunk, 0, result, offset, chunk.length);
                    offset += chunk.length;
                }
                return result;
            }
        }
    }

    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        try {
            Intrinsics.checkNotNullParameter(billingResult, "result");
            if (billingResult.responseCode == 0 && list != null && !list.isEmpty()) {
                for (Purchase purchase : (List<Purchase>) list) {
                    // Runs the purchase check as a blocking coroutine on the current thread
                    PurchaseCheck purchaseCheck = new PurchaseCheck(purchase, null);
                    Thread currentThread = Thread.currentThread();
                    ContinuationInterceptor.Key continuationInterceptor = ContinuationInterceptor.Key.INSTANCE;
                    CoroutineContexts coroutineContexts = CoroutineContexts.INSTANCE;
                    Job currentJob = CoroutineContexts.currentJob();
                    CoroutineDispatcher dispatcher = Dispatchers.DEFAULT;
                    CoroutineContext coroutineContext = currentJob != dispatcher && currentJob.get(continuationInterceptor) == null
                            ? currentJob.plus(dispatcher)
                            : currentJob;

                    BlockingCoroutine blockingCoroutine = new BlockingCoroutine<>(coroutineContext, currentThread, currentJob);
                    CoroutineStart.DEFAULT.invoke(purchaseCheck, blockingCoroutine, blockingCoroutine);
                    try {
                        Job parent = blockingCoroutine.job;
                        if (parent != null) {
                            int flags = Job.flags;
                            parent.cancel(false);
                        }

                        try {
                            while (true) {
                                if (Thread.interrupted()) {
                                    InterruptedException interruptedException = new InterruptedException();
                                    blockingCoroutine.cancel(interruptedException);
                                    throw interruptedException;
                                }
                                Job job = blockingCoroutine.job;
                                long remainingNanos = job == null ? Long.MAX_VALUE : job.remainingNanos();

                                if (!(blockingCoroutine.getState() instanceof Incomplete)) {
                                    break;
                                }

                                LockSupport.parkNanos(blockingCoroutine, remainingNanos);
                            }
                        } finally {
                            Job job = blockingCoroutine.job;
                            if (job != null) {
                                int flags = Job.flags;
                                job.release(false);
                            }
                        }
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                    Object unboxState = CompletionState.unbox(blockingCoroutine.getState());

                    if (unboxState instanceof CompletedExceptionally) {
                        CompletedExceptionally completedExceptionally = (CompletedExceptionally) unboxState;
                        throw completedExceptionally.cause;
                    }
                }
                Log.d("Billingmanager", "BillingResponseCode.OK");
            } else if (billingResult.responseCode == 1) {
                Log.d("Billingmanager", "InAppPurchesInit: Canceled");
            } else {
                Log.d("Billingmanager", TextHelper.newBuilder("InAppPurchesInit: ").append(billingResult.responseCode).toString());
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        switch (mode) {
            case 11: {
                return JsonParsers.parseElement(jsonReader);
            }
            default: {
                JsonScope jsonScope = JsonParsers.scope;
                jsonReader.beginObject();
                String name = null;
                Integer importance = null;
                FrameList frames = null;
                while (jsonReader.hasNext()) {
                    switch (DialerHelper.readName(jsonReader)) {
                        case "frames": {
                            frames = JsonParsers.parseArray(jsonReader, PurchaseQueries.MODE_12);
                            continue;
                        }
                        case "name": {
                            name = jsonReader.nextString();
                            Objects.requireNonNull(name, "Null name");
                            continue;
                        }
                        case "importance": {
                            importance = jsonReader.nextInt();
                            continue;
                        }
                        default: {
                            jsonReader.skipValue();
                            continue;
                        }
                    }
                }

                jsonReader.endObject();
                String missing = "";
                if (name == null) {
                    missing = missing + " name";
                }
                if (importance == null) {
                    missing = Strings.concat(missing, " importance");
                }
                if (frames == null) {
                    missing = Strings.concat(missing, " frames");
                }
                if (missing.isEmpty()) {
                    ReportThread thread = new ReportThread(name, importance, frames, null);
                    return thread;
                }
                throw new IllegalStateException(Strings.concat("Missing required properties:", missing));
            }
        }
    }

    @Override
    public String extract(Object object) {
        String version;
        ApplicationInfo applicationInfo = ((Context) object).getApplicationInfo();
        if (applicationInfo != null) {
            version = String.valueOf(applicationInfo.minSdkVersion);
        } else {
            version = "";
        }
        return version;
    }

    @Override
    public boolean appliesTo(Object object) {
        return CategoryInitializationResult.b((Map.Entry) object);
    }

    @Override
    public void buildRequest(Request.Builder builder, byte[] body) {
        RestRequestFactory.c(builder, body);
    }

    @Override
    public String getUserAgent() {
        return UserAgent.string();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
