package app.adapters;

import android.view.View;

import model.ModelList;

/**
 * Marks one language as selected and reports the clicked language.
 */
public final class SelectionClickListener implements View.OnClickListener {
    public final LanguageAdapter owner;
    public final int position;
    public final ModelList language;
    @Override
    public final void onClick(View view) {
        // The selection is stored before the callback and the full rebind, so both see the new
        // language code.
        this.owner.selectedLanguage = this.language.getCode();
        this.owner.onLanguageClick.invoke(this.language);
        this.owner.notifyDataSetChanged();
    }

    public SelectionClickListener(LanguageAdapter owner, int position, ModelList language) {
        this.owner = owner;
        this.position = position;
        this.language = language;
    }
}
