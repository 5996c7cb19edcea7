// The host's part for the system providers (stand-ins, see ContactsProvider, CallLogProvider and
// BlockedNumbersProvider): register() installs all three in the running Robolectric application;
// the tests and the start command call it first, then put data in through the helpers below, the
// way the system would (a contacts app, Telecom logging a call, a user blocking a number).
package host;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BlockedNumberContract;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.telephony.PhoneNumberUtils;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public final class HostProviders {
    private static final Pattern LIMIT = Pattern.compile("\\s+limit\\s+(\\d+)\\s*$", Pattern.CASE_INSENSITIVE);

    private HostProviders() {}

    public static void register() {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(BlockedNumbersProvider.class, BlockedNumberContract.AUTHORITY);
    }

    /** A contact with a name and a mobile number (either may be null); returns its contact id. */
    public static long addContact(String name, String number, boolean starred, String photoUri) {
        ContentResolver cr = resolver();
        ContentValues v = new ContentValues();
        v.put(RawContacts.STARRED, starred ? 1 : 0);
        v.put("photo_uri", photoUri);
        long rawId = ContentUris.parseId(cr.insert(RawContacts.CONTENT_URI, v));
        if (name != null) {
            v.clear();
            v.put(Data.RAW_CONTACT_ID, rawId);
            v.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
            v.put(StructuredName.DISPLAY_NAME, name);
            cr.insert(Data.CONTENT_URI, v);
        }
        if (number != null) {
            v.clear();
            v.put(Data.RAW_CONTACT_ID, rawId);
            v.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            v.put(Phone.NUMBER, number);
            v.put(Phone.TYPE, Phone.TYPE_MOBILE);
            cr.insert(Data.CONTENT_URI, v);
        }
        try (Cursor c = cr.query(RawContacts.CONTENT_URI, new String[]{RawContacts.CONTACT_ID}, "_id=?",
                new String[]{String.valueOf(rawId)}, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /** A call-log entry; type is a CallLog.Calls type (1 incoming, 2 outgoing, 3 missed, ...). */
    public static Uri addCall(String number, String name, int type, long date, long durationSeconds) {
        ContentValues v = new ContentValues();
        v.put(CallLog.Calls.NUMBER, number);
        v.put(CallLog.Calls.CACHED_NAME, name);
        v.put(CallLog.Calls.TYPE, type);
        v.put(CallLog.Calls.DATE, date);
        v.put(CallLog.Calls.DURATION, durationSeconds);
        return resolver().insert(CallLog.Calls.CONTENT_URI, v);
    }

    public static Uri block(String number) {
        ContentValues v = new ContentValues();
        v.put(BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER, number);
        return resolver().insert(BlockedNumberContract.BlockedNumbers.CONTENT_URI, v);
    }

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    // Shared by the providers.

    /** Query with the caller's projection (null: every column); a trailing " limit N" in the sort is applied. */
    static Cursor select(ContentProvider p, Uri uri, SQLiteDatabase db, String table, String[] projection,
                         String selection, String[] args, String sort) {
        String limit = null;
        Matcher m = sort == null ? null : LIMIT.matcher(sort);
        if (m != null && m.find()) {
            limit = m.group(1);
            sort = sort.substring(0, m.start());
        }
        Cursor c = db.query(table, projection, selection, args, null, null, sort, limit);
        c.setNotificationUri(p.getContext().getContentResolver(), uri);
        return c;
    }

    static String and(String selection, String condition) {
        return selection == null || selection.isEmpty() ? condition : "(" + selection + ") AND " + condition;
    }

    static String[] plus(String[] args, String arg) {
        String[] all = args == null ? new String[1] : Arrays.copyOf(args, args.length + 1);
        all[all.length - 1] = arg;
        return all;
    }

    /** The number in E.164 for the default locale's country, or null when it is not a valid number. */
    static String e164(String number) {
        String country = Locale.getDefault().getCountry();
        // Without a country in the default locale the number is read as a US one; the device's
        // providers take the country from the network or SIM instead.
        return number == null ? null : PhoneNumberUtils.formatNumberToE164(number, country.isEmpty() ? "US" : country);
    }

    /** Numbers match on their last 7 digits (after normalising), as the real phone lookup does. */
    static String minMatch(String number) {
        String n = PhoneNumberUtils.normalizeNumber(number == null ? "" : number);
        // The last digits are kept in their own order; the platform's
        // PhoneNumberUtils.toCallerIDMinMatch gives them reversed, so these values never equal the
        // device's min_match column.
        return n.length() <= 7 ? n : n.substring(n.length() - 7);
    }
}
