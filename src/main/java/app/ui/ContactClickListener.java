/*
 * Click handler that hands a contact string to another app from the purchase screen. Action 0
 * prefixes "tel:" and fires ACTION_DIAL to open the dialer; any other action prefixes "mailto:"
 * and fires ACTION_SENDTO to open a mail composer. Any exception from startActivity, such as no
 * app being able to handle the intent, is caught and ignored, so the tap silently does nothing.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pellanor.app.ComprarActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ContactClickListener implements View.OnClickListener {
    public final String contact;
    public final int action;
    public final ComprarActivity activity;

    public ContactClickListener(ComprarActivity activity, String text, int action) {
        this.action = action;
        this.activity = activity;
        this.contact = text;
    }

    @Override
    public final void onClick(View v) {
        String contactValue = this.contact;
        int i = this.action;
        Context context = this.activity;
        // The contact is concatenated without encoding. For example, "12345" becomes the URI
        // "tel:12345".
        switch (i) {
            case 0:
                int ignoredIndex = ComprarActivity.NONE;
                Intrinsics.checkNotNullParameter(context, "this$0");
                Intrinsics.checkNotNullParameter(contactValue, "$phone");
                try {
                    // DIAL only prefills the number in the dialer, so no call permission is
                    // involved.
                    context.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:".concat(contactValue))));
                } catch (Exception ignored) {
                }
                return;
            default:
                int ignoredIndex2 = ComprarActivity.NONE;
                Intrinsics.checkNotNullParameter(context, "this$0");
                Intrinsics.checkNotNullParameter(contactValue, "$email");
                try {
                    context.startActivity(new Intent("android.intent.action.SENDTO", Uri.parse("mailto:".concat(contactValue))));
                } catch (Exception ignored) {
                }
                return;
        }
    }
}
