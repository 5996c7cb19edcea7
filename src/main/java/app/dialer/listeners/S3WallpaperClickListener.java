/*
 * Drives the wallpaper screen's image button. Action 0 goes back. Any other action either launches
 * the system image picker with request code 200 or, when storage access is missing, shows the
 * grant_permission_popup dialog. In that dialog the yes label gets a DialogActionListener bound to
 * the activity and dialog, and the cancel label gets a DialogDismissListener for the same dialog.
 */
package app.dialer.listeners;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import app.billing.DialogDismissListener;
import app.obrator.utils.DialogActionListener;

import com.obrator.ct.R;
import com.obrator.ct.fragments.S3_Wallpaper_Fragment;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;

/** action: 0=back, other=pick an image or ask for storage permission */
public final class S3WallpaperClickListener implements View.OnClickListener {

    public final int action;
    public final S3_Wallpaper_Fragment fragment;

    public S3WallpaperClickListener(S3_Wallpaper_Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.requireActivity().onBackPressed();
                return;
            default:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The picker opens only when both storage permissions report 0, which is
                // PERMISSION_GRANTED. If either is missing, the popup is shown.
                // From API 33 (TIRAMISU) they are never granted; READ_MEDIA_IMAGES stands for both.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? fragment.requireContext().checkSelfPermission(
                    Manifest.permission.READ_MEDIA_IMAGES) == 0 : fragment.requireContext().checkSelfPermission(
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == 0 && fragment.requireContext().checkSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == 0
                ) {
                    ComponentActivity componentActivity = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(componentActivity, "requireActivity()");
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK);
                    galleryIntent.setType("image/*");
                    // The picker is started from the activity, not the fragment, so the result
                    // with code 200 goes to the activity's onActivityResult.
                    componentActivity.startActivityForResult(galleryIntent, 200);
                } else {
                    FragmentActivity baseActivity = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(baseActivity, "requireActivity()");
                    // The content view is set and the dialog shown before the labels are looked
                    // up, since a Dialog's findViewById finds nothing until setContentView has
                    // run.
                    Dialog dialog = new Dialog(baseActivity);

                    Window window = dialog.getWindow();
                    if (window != null) {
                        // The transparent background removes the default dialog backdrop behind
                        // the popup layout.
                        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    dialog.setContentView(R.layout.grant_permission_popup);
                    dialog.show();
                    // The labels are used without a null check, so the popup layout must contain
                    // both tv_label_yes and tv_label_cancel.
                    TextView tvLabelYes = (TextView) dialog.findViewById(R.id.tv_label_yes);
                    TextView tvLabelCancel = (TextView) dialog.findViewById(R.id.tv_label_cancel);

                    tvLabelYes.setOnClickListener(new DialogActionListener(baseActivity, dialog, 1));
                    tvLabelCancel.setOnClickListener(new DialogDismissListener(dialog, 4));
                }
                return;
        }
    }
}
