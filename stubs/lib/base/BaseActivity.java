package base;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import localization.LocaleUtils;

/**
 * Stand-in for the localization library's base activity (not served by the registry): every
 * screen built on it starts in the stored locale, and notifyLocaleChanged() recreates it so a
 * newly stored locale takes effect.
 */
public class BaseActivity extends AppCompatActivity {
    private final LocaleContext localeContext = new LocaleContext(this);

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtils.applyLocale(newBase));
    }

    public final LocaleContext getLocaleContext() {
        return localeContext;
    }

    public static final class LocaleContext {
        public final Activity activity;

        LocaleContext(Activity activity) {
            this.activity = activity;
        }

        public void notifyLocaleChanged() {
            activity.recreate();
        }
    }
}
