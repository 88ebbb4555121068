/*
 * Click listener for a reseller contact on the profile screen. Kind 0 opens the dialer with the
 * contact's phone number; any other kind opens an email composer addressed to the contact's email.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pellanor.app.ProfileActivity;
import com.pellanor.app.models.ResellerContact;

public final class ResellerContactClickListener implements View.OnClickListener {
    public final int kind;
    public final ProfileActivity activity;
    public final ResellerContact contact;

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        ResellerContact resellerContact = this.contact;
        ProfileActivity profileActivity = this.activity;
        switch (i) {
            case 0:
                // Any exception from starting the activity, such as when no app handles the tel:
                // or mailto: URI, is caught and ignored, and the click then has no visible effect.
                try {
                    profileActivity.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + resellerContact.getPhone())));
                } catch (Exception unused) {
                }
                return;

            default:
                try {
                    profileActivity.startActivity(new Intent("android.intent.action.SENDTO", Uri.parse("mailto:" + resellerContact.getEmail())));
                } catch (Exception unused) {
                }
        }
    }

    public ResellerContactClickListener(ProfileActivity profileActivity, ResellerContact resellerContact, int i) {
        this.kind = i;
        this.activity = profileActivity;
        this.contact = resellerContact;
    }
}
