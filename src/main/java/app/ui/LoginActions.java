/*
 * Handlers for the login screen's on-screen keyboard, chosen by action. Action 0 toggles caps, 1
 * clears the active field, 2 deletes its last character, and any other value moves from the
 * username field to the password field or, from any other field, submits the login. a() is the
 * zero-argument entry point, and every branch just runs runAction and returns Unit. The handlers
 * read and change LoginActivity state: caps, letterKeys, shiftButton, activeInput, usernameField
 * and passwordField.
 */
package app.ui;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pellanor.app.LoginActivity;

import java.util.ArrayList;
import java.util.NoSuchElementException;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoginActions extends Lambda implements h2.a {
    public final int action;
    public final LoginActivity activity;

    public LoginActions(LoginActivity loginActivity, int callbackIndex) {
        // Arity 0 matches a() taking no arguments.
        super(0);
        this.action = callbackIndex;
        this.activity = loginActivity;
    }

    @Override
    public final Object a() {
        Unit unit = Unit.INSTANCE;
        // All four cases do the same thing, so runAction's own switch is what tells the actions
        // apart.
        switch (this.action) {
            case 0:
                runAction();
                return unit;
            case 1:
                runAction();
                return unit;
            case 2:
                runAction();
                return unit;
            default:
                runAction();
                return unit;
        }
    }

    public final void runAction() {
        int i = this.action;
        LoginActivity loginActivity = this.activity;
        switch (i) {
            case 0:
                // Shift
                loginActivity.caps = !loginActivity.caps;
                // Each key label is reduced to its first character and re-cased using the new caps
                // value. For example, "a" becomes "A" when caps turns on. A key with empty text
                // throws NoSuchElementException, so every letter key needs a label.
                for (TextView textView : (ArrayList<TextView>) loginActivity.letterKeys) {
                    String s = textView.getText().toString();
                    Intrinsics.checkNotNullParameter(s, "<this>");
                    if (s.length() == 0) {
                        throw new NoSuchElementException("Char sequence is empty.");
                    }
                    char firstChar = s.charAt(0);
                    textView.setText(String.valueOf(loginActivity.caps ? Character.toUpperCase(
                            firstChar) : Character.toLowerCase(firstChar)));
                }
                View view = loginActivity.shiftButton;
                if (view == null) {
                    return;
                }
                // The shift key is fully opaque while caps is on and dimmed to 0.6 while it is
                // off. A missing button just skips this visual cue.
                view.setAlpha(loginActivity.caps ? 1.0f : 0.6f);
                return;
            case 1:
                // Clear
                EditText editText = loginActivity.activeInput;
                // With no active field, editing falls back to the username field. If that field is
                // not initialized, an UninitializedPropertyAccessException is thrown.
                if (editText == null) {
                    editText = loginActivity.usernameField;
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputUsername");
                        throw null;
                    }
                }
                Editable text = editText.getText();
                text.clear();
                return;
            case 2:
                // Backspace
                EditText editText2 = loginActivity.activeInput;
                if (editText2 == null) {
                    editText2 = loginActivity.usernameField;
                    if (editText2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputUsername");
                        throw null;
                    }
                }
                Editable text2 = editText2.getText();
                int length = editText2.getText().length();
                // An empty field is left untouched. With "abc", length is 3 and the range 2 to 3
                // is deleted, leaving "ab".
                if (length > 0) {
                    text2.delete(length - 1, length);
                }
                return;
            default:
                // Next Field or Submit
                EditText editText3 = loginActivity.activeInput;
                EditText editText4 = loginActivity.usernameField;
                if (editText4 != null) {
                    // Only an active field equal to the username field advances focus. A null
                    // activeInput is not equal, so it goes straight to attemptLogin.
                    if (Intrinsics.areEqual(editText3, editText4)) {
                        EditText editText5 = loginActivity.passwordField;
                        if (editText5 != null) {
                            loginActivity.activeInput = editText5;
                            // activeInput is changed before updateFieldFocus runs, so the refresh
                            // sees the password field as active.
                            loginActivity.updateFieldFocus();
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("inputPassword");
                            throw null;
                        }
                    }
                    loginActivity.attemptLogin();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("inputUsername");
                throw null;
        }
    }
}
