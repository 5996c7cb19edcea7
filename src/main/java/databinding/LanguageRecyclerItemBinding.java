/*
 * Wraps one language row's views so the adapter can set the flag, name and selection mark without
 * a lookup on every bind. bind() casts the row root to ConstraintLayout and fetches the other
 * three views by id; inflate() inflates the row and then hands it to bind().
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obrator.ct.R;

/**
 * View binding of layout language_recycler_item (one row of LanguageAdapter): flag, name and the
 * selected mark; languageItem is the row itself (the root), which takes the clicks.
 */
public final class LanguageRecyclerItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView btnSelectedLanguage;
    public final ImageView countryFlag;
    public final TextView countryName;
    /**
     * Holds the same object as root, because bind() passes the root for both, so a click listener
     * set through either name lands on the same view.
     */
    public final ConstraintLayout languageItem;

    public LanguageRecyclerItemBinding(ConstraintLayout root, ImageView btnSelectedLanguage, ImageView countryFlag,
                            TextView countryName, ConstraintLayout languageItem) {
        this.root = root;
        this.btnSelectedLanguage = btnSelectedLanguage;
        this.countryFlag = countryFlag;
        this.countryName = countryName;
        this.languageItem = languageItem;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static LanguageRecyclerItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LanguageRecyclerItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // For a RecyclerView row, attachToParent must stay false, because RecyclerView adds its
        // rows itself; the parent still supplies the layout params.
        View view = inflater.inflate(R.layout.language_recycler_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static LanguageRecyclerItemBinding bind(View view) {
        ConstraintLayout root = (ConstraintLayout) view;
        // The ids countryflag and countryname are all lower case, unlike the field names; an id
        // missing from the layout leaves its field null.
        return new LanguageRecyclerItemBinding(root, view.findViewById(R.id.btnSelectedLanguage),
                view.findViewById(R.id.countryflag), view.findViewById(R.id.countryname), root);
    }
}
