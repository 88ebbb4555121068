/*
 * Swallows right presses on the D-pad for the view it is set on.
 */
package app.ui2;

import android.view.KeyEvent;
import android.view.View;

public final class DpadRightKeyListener implements View.OnKeyListener {
    // Consumes KEYCODE_DPAD_RIGHT (22) on both key down and key up.
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Returning true consumes the event; every other key returns false and keeps its default
        // handling.
        boolean handled = true;
        if (event.getAction() == 0) {
            if (keyCode != 22) {
                handled = false;
            }
        } else {
            handled = keyCode == 22;
        }

        return handled;
    }
}
