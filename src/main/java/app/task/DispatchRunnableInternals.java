package app.task;

/*
 * Library internals moved out of DispatchRunnable: blocks of library code (and dead modes) that were pasted
 * into DispatchRunnable and do not compile against the real libraries; DispatchRunnable now makes the public calls
 * they stand for, or nothing in the app reached them. Kept verbatim, in their original order.
 * This file is left out of the build.
 */
class DispatchRunnableInternals {
    // --- moved from DispatchRunnable, original lines 29-35
import locale.LocaleContext;
import locale.LocaleListener;

import events.Event;
import events.EventListener;

import wallpaper.Callback2;
    // --- moved from DispatchRunnable, original lines 42-54
import deferred.DeferredCore;
import deferred.Value;

import async.TaskHolder;

import providers.DeferredProvider;
import providers.ListProvider;
import providers.ProviderState;

import messaging.BillingErrors;
import messaging.IntentHandler;

import imaging.ImageLoader;
    // --- moved from DispatchRunnable, original lines 73-76
    public DispatchRunnable(AWSMobileClient client, Callback callback) {
        kind = 2;
        this.primary = client;
        this.secondary = callback;
    // --- moved from DispatchRunnable, original lines 79-82
    public DispatchRunnable(Category category, Context context) {
        kind = 3;
        this.primary = category;
        this.secondary = context;
    // --- moved from DispatchRunnable, original lines 130-133
    public DispatchRunnable(DeferredProvider deferredProvider, Value value) {
        kind = 9;
        this.primary = deferredProvider;
        this.secondary = value;
    // --- moved from DispatchRunnable, original lines 136-139
    public DispatchRunnable(ListProvider listProvider, Value value) {
        kind = 10;
        this.primary = listProvider;
        this.secondary = value;
    // --- moved from DispatchRunnable, original lines 148-151
    public DispatchRunnable(IntentHandler intentHandler, Intent intent) {
        kind = 12;
        this.primary = intentHandler;
        this.secondary = intent;
    // --- moved from DispatchRunnable, original lines 154-157
    public DispatchRunnable(FirebaseMessaging firebaseMessaging, TaskHolder task) {
        kind = 13;
        this.primary = firebaseMessaging;
        this.secondary = task;
    // --- moved from DispatchRunnable, original lines 160-163
    public DispatchRunnable(BillingErrors billingErrors, TaskHolder taskHolder) {
        kind = 14;
        this.primary = billingErrors;
        this.secondary = taskHolder;
    // --- moved from DispatchRunnable, original lines 172-177
            case 14: {
                BillingErrors billingErrors = (BillingErrors) primary;
                TaskHolder taskHolder = (TaskHolder) secondary;
                // This check is outside the try. A null billingErrors throws out of run() and the
                // task gets no result.
                Objects.requireNonNull(billingErrors);
    // --- moved from DispatchRunnable, original lines 179-182
                    // Any exception from loading is stored on the task instead of escaping the
                    // runnable.
                    Bitmap bitmap = billingErrors.loadBitmap();
                    taskHolder.task.setResult(bitmap);
    // --- moved from DispatchRunnable, original lines 188-193
            case 13: {
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) primary;
                TaskHolder taskHolder = (TaskHolder) secondary;
                // This check is outside the try. Only failures of a() reach the task as an
                // exception.
                Objects.requireNonNull(firebaseMessaging);
    // --- moved from DispatchRunnable, original lines 215-223
            case 10: {
                final ListProvider listProvider = (ListProvider) primary;
                final Value pendingValue = (Value) secondary;
                // The check and the add share one lock on the provider. This value goes into
                // exactly one list: queued unread while the provider is unresolved, otherwise read
                // now and added.
                synchronized (listProvider) {
                    if (listProvider.resolved == null) {
                        listProvider.pending.add(pendingValue);
    // --- moved from DispatchRunnable, original lines 230-236
            case 9: {
                final DeferredProvider deferredProvider = (DeferredProvider) primary;
                final Value resolved = (Value) secondary;
                // A second call for a provider already holding a value throws instead of
                // overwriting it.
                if (deferredProvider.value != ProviderState.UNSET) {
                    throw new IllegalStateException("provide() can be called only once.");
    // --- moved from DispatchRunnable, original lines 240-246
                DeferredCore.Completer instance;
                // The completer is taken and cleared, and the value set, in one locked step, so
                // the completer is handed out once.
                synchronized (deferredProvider) {
                    instance = deferredProvider.completer;
                    deferredProvider.completer = null;
                    deferredProvider.value = resolved;
    // --- moved from DispatchRunnable, original lines 298-300
                Category category = (Category) primary;
                Context context = (Context) secondary;
                Amplify.a(category, context);
    // --- moved from DispatchRunnable, original lines 305-307
                final AWSMobileClient client = (AWSMobileClient) primary;
                final Callback callback = (Callback) secondary;
                AWSMobileClient.a(client, callback);
    // --- moved from DispatchRunnable, original lines 311-320
                final LocaleContext localeContext = (LocaleContext) primary;
                final Context context1 = (Context) secondary;
                // Listeners are told only when ready is set. Clearing it afterwards stops a later
                // run from notifying again until ready is set once more.
                localeContext.apply(context1);
                if (localeContext.ready) {
                    Iterator iterator = localeContext.listeners.iterator();
                    while (iterator.hasNext()) {
                        LocaleListener listener = (LocaleListener) iterator.next();
                        listener.onLocaleChanged();
}
