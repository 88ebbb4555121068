// Stands for kotlin.coroutines.jvm.internal.SuspendLambda (minified c2.i_2), arity 2 (scope, continuation): superclass of the app's hand-written suspend lambdas.
package c2;

import kotlin.coroutines.Continuation;

public abstract class i_2 extends kotlin.coroutines.jvm.internal.SuspendLambda {
    public i_2(Continuation<Object> completion) {
        super(2, completion);
    }
}
