package app.billing2;

/*
 * Library internals moved out of BillingCallbacks: blocks of library code (and dead modes) that were pasted
 * into BillingCallbacks and do not compile against the real libraries; BillingCallbacks now makes the public calls
 * they stand for, or nothing in the app reached them. Kept verbatim, in their original order.
 * This file is left out of the build.
 */
class BillingCallbacksInternals {
    // --- moved from BillingCallbacks, original lines 9-11
import com.amplifyframework.api.aws.UserAgentInterceptor;
import com.amplifyframework.api.aws.utils.RestRequestFactory;
import com.amplifyframework.core.category.CategoryInitializationResult;
    // --- moved from BillingCallbacks, original lines 29-35
import billingclient.SkuDetailsResponseListener;
import context.ContinuationInterceptor;
import context.CoroutineContext;
import diagnostics.Diagnostics;
import encoding.JsonScope;
import http.Request;
import json.JsonParsers;
    // --- moved from BillingCallbacks, original lines 37-48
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
    // --- moved from BillingCallbacks, original lines 51-53
import text.TextHelper;
import transport.Tracer;
import util.Strings;
    // --- moved from BillingCallbacks, original lines 56-59
        Mapper,
        UserAgentInterceptor.UserAgentProvider,
        RestRequestFactory.BodyCreationStrategy,
        CategoryInitializationResult.PluginCriteria,
    // --- moved from BillingCallbacks, original lines 61-63
        Diagnostics.Callback,
        LibraryVersions.Listener,
        JsonParsers.Adapter {
    // --- moved from BillingCallbacks, original lines 143-154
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
    // --- moved from BillingCallbacks, original lines 164-167
                                if (Thread.interrupted()) {
                                    InterruptedException interruptedException = new InterruptedException();
                                    blockingCoroutine.cancel(interruptedException);
                                    throw interruptedException;
    // --- moved from BillingCallbacks, original lines 169-172
                                Job job = blockingCoroutine.job;
                                long remainingNanos = job == null ? Long.MAX_VALUE : job.remainingNanos();

                                if (!(blockingCoroutine.getState() instanceof Incomplete)) {
    // --- moved from BillingCallbacks, original lines 179-182
                            Job job = blockingCoroutine.job;
                            if (job != null) {
                                int flags = Job.flags;
                                job.release(false);
    // --- moved from BillingCallbacks, original lines 188-192
                    Object unboxState = CompletionState.unbox(blockingCoroutine.getState());

                    if (unboxState instanceof CompletedExceptionally) {
                        CompletedExceptionally completedExceptionally = (CompletedExceptionally) unboxState;
                        throw completedExceptionally.cause;
    // --- moved from BillingCallbacks, original lines 213-221
                JsonScope jsonScope = JsonParsers.scope;
                jsonReader.beginObject();
                String name = null;
                Integer importance = null;
                FrameList frames = null;
                while (jsonReader.hasNext()) {
                    switch (DialerHelper.readName(jsonReader)) {
                        case "frames": {
                            frames = JsonParsers.parseArray(jsonReader, PurchaseQueries.MODE_12);
    // --- moved from BillingCallbacks, original lines 224-227
                        case "name": {
                            name = jsonReader.nextString();
                            Objects.requireNonNull(name, "Null name");
                            continue;
    // --- moved from BillingCallbacks, original lines 229-231
                        case "importance": {
                            importance = jsonReader.nextInt();
                            continue;
    // --- moved from BillingCallbacks, original lines 240-243
                jsonReader.endObject();
                String missing = "";
                if (name == null) {
                    missing = missing + " name";
}
