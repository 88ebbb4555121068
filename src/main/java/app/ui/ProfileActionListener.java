/*
 * Click handler for a profile tile on the profile selector. It has two constructors, and their
 * parameter order sets the mode: (profile, activity) gives mode 0 and (activity, profile) gives
 * mode 1. Mode 0 selects the profile, first showing a PIN dialog if the profile has one. Any other
 * mode opens EditProfileActivity with the profile's id, name, avatar and emoji and waits for a
 * result.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.pellanor.app.EditProfileActivity;
import com.pellanor.app.ProfileSelectorActivity;
import com.pellanor.app.models.UserProfile;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ProfileActionListener implements View.OnClickListener {
    public final int mode;
    public final ProfileSelectorActivity activity;
    public final UserProfile profile;

    /**
     * Argument order alone picks the mode, so swapping the two arguments switches between
     * selecting and editing.
     */
    public ProfileActionListener(UserProfile userProfile, ProfileSelectorActivity profileSelectorActivity) {
        this.mode = 0;
        this.profile = userProfile;
        this.activity = profileSelectorActivity;
    }

    public ProfileActionListener(ProfileSelectorActivity profileSelectorActivity, UserProfile userProfile) {
        this.mode = 1;
        this.activity = profileSelectorActivity;
        this.profile = userProfile;
    }

    @Override
    public final void onClick(View view) {
        UserProfile userProfile = this.profile;
        ProfileSelectorActivity profileSelectorActivity = this.activity;
        switch (this.mode) {
            case 0:
                // Selects the profile, asking for its PIN first when it has one
                Map map = ProfileSelectorActivity.profileMap;
                Intrinsics.checkNotNullParameter(userProfile, "$profile");
                Intrinsics.checkNotNullParameter(profileSelectorActivity, "this$0");
                if (userProfile.getHasPin()) {
                    float dpFloat = profileSelectorActivity.getResources().getDisplayMetrics().density;
                    // Holds the dialog once it is shown, so the editor listener, which is built
                    // before the dialog exists, can still reach it.
                    Ref.ObjectRef objectRef = new Ref.ObjectRef();
                    EditText editText = new EditText(profileSelectorActivity);
                    editText.setHint("PIN de 4 dígitos");
                    // 18 is TYPE_CLASS_NUMBER | TYPE_NUMBER_VARIATION_PASSWORD (2 | 16), which
                    // gives a numeric field that masks the digits.
                    editText.setInputType(18);
                    editText.setMaxLines(1);
                    editText.setTextSize(24.0f);
                    // 17 is Gravity.CENTER.
                    editText.setGravity(17);
                    editText.setTextColor(-1);
                    // -7829368 is opaque gray, 0xFF888888.
                    editText.setHintTextColor(-7829368);
                    int dp20 = (int)(20 * dpFloat);
                    int dp16 = (int)(16 * dpFloat);
                    editText.setPadding(dp20, dp16, dp20, dp16);
                    // 6 is EditorInfo.IME_ACTION_DONE, so pressing the keyboard's done key reaches
                    // PinEditorActionListener with that action.
                    editText.setImeOptions(6);
                    editText.setOnEditorActionListener(new PinEditorActionListener(editText, objectRef, profileSelectorActivity, userProfile));
                    FrameLayout frameLayout = new FrameLayout(profileSelectorActivity);
                    int dp24 = (int)(24 * dpFloat);
                    // Top padding is half of 24dp: at density 2.75, dp24 is 66 px and the top
                    // padding is 33 px.
                    frameLayout.setPadding(dp24, dp24 / 2, dp24, 0);
                    frameLayout.addView(editText);
                    AlertDialog.Builder view2 = new AlertDialog.Builder(profileSelectorActivity)
                            .setTitle("Perfil de " + userProfile.getName())
                            .setMessage("Ingresa el PIN para acceder")
                            .setView(frameLayout)
                            .setPositiveButton("Entrar", new DialogChoiceListener(editText, profileSelectorActivity, userProfile, 3))
                            .setNegativeButton("Cancelar", new ExitDialogListener(profileSelectorActivity, 5))
                            .setOnCancelListener(new DialogCancelListener(profileSelectorActivity));
                    // show() both displays the dialog and returns it, which fills the reference
                    // that the editor listener reads.
                    objectRef.element = view2.show();
                } else {
                    // A profile without a PIN is selected at once, with no dialog.
                    profileSelectorActivity.selectProfile(userProfile.getId(), userProfile.getName(), userProfile.getAvatar(), userProfile.getEmoji());
                }
                break;
            default:
                // Opens the profile editor
                Map map2 = ProfileSelectorActivity.profileMap;
                Intrinsics.checkNotNullParameter(profileSelectorActivity, "this$0");
                Intrinsics.checkNotNullParameter(userProfile, "$profile");
                Intent intent = new Intent(profileSelectorActivity, EditProfileActivity.class);
                intent.putExtra("profile_id", userProfile.getId());
                intent.putExtra("profile_name", userProfile.getName());
                intent.putExtra("profile_avatar", userProfile.getAvatar());
                intent.putExtra("profile_emoji", userProfile.getEmoji());
                // Request code 100 lets the selector recognise the editor's result when it
                // returns.
                profileSelectorActivity.startActivityForResult(intent, 100);
                break;
        }
    }
}
