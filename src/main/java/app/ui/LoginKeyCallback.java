/*
 * Zero-argument callback that appends one stored character to the login input through
 * LoginActivity.appendToInput. Kind 0 appends the character unchanged; any other kind uppercases
 * it when the activity's caps flag is on at the moment of the call.
 */
package app.ui;

import com.pellanor.app.LoginActivity;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class LoginKeyCallback extends Lambda implements h2.a {
    public final int kind;
    public final LoginActivity activity;
    public final char key;

    @Override
    public final Object a() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                appendKey();
                return unit;

            default:
                appendKey();
                return unit;
        }
    }

    public final void appendKey() {
        int i = this.kind;
        char key = this.key;
        LoginActivity loginActivity = this.activity;
        switch (i) {
            case 0:
                LoginActivity.appendToInput(loginActivity, String.valueOf(key));
                return;

            default:
                // caps is read at call time, so 'a' gives 'A' with caps on. '5' stays '5', because
                // toUpperCase leaves non-letters unchanged.
                char c = loginActivity.caps ? Character.toUpperCase(key) : key;
                LoginActivity.appendToInput(loginActivity, String.valueOf(c));
        }
    }

    public LoginKeyCallback(LoginActivity loginActivity, char c, int i) {
        super(0);
        this.kind = i;
        this.activity = loginActivity;
        this.key = c;
    }
}
