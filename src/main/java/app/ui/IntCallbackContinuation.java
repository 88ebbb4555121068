/*
 * A coroutine body that passes a stored int to a stored one-argument callback when it runs. create
 * copies the callback and the value into a new instance bound to the given continuation. The body
 * finishes without suspending and returns Unit.INSTANCE.
 */
package app.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class IntCallbackContinuation extends SuspendLambda implements h2.p_2 {
    public final h2.l_2 callback;
    public final int value;

    public IntCallbackContinuation(h2.l_2 callback, int value, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object b(Object scope, Object completion) {
        // Builds a fresh instance for the given completion and runs its body at once. The return
        // value is always Unit.INSTANCE.
        IntCallbackContinuation continuation = (IntCallbackContinuation) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        return new IntCallbackContinuation(this.callback, this.value, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result passed in is rethrown here, before the callback is reached.
        ResultKt.throwOnFailure(result);
        // The int is boxed because the callback's parameter is an Object.
        this.callback.invoke(new Integer(this.value));
        return Unit.INSTANCE;
    }
}
