/*
 * Serves as the click handler for four different dialogs, selected by the mode given at
 * construction. The three captured slots first, second and third hold different objects per mode,
 * and each branch casts them to what it expects. The constructor arguments must therefore match
 * the mode's order exactly. Each branch reads the dialog's choice or input and passes a request
 * object, with the owning activity's scope, to VocabularyHelpers.launch. In modes 1 to 3, input
 * that fails a check either shows a toast or is dropped.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Toast;

import com.pellanor.app.EventBrowseActivity;
import com.pellanor.app.LiveTvActivity;
import com.pellanor.app.ProfileActivity;
import com.pellanor.app.ProfileSelectorActivity;
import com.pellanor.app.models.FootballChannel;
import com.pellanor.app.models.FootballFixtureItem;
import com.pellanor.app.models.UserProfile;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import vocabulary.VocabularyHelpers;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    public final KeyEvent.Callback first;
    public final Object second;
    public final Object third;
    public final int mode;

    /**
     * Mode 0 expects (EventBrowseActivity, channel list, fixture). Mode 1 expects (PIN EditText,
     * LiveTvActivity, success callback). Mode 2 expects (current password EditText, new password
     * EditText, ProfileActivity). Any other mode expects (PIN EditText, ProfileSelectorActivity,
     * profile).
     */
    public DialogChoiceListener(KeyEvent.Callback callback, Object obj, Object obj2, int i) {
        this.mode = i;
        this.first = callback;
        this.second = obj;
        this.third = obj2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object obj = this.third;
        Object obj2 = this.second;
        KeyEvent.Callback obj3 = this.first;
        switch (this.mode) {
            case 0:
                EventBrowseActivity eventBrowseActivity = (EventBrowseActivity) obj3;
                List list = (List) obj2;
                FootballFixtureItem footballFixtureItem = (FootballFixtureItem) obj;
                int i2 = EventBrowseActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(eventBrowseActivity, "this$0");
                Intrinsics.checkNotNullParameter(list, "$channels");
                Intrinsics.checkNotNullParameter(footballFixtureItem, "$fixture");
                // Here i is the position of the tapped list item, which picks the channel. It must
                // lie within the channel list, or get throws. The title is the home team, then "
                // vs ", then the away team.
                int channelId = ((FootballChannel) list.get(i)).getId();
                String title = footballFixtureItem.getHomeTeam() + " vs " + footballFixtureItem.getAwayTeam();
                OpenChannelRequest openChannelRequest = new OpenChannelRequest(eventBrowseActivity, channelId, title, null);
                VocabularyHelpers.launch(eventBrowseActivity.scope, openChannelRequest);
                return;
            case 1:
                EditText editText = (EditText) obj3;
                LiveTvActivity liveTvActivity = (LiveTvActivity) obj2;
                h2.a onSuccess = (h2.a) obj;
                int i3 = LiveTvActivity.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(editText, "$input");
                Intrinsics.checkNotNullParameter(liveTvActivity, "this$0");
                Intrinsics.checkNotNullParameter(onSuccess, "$onSuccess");
                String string = editText.getText().toString();
                // Only a full 4-digit PIN is submitted
                if (string.length() == 4) {
                    LiveTvPinRequest liveTvPinRequest = new LiveTvPinRequest(onSuccess, liveTvActivity, string, null);
                    VocabularyHelpers.launch(liveTvActivity.scope, liveTvPinRequest);
                    return;
                }
                // A PIN of any other length is discarded without feedback. Only the length is
                // checked here, not the characters.
                return;
            case 2:
                EditText editText2 = (EditText) obj3;
                EditText editText3 = (EditText) obj2;
                ProfileActivity profileActivity = (ProfileActivity) obj;
                int i4 = ProfileActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(editText2, "$currentInput");
                Intrinsics.checkNotNullParameter(editText3, "$newInput");
                Intrinsics.checkNotNullParameter(profileActivity, "this$0");
                String string2 = editText2.getText().toString();
                String string3 = editText3.getText().toString();
                // Rejects an empty current password, or a new one shorter than 6 characters, with
                // a toast. For example, "abc12" is refused and "abc123" passes.
                if (string2.length() == 0 || string3.length() < 6) {
                    Toast.makeText(profileActivity, "La nueva contraseña debe tener al menos 6 caracteres", 0).show();
                    return;
                }
                // The new password comes before the current one in the request's arguments.
                PasswordChangeRequest passwordChangeRequest = new PasswordChangeRequest(profileActivity, string3, string2, null);
                VocabularyHelpers.launch(profileActivity.scope, passwordChangeRequest);
                return;
            default:
                EditText editText4 = (EditText) obj3;
                ProfileSelectorActivity profileSelectorActivity = (ProfileSelectorActivity) obj2;
                UserProfile userProfile = (UserProfile) obj;
                Map map = ProfileSelectorActivity.profileMap;
                Intrinsics.checkNotNullParameter(editText4, "$input");
                Intrinsics.checkNotNullParameter(profileSelectorActivity, "this$0");
                Intrinsics.checkNotNullParameter(userProfile, "$profile");
                String string4 = editText4.getText().toString();
                // Same four-character rule as the live TV PIN: input of any other length is
                // dropped without launching a request.
                if (string4.length() == 4) {
                    PinChangeRequest pinChangeRequest = new PinChangeRequest(profileSelectorActivity, userProfile, string4, null);
                    VocabularyHelpers.launch(profileSelectorActivity.scope, pinChangeRequest);
                    return;
                }
                return;
        }
    }
}
