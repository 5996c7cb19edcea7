/*
 * Handles a tap on one SIM row of the dual-SIM chooser built by SimDialer.dial. It builds an
 * ACTION_CALL intent for the stored number and tags it with a slot index under every key in
 * SimDialer.SIM_SLOT_KEYS. It then starts the intent through the dialer's context and dismisses
 * the shared dialog. Each instance is tied to one row by the slot passed to its constructor.
 */
package app.dialer;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DialClickListener implements View.OnClickListener {
    public final int slot;
    public final String phoneNumber;
    public final SimDialer dialer;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        // index is both the "simSlot" value and the loop index, so it must stay 0 until the loop
        // starts.
        int index = 0;
        // Only slot 0 selects the first SIM; every other value, including 1, 2 or a negative
        // number, falls to the default branch and dials with slot 1.
        switch (this.slot) {
            case 0:
                String number = this.phoneNumber;
                SimDialer simDialer = this.dialer;
                AlertDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(number, "$Ph");
                Intrinsics.checkNotNullParameter(simDialer, "this$0");
                String uriText = "tel:" + number;
                String encode = Uri.encode("#");
                Intrinsics.checkNotNullExpressionValue(encode, "encode(\"#\")");
                // Encoding '#' keeps it in the number rather than letting it start a URI fragment,
                // so "*123#" becomes "tel:*123%23".
                Uri callUri = Uri.parse(uriText.replace("#", encode));
                Intent intent = new Intent("android.intent.action.CALL", callUri);
                intent.putExtra("simSlot", index);
                // put the first slot under every known vendor extra key
                String[] slotKeys = SimDialer.SIM_SLOT_KEYS;
                int length = slotKeys.length;
                // The loop reuses index from 0, so every key gets slot 0; "simSlot" is in the
                // array too, so it is written again with the same value.
                while (index < length) {
                    intent.putExtra(slotKeys[index], 0);
                    index++;
                }
                // ACTION_CALL places the call directly and needs the CALL_PHONE permission;
                // without it startActivity throws SecurityException before the dialog is
                // dismissed.
                simDialer.context.startActivity(intent);
                dialog.dismiss();
                return;
            default:
                String number2 = this.phoneNumber;
                SimDialer simDialer2 = this.dialer;
                AlertDialog dialog2 = this.dialog;
                Intrinsics.checkNotNullParameter(number2, "$Ph");
                Intrinsics.checkNotNullParameter(simDialer2, "this$0");
                String uriText2 = "tel:" + number2;
                String encode2 = Uri.encode("#");
                Intrinsics.checkNotNullExpressionValue(encode2, "encode(\"#\")");
                Uri callUri2 = Uri.parse(uriText2.replace("#", encode2));
                Intent intent2 = new Intent("android.intent.action.CALL", callUri2);
                // put the second slot under every known vendor extra key
                String[] slotKeys2 = SimDialer.SIM_SLOT_KEYS;
                int length2 = slotKeys2.length;
                for (int j = 0; j < length2; j++) {
                    intent2.putExtra(slotKeys2[j], 1);
                }
                // This key is already in SIM_SLOT_KEYS and was set to 1 by the loop, so this put
                // leaves the same value.
                intent2.putExtra("com.android.phone.extra.slot", 1);
                simDialer2.context.startActivity(intent2);
                dialog2.dismiss();
                return;
        }
    }

    public DialClickListener(String phoneNumber, SimDialer simDialer, AlertDialog dialog, int slot) {
        this.slot = slot;
        this.phoneNumber = phoneNumber;
        this.dialer = simDialer;
        this.dialog = dialog;
    }

}
