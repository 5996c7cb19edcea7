/*
 * Dismisses the dialog it was given whenever the view is clicked, whatever type was passed in.
 */
package app.billing;

import android.app.Dialog;
import android.view.View;

/** Generic dialog-dismiss clicks. */
public final class DialogDismissListener implements android.view.View.OnClickListener {

    public final int type;
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int type) {
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // Cases 0 to 5 and the default for every other value each just dismiss the same dialog, so
        // type has no effect on the result.
        switch (type) {
            case 0: {
                Dialog premiumdialog = dialog;
                premiumdialog.dismiss();
                break;
            }
            case 1: {
                Dialog premiumdialog = dialog;
                premiumdialog.dismiss();
                break;
            }
            case 2: {
                Dialog premiumdialog = dialog;
                premiumdialog.dismiss();
                break;
            }
            case 3: {
                Dialog premiumdialog = dialog;
                premiumdialog.dismiss();
                break;
            }
            case 4: {
                Dialog premiumdialog = dialog;
                premiumdialog.dismiss();
                break;
            }
            case 5: {
                Dialog premiumdialog = dialog;
                premiumdialog.dismiss();
                break;
            }

            default:
                dialog.dismiss();
        }
    }
}
