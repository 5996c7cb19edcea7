package app.obrator.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler shared by two dialogs; the mode is fixed at construction.
 */
public final class DialogActionListener implements View.OnClickListener {
    // 0 closes the app, any other value starts picking an image
    public final int actionType;
    public final Activity context;
    public final Dialog dialog;

    public DialogActionListener(Activity context, Dialog dialog, int actionType) {
        this.actionType = actionType;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // Ends every activity in this task, then dismisses the dialog.
                context.finishAffinity();
                dialog.dismiss();
                return;
            default:
                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // 0 is PackageManager.PERMISSION_GRANTED. Read access is asked for first and write
                // access only once read is held, so each click asks for at most one permission.
                // From API 33 (TIRAMISU) read access is READ_MEDIA_IMAGES and no write access is
                // needed (the storage permissions are no longer granted there).
                String read = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE";
                if (context.checkSelfPermission(read) != 0) {
                    context.requestPermissions(new String[]{read}, 100);
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    context.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 150);
                } else {
                    // The gallery pick starts only when the needed permissions are held; its
                    // result comes back with request code 200.
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction("android.intent.action.PICK");
                    context.startActivityForResult(intent, 200);
                }
                // The dialog closes on every path, including when a permission request was shown
                // instead.
                dialog.dismiss();
                return;
        }
    }
}
