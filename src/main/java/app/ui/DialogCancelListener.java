/*
 * Reacts to a dialog being cancelled by clearing the profile selector's selection and redrawing
 * the selector.
 */
package app.ui;

import android.content.DialogInterface;

import com.pellanor.app.ProfileSelectorActivity;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final ProfileSelectorActivity activity;

    public DialogCancelListener(ProfileSelectorActivity profileSelectorActivity) {
        this.activity = profileSelectorActivity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        final ProfileSelectorActivity profileSelectorActivity = this.activity;
        // The value -1 marks that no profile is selected, and refresh runs after the reset so the
        // screen shows the cleared state.
        profileSelectorActivity.selectedIndex = -1;
        profileSelectorActivity.refresh();
    }
}
