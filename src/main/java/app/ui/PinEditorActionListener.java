/*
 * Submits a profile PIN from an EditText when the keyboard's done action fires. An entry of
 * exactly four characters dismisses the dialog held in the shared reference and hands a
 * PinCheckTask for the profile to m1.i_2.A with the activity's scope. Entries of any other length
 * leave the dialog open.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.pellanor.app.ProfileSelectorActivity;
import com.pellanor.app.models.UserProfile;
import kotlin.jvm.internal.Ref;

public final class PinEditorActionListener implements TextView.OnEditorActionListener {
    /**
     * The dialog is read through this reference when the action arrives, so it can be assigned
     * after the listener exists; its element may still be null at that point.
     */
    public final Ref.ObjectRef dialog;
    public final ProfileSelectorActivity hub;
    public final UserProfile profile;
    public final EditText pinInput;

    public PinEditorActionListener(EditText editText, Ref.ObjectRef dialogRef, ProfileSelectorActivity profileSelectorActivity, UserProfile userProfile) {
        this.pinInput = editText;
        this.dialog = dialogRef;
        this.hub = profileSelectorActivity;
        this.profile = userProfile;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        boolean z2 = false;
        final EditText editText = this.pinInput;
        final Ref.ObjectRef dialogRef = this.dialog;
        final ProfileSelectorActivity profileSelectorActivity = this.hub;
        final UserProfile userProfile = this.profile;
        // 6 is the IME "done" action
        if (i == 6) {
            String string = editText.getText().toString();
            // The check counts characters only, so any four characters pass this check.
            if (string.length() == 4) {
                Dialog pinDialog = (AlertDialog) dialogRef.element;
                if (pinDialog != null) {
                    pinDialog.dismiss();
                }
                PinCheckTask pinCheckTask = new PinCheckTask(profileSelectorActivity, userProfile, string, null);
                m1.i_2.A(profileSelectorActivity.scope, pinCheckTask);
            }
            // The done action is consumed even when the length is wrong, so the IME's default
            // handling does not run; any other action returns false.
            z2 = true;
        }
        return z2;
    }
}
