/*
 * Click listener for the card game screen, whose kind, fixed at construction, selects one action:
 * ask before abandoning, start a coroutine task, close the screen, or confirm a capture. Capture
 * actions call confirmCapture with either an empty list or the current selectedCards.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

import com.pellanor.app.CuarentaGameActivity;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CuarentaClickListener implements View.OnClickListener {
    public final int kind;
    public final CuarentaGameActivity activity;

    @Override
    public final void onClick(View view) {
        // A fresh empty list is built on every click, and kind 3 and the default branch use it to
        // confirm a capture with no cards.
        java.util.List emptyList = CollectionsKt.emptyList();
        int i = this.kind;
        CuarentaGameActivity cuarentaGameActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = CuarentaGameActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(cuarentaGameActivity, "this$0");
                // Only the positive button acts, through ConfirmDialogClickListener with kind 1.
                // The negative button has no listener and just closes the dialog.
                new AlertDialog.Builder(cuarentaGameActivity)
                        .setTitle("Abandonar partida")
                        .setMessage("\u00BFSeguro que quieres abandonar?")
                        .setPositiveButton("S\u00ED", new ConfirmDialogClickListener(cuarentaGameActivity, 1))
                        .setNegativeButton("No", null)
                        .show();
                return;

            case 1:
                int i3 = CuarentaGameActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(cuarentaGameActivity, "this$0");
                // Hands a new CuarentaCoroutineTask, built with the activity and null, to m1.i_2.A
                // together with the activity's scope.
                m1.i_2.A(cuarentaGameActivity.scope, new CuarentaCoroutineTask(cuarentaGameActivity, null));
                return;

            case 2:
                int i4 = CuarentaGameActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(cuarentaGameActivity, "this$0");
                cuarentaGameActivity.finish();
                return;

            case 3:
                int i5 = CuarentaGameActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(cuarentaGameActivity, "this$0");
                // The overlay is hidden (8 is View.GONE) before the empty capture is confirmed. An
                // unset overlay throws Kotlin's uninitialized-property exception instead of
                // confirming.
                View collectionOverlay = cuarentaGameActivity.collectionOverlay;
                if (collectionOverlay != null) {
                    collectionOverlay.setVisibility(8);
                    cuarentaGameActivity.confirmCapture(emptyList);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("collectionOverlay");
                throw null;

            case 4:
                int i6 = CuarentaGameActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(cuarentaGameActivity, "this$0");
                // With no card selected the click does nothing, so this kind never passes an empty
                // selection to confirmCapture.
                if (!cuarentaGameActivity.selectedCards.isEmpty()) {
                    cuarentaGameActivity.confirmCapture(cuarentaGameActivity.selectedCards);
                }
                return;

            default:
                int i7 = CuarentaGameActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(cuarentaGameActivity, "this$0");
                cuarentaGameActivity.confirmCapture(emptyList);
                return;
        }
    }

    public CuarentaClickListener(CuarentaGameActivity cuarentaGameActivity, int i) {
        this.kind = i;
        this.activity = cuarentaGameActivity;
    }
}
