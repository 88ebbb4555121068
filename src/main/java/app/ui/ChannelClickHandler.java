/*
 * Routes clicks from the live TV screen to actions on one LiveTvActivity, with the integer type
 * chosen at construction deciding which action runs. invoke is the entry point. For type 1 it
 * treats the argument as a channel category and either opens the event browser, asks for a PIN, or
 * stores the category and reloads channels. Every other type casts the argument to Channel and
 * goes to handleChannelClick. There, type 0 records the section the click came from and then plays
 * the channel or makes it fullscreen, types 2 and 4 play it and rearm a hide timer, and 3 or any
 * other value toggles the favorite.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.text.InputFilter;
import android.widget.EditText;

import com.pellanor.app.EventBrowseActivity;
import com.pellanor.app.LiveTvActivity;
import com.pellanor.app.models.Channel;
import com.pellanor.app.models.ChannelCategory;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChannelClickHandler extends Lambda implements h2.l_2 {
    public final LiveTvActivity activity;
    /**
     * type is fixed for the handler's lifetime and picks one branch in both invoke and
     * handleChannelClick, so each instance serves only one kind of list.
     */
    public final int type;

    public ChannelClickHandler(LiveTvActivity liveTvActivity, int i) {
        // super(1) gives the Kotlin Lambda an arity of one, matching the single argument that
        // invoke receives.
        super(1);
        this.type = i;
        this.activity = liveTvActivity;
    }

    public final void handleChannelClick(Channel channel) {
        char c;
        int i = this.type;
        LiveTvActivity liveTvActivity = this.activity;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(channel, "channel");
                String str = liveTvActivity.stripMode;
                // Maps stripMode to a small code by comparing the string's hash first and then
                // equals, so a hash match with different text still yields 65535. For example
                // "favorites" gives 1, "recents" gives 0, and any other string gives 65535.
                switch (str.hashCode()) {
                    case -1785238953:
                        if (str.equals("favorites")) {
                            c = 1;
                            break;
                        }
                        c = 65535;
                        break;
                    case 3322092:
                        if (str.equals("live")) {
                            c = 2;
                            break;
                        }
                        c = 65535;
                        break;
                    case 1082295672:
                        if (str.equals("recents")) {
                            c = 0;
                            break;
                        }
                        c = 65535;
                        break;
                    default:
                        c = 65535;
                        break;
                }
                // Code 0 gives RECENTS, 1 gives FAVORITES, 2 gives LISTA, and anything else,
                // including 65535, gives HOME; sectionMode is set before any playback or view
                // change.
                liveTvActivity.sectionMode = c != 0 ? c != 1 ? c != 2 ? ScreenMode.HOME : ScreenMode.LISTA : ScreenMode.FAVORITES : ScreenMode.RECENTS;
                Channel currentChannel = liveTvActivity.currentChannel;
                // Clicking the channel that is already current does not restart it: matching ids
                // only switch to fullscreen, while a null currentChannel or a different id starts
                // playback of the clicked channel.
                if (currentChannel != null && channel.getId() == currentChannel.getId()) {
                    liveTvActivity.setViewMode(ScreenMode.FULLSCREEN);
                    return;
                } else {
                    liveTvActivity.playChannel(channel);
                    return;
                }
            case 2: {
                Intrinsics.checkNotNullParameter(channel, "channel");
                int defaultIndex = LiveTvActivity.defaultIndex;
                liveTvActivity.playChannel(channel);
                Handler handler = liveTvActivity.uiHandler;
                LiveTvTask liveTvTask = liveTvActivity.listaHideTask;
                // Removing the pending listaHideTask before posting it again restarts the
                // countdown on each click, so the task runs 5000 ms after the last click rather
                // than after the first.
                handler.removeCallbacks(liveTvTask);
                handler.postDelayed(liveTvTask, 5000);
                return;
            }
            case 3:
                Intrinsics.checkNotNullParameter(channel, "channel");
                // Current membership in favoriteIds is read here and handed to
                // FavoriteToggleAction together with the activity and channel; the action is then
                // passed with the activity's scope to m1.i_2.A.
                boolean contains = liveTvActivity.favoriteIds.contains(channel.getId());
                FavoriteToggleAction favoriteToggleAction = new FavoriteToggleAction(liveTvActivity, contains, channel, null);
                m1.i_2.A(liveTvActivity.scope, favoriteToggleAction);
                return;
            case 4: {
                Intrinsics.checkNotNullParameter(channel, "channel");
                int defaultIndex = LiveTvActivity.defaultIndex;
                liveTvActivity.playChannel(channel);
                liveTvActivity.scheduleSidePanelHide();
                return;
            }
            // Any type not listed above, not only 5, takes the same favorite-toggle path as type
            // 3.
            default:
                Intrinsics.checkNotNullParameter(channel, "channel");
                boolean isFavorite = liveTvActivity.favoriteIds.contains(channel.getId());
                FavoriteToggleAction toggleAction = new FavoriteToggleAction(liveTvActivity, isFavorite, channel, null);
                m1.i_2.A(liveTvActivity.scope, toggleAction);
                return;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        Integer categoryId;
        Unit unit = Unit.INSTANCE;
        int i = this.type;
        LiveTvActivity liveTvActivity = this.activity;
        switch (i) {
            case 0:
                handleChannelClick((Channel) obj);
                return unit;
            case 1:
                ChannelCategory channelCategory = (ChannelCategory) obj;
                // Category id -999 opens EventBrowseActivity instead of loading channels. A null
                // category skips both that test and the PIN check and falls through to storing a
                // null id.
                if (channelCategory == null || channelCategory.getId() != -999) {
                    // adult categories ask for the PIN unless already unlocked
                    if (channelCategory != null && Intrinsics.areEqual(channelCategory.isAdult(), Boolean.TRUE) && !liveTvActivity.isAdultUnlocked) {
                        // The PIN dialog loads nothing itself: ActionRunner holds the category,
                        // and DialogChoiceListener receives the EditText, the activity and that
                        // runner for the Verificar button.
                        ActionRunner actionRunner = new ActionRunner(liveTvActivity, 0, channelCategory);
                        EditText editText = new EditText(liveTvActivity);
                        editText.setHint("PIN de 4 digitos");
                        editText.setInputType(18);
                        editText.setMaxLines(1);
                        // LengthFilter caps input at four characters, matching the four-digit
                        // hint.
                        editText.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(4)});
                        new AlertDialog.Builder(liveTvActivity, android.R.style.Theme_Material_Dialog_Alert).setTitle("Control Parental").setMessage("Ingresa el PIN para acceder a este contenido").setView(editText).setPositiveButton("Verificar", new DialogChoiceListener(editText, liveTvActivity, actionRunner, 1)).setNegativeButton("Cancelar", null).show();
                        return unit;
                    }
                    if (channelCategory != null) {
                        categoryId = Integer.valueOf(channelCategory.getId());
                    } else {
                        categoryId = null;
                    }
                    // The category id, or null when there is no category, is stored in
                    // lastChannelId before loadChannels(1) is called.
                    liveTvActivity.lastChannelId = categoryId;
                    liveTvActivity.loadChannels(1);
                } else {
                    liveTvActivity.startActivity(new Intent(liveTvActivity, EventBrowseActivity.class));
                }
                return unit;
            case 2:
                handleChannelClick((Channel) obj);
                return unit;
            case 3:
                handleChannelClick((Channel) obj);
                return unit;
            case 4:
                handleChannelClick((Channel) obj);
                return unit;
            // Types 0, 2, 3, 4 and any other value all cast the argument to Channel, so a
            // non-Channel argument throws ClassCastException here.
            default:
                handleChannelClick((Channel) obj);
                return unit;
        }
    }
}
