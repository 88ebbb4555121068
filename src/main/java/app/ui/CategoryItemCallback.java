/*
 * Single-argument callback that opens a tapped item on a PhoneLearningCategoryActivity by passing
 * the item's id to the static openItem. Each outer and inner branch makes the same call, so every
 * kind gives the same result and returns Unit.
 */
package app.ui;

import com.pellanor.app.PhoneLearningCategoryActivity;
import com.pellanor.app.models.SeriesItem;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CategoryItemCallback extends Lambda implements h2.l_2 {
    public final int kind;
    public final PhoneLearningCategoryActivity activity;

    public CategoryItemCallback(PhoneLearningCategoryActivity phoneLearningCategoryActivity, int kind) {
        // Arity 1 matches the single argument that invoke takes.
        super(1);
        this.kind = kind;
        this.activity = phoneLearningCategoryActivity;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        PhoneLearningCategoryActivity activity = this.activity;
        int kind = this.kind;
        switch (kind) {
            case 0:
                // A non-SeriesItem argument fails the cast, and a null item fails the parameter
                // check before openItem is reached.
                SeriesItem si = (SeriesItem) value;
                switch (kind) {
                    case 0:
                        Intrinsics.checkNotNullParameter(si, "si");
                        PhoneLearningCategoryActivity.openItem(activity, si.getId());
                        break;
                    default:
                        Intrinsics.checkNotNullParameter(si, "si");
                        PhoneLearningCategoryActivity.openItem(activity, si.getId());
                        break;
                }
                return unit;
            default:
                SeriesItem si2 = (SeriesItem) value;
                switch (kind) {
                    case 0:
                        Intrinsics.checkNotNullParameter(si2, "si");
                        PhoneLearningCategoryActivity.openItem(activity, si2.getId());
                        break;
                    default:
                        Intrinsics.checkNotNullParameter(si2, "si");
                        PhoneLearningCategoryActivity.openItem(activity, si2.getId());
                        break;
                }
                return unit;
        }
    }
}
