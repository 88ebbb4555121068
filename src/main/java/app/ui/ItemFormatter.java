/*
 * Provides two shared one-argument function objects, QUOTE with kind 0 and LOG with kind 1, for
 * callers that expect a function of one value.
 */
package app.ui;

import com.pellanor.app.models.Channel;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Kind 0 wraps a String in double quotes. Any other kind expects a Channel and returns Unit.INSTANCE.
 */
public final class ItemFormatter extends Lambda implements h2.l_2 {
    public final int kind;
    /**
     * For example, abc becomes "abc" with quotes, and an empty string becomes just two quote
     * characters.
     */
    public static final ItemFormatter QUOTE = new ItemFormatter(0);
    public static final ItemFormatter LOG = new ItemFormatter(1);

    public ItemFormatter(int kind) {
        // super(1) gives the Kotlin lambda base an arity of one.
        super(1);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object item) {

        switch (kind) {
            case 0: {
                String text = (String)item;
                // A null argument passes the cast and then fails this check.
                Intrinsics.checkNotNullParameter(text, "it");
                return "\"" + text + "\"";
            }
            default: {
                // A non-Channel argument fails the cast with ClassCastException; null fails the
                // null check.
                Intrinsics.checkNotNullParameter((Channel)item, "it");
                return Unit.INSTANCE;
            }
        }
    }

}
