/*
 * Click handler for the buttons of ProfileActivity, where the kind given at construction selects
 * one action. Kinds 0 to 2 and 5 navigate: they close the screen, open the movie or series
 * favorites grid, or open ComprarActivity. Kind 3 toggles the adult-content lock, kind 4 switches
 * profile, kind 6 opens a password-change dialog, and any other kind logs out. Kind 4 and the
 * logout path clear the task stack, so Back cannot return to the profile screen.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pellanor.app.CinemaGridActivity;
import com.pellanor.app.ComprarActivity;
import com.pellanor.app.LoginActivity;
import com.pellanor.app.ProfileActivity;
import com.pellanor.app.ProfileSelectorActivity;
import com.pellanor.app.SeriesGridActivity;

import kotlin.jvm.internal.Intrinsics;
import network.ApiProvider;

public final class ProfileClickListener implements View.OnClickListener {
    public final int kind;
    public final ProfileActivity activity;

    public ProfileClickListener(ProfileActivity profileActivity, int i) {
        this.kind = i;
        this.activity = profileActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                int i = ProfileActivity.ZERO_VALUE;
                ProfileActivity profileActivity = this.activity;
                Intrinsics.checkNotNullParameter(profileActivity, "this$0");
                profileActivity.finish();
                return;
            case 1:
                int i2 = ProfileActivity.ZERO_VALUE;
                ProfileActivity profileActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(profileActivity2, "this$0");
                // Movie favorites use CinemaGridActivity with row_type favorites. Series favorites
                // below use SeriesGridActivity with favorites_series.
                Intent intent = new Intent(profileActivity2, CinemaGridActivity.class);
                intent.putExtra("row_type", "favorites");
                intent.putExtra("row_name", "Peliculas Favoritas");
                profileActivity2.startActivity(intent);
                return;
            case 2:
                int i3 = ProfileActivity.ZERO_VALUE;
                ProfileActivity profileActivity3 = this.activity;
                Intrinsics.checkNotNullParameter(profileActivity3, "this$0");
                Intent intent2 = new Intent(profileActivity3, SeriesGridActivity.class);
                intent2.putExtra("row_type", "favorites_series");
                intent2.putExtra("row_name", "Series Favoritas");
                profileActivity3.startActivity(intent2);
                return;
            case 3:
                int i4 = ProfileActivity.ZERO_VALUE;
                ProfileActivity profileActivity4 = this.activity;
                Intrinsics.checkNotNullParameter(profileActivity4, "this$0");
                // Relocking needs no PIN. The false flag is written to "pellanor" prefs and the
                // label is refreshed. Unlocking only opens a PIN dialog; the check happens in the
                // dialog's positive button handler.
                if (profileActivity4.adultUnlocked) {
                    profileActivity4.adultUnlocked = false;
                    // Mode 0 is MODE_PRIVATE. apply() writes asynchronously, but the in-memory
                    // flag is already false when the label is refreshed.
                    profileActivity4.getSharedPreferences("pellanor", 0).edit().putBoolean("adult_unlocked", false).apply();
                    profileActivity4.updateParentalLabel();
                    Toast.makeText(profileActivity4, "Contenido adulto bloqueado", 0).show();
                    return;
                }
                EditText editText = new EditText(profileActivity4);
                editText.setHint("Ingresa el PIN");
                // 18 combines the number class with the password variation, giving a numeric
                // keypad with masked digits.
                editText.setInputType(18);
                editText.setMaxLines(1);
                editText.setPadding(48, 32, 48, 32);
                // Cancel gets a null listener, so it only dismisses the dialog. The flag does not
                // change unless the positive button's handler changes it.
                new AlertDialog.Builder(profileActivity4).setTitle("Control Parental").setMessage("Ingresa el PIN para desbloquear contenido adulto").setView(editText).setPositiveButton("Verificar", new androidx.media3.ui.q_2(editText, 4, profileActivity4)).setNegativeButton("Cancelar", null).show();
                return;
            case 4:
                int i5 = ProfileActivity.ZERO_VALUE;
                ProfileActivity profileActivity5 = this.activity;
                Intrinsics.checkNotNullParameter(profileActivity5, "this$0");
                Intent intent3 = new Intent(profileActivity5, ProfileSelectorActivity.class);
                // 268468224 is FLAG_ACTIVITY_NEW_TASK combined with FLAG_ACTIVITY_CLEAR_TASK, so
                // the selector starts a fresh task with every earlier activity removed.
                intent3.setFlags(268468224);
                profileActivity5.startActivity(intent3);
                profileActivity5.finish();
                return;
            case 5:
                int i6 = ProfileActivity.ZERO_VALUE;
                ProfileActivity profileActivity6 = this.activity;
                Intrinsics.checkNotNullParameter(profileActivity6, "this$0");
                profileActivity6.startActivity(new Intent(profileActivity6, ComprarActivity.class));
                return;
            case 6:
                int i7 = ProfileActivity.ZERO_VALUE;
                ProfileActivity profileActivity7 = this.activity;
                Intrinsics.checkNotNullParameter(profileActivity7, "this$0");
                LinearLayout linearLayout = new LinearLayout(profileActivity7);
                // Orientation 1 is vertical, stacking the current and new password fields.
                linearLayout.setOrientation(1);
                linearLayout.setPadding(48, 32, 48, 16);
                EditText editText2 = new EditText(profileActivity7);
                editText2.setHint("Contraseña actual");
                // 129 is the text class with the password variation, so both fields mask their
                // input.
                editText2.setInputType(129);
                EditText editText3 = new EditText(profileActivity7);
                editText3.setHint("Nueva contraseña (min 6 caracteres)");
                editText3.setInputType(129);
                linearLayout.addView(editText2);
                linearLayout.addView(editText3);
                // Both fields and the activity are handed to DialogChoiceListener with kind 2 for
                // the positive button.
                new AlertDialog.Builder(profileActivity7).setTitle("Cambiar Contraseña").setView(linearLayout).setPositiveButton("Cambiar", new DialogChoiceListener(editText2, editText3, profileActivity7, 2)).setNegativeButton("Cancelar", null).show();
                return;
            default:
                ProfileActivity profileActivity8 = this.activity;
                int i8 = ProfileActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(profileActivity8, "this$0");
                // Removes jwt and profile_id from "pellanor_app" and then the in-memory copies.
                // adult_unlocked lives in the separate "pellanor" file and is not touched.
                profileActivity8.getSharedPreferences("pellanor_app", 0).edit().remove("jwt").remove("profile_id").apply();
                ApiProvider.setToken("");
                ApiProvider.profileId = 0;
                Intent intent4 = new Intent(profileActivity8, LoginActivity.class);
                // These are the same clear-task flags as the profile switch, so after logout Back
                // cannot return to the earlier screens.
                intent4.setFlags(268468224);
                profileActivity8.startActivity(intent4);
                profileActivity8.finish();
                return;
        }
    }
}
