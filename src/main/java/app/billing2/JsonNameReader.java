/*
 * Reads the next property name from an android.util.JsonReader and turns a null name into a
 * NullPointerException.
 */
package app.billing2;

import android.util.JsonReader;

import java.io.IOException;
import java.util.Objects;

public final class JsonNameReader
{
    /**
     * Gets the next name of the json stream. You must eventually consume this name by
     * calling e.g. nextString() or skipValue().
     * @throws IOException if this is thrown by {@code reader.nextName()}
     */
    public static String readName(JsonReader reader) throws IOException
    {
        String name = reader.nextName();
        Objects.requireNonNull(name);
        return name;
    }
}
