// Stands for kotlinx.coroutines.CoroutineScope(context) (renamed androidx.activity.ScopeFactory, same as androidx.activity.e_2.m): a scope over the context, with a Job added when it has none.
package androidx.activity;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class ScopeFactory {
    public static CoroutineScope createScope(CoroutineContext context, CoroutineContext sameContext) {
        return CoroutineScopeKt.CoroutineScope(context);
    }
}
