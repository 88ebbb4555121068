/*
 * Handles two buttons on the login screen, and mode picks which one. Mode 0 submits the login. Any
 * other mode toggles whether the password is visible. The toggle keeps its state in the activity's
 * keyboardVisible flag, and on each tap it changes the password field's input type, the toggle
 * button's text and the cursor position.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pellanor.app.LoginActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LoginClickListener implements View.OnClickListener {
    public final int mode;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity loginActivity, int mode) {
        this.mode = mode;
        this.activity = loginActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        LoginActivity loginActivity = this.activity;
        switch (mode) {
            case 0:
                int loginFlag = LoginActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                loginActivity.attemptLogin();
                return;
            default:
                int toggleFlag = LoginActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                // Flip the visibility state, then show the password as plain text or masked
                if (loginActivity.keyboardVisible ^= true) {
                    // If the password field is null, nothing changes before the late-init error is
                    // thrown. If only the button is null, the input type has already switched when
                    // the error is thrown.
                    TextView passwordInput = loginActivity.passwordField;
                    if (passwordInput != null) {
                        // Input type 145 goes with the flag having just become true; the other
                        // branch uses 129 to mask the text again.
                        passwordInput.setInputType(145);
                        TextView toggleButton = loginActivity.togglePasswordButton;
                        if (toggleButton != null) {
                            // The button text alternates between two glyphs that follow the flag.
                            // For example, a first tap sets the flag true, reveals the text and
                            // shows this glyph.
                            toggleButton.setText("\ud83d\ude48");
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("btnTogglePassword");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("inputPassword");
                        throw null;
                    }
                } else {
                    TextView passwordInput = loginActivity.passwordField;
                    if (passwordInput != null) {
                        passwordInput.setInputType(129);
                        TextView toggleButton = loginActivity.togglePasswordButton;
                        if (toggleButton != null) {
                            toggleButton.setText("\ud83d\udc41");
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("btnTogglePassword");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("inputPassword");
                        throw null;
                    }
                }
                // After each toggle the cursor is placed after the last character. For a
                // six-character password, the selection index is 6.
                EditText passwordEdit = loginActivity.passwordField;
                if (passwordEdit != null) {
                    passwordEdit.setSelection(passwordEdit.getText().length());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("inputPassword");
                    throw null;
                }
        }
    }
}
