package app.billing2;

/*
 * Library internals moved out of TaskCallback: blocks of library code (and dead modes) that were pasted
 * into TaskCallback and do not compile against the real libraries; TaskCallback now makes the public calls
 * they stand for, or nothing in the app reached them. Kept verbatim, in their original order.
 * This file is left out of the build.
 */
class TaskCallbackInternals {
    // --- moved from TaskCallback, original lines 8-11
import auth.AuthUser;
import auth.TokenResult;

import checks.Intrinsics;
    // --- moved from TaskCallback, original lines 16-20
import components.LazyProviders;

import crash.ReportStore;

import deferred.Deferred;
    // --- moved from TaskCallback, original lines 33-42
import messaging.DirectExecutor;
import messaging.IntentDispatcher;
import messaging.MessagingService;
import messaging.RequestDeduplicator;

import metrics.DropInfo;

import reports.ReportJsonCodec;

import app.transport.work.TransportEngine;
    // --- moved from TaskCallback, original lines 47-50
import sync.SynchronizationGuard;

import tasks.Continuation;
import tasks.OnCompleteListener;
    // --- moved from TaskCallback, original lines 79-82
    public TaskCallback(Deferred.Handler firstHandler, Deferred.Handler secondHandler) {
        this.type = 5;
        this.first = firstHandler;
        this.second = secondHandler;
    // --- moved from TaskCallback, original lines 91-94
    public TaskCallback(RequestDeduplicator deduplicator, String key) {
        this.type = 9;
        this.second = deduplicator;
        this.first = key;
    // --- moved from TaskCallback, original lines 97-100
    public TaskCallback(MessagingService service, Intent intent) {
        this.type = 7;
        this.first = service;
        this.second = intent;
    // --- moved from TaskCallback, original lines 103-106
    public TaskCallback(TransportEngine engine, Iterable events) {
        this.type = 3;
        this.first = engine;
        this.second = events;
    // --- moved from TaskCallback, original lines 109-112
    public TaskCallback(TransportEngine engine, Map counts) {
        this.type = 4;
        this.first = engine;
        this.second = counts;
    // --- moved from TaskCallback, original lines 123-127
                TransportEngine engine = (TransportEngine) this.first;
                Map map = (Map) this.second;
                Objects.requireNonNull(engine);
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    engine.metrics.recordDropped(((Integer) entry.getValue()).intValue(), DropInfo.Reason.INVALID_PAYLOD, (String) entry.getKey());
    // --- moved from TaskCallback, original lines 168-170
                    TaskImpl<TokenResult> taskImpl = (TaskImpl) tokenTask;
                    Objects.requireNonNull(taskImpl);
                    taskImpl.addListener(TaskExecutors.DEFAULT, listener);
    // --- moved from TaskCallback, original lines 182-185
                MessagingService service = (MessagingService) first;
                Intent intent = (Intent) second;
                int i = MessagingService.COUNT;
                service.handle(intent);
    // --- moved from TaskCallback, original lines 205-207
                String sql = (String) first;
                Object[] args = (Object[]) second;
                ((Database) conn).execSQL(sql, args);
    // --- moved from TaskCallback, original lines 210-227
                DelegatingOpenHelper.SqlQuery query = (DelegatingOpenHelper.SqlQuery) first;
                Function mapper = (Function) second;
                Program program = ((Database) conn).compileStatement(query.sql);
                int index;
                // Bind arguments are 1-based in the compiled statement.
                for (int position = 0; position < query.bindArgs.size(); position = index) {
                    index = position + 1;
                    Object value = query.bindArgs.get(position);
                    if (value == null) {
                        program.bindNull(index);
                    } else if (value instanceof Long) {
                        program.bindLong(index, (Long) value);
                    } else if (value instanceof Double) {
                        program.bindDouble(index, (Double) value);
                    } else if (value instanceof String) {
                        program.bindString(index, (String) value);
                    } else if (value instanceof byte[]) {
                        program.bindBlob(index, (byte[]) value);
    // --- moved from TaskCallback, original lines 235-240
    public final void dispatchError(ValueProvider provider) {
        Deferred.Handler firstHandler = (Deferred.Handler) first;
        Deferred.Handler secondHandler = (Deferred.Handler) second;
        Deferred.Handler<Object> emptyHandler = LazyProviders.EMPTY_HANDLER;
        firstHandler.dispatchError(provider);
        secondHandler.dispatchError(provider);
    // --- moved from TaskCallback, original lines 244-252
    public Object continueWith(Task task) {
        switch (type) {
            case 8:
                Context context = (Context) first;
                Intent intent = (Intent) second;
                Object lock = IntentDispatcher.LOCK;
                return VersionCheck.isSupported() && ((Integer) task.getResult()).intValue() == 402
                        ? IntentDispatcher.dispatch(context, intent).addContinuation(DirectExecutor.INSTANCE, ResultMapper.THIRTEEN)
                        : task;
    // --- moved from TaskCallback, original lines 254-257
                RequestDeduplicator deduplicator = (RequestDeduplicator) second;
                String key = (String) first;
                synchronized (deduplicator) {
                    deduplicator.pending.remove(key);
}
