// Stand-in for the device's call-log provider (authority call_log), which Robolectric does not
// have. Registered by HostProviders for the tests and the start command. One SQLite table behind
// CallLog.Calls.CONTENT_URI (and calls/<id>): _id, number, date, duration, type, name (CACHED_NAME),
// photo_uri (CACHED_PHOTO_URI), subscription_id (PHONE_ACCOUNT_ID); query (newest first unless a
// sort is given; as on the platform, whose provider enforces a strict grammar, a LIMIT in the sort
// is refused and the row limit is the URI's CallLog.Calls.LIMIT_PARAM_KEY), insert, update, delete.
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import java.util.Locale;

public class CallLogProvider extends ContentProvider {
    private static final int CALLS = 1, CALL = 2;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        MATCHER.addURI(CallLog.AUTHORITY, "calls", CALLS);
        MATCHER.addURI(CallLog.AUTHORITY, "calls/#", CALL);
    }
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // The database lives in memory, so logged calls are lost with this provider instance,
        // unlike the device's call log, which is kept in a database file.
        db = SQLiteDatabase.create(null);
        // Only these eight columns exist, so a projection, selection or insert naming any other
        // CallLog.Calls column fails here, while the platform's calls table has many more.
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, date INTEGER,"
                + " duration INTEGER, type INTEGER, name TEXT, photo_uri TEXT, subscription_id TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        if (MATCHER.match(uri) == CALL) {
            selection = HostProviders.and(selection, "_id=?");
            args = HostProviders.plus(args, uri.getLastPathSegment());
        } else if (MATCHER.match(uri) != CALLS) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (sort != null && sort.toLowerCase(Locale.ROOT).contains("limit")) {
            throw new IllegalArgumentException("Invalid token LIMIT");
        }
        String limit = uri.getQueryParameter(CallLog.Calls.LIMIT_PARAM_KEY);
        return HostProviders.select(this, uri, db, "calls", projection, selection, args,
                (sort == null ? CallLog.Calls.DEFAULT_SORT_ORDER : sort) + (limit == null ? "" : " limit " + limit));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (MATCHER.match(uri) != CALLS) throw new IllegalArgumentException("Unknown URI " + uri);
        Uri row = ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, db.insertOrThrow("calls", null, values));
        getContext().getContentResolver().notifyChange(row, null);
        return row;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        if (MATCHER.match(uri) == CALL) {
            selection = HostProviders.and(selection, "_id=?");
            args = HostProviders.plus(args, uri.getLastPathSegment());
        } else if (MATCHER.match(uri) != CALLS) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        int n = db.update("calls", values, selection, args);
        if (n > 0) getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        if (MATCHER.match(uri) == CALL) {
            selection = HostProviders.and(selection, "_id=?");
            args = HostProviders.plus(args, uri.getLastPathSegment());
        } else if (MATCHER.match(uri) != CALLS) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        int n = db.delete("calls", selection, args);
        if (n > 0) getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public String getType(Uri uri) {
        return MATCHER.match(uri) == CALL ? CallLog.Calls.CONTENT_ITEM_TYPE : CallLog.Calls.CONTENT_TYPE;
    }
}
