/*
 * Wraps an integer and a one-argument callback in a Kotlin suspend lambda that, when its body
 * runs, invokes the callback with that integer boxed as an Integer. create copies the callback and
 * value into a fresh instance for each continuation, and b builds such an instance and runs its
 * body at once, returning Unit.
 */
package app.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class IndexInvokeContinuation extends SuspendLambda implements h2.p_2 {
    public final h2.l_2 callback;
    public final int value;

    public IndexInvokeContinuation(h2.l_2 clickCallback, int i, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.callback = clickCallback;
        this.value = i;
    }

    @Override
    public final Object b(Object obj, Object continuation) {
        IndexInvokeContinuation indexInvokeContinuation = (IndexInvokeContinuation) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        indexInvokeContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new IndexInvokeContinuation(this.callback, this.value, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // throwOnFailure rethrows if the resumed result holds an exception, so the callback does
        // not run after a failure.
        ResultKt.throwOnFailure(obj);
        Integer valueOf = new Integer(this.value);
        this.callback.invoke(valueOf);
        return Unit.INSTANCE;
    }
}
