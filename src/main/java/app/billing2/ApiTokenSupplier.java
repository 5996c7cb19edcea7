/*
 * Wraps one string whose meaning depends on the interface the caller uses. get() passes it to one
 * of three ApiRequestDecoratorFactory methods, chosen by mode. apply() runs it as SQL on a
 * Database. then() treats it as a topic name for a TopicsSubscriber. In then(), the operation is
 * first queued in the subscriber's store, then a TaskCompletionSource is registered under the same
 * serialized key, and only then is syncIfNecessary called, so the returned task is already pending
 * when that call runs.
 */
package app.billing2;

import com.amplifyframework.api.aws.auth.ApiRequestDecoratorFactory;
import com.amplifyframework.api.aws.auth.TokenRequestDecorator;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayDeque;
import java.util.Objects;

import mapping.Mapper;
import sqlite.Database;
import tasks.SuccessContinuation;
import tasks.Task;
import tasks.TaskCompletionSource;
import tasks.TaskImpl;
import topics.TopicOperation;
import topics.TopicsStore;
import topics.TopicsSubscriber;

public final class ApiTokenSupplier implements Mapper, TokenRequestDecorator.TokenSupplier, SuccessContinuation {
    public final String value;
    public final int mode;

    /**
     * Every branch stores the string unchanged, so value never depends on mode; only get() reads
     * mode.
     */
    public ApiTokenSupplier(String string, int n) {
        this.mode = n;
        if (n != 1) {
            if (n != 2) {
                if (n != 3) {
                    this.value = string;
                    return;
                }
                this.value = string;
                return;
            }
            this.value = string;
            return;
        }
        this.value = string;
    }

    @Override
    public Task then(Object object) {
        String topic = this.value;
        TopicsSubscriber topicsSubscriber = (TopicsSubscriber) object;
        com.google.firebase.messaging.a_2 sharedStore = FirebaseMessaging.n;
        Objects.requireNonNull(topicsSubscriber);
        TopicOperation topicOperation = new TopicOperation("S", topic);
        TopicsStore store = topicsSubscriber.store;
        synchronized (store) {
            // The store's queue is guarded by the store's own lock, separate from the
            // pendingOperations lock taken below, so the two updates are not one atomic step.
            store.queue.add(topicOperation.serialized);
        }

        TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();

        // Registers the completion source as pending for this operation
        synchronized (topicsSubscriber.pendingOperations) {
            String serialized = topicOperation.serialized;
            ArrayDeque<TaskCompletionSource<Void>> deque;
            // Repeated calls for the same topic share one deque keyed by the serialized operation,
            // so each caller gets its own completion source, appended in call order.
            if (topicsSubscriber.pendingOperations.containsKey(serialized)) {
                deque = topicsSubscriber.pendingOperations.get(serialized);
            } else {
                deque = new ArrayDeque<>();
                topicsSubscriber.pendingOperations.put(serialized, deque);
            }
            deque.add(taskCompletionSource);
        }

        TaskImpl task = taskCompletionSource.task;
        topicsSubscriber.syncIfNecessary();
        return task;
    }

    @Override
    public Object apply(Object object) {
        String sql = this.value;
        ((Database) object).execSql(sql);
        return null;
    }

    @Override
    public String get() {
        // Mode 1 calls b, mode 2 calls a, and every other mode, including 0 and 3, falls to c.
        switch (mode) {
            default: {
                return ApiRequestDecoratorFactory.c(this.value);
            }
            case 2: {
                return ApiRequestDecoratorFactory.a(this.value);
            }
            case 1: {
                return ApiRequestDecoratorFactory.b(this.value);
            }
        }
    }
}
