package localization;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Stand-in for the localization library's locale store (not served by the registry): keeps the
 * chosen locale in its own preferences and builds contexts that use it.
 */
public final class LocaleUtils {
    private static final String PREFS = "localization_prefs";
    private static final String KEY = "locale";

    private LocaleUtils() {
    }

    public static Locale getDefaultLocale(Context context) {
        return Locale.getDefault();
    }

    /** The stored locale, or null when none was chosen yet. */
    public static Locale getLocale(Context context) {
        String tag = prefs(context).getString(KEY, null);
        return tag == null ? null : Locale.forLanguageTag(tag);
    }

    public static void setLocale(Context context, Locale locale) {
        prefs(context).edit().putString(KEY, locale.toLanguageTag()).apply();
    }

    /** A context whose resources use the stored locale (the base context when none is stored). */
    public static Context applyLocale(Context context) {
        Locale locale = getLocale(context);
        if (locale == null) {
            return context;
        }
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
