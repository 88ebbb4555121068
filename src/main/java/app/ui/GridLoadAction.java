/*
 * A no-argument action for the phone grid, whose mode picks what a() does. Mode 0 asks for the
 * next page, mode 1 loads year 2026, and any other mode loads year 2025. a() always returns
 * Unit.INSTANCE.
 */
package app.ui;

import com.pellanor.app.PhoneGridActivity;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class GridLoadAction extends Lambda implements h2.a {
    public final int mode;
    public final PhoneGridActivity activity;

    public GridLoadAction(PhoneGridActivity phoneGridActivity, int mode) {
        super(0);
        this.mode = mode;
        this.activity = phoneGridActivity;
    }

    public final void loadNextPage() {
        int mode = this.mode;
        PhoneGridActivity phoneGridActivity = this.activity;
        switch (mode) {
            case 0:
                // Paging stops once currentPage reaches totalPages. isLoading is set before
                // loadPage, so a second call during a load is ignored. For example, page 3 of 3
                // does nothing, while page 2 of 3 loads page 3.
                if (!phoneGridActivity.isLoading && phoneGridActivity.currentPage < phoneGridActivity.totalPages && !phoneGridActivity.isLoading) {
                    phoneGridActivity.isLoading = true;
                    phoneGridActivity.loadPage(phoneGridActivity.currentPage + 1);
                    return;
                }
                return;
            case 1:
                PhoneGridActivity.loadYear(phoneGridActivity, 2026);
                return;
            default:
                PhoneGridActivity.loadYear(phoneGridActivity, 2025);
                return;
        }
    }

    @Override // h2.a
    public final Object a() {
        Unit a = Unit.INSTANCE;
        loadNextPage();
        return a;
    }
}
