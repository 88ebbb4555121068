/*
 * Holds suspension state for FavoritesManager.loadFavoriteChannelIds; on resume it stores the
 * result, sets the sign bit of label, and calls that method again with itself.
 */
package app.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FavoritesManager owner;

    public ResumeContinuation(FavoritesManager owner, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Setting Integer.MIN_VALUE marks this as a resumed call, so loadFavoriteChannelIds can
        // reuse this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadFavoriteChannelIds(this);
    }
}
