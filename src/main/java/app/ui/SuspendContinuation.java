/*
 * Holds the suspended state of FavoritesManager.loadFavoriteChannelIds. When resumed,
 * invokeSuspend stores the result, sets the top bit of state and calls that method again with this
 * same object.
 */
package app.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {

    public int savedInt;

    public Object result;

    public int state;

    public final FavoritesManager owner;

    public SuspendContinuation(FavoritesManager favoritesManager, Continuation continuation) {
        super(continuation);
        this.owner = favoritesManager;
    }

    @Override
    public final Object invokeSuspend(Object res) {
        this.result = res;
        this.state |= Integer.MIN_VALUE;
        return this.owner.loadFavoriteChannelIds(this);
    }
}
