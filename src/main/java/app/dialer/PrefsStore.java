package app.dialer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.obrator.ct.classes.ApplicationClass;

import kotlin.jvm.internal.Intrinsics;

/**
 * Static holder for the "IDailer_Calling" preferences. Each accessor initialises it from
 * ApplicationClass.application when init has not run.
 */
public final class PrefsStore {
    public static SharedPreferences prefs;

    public static final int getInt(String str, int i) {
        if (prefs == null) {
            ApplicationClass app = ApplicationClass.instance;
            Application application = ApplicationClass.application;
            // Throws if ApplicationClass.application has not been set yet.
            Intrinsics.checkNotNull(application);
            init(application);
        }
        return getPrefs().getInt(str, i);
    }

    public static final SharedPreferences getPrefs() {
        SharedPreferences sharedPreferences = PrefsStore.prefs;
        if (sharedPreferences != null) {
            return sharedPreferences;
        }
        // Only reached when init never ran. The accessors avoid this by initialising first.
        Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
        throw null;
    }

    public static final String getString(String str, String str2) {
        if (prefs == null) {
            ApplicationClass app = ApplicationClass.instance;
            Application application = ApplicationClass.application;
            Intrinsics.checkNotNull(application);
            init(application);
        }
        String string = getPrefs().getString(str, str2);
        // A missing key returns str2, so a null str2 with a missing key throws here.
        Intrinsics.checkNotNull(string);
        return string;
    }

    public static final void init(Context context) {
        // Only the first context is used. Later calls change nothing.
        if (prefs == null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("IDailer_Calling", 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere…g\", Context.MODE_PRIVATE)");
            prefs = sharedPreferences;
        }
    }

    public static final void putBoolean(String str, boolean z) {
        if (prefs == null) {
            ApplicationClass app = ApplicationClass.instance;
            Application application = ApplicationClass.application;
            Intrinsics.checkNotNull(application);
            init(application);
        }
        // apply() writes to disk in the background, and the new value is readable at once.
        getPrefs().edit().putBoolean(str, z).apply();
    }

    public static final void putInt(String str, int i) {
        if (prefs == null) {
            ApplicationClass app = ApplicationClass.instance;
            Application application = ApplicationClass.application;
            Intrinsics.checkNotNull(application);
            init(application);
        }
        getPrefs().edit().putInt(str, i).apply();
    }

    public static final void putString(String str, String str2) {
        if (prefs == null) {
            ApplicationClass app = ApplicationClass.instance;
            Application application = ApplicationClass.application;
            Intrinsics.checkNotNull(application);
            init(application);
        }
        getPrefs().edit().putString(str, str2).apply();
    }
}
