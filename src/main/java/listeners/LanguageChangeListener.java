/*
 * Implementers receive the locale code and the display name together in one call.
 */
package listeners;

/**
 * Told when the user picks an app language (code, e.g. "fr", and its name).
 */
public interface LanguageChangeListener {
    void onLanguageSelected(String code, String name);
}
