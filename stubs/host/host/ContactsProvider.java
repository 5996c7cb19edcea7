// Stand-in for the device's contacts provider (authority com.android.contacts), which Robolectric
// does not have. Registered by HostProviders for the tests and the start command. SQLite, laid out
// like the real one: contacts, raw_contacts and data rows (one per name, phone...), read through
// views. Serves what the app uses: Contacts (query, update STARRED, vCard by lookup key),
// CommonDataKinds.Phone and Data (query), PhoneLookup (match on the number's last 7 digits),
// RawContacts (insert, query, delete) and Data (insert), as the system would fill them.
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class ContactsProvider extends ContentProvider {
    private static final int CONTACTS = 1, CONTACT = 2, VCARD = 3, PHONES = 4, DATA = 5, LOOKUP = 6, RAW = 7;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        String a = ContactsContract.AUTHORITY;
        MATCHER.addURI(a, "contacts", CONTACTS);
        MATCHER.addURI(a, "contacts/#", CONTACT);
        MATCHER.addURI(a, "contacts/as_vcard/*", VCARD);
        MATCHER.addURI(a, "data/phones", PHONES);
        MATCHER.addURI(a, "data", DATA);
        MATCHER.addURI(a, "phone_lookup", LOOKUP);
        MATCHER.addURI(a, "phone_lookup/*", LOOKUP);
        MATCHER.addURI(a, "raw_contacts", RAW);
    }
    private static final String NAME = "'" + StructuredName.CONTENT_ITEM_TYPE + "'", PHONE = "'" + Phone.CONTENT_ITEM_TYPE + "'";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // The database lives in memory, so every contact is lost with this provider instance,
        // unlike the device's contacts, which are kept in a database file.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, lookup TEXT,"
                + " starred INTEGER NOT NULL DEFAULT 0, photo_uri TEXT)");
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
                + " account_name TEXT, account_type TEXT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL,"
                + " mimetype TEXT NOT NULL, data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, min_match TEXT)");
        db.execSQL("CREATE VIEW contact_data AS SELECT d.*, r.contact_id AS contact_id"
                + " FROM data d JOIN raw_contacts r ON r._id = d.raw_contact_id");
        // The display name is the structured name, else the first phone number, as on a device.
        db.execSQL("CREATE VIEW view_contacts AS SELECT c._id AS _id, COALESCE("
                + "(SELECT data1 FROM contact_data WHERE contact_id = c._id AND mimetype = " + NAME + " ORDER BY _id LIMIT 1),"
                + "(SELECT data1 FROM contact_data WHERE contact_id = c._id AND mimetype = " + PHONE + " ORDER BY _id LIMIT 1))"
                + " AS display_name, c.starred AS starred, c.photo_uri AS photo_uri, c.photo_uri AS photo_thumb_uri,"
                + " c.lookup AS lookup, EXISTS (SELECT 1 FROM contact_data WHERE contact_id = c._id AND mimetype = "
                + PHONE + ") AS has_phone_number FROM contacts c");
        db.execSQL("CREATE VIEW view_data AS SELECT d._id AS _id, d.raw_contact_id AS raw_contact_id,"
                + " d.contact_id AS contact_id, d.mimetype AS mimetype, d.data1 AS data1, d.data2 AS data2,"
                + " d.data3 AS data3, d.data4 AS data4, c.display_name AS display_name, c.starred AS starred,"
                + " c.photo_uri AS photo_uri, c.photo_thumb_uri AS photo_thumb_uri, c.lookup AS lookup"
                + " FROM contact_data d JOIN view_contacts c ON c._id = d.contact_id");
        db.execSQL("CREATE VIEW view_phone_lookup AS SELECT contact_id AS _id, contact_id, _id AS data_id,"
                + " display_name, data1 AS number, data2 AS type, data3 AS label, data4 AS normalized_number,"
                + " starred, photo_uri, photo_thumb_uri, lookup FROM view_data WHERE mimetype = " + PHONE);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        switch (MATCHER.match(uri)) {
            case CONTACTS:
                return HostProviders.select(this, uri, db, "view_contacts", projection, selection, args, sort);
            case CONTACT:
                return HostProviders.select(this, uri, db, "view_contacts", projection, HostProviders.and(selection, "_id=?"),
                        HostProviders.plus(args, uri.getLastPathSegment()), sort);
            case PHONES:
                return HostProviders.select(this, uri, db, "view_data", projection, HostProviders.and(selection, "mimetype=?"),
                        HostProviders.plus(args, Phone.CONTENT_ITEM_TYPE), sort);
            case DATA:
                return HostProviders.select(this, uri, db, "view_data", projection, selection, args, sort);
            case RAW:
                // This table holds only _id, contact_id and the two account columns, so asking for
                // other RawContacts columns such as STARRED or DELETED fails here, unlike the real
                // provider.
                return HostProviders.select(this, uri, db, "raw_contacts", projection, selection, args, sort);
            case LOOKUP: {
                // Like the real provider: the number comes from the path, the selection is ignored.
                String number = uri.getPathSegments().size() > 1 ? uri.getLastPathSegment() : "";
                return HostProviders.select(this, uri, db, "view_phone_lookup", projection,
                        "data_id IN (SELECT _id FROM data WHERE min_match = ?)", new String[]{HostProviders.minMatch(number)},
                        sort == null ? "length(normalized_number) DESC" : sort);
            }
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues v = new ContentValues(values);
        switch (MATCHER.match(uri)) {
            case RAW: {
                // Each new raw contact gets its own contact (no joining of look-alike contacts).
                // Stand-in shortcut: "photo_uri" may be given here; the real provider derives it
                // from a photo data row holding the image.
                ContentValues c = new ContentValues();
                Integer starred = v.getAsInteger(ContactsContract.RawContacts.STARRED);
                c.put("starred", starred == null ? 0 : starred);
                c.put("photo_uri", v.getAsString("photo_uri"));
                v.remove(ContactsContract.RawContacts.STARRED);
                v.remove("photo_uri");
                db.beginTransaction();
                try {
                    long contactId = db.insertOrThrow("contacts", null, c);
                    v.put("contact_id", contactId);
                    long id = db.insertOrThrow("raw_contacts", null, v);
                    c.clear();
                    c.put("lookup", "0r" + id);
                    db.update("contacts", c, "_id=?", new String[]{String.valueOf(contactId)});
                    db.setTransactionSuccessful();
                    return changed(ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, id));
                } finally {
                    db.endTransaction();
                }
            }
            case DATA:
                // Only phone rows are completed; a StructuredName row keeps just the display name
                // it was given, where the real provider also splits it into given and family
                // names.
                if (Phone.CONTENT_ITEM_TYPE.equals(v.getAsString(Phone.MIMETYPE))) {
                    String number = v.getAsString(Phone.NUMBER);
                    if (!v.containsKey(Phone.NORMALIZED_NUMBER)) v.put(Phone.NORMALIZED_NUMBER, HostProviders.e164(number));
                    v.put("min_match", HostProviders.minMatch(number));
                }
                return changed(ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, db.insertOrThrow("data", null, v)));
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        int match = MATCHER.match(uri);
        if (match == CONTACT) {
            selection = HostProviders.and(selection, "_id=?");
            args = HostProviders.plus(args, uri.getLastPathSegment());
        } else if (match != CONTACTS) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // The selection may name view columns (display_name), so it picks ids from the view.
        String where = selection == null ? "" : " WHERE " + selection;
        // Values go straight to the contacts table, so any of its columns can be set and nothing
        // else changes; the real provider allows only a few Contacts columns such as STARRED and
        // copies STARRED to the raw contacts.
        int n = db.update("contacts", values, "_id IN (SELECT _id FROM view_contacts" + where + ")", args);
        if (n > 0) changed(uri);
        return n;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Only raw contacts can be deleted here; the real provider also deletes whole contacts and
        // single data rows through their own URIs.
        if (MATCHER.match(uri) != RAW) throw new IllegalArgumentException("Unknown URI " + uri);
        // The raw contacts go with their data rows; a contact left with no raw contact goes too.
        String where = selection == null ? "" : " WHERE " + selection;
        db.beginTransaction();
        try {
            db.delete("data", "raw_contact_id IN (SELECT _id FROM raw_contacts" + where + ")", args);
            int n = db.delete("raw_contacts", selection, args);
            db.delete("contacts", "_id NOT IN (SELECT contact_id FROM raw_contacts)", null);
            db.setTransactionSuccessful();
            if (n > 0) changed(uri);
            return n;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case CONTACTS: return ContactsContract.Contacts.CONTENT_TYPE;
            case CONTACT: return ContactsContract.Contacts.CONTENT_ITEM_TYPE;
            case VCARD: return ContactsContract.Contacts.CONTENT_VCARD_TYPE;
            case PHONES: return Phone.CONTENT_TYPE;
            // Data, raw contact and phone lookup URIs give null here, where the real provider
            // names a MIME type for each of them.
            default: return null;
        }
    }

    // Contacts.CONTENT_VCARD_URI/<lookup key>: a vCard 2.1 with the name and phone numbers.
    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        if (MATCHER.match(uri) != VCARD) throw new FileNotFoundException(uri.toString());
        StringBuilder card = new StringBuilder();
        try (Cursor c = db.query("view_data", new String[]{"display_name", "mimetype", "data1"}, "lookup=?",
                new String[]{uri.getLastPathSegment()}, null, null, "_id")) {
            while (c.moveToNext()) {
                if (card.length() == 0) {
                    // The whole display name goes into the given-name field of N; a device's
                    // export fills N from the name's separate parts.
                    card.append("BEGIN:VCARD\r\nVERSION:2.1\r\nN:;").append(c.getString(0)).append(";;;\r\nFN:")
                            .append(c.getString(0)).append("\r\n");
                }
                if (Phone.CONTENT_ITEM_TYPE.equals(c.getString(1))) card.append("TEL:").append(c.getString(2)).append("\r\n");
            }
        }
        if (card.length() == 0) throw new FileNotFoundException("No contact for " + uri);
        card.append("END:VCARD\r\n");
        File file = new File(getContext().getCacheDir(), "contact-" + uri.getLastPathSegment().hashCode() + ".vcf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(card.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new FileNotFoundException(e.toString());
        }
        return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0, file.length());
    }

    private Uri changed(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
        return uri;
    }
}
