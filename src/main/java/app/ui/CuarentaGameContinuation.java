/*
 * Kotlin coroutine continuation for CuarentaGameActivity.runGame. It stores the value it was
 * resumed with and calls runGame again with itself, so runGame can carry on from the step recorded
 * in label.
 */
package app.ui;

import com.pellanor.app.CuarentaGameActivity;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CuarentaGameContinuation extends ContinuationImpl {
    public int label;
    public final CuarentaGameActivity activity;
    public CuarentaGameActivity gameActivity;
    public Object result;

    public CuarentaGameContinuation(CuarentaGameActivity cuarentaGameActivity, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.activity = cuarentaGameActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stored first, so runGame can read the resumed value from this object when it re-enters.
        this.result = obj;
        // Marks the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return CuarentaGameActivity.runGame(this.activity, this);
    }
}
