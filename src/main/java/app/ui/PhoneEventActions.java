/*
 * One-argument channel callback for the phone event screen, chosen by action. Action 0 plays the
 * clicked channel directly. Any other action passes the activity's scope and a new
 * PhoneEventLoader for that channel to m1.i_2.A. invoke is the entry point: it casts its argument
 * to Channel, runs onChannelClicked and returns Unit.
 */
package app.ui;

import com.pellanor.app.PhoneEventActivity;
import com.pellanor.app.models.Channel;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PhoneEventActions extends Lambda implements h2.l_2 {
    public final int action;
    public final PhoneEventActivity activity;

    public PhoneEventActions(PhoneEventActivity phoneEventActivity, int callbackIndex) {
        // Arity 1 matches invoke taking the clicked channel.
        super(1);
        this.action = callbackIndex;
        this.activity = phoneEventActivity;
    }

    public final void onChannelClicked(Channel channel) {
        int i = this.action;
        PhoneEventActivity phoneEventActivity = this.activity;
        switch (i) {
            case 0:
                // A null channel throws NullPointerException here, before anything is played.
                Intrinsics.checkNotNullParameter(channel, "channel");
                int state = PhoneEventActivity.INITIAL_STATE;
                phoneEventActivity.playChannel(channel);
                return;
            default:
                Intrinsics.checkNotNullParameter(channel, "channel");
                m1.i_2.A(phoneEventActivity.scope, new PhoneEventLoader(phoneEventActivity, channel, null));
                return;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.action) {
            case 0:
                onChannelClicked((Channel) obj);
                return unit;
            default:
                onChannelClicked((Channel) obj);
                return unit;
        }
    }
}
