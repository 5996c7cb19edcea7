/*
 * Shows a list of phone-number strings in a RecyclerView, each row holding the number, the
 * matching contact's display name and a delete icon. Binding a row runs two ContactsContract
 * queries: a phone lookup that finds the contact _id, then a Contacts query that fetches that id's
 * display name. The numbers list and context are shared with ItemClickListener and
 * UnblockClickListener, which read and remove entries by position and then call
 * notifyDataSetChanged.
 */
package blocked.numbers;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrator.ct.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class BlockedNumbersAdapter extends RecyclerView.Adapter {
    /**
     * Holds the list passed to the constructor, not a copy, and UnblockClickListener removes
     * entries from it in place.
     */
    public final ArrayList<String> numbers;
    public final Context context;

    public BlockedNumbersAdapter(ArrayList<String> numbers, Context context) {
        this.numbers = numbers;
        this.context = context;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.numbers.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ContactViewHolder instances.
        ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
        Intrinsics.checkNotNullParameter(contactViewHolder, "viewHolder");
        contactViewHolder.numberView.setText(this.numbers.get(position));
        TextView nameView = contactViewHolder.nameView;
        ContentResolver contentResolver = this.context.getContentResolver();
        Intrinsics.checkNotNullExpressionValue(contentResolver, "context.contentResolver");
        Object item = this.numbers.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "dataSet[position]");
        String number = (String) item;
        Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        String[] projection = {"_id"};
        Cursor cursor = null;
        // Stays -1 if the lookup finds no row or fails, and the name query below then runs with
        // "-1" as its argument.
        long id = -1;
        try {
            // Exceptions are caught and printed, including the one checkNotNull throws on a null
            // cursor, so a failed lookup only leaves id at -1.
            cursor = contentResolver.query(lookupUri, projection, null, null, null);
            Intrinsics.checkNotNull(cursor);
            if (cursor.moveToFirst()) {
                id = cursor.getLong(cursor.getColumnIndex("_id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // This query sits outside the try, so an exception here propagates out of
        // onBindViewHolder, and a null cursor fails checkNotNull on the next line.
        Cursor nameCursor = this.context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[]{"display_name"}, "_id = ?", new String[]{String.valueOf(id)}, null);
        Intrinsics.checkNotNull(nameCursor);
        // With no matching row the name is set to null, which clears any name left from a recycled
        // row.
        nameView.setText(nameCursor.moveToFirst() ? nameCursor.getString(nameCursor.getColumnIndex("display_name")) : null);
        nameCursor.close();
        // The listener captures the position bound now, and that position is used later to index
        // numbers.
        contactViewHolder.deleteButton.setOnClickListener(new ItemClickListener(this, position));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "viewGroup");
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_view, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ContactViewHolder(view);
    }

    /**
     * Looks up the three row views once per inflated view, so each rebind reuses them instead of
     * searching again.
     */
    public static final class ContactViewHolder extends RecyclerView.ViewHolder {
        public final TextView numberView;
        public final TextView nameView;
        public final ImageView deleteButton;

        public ContactViewHolder(View view) {
            super(view);
            View foundNumberView = view.findViewById(R.id.textView);
            Intrinsics.checkNotNullExpressionValue(foundNumberView, "view.findViewById(R.id.textView)");
            this.numberView = (TextView) foundNumberView;
            View foundNameView = view.findViewById(R.id.tv_block_contant_name);
            Intrinsics.checkNotNullExpressionValue(foundNameView, "view.findViewById(R.id.tv_block_contant_name)");
            this.nameView = (TextView) foundNameView;
            View foundDeleteButton = view.findViewById(R.id.img_cross);
            Intrinsics.checkNotNullExpressionValue(foundDeleteButton, "view.findViewById(R.id.img_cross)");
            this.deleteButton = (ImageView) foundDeleteButton;
        }
    }
}
