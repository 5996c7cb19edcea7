package app.billing2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import auth.AuthUser;
import auth.TokenResult;

import checks.Intrinsics;

import com.obrator.ct.fragments.SignUp_Fragment;
import com.google.firebase.auth.FirebaseAuth;

import components.LazyProviders;

import crash.ReportStore;

import deferred.Deferred;
import deferred.ValueProvider;

import delivery.ReportResult;

import function.Function;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.dialer.listeners.TokenResultListener;

import messaging.DirectExecutor;
import messaging.IntentDispatcher;
import messaging.MessagingService;
import messaging.RequestDeduplicator;

import metrics.DropInfo;

import reports.ReportJsonCodec;

import app.transport.work.TransportEngine;

import sqlite.Database;
import sqlite.Program;

import sync.SynchronizationGuard;

import tasks.Continuation;
import tasks.OnCompleteListener;
import tasks.Task;
import tasks.TaskCompletionSource;
import tasks.TaskExecutors;
import tasks.TaskImpl;

import transport.ScheduleCallback;

import app.obrator.utils.ProgressDialogHolder;

import versions.VersionCheck;

public final class TaskCallback implements Function, OnCompleteListener, SynchronizationGuard.CriticalSection, Deferred.Handler, ScheduleCallback, Continuation {
    // Selects which of the merged behaviours this instance performs.
    public final int type;
    public final Object first, second;

    public TaskCallback(Context context, Intent intent) {
        this.type = 8;
        this.first = context;
        this.second = intent;
    }

    public TaskCallback(SignUp_Fragment fragment, String idToken) {
        this.type = 2;
        this.second = fragment;
        this.first = idToken;
    }

    public TaskCallback(Deferred.Handler firstHandler, Deferred.Handler secondHandler) {
        this.type = 5;
        this.first = firstHandler;
        this.second = secondHandler;
    }

    public TaskCallback(TaskCompletionSource source, ReportResult result) {
        this.type = 6;
        this.first = source;
        this.second = result;
    }

    public TaskCallback(RequestDeduplicator deduplicator, String key) {
        this.type = 9;
        this.second = deduplicator;
        this.first = key;
    }

    public TaskCallback(MessagingService service, Intent intent) {
        this.type = 7;
        this.first = service;
        this.second = intent;
    }

    public TaskCallback(TransportEngine engine, Iterable events) {
        this.type = 3;
        this.first = engine;
        this.second = events;
    }

    public TaskCallback(TransportEngine engine, Map counts) {
        this.type = 4;
        this.first = engine;
        this.second = counts;
    }

    @Override
    public Object execute() {
        switch (type) {
            case 3:
                TransportEngine transportEngine = (TransportEngine) first;
                transportEngine.eventStore.removeAll((Iterable) second);
                return null;
            default:
                TransportEngine engine = (TransportEngine) this.first;
                Map map = (Map) this.second;
                Objects.requireNonNull(engine);
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    engine.metrics.recordDropped(((Integer) entry.getValue()).intValue(), DropInfo.Reason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    @Override
    public final void onComplete(Task task) {
        switch (type) {
            case 2:
                String s = (String) first;
                SignUp_Fragment signUp_fragment = (SignUp_Fragment) second;
                String paramString = SignUp_Fragment.dialerTag;
                Intrinsics.checkNotNullParameter(signUp_fragment, "this$0");
                Intrinsics.checkNotNullParameter(s, "$idToken");
                Intrinsics.checkNotNullParameter(task, "task");
                if (task.isSuccessful()) {
                    Log.d("Tag", "signInWithCredential:success");
                    FirebaseAuth firebaseAuth = signUp_fragment.firebaseAuth;
                    Intrinsics.checkNotNull(firebaseAuth);
                    Object c = firebaseAuth.f;
                    AuthUser user = (AuthUser) c;
                    Log.e("Tag", "idToken: [hidden]");
                    Intrinsics.checkNotNull(user);
                    Log.d("Tag", "id:" + user.getUid());
                    Log.d("Tag", "email:" + user.getEmail());
                    Log.d("Tag", "user_name:" + user.getDisplayName());
                    Log.d("Tag", "full_name:" + user.getDisplayName());
                    Log.d("Tag", "provider:" + "Google");
                    Log.d("Tag", "image:" + user.getPhotoUrl());
                    c = user.getEmail();
                    SignUp_Fragment.dialerTag = (String) c;
                    c = user.getDisplayName();
                    signUp_fragment.accountName = (String) c;
                    c = user.getDisplayName();
                    signUp_fragment.idToken = (String) c;
                    c = String.valueOf(user.getPhotoUrl());
                    signUp_fragment.email = (String) c;
                    FirebaseAuth firebaseAuth2 = FirebaseAuth.getInstance(user.getApp());
                    Task<TokenResult> tokenTask = firebaseAuth2.g(user, false);
                    TokenResultListener listener = new TokenResultListener(signUp_fragment);
                    TaskImpl<TokenResult> taskImpl = (TaskImpl) tokenTask;
                    Objects.requireNonNull(taskImpl);
                    taskImpl.addListener(TaskExecutors.DEFAULT, listener);
                } else {
                    Dialog dialog = ProgressDialogHolder.progressDialog;
                    if (dialog == null) {
                        Intrinsics.throwUninitializedProperty("dialog");
                        throw null;
                    }
                    dialog.cancel();
                    Log.w("Tag", "signInWithCredential:failure", task.getException());
                }
                break;
            default:
                MessagingService service = (MessagingService) first;
                Intent intent = (Intent) second;
                int i = MessagingService.COUNT;
                service.handle(intent);
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        TaskCompletionSource source = (TaskCompletionSource) first;
        ReportResult result = (ReportResult) second;
        ReportJsonCodec codec = ReportStore.CODEC;
        if (exc != null) {
            source.setException(exc);
        } else {
            source.setResult(result);
        }
    }

    @Override
    public Object apply(Object conn) {
        switch (type) {
            case 0:
                String sql = (String) first;
                Object[] args = (Object[]) second;
                ((Database) conn).execSQL(sql, args);
                return null;
            default:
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
                    }
                }
                return mapper.apply(program);
        }
    }

    @Override
    public final void dispatchError(ValueProvider provider) {
        Deferred.Handler firstHandler = (Deferred.Handler) first;
        Deferred.Handler secondHandler = (Deferred.Handler) second;
        Deferred.Handler<Object> emptyHandler = LazyProviders.EMPTY_HANDLER;
        firstHandler.dispatchError(provider);
        secondHandler.dispatchError(provider);
    }

    @Override
    public Object continueWith(Task task) {
        switch (type) {
            case 8:
                Context context = (Context) first;
                Intent intent = (Intent) second;
                Object lock = IntentDispatcher.LOCK;
                return VersionCheck.isSupported() && ((Integer) task.getResult()).intValue() == 402
                        ? IntentDispatcher.dispatch(context, intent).addContinuation(DirectExecutor.INSTANCE, ResultMapper.THIRTEEN)
                        : task;
            default:
                RequestDeduplicator deduplicator = (RequestDeduplicator) second;
                String key = (String) first;
                synchronized (deduplicator) {
                    deduplicator.pending.remove(key);
                    return task;
                }
        }
    }
}
