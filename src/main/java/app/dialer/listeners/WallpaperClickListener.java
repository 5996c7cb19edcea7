/*
 * Handles the downloaded-wallpaper screen's image button in the same way S3WallpaperClickListener
 * handles its screen. Action 0 goes back. Any other action either opens the system image picker
 * with request code 200 or shows grant_permission_popup, whose yes and cancel labels get a
 * DialogActionListener and a DialogDismissListener bound to that dialog.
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
import com.obrator.ct.fragments.DownloadedWallpaper_Fragment;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;

/** action: 0=back, other=pick an image or ask for storage permission */
public final class WallpaperClickListener implements View.OnClickListener {

    public final int action;
    public final DownloadedWallpaper_Fragment fragment;

    public WallpaperClickListener(DownloadedWallpaper_Fragment fragment, int action) {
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
                // Example: on API 33 or later a granted READ_MEDIA_IMAGES alone opens the picker,
                // while on an older device with only READ_EXTERNAL_STORAGE granted the popup
                // appears.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Both read and write storage must report 0, which is
                // PackageManager.PERMISSION_GRANTED. If either is missing, the popup is shown
                // instead of the picker.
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
                    // Because the activity starts the picker, the activity's onActivityResult
                    // receives the chosen image under code 200, not this fragment's.
                    componentActivity.startActivityForResult(galleryIntent, 200);
                } else {
                    FragmentActivity baseActivity = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(baseActivity, "requireActivity()");
                    // The dialog is tied to the activity, and setContentView must come before the
                    // label lookups, or findViewById returns null.
                    Dialog dialog = new Dialog(baseActivity);

                    Window window = dialog.getWindow();
                    if (window != null) {
                        // Clears the default dialog backdrop so only the popup layout is drawn.
                        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    dialog.setContentView(R.layout.grant_permission_popup);
                    dialog.show();
                    // Both labels are used without a null check, so the popup layout must define
                    // tv_label_yes and tv_label_cancel.
                    TextView tvLabelYes = (TextView) dialog.findViewById(R.id.tv_label_yes);
                    TextView tvLabelCancel = (TextView) dialog.findViewById(R.id.tv_label_cancel);
                    tvLabelYes.setOnClickListener(new DialogActionListener(baseActivity, dialog, 1));
                    tvLabelCancel.setOnClickListener(new DialogDismissListener(dialog, 4));
                }
                return;
        }
    }
}
