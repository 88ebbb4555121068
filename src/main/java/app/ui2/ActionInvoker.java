/*
 * Wraps a HomeAdapter2 and a kind code into a callback that takes no arguments. When a() runs,
 * kind 0 fires the owner's onDisneyItemClick and any other kind fires onInfantilesItemClick,
 * reading the handler from the owner at that moment.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class ActionInvoker extends Lambda implements h2.a {

    public final int kind;
    public final HomeAdapter2 owner;

    public ActionInvoker(HomeAdapter2 homeAdapter2, int kind) {
        super(0);
        this.kind = kind;
        this.owner = homeAdapter2;
    }

    /**
     * Every path returns the same Unit.INSTANCE value.
     */
    @Override
    public final Object a() {
        Unit unit = Unit.INSTANCE;
        HomeAdapter2 owner = this.owner;
        int kind = this.kind;
        // Both branches pick the handler the same way, so only zero versus nonzero matters; for
        // example kind 1 and kind 7 both reach onInfantilesItemClick.
        switch (kind) {
            case 0:
                switch (kind) {
                    case 0:
                        owner.onDisneyItemClick.a();
                        break;
                    default:
                        owner.onInfantilesItemClick.a();
                        break;
                }
                return unit;
            default:
                switch (kind) {
                    case 0:
                        owner.onDisneyItemClick.a();
                        break;
                    default:
                        owner.onInfantilesItemClick.a();
                        break;
                }
                return unit;
        }
    }
}
