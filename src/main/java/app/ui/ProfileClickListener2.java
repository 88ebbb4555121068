/*
 * Handles a tap on the profile screen in one of two ways, fixed by the constructor that built the
 * listener. The (activity, id, text) form opens a dialog to set or clear the profile PIN. The
 * (activity, text, id) form either starts an UpdateDownloader for the pending update or starts a
 * version check. Both forms pass the profile id and the status TextView on to the work they start.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellanor.app.ProfileActivity;

public final class ProfileClickListener2 implements View.OnClickListener {
    // 0 edits the profile PIN; otherwise installs a pending update or checks for one
    public final int mode;

    public final ProfileActivity activity;
    public final int profileId;
    public final TextView statusText;

    /**
     * Argument order alone selects mode 0 here; the other constructor, which takes the text before
     * the id, selects mode 1.
     */
    public ProfileClickListener2(ProfileActivity profileActivity, int i10, TextView textView) {
        this.mode = 0;
        this.activity = profileActivity;
        this.profileId = i10;
        this.statusText = textView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ProfileActivity profileActivity = this.activity;
                TextView textView = this.statusText;
                int i = this.profileId;
                final EditText editTextEditText = new EditText(profileActivity);
                editTextEditText.setHint("PIN de 4 dígitos (vacío para quitar)");
                // Input type 18 combines the number class with the password variation, so the
                // field takes digits and masks them.
                editTextEditText.setInputType(18);
                editTextEditText.setMaxLines(1);
                editTextEditText.setTextSize(20.0f);
                editTextEditText.setGravity(17);
                editTextEditText.setPadding(48, 32, 48, 32);
                // Saving is left to PinSaveListener, which gets the field, activity, status text
                // and profile id. Cancelar passes a null listener, so that button just closes the
                // dialog.
                new AlertDialog.Builder(profileActivity).setTitle("PIN de Perfil").setMessage("Configura un PIN de 4 dígitos para proteger este perfil. Déjalo vacío para quitar el PIN.").setView(editTextEditText).setPositiveButton("Guardar", new PinSaveListener(editTextEditText, profileActivity, textView, i)).setNegativeButton("Cancelar", null).show();
                break;
            default:
                final ProfileActivity profileActivity2 = this.activity;
                final TextView textView2 = this.statusText;
                final int i2 = this.profileId;
                // A non-empty pendingUpdate switches this tap from checking to updating.
                // pendingUpdate must not be null, because length is called on it directly.
                if (profileActivity2.pendingUpdate.length() > 0) {
                    final String str2 = profileActivity2.pendingUpdate;
                    LinearLayout linearLayout = new LinearLayout(profileActivity2);
                    linearLayout.setOrientation(1);
                    linearLayout.setGravity(17);
                    linearLayout.setPadding(60, 40, 60, 40);
                    final TextView textView3 = new TextView(profileActivity2);
                    textView3.setText("Descargando actualización...");
                    textView3.setTextSize(15.0f);
                    textView3.setTextColor(-3355444);
                    textView3.setGravity(17);
                    final TextView textView4 = new TextView(profileActivity2);
                    textView4.setText("0%");
                    textView4.setTextSize(28.0f);
                    textView4.setTextColor(-1767148);
                    textView4.setGravity(17);
                    textView4.setPadding(0, 20, 0, 12);
                    // The bar's max is 100, so its progress reads as a percent; it starts at 0,
                    // matching the "0%" label.
                    final ProgressBar p2 = new ProgressBar(profileActivity2, null, android.R.attr.progressBarStyleHorizontal);
                    p2.setMax(100);
                    p2.setProgress(0);
                    p2.setLayoutParams(new LinearLayout.LayoutParams(-1, 16));
                    linearLayout.addView(textView3);
                    linearLayout.addView(textView4);
                    linearLayout.addView(p2);
                    // setCancelable(false) blocks the back key and outside taps, so the dialog
                    // stays up until code closes it. keyLocked is set right after the dialog is
                    // shown.
                    AlertDialog alertDialogShow = new AlertDialog.Builder(profileActivity2).setTitle("Actualizando Pellanor").setView(linearLayout).setCancelable(false).show();
                    profileActivity2.keyLocked = true;
                    // UpdateDownloader receives the pending value, both labels, the bar and the
                    // dialog that was just shown.
                    m1.i_2.A(profileActivity2.scope, new UpdateDownloader(profileActivity2, str2, textView3, textView4, p2, alertDialogShow, null));
                    break;
                } else {
                    // The status line shows a checking message before AppVersionChecker starts
                    // with the profile id and this same TextView.
                    textView2.setText("Verificando...");
                    textView2.setTextColor(-5592406);
                    m1.i_2.A(profileActivity2.scope, new AppVersionChecker(profileActivity2, i2, textView2, null));
                }
                break;
        }
    }

    public ProfileClickListener2(ProfileActivity profileActivity, TextView textView, int i) {
        this.mode = 1;
        this.activity = profileActivity;
        this.statusText = textView;
        this.profileId = i;
    }
}
