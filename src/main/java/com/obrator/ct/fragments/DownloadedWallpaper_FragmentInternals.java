/*
 * Runs a loader on the main thread from another thread and waits for it. The loader is wrapped in
 * a FutureTask, run through the registered instrumentation's runOnMainSync, and its outcome is
 * read with get. An exception thrown by the loader is rethrown here unchanged.
 */
package com.obrator.ct.fragments;

/*
 * Library internals moved out of DownloadedWallpaper_Fragment: androidx.test's UiThreadStatement
 * (runOnUiThread) inlined into onViewCreated's off-main-thread branch; it reads a private field of
 * the test library and does not compile against it. DownloadedWallpaper_Fragment now posts the
 * loader with runOnUiThread. Kept verbatim, in their original order. This file is left out of the
 * build.
 */
class DownloadedWallpaper_FragmentInternals {
    // --- moved from DownloadedWallpaper_Fragment, original line 24
import androidx.test.platform.app.InstrumentationRegistry;
    // --- moved from DownloadedWallpaper_Fragment, original lines 224-241
                // Off the main thread this needs a registered instrumentation and blocks until the
                // loader has run there. Without one it throws IllegalStateException.
                FutureTask futureTask = new FutureTask<>(loadLinksRunnable, null);
                /**
                 * The instrumentation is read from InstrumentationRegistry's reference at call
                 * time, so the null check below reflects whatever is registered at that moment.
                 */
                Instrumentation instrumentation = InstrumentationRegistry.instrumentationRef.get();
                if (instrumentation != null) {
                    // runOnMainSync blocks until the task has run, so the get below returns at
                    // once or rethrows the loader's failure.
                    instrumentation.runOnMainSync(futureTask);
                    try {
                        futureTask.get();
                    } catch (ExecutionException e) {
                        // A failure inside the loader surfaces as its original cause, not wrapped
                        // in ExecutionException.
                        throw sneakyThrow(e.getCause());
                    } catch (InterruptedException e) {
                        // An interrupt while waiting is rethrown as the InterruptedException
                        // itself.
                        throw sneakyThrow(e);
                    }
                } else {
                    throw new IllegalStateException("No instrumentation registered! Must run under a registering instrumentation.");
                }
}
