package app.adapters;

import android.view.View;

import model.ContactItem;

public final class ModelClickListener implements View.OnClickListener {
    public final int kind;
    public final ContactItem model;
    public final FavoriteContactsAdapter owner;
    @Override
    public final void onClick(View it) {
        // Kind 0 dials the model's number through the owner's SimDialer, any other kind passes the model to the listener.
        switch (this.kind) {
            case 0: {
                // String.valueOf turns a null number into the text "null" instead of passing null
                // on.
                String value = this.model.number;
                this.owner.simDialer.dial(String.valueOf(value));
                return;
            }
            default: {
                this.owner.listener.invoke(this.model);
                return;
            }
        }
    }

    /**
     * Argument order chooses the kind: (model, owner) gives kind 0, the dialing path.
     */
    public ModelClickListener(ContactItem model, FavoriteContactsAdapter owner) {
        this.kind = 0;
        this.model = model;
        this.owner = owner;
    }

    /**
     * (owner, model) gives kind 1, which sends the whole model to the listener.
     */
    public ModelClickListener(FavoriteContactsAdapter owner, ContactItem model) {
        this.kind = 1;
        this.owner = owner;
        this.model = model;
    }
}
