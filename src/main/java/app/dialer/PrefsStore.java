/*
 * Wraps one private SharedPreferences file, opened lazily and shared across the process. Every
 * getter and setter first opens the file from the global Application if no handle is held yet,
 * then reads or writes through getPrefs. Callers may call init early with any Context, but only
 * the first init takes effect.
 */
package app.dialer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.obrator.ct.classes.ApplicationClass;

import kotlin.jvm.internal.Intrinsics;

public final class PrefsStore {
    /**
     * Shared by all static methods; it stays null until init runs and is never reset afterwards.
     */
    public static SharedPreferences prefs;

    public static final int getInt(String key, int defValue) {
        if (prefs == null) {
            Application application = ApplicationClass.application;
            // Throws if no Application has been stored yet, so the application object must be set
            // before any of these calls run.
            Intrinsics.checkNotNull(application);
            init(application);
        }
        return getPrefs().getInt(key, defValue);
    }

    public static final SharedPreferences getPrefs() {
        SharedPreferences sharedPreferences = PrefsStore.prefs;
        if (sharedPreferences != null) {
            return sharedPreferences;
        }
        // Reached only when prefs is still null; this call throws, so the throw null after it
        // never runs.
        Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
        throw null;
    }

    public static final String getString(String key, String defValue) {
        if (prefs == null) {
            Application application = ApplicationClass.application;
            Intrinsics.checkNotNull(application);
            init(application);
        }
        String value = getPrefs().getString(key, defValue);
        // A missing key returns defValue, so a null defValue with a missing key throws here.
        Intrinsics.checkNotNull(value);
        return value;
    }

    public static final void init(Context context) {
        // The guard makes repeat calls no-ops, so a later call with another context keeps the
        // first file handle.
        if (prefs == null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("IDailer_Calling", Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere…g\", Context.MODE_PRIVATE)");
            prefs = sharedPreferences;
        }
    }

    public static final void putBoolean(String key, boolean value) {
        if (prefs == null) {
            Application application = ApplicationClass.application;
            Intrinsics.checkNotNull(application);
            init(application);
        }
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static final void putInt(String key, int value) {
        if (prefs == null) {
            Application application = ApplicationClass.application;
            Intrinsics.checkNotNull(application);
            init(application);
        }
        getPrefs().edit().putInt(key, value).apply();
    }

    public static final void putString(String key, String value) {
        if (prefs == null) {
            Application application = ApplicationClass.application;
            Intrinsics.checkNotNull(application);
            init(application);
        }
        getPrefs().edit().putString(key, value).apply();
    }
}
