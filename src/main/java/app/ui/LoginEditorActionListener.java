/*
 * Keyboard action listener for the login form's two fields. Mode 0 handles the next action by
 * moving focus to the password field. Any other mode handles the done action by submitting the
 * login. Returning true marks the action as consumed; any other action id returns false, so the
 * platform's default handling runs.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pellanor.app.LoginActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    public final int mode;
    public final LoginActivity activity;

    public LoginEditorActionListener(LoginActivity loginActivity, int mode) {
        this.mode = mode;
        this.activity = loginActivity;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        int mode = this.mode;
        LoginActivity loginActivity = this.activity;
        switch (mode) {
            case 0:
                int nextFlag = LoginActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                // IME "next" moves focus to the password field
                if (actionId != 5) {
                    return false;
                }
                View passwordView = loginActivity.passwordField;
                // A null password field raises the Kotlin late-init error instead of returning
                // false.
                if (passwordView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inputPassword");
                    throw null;
                }
                passwordView.requestFocus();
                return true;
            default:
                int doneFlag = LoginActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                // IME "done" submits the login
                if (actionId == 6) {
                    loginActivity.attemptLogin();
                    // Only the done action counts as handled here. For example, actionId 5 in this
                    // mode returns false and submits nothing.
                    handled = true;
                }
                return handled;
        }
    }
}
