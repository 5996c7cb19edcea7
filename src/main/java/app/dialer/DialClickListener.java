package app.dialer;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for the two-SIM chooser. Slot 0 dials with the first SIM, and any other value
 * dials with the second.
 */
public final class DialClickListener implements View.OnClickListener {
    public final int slot;
    public final String phoneNumber;
    public final SimDialer dialer;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        // i2 is both the "simSlot" value and the loop index, so it must stay 0 until the loop
        // starts.
        int i2 = 0;
        switch (this.slot) {
            case 0:
                String Ph = this.phoneNumber;
                SimDialer simDialer = this.dialer;
                AlertDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(Ph, "$Ph");
                Intrinsics.checkNotNullParameter(simDialer, "this$0");
                // A raw '#' would start the URI fragment and be cut from the dialled number, so it
                // is replaced by "%23", as in "*123#".
                String uri = "tel:" + Ph;
                String encode = Uri.encode("#");
                Intrinsics.checkNotNullExpressionValue(encode, "encode(\"#\")");
                Uri uri2 = Uri.parse(uri.replace("#", encode));
                Intent intent = new Intent("android.intent.action.CALL", uri2);
                // The loop below writes "simSlot" again with 0, because that key is also in
                // SIM_SLOT_KEYS.
                intent.putExtra("simSlot", i2);
                // put the first slot under every known vendor extra key
                String[] strArr = SimDialer.SIM_SLOT_KEYS;
                int length = strArr.length;
                while (i2 < length) {
                    intent.putExtra(strArr[i2], 0);
                    i2++;
                }
                // If startActivity throws, for example because call permission was not granted,
                // dismiss is skipped and the dialog stays open.
                simDialer.context.startActivity(intent);
                dialog.dismiss();
                return;
            // Slot 1, and any value other than 0, ends up here.
            default:
                String Ph2 = this.phoneNumber;
                SimDialer simDialer2 = this.dialer;
                AlertDialog dialog2 = this.dialog;
                Intrinsics.checkNotNullParameter(Ph2, "$Ph");
                Intrinsics.checkNotNullParameter(simDialer2, "this$0");
                String uri3 = "tel:" + Ph2;
                String encode2 = Uri.encode("#");
                Intrinsics.checkNotNullExpressionValue(encode2, "encode(\"#\")");
                Uri uri4 = Uri.parse(uri3.replace("#", encode2));
                Intent intent2 = new Intent("android.intent.action.CALL", uri4);
                // put the second slot under every known vendor extra key
                String[] strArr2 = SimDialer.SIM_SLOT_KEYS;
                int length2 = strArr2.length;
                for (int i3 = 0; i3 < length2; i3++) {
                    intent2.putExtra(strArr2[i3], 1);
                }
                intent2.putExtra("com.android.phone.extra.slot", 1);
                simDialer2.context.startActivity(intent2);
                dialog2.dismiss();
                return;
        }
    }

    public DialClickListener(String Ph, SimDialer simDialer, AlertDialog dialog, int i) {
        this.slot = i;
        this.phoneNumber = Ph;
        this.dialer = simDialer;
        this.dialog = dialog;
    }

}
