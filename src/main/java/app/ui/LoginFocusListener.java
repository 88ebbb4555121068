/*
 * Focus listener for the two login inputs. Kind 0 watches the username field and any other kind
 * the password field. When a field gains focus, it is recorded as the activity's activeInput and
 * updateFieldFocus is called. Losing focus changes nothing.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

import com.pellanor.app.LoginActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LoginFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final LoginActivity activity;

    public LoginFocusListener(LoginActivity loginActivity, int kind) {
        this.kind = kind;
        this.activity = loginActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int kind = this.kind;
        LoginActivity loginActivity = this.activity;
        switch (kind) {
            case 0:
                int usernameFlag = LoginActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                if (hasFocus) {
                    EditText usernameInput = loginActivity.usernameField;
                    // If the field has not been set yet, an uninitialized-property exception is
                    // thrown and activeInput stays as it was.
                    if (usernameInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputUsername");
                        throw null;
                    }
                    // activeInput is assigned before updateFieldFocus runs, so that call sees the
                    // newly focused field.
                    loginActivity.activeInput = usernameInput;
                    loginActivity.updateFieldFocus();
                    return;
                }
                return;
            default:
                int passwordFlag = LoginActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                if (hasFocus) {
                    EditText passwordInput = loginActivity.passwordField;
                    if (passwordInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputPassword");
                        throw null;
                    }
                    // Same order as the username branch: store the field first, then refresh
                    // focus.
                    loginActivity.activeInput = passwordInput;
                    loginActivity.updateFieldFocus();
                    return;
                }
                return;
        }
    }
}
