/*
 * Gives typed access to the recents screen's views: the search field, the settings icon, the call
 * log list, the two filter labels and a divider. inflate builds the layout and passes its root to
 * bind. bind finds each child by id once and stores it in a final field, so callers reuse these
 * references instead of searching the tree again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obrator.ct.R;

/**
 * View binding of layout fragment_recents_ (the recents tab, Recents_Fragment): search field, settings
 * icon, the All / Missed tabs and the call list.
 */
public final class FragmentRecentsBinding implements ViewBinding {
    public final LinearLayout root;
    public final EditText edSearchViewRecentCallLogs;
    public final ImageView imgSetting;
    public final RecyclerView recyclerviewRecentLogsList;
    public final TextView tvSelectAll;
    public final TextView tvSelectMissed;
    public final View viewLine2;

    public FragmentRecentsBinding(LinearLayout root, EditText edSearchViewRecentCallLogs, ImageView imgSetting, RecyclerView recyclerviewRecentLogsList, TextView tvSelectAll, TextView tvSelectMissed, View viewLine2) {
        this.root = root;
        this.edSearchViewRecentCallLogs = edSearchViewRecentCallLogs;
        this.imgSetting = imgSetting;
        this.recyclerviewRecentLogsList = recyclerviewRecentLogsList;
        this.tvSelectAll = tvSelectAll;
        this.tvSelectMissed = tvSelectMissed;
        this.viewLine2 = viewLine2;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentRecentsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentRecentsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params. Attaching is done by hand below and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_recents_, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentRecentsBinding bind(View root) {
        // The root must be a LinearLayout or the cast throws. Each lookup returns the first match
        // under root, or null if the id is absent, in which case the field stays null.
        return new FragmentRecentsBinding((LinearLayout) root,
                root.findViewById(R.id.ed_search_view_recent_call_logs),
                root.findViewById(R.id.img_setting),
                root.findViewById(R.id.recyclerview_recent_logs_list),
                root.findViewById(R.id.tv_select_all),
                root.findViewById(R.id.tv_select_missed),
                root.findViewById(R.id.viewLine2));
    }
}
