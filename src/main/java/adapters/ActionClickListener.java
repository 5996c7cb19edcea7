package adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.dialer.SimDialer;

import e5.ContactModelRecents;

import jc.ValueHolder;

import rc.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    /** 0 dials the number, any other value hands the item to the adapter's click callback. */
    public final int action;
    public final CallLogAdapter host;
    public final ValueHolder model;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                CallLogAdapter host = this.host;
                ValueHolder model = this.model;
                Intrinsics.checkNotNullParameter(host, "this$0");
                Intrinsics.checkNotNullParameter(model, "$model");
                // The action depends on how many network names are known: none or more than two
                // show a toast, one calls directly, two go through manageDualClass.
                if (host.networkNames.size() == 0) {
                    Toast.makeText(host.getActivity(), "Network not found ", Toast.LENGTH_LONG).show();
                } else if (host.networkNames.size() == 1) {
                    // The number is appended as is, so a null number becomes "tel:null".
                    String number = "tel:" + ((ContactModelRecents) model.value).number;
                    // ACTION_CALL places the call without a confirmation screen and needs the
                    // CALL_PHONE permission.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(number));
                    // With a single network the call is pinned to slot 0.
                    intent.putExtra("com.android.phone.extra.slot", 0);
                    host.getActivity().startActivity(intent);
                } else if (host.networkNames.size() == 2) {
                    SimDialer simDialer = host.manageDualClass;
                    // manageDualClass must be set before a two-network click, or this throws.
                    if (simDialer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("manageDualClass");
                        throw null;
                    }
                    simDialer.dial(String.valueOf(((ContactModelRecents) model.value).number));
                } else {
                    Toast.makeText(host.getActivity(), String.valueOf(host.networkNames.size()), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                CallLogAdapter host1 = this.host;
                ValueHolder model1 = this.model;
                Intrinsics.checkNotNullParameter(host1, "this$0");
                Intrinsics.checkNotNullParameter(model1, "$model");
                // Any non-zero action passes the model's value to onItemClick unchanged.
                host1.onItemClick.invoke(model1.value);
                break;
        }
    }

    public ActionClickListener(CallLogAdapter host, ValueHolder model, int action) {
        this.action = action;
        this.host = host;
        this.model = model;
    }
}
