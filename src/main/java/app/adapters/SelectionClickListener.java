package app.adapters;

import android.view.View;

import model.ModelList;

/**
 * Marks one language as selected and reports the clicked list.
 */
public final class SelectionClickListener implements View.OnClickListener {
    public final LanguageAdapter owner;
    public final int position;
    public final ModelList list;
    @Override
    public final void onClick(View it) {
        // The selection is stored before the callback and the full rebind, so both see the new
        // language code.
        this.owner.selectedLanguage = this.list.getCode();
        ((LanguageAdapter)this.owner).onLanguageClick.invoke(this.list);
        ((LanguageAdapter)this.owner).notifyDataSetChanged();
    }

    public SelectionClickListener(LanguageAdapter owner, int position, ModelList list) {
        this.owner = owner;
        this.position = position;
        this.list = list;
    }
}
