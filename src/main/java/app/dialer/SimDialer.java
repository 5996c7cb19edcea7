/*
 * Places a phone call, choosing the SIM by how many network names were found at construction. None
 * shows a toast, one dials directly on slot 0, two opens a chooser dialog whose rows each get a
 * DialClickListener, and more shows the count. The list is filled once in the constructor, so dial
 * never sees SIM changes made after that.
 */
package app.dialer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrator.ct.R;

import java.util.ArrayList;
import java.util.List;

import app.obrator.utils.MethodsUtil;

import kotlin.jvm.internal.Intrinsics;

public final class SimDialer {
    /**
     * Intent extra keys for the SIM slot; DialClickListener writes the chosen slot under each one
     * so the value is present under whichever key the receiving dialer reads.
     */
    public static final String[] SIM_SLOT_KEYS = {"extra_asus_dial_use_dualsim", "com.android.phone.extra.slot", "slot", "simslot", "sim_slot", "subscription", "Subscription", "phone", "com.android.phone.DialingMode", "simSlot", "slot_id", "simId", "simnum", "phone_type", "slotId", "slotIdx"};
    public Context context;
    /**
     * Filled by MethodsUtil.Companion.getNetworkNames in the constructor; its size picks dial's
     * branch and its first two entries label the dialog rows.
     */
    public List<String> simNames;

    public SimDialer(Context context) {
        this.context = context;
        this.simNames = new ArrayList<String>();
        MethodsUtil.Companion.getNetworkNames(context, simNames);
    }

    public final void dial(String phoneNumber) {
        Intrinsics.checkNotNullParameter(phoneNumber, "Ph");


        // The boxed comparison still works, since Integer.valueOf(0).equals(0) is true, so an
        // empty list shows the toast.
        if (Integer.valueOf((simNames.size())).equals(0)) {
            Toast.makeText(context, "Network not found", Toast.LENGTH_LONG).show();
        } else if (simNames.size() == 1) {
            String uriText = "tel:" + phoneNumber;
            String encode = Uri.encode("#");
            Intrinsics.checkNotNullExpressionValue(encode, "encode(\"#\")");
            Uri callUri = Uri.parse(uriText.replace("#", encode));
            Intent intent = new Intent("android.intent.action.CALL", callUri);
            // With one SIM only this single key is set, unlike the chooser path, which writes
            // every key.
            intent.putExtra("com.android.phone.extra.slot", 0);
            context.startActivity(intent);
        } else if (simNames.size() == 2) {
            View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_for_sim, null, false);
            Intrinsics.checkNotNullExpressionValue(dialogView, "from(context)\n          …_for_sim,viewGroup,false)");

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(dialogView);
            Window window;
            AlertDialog dialog = builder.create();
            window = dialog.getWindow();
            Intrinsics.checkNotNull(window);
            // ColorDrawable(0) is fully transparent, so only the custom layout's own background
            // shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window = dialog.getWindow();
            Intrinsics.checkNotNull(window);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full-width dialog, height fitted to its
            // content.
            window.setLayout(-1, -2);
            dialog.show();

            LinearLayout simLayout1 = dialogView.findViewById(R.id.linearSim1);
            TextView simText1 = dialogView.findViewById(R.id.txtSim1);
            simText1.setText(simNames.get(0));
            // Both listeners get this same dialog, so a tap on either row closes it after the call
            // starts.
            simLayout1.setOnClickListener(new DialClickListener(phoneNumber, this, dialog, 0));
            LinearLayout simLayout2 = dialogView.findViewById(R.id.linearSim2);
            TextView simText2 = dialogView.findViewById(R.id.txtSim2);
            simText2.setText(simNames.get(1));
            simLayout2.setOnClickListener(new DialClickListener(phoneNumber, this, dialog, 1));
        } else {
            // Three or more names only show the count, and no call is placed.
            Toast.makeText(context, String.valueOf(simNames.size()), Toast.LENGTH_LONG).show();
        }
    }
}
