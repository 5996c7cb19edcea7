// Stand-in for the device's blocked-numbers provider (authority com.android.blockednumber), which
// Robolectric does not have. Registered by HostProviders for the tests and the start command.
// One SQLite table behind BlockedNumbers.CONTENT_URI (and blocked/<id>): _id, original_number
// (required, unique: blocking it again replaces the row), e164_number (worked out from the number
// when not given). Query, insert, delete; and the calls behind BlockedNumberContract.unblock and
// isBlocked, matching the original number or its E.164 form.
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BlockedNumberContract;
import android.provider.BlockedNumberContract.BlockedNumbers;

public class BlockedNumbersProvider extends ContentProvider {
    private static final int BLOCKED = 1, ONE = 2;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        MATCHER.addURI(BlockedNumberContract.AUTHORITY, "blocked", BLOCKED);
        MATCHER.addURI(BlockedNumberContract.AUTHORITY, "blocked/#", ONE);
    }
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // The database lives in memory, so every blocked number is lost with this provider
        // instance, unlike the device's provider, which keeps its rows in a database file.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE blocked (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " original_number TEXT NOT NULL UNIQUE, e164_number TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        if (MATCHER.match(uri) == ONE) {
            selection = HostProviders.and(selection, "_id=?");
            args = HostProviders.plus(args, uri.getLastPathSegment());
        } else if (MATCHER.match(uri) != BLOCKED) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return HostProviders.select(this, uri, db, "blocked", projection, selection, args, sort);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (MATCHER.match(uri) != BLOCKED) throw new IllegalArgumentException("Unknown URI " + uri);
        String number = values.getAsString(BlockedNumbers.COLUMN_ORIGINAL_NUMBER);
        if (number == null || number.isEmpty()) {
            throw new IllegalArgumentException("Missing a required column " + BlockedNumbers.COLUMN_ORIGINAL_NUMBER);
        }
        ContentValues v = new ContentValues(values);
        if (v.getAsString(BlockedNumbers.COLUMN_E164_NUMBER) == null) {
            v.put(BlockedNumbers.COLUMN_E164_NUMBER, HostProviders.e164(number));
        }
        long id = db.insertWithOnConflict("blocked", null, v, SQLiteDatabase.CONFLICT_REPLACE);
        Uri row = ContentUris.withAppendedId(BlockedNumbers.CONTENT_URI, id);
        getContext().getContentResolver().notifyChange(row, null);
        return row;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        if (MATCHER.match(uri) == ONE) {
            selection = HostProviders.and(selection, "_id=?");
            args = HostProviders.plus(args, uri.getLastPathSegment());
        } else if (MATCHER.match(uri) != BLOCKED) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        int n = db.delete("blocked", selection, args);
        if (n > 0) getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        throw new UnsupportedOperationException("Update is not supported");
    }

    @Override
    public String getType(Uri uri) {
        return MATCHER.match(uri) == ONE ? BlockedNumbers.CONTENT_ITEM_TYPE : BlockedNumbers.CONTENT_TYPE;
    }

    @Override
    public Bundle call(String method, String number, Bundle extras) {
        // No caller is checked here; the platform's provider serves only the system, the default
        // dialer and the default SMS app, and throws SecurityException to anyone else.
        String e164 = HostProviders.e164(number);
        String[] args = {number, e164 == null ? "" : e164};
        String match = BlockedNumbers.COLUMN_ORIGINAL_NUMBER + "=? OR " + BlockedNumbers.COLUMN_E164_NUMBER + "=?";
        Bundle res = new Bundle();
        if (BlockedNumberContract.METHOD_UNBLOCK.equals(method)) {
            res.putInt(BlockedNumberContract.RES_NUM_ROWS_DELETED, delete(BlockedNumbers.CONTENT_URI, match, args));
        } else if (BlockedNumberContract.METHOD_IS_BLOCKED.equals(method)) {
            boolean blocked;
            try (Cursor c = db.query("blocked", new String[]{"_id"}, match, args, null, null, null)) {
                blocked = c.moveToFirst();
            }
            res.putBoolean(BlockedNumberContract.RES_NUMBER_IS_BLOCKED, blocked);
            res.putInt(BlockedNumberContract.RES_BLOCK_STATUS,
                    blocked ? BlockedNumberContract.STATUS_BLOCKED_IN_LIST : BlockedNumberContract.STATUS_NOT_BLOCKED);
        } else {
            throw new IllegalArgumentException("Unsupported method " + method);
        }
        return res;
    }
}
