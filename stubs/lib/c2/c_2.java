// Stands for kotlin.coroutines.jvm.internal.ContinuationImpl (minified c2.c_2): superclass of the app's hand-written continuations.
package c2;

import kotlin.coroutines.Continuation;

public abstract class c_2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public c_2(Continuation<Object> completion) {
        super(completion);
    }
}
