package adapters;

import android.view.View;

import app.dialer.SimDialer;

import dataclasses.ContactModelRecents;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    /** 0 dials the number, any other value hands the item to the adapter's click callback. */
    public final int action;
    public final CallLogAdapter host;
    public final ContactModelRecents model;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(host, "this$0");
                Intrinsics.checkNotNullParameter(model, "$model");
                // The call goes through the one SimDialer behaviour, which picks the SIM from the
                // names it loaded when the list was set.
                SimDialer simDialer = host.simDialer;
                // simDialer is set by setData, which runs before any row is shown.
                if (simDialer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("simDialer");
                    throw null;
                }
                simDialer.dial(String.valueOf(model.number));
                break;
            default:
                Intrinsics.checkNotNullParameter(host, "this$0");
                Intrinsics.checkNotNullParameter(model, "$model");
                // Any non-zero action passes the row's model to onItemClick unchanged.
                host.onItemClick.invoke(model);
                break;
        }
    }

    public ActionClickListener(CallLogAdapter host, ContactModelRecents model, int action) {
        this.action = action;
        this.host = host;
        this.model = model;
    }
}
