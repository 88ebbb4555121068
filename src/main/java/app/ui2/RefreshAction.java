/*
 * Wraps one of two no-argument callbacks of a HomeAdapter as a zero-arity Lambda. The kind fixed
 * at construction decides which callback each call to a() reaches, and a() returns Unit.INSTANCE.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

/** Accion sin argumentos: kind 0 llama a onRowFavoriteClick, el resto a onRowItemClick. */
public final class RefreshAction extends Lambda implements h2.a {
    public final int kind;
    public final HomeAdapter callbacks;

    public RefreshAction(HomeAdapter callbacks, int kind) {
        super(0);
        this.kind = kind;
        this.callbacks = callbacks;
    }

    /**
     * The outer and inner switches test the same kind, so the outcome depends only on whether kind
     * is 0.
     */
    @Override
    public final Object a() { Unit unit = Unit.INSTANCE; switch (this.kind) { case 0: switch (this.kind) { case 0: this.callbacks.onRowFavoriteClick.a(); break; default: this.callbacks.onRowItemClick.a(); break; } return unit; default: switch (this.kind) { case 0: this.callbacks.onRowFavoriteClick.a(); break; default: this.callbacks.onRowItemClick.a(); break; } return unit; } }

}
