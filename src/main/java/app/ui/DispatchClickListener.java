/*
 * Gives one click listener class to many screens and list adapters. The constructor stores a kind
 * code, a target and an argument captured when the listener is created. onClick switches on the
 * kind, casts target and argument to the types that branch expects, and runs that screen's action.
 * Most adapter branches hand the captured item to the adapter's callback. Activity branches change
 * activity fields, toggle views, open a dialog or start a coroutine on the activity's scope
 * through VocabularyHelpers.startCoroutineIn. The kind must agree with the runtime types of target
 * and argument, or the cast throws ClassCastException when the view is tapped.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.AprendeHubActivity;
import com.pellanor.app.CinemaBrowseActivity;
import com.pellanor.app.CuarentaGameActivity;
import com.pellanor.app.CuarentaLobbyActivity;
import com.pellanor.app.EditProfileActivity;
import com.pellanor.app.EventBrowseActivity;
import com.pellanor.app.HomeBrowseActivity;
import com.pellanor.app.MyPellanorActivity;
import com.pellanor.app.PhoneCourseDetailActivity;
import com.pellanor.app.PhoneEventActivity;
import com.pellanor.app.PhoneGridActivity;
import com.pellanor.app.PhoneSeriesDetailActivity;
import com.pellanor.app.PlayerActivity;
import com.pellanor.app.ProfileActivity;
import com.pellanor.app.ProviderSearchActivity;
import com.pellanor.app.SeriesBrowseActivity;
import com.pellanor.app.models.Category;
import com.pellanor.app.models.Channel;
import com.pellanor.app.models.ChannelCategory;
import com.pellanor.app.models.CollectionOption;
import com.pellanor.app.models.Episode;
import com.pellanor.app.models.FootballChannel;
import com.pellanor.app.models.FootballFixtureItem;
import com.pellanor.app.models.FootballLeagueGroup;
import com.pellanor.app.models.GameStatusResponse;
import com.pellanor.app.models.LearningCourseCard;
import com.pellanor.app.models.LearningCourseEpisode;
import com.pellanor.app.models.LearningCourseSeason;
import com.pellanor.app.models.LearningSeriesEpisode;
import com.pellanor.app.models.MyGameItem;
import com.pellanor.app.models.NinosItem;
import com.pellanor.app.models.ProviderInfo;
import com.pellanor.app.models.SeasonInfo;
import com.pellanor.app.models.SeriesItem;

import app.ui2.CategoryAdapter;
import app.ui2.CategoryViewHolder;
import app.ui2.ChannelCategoryAdapter;
import app.ui2.ChannelCategoryViewHolder;
import app.ui2.ChannelStripViewHolder;
import app.ui2.DiscoverAdapter;
import app.ui2.EpisodeCardHolder;
import app.ui2.LandscapeCardHolder;
import app.ui2.LandscapeCardHolder2;
import app.ui2.LandscapeCardHolder3;
import app.ui2.LandscapeViewHolder;
import app.ui2.MediaAdapter;
import app.ui2.PosterRowAdapter;
import app.ui2.PosterViewHolder;
import app.ui2.ProviderViewHolder;
import app.ui2.SeriesCardAdapter;

import functions.Cancelable;
import java.util.concurrent.CancellationException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Job;
import vocabulary.VocabularyHelpers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

// Shared click listener; kind selects which screen's handler runs.
public final class DispatchClickListener implements View.OnClickListener {

    /**
     * Selects the branch on every click: 0 to 28 each have their own case, and any other value
     * runs the default branch, which expects a CatalogAdapter and a NinosItem.
     */
    public final int kind;
    /**
     * Usually the owning activity or adapter. For kinds 3, 14, 15 and 16 this holds the captured
     * view or season instead, and the owner arrives as argument.
     */
    public final Object target;
    /**
     * Fixed at construction, so a list row needs its own listener for each item it binds.
     */
    public final Object argument;

    /**
     * Parameters come in the order target, kind, argument, unlike the field order; callers must
     * pair each kind with matching object types.
     */
    public DispatchClickListener(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CuarentaGameActivity activity = (CuarentaGameActivity) target;
                String cardCode = (String) argument;
                int defaultState = CuarentaGameActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(cardCode, "$card");

                // While inputLocked is set the tap is ignored entirely and the current selection
                // stays as it was.
                if (!activity.inputLocked) {
                    boolean sameCard = Intrinsics.areEqual(cardCode, activity.selectedCard);
                    // Both paths clear the multi-card selection, so picking or unpicking a single
                    // card drops any earlier collection choice.
                    List emptyList = CollectionsKt.emptyList();
                    GameStatusResponse status;
                    if (sameCard) {
                        // Tapping the selected card again deselects it
                        activity.selectedCard = null;
                        activity.selectedCards = emptyList;
                        View overlay = activity.collectionOverlay;
                        if (overlay == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("collectionOverlay");
                            throw null;
                        }
                        // 8 is View.GONE, which hides the collection picker along with the
                        // deselection.
                        overlay.setVisibility(8);
                        status = activity.gameStatus;
                        // Without a game status there is nothing to redraw, so only the selection
                        // fields change.
                        if (status == null) {
                            return;
                        }
                    } else {
                        activity.selectedCard = cardCode;
                        activity.selectedCards = emptyList;
                        GameStatusResponse current = activity.gameStatus;
                        if (current == null) {
                            return;
                        }
                        // When the table holds cards, CardSelectionTask takes over in a coroutine
                        // and this branch returns without calling renderStatus.
                        if (!current.getTableCards().isEmpty()) {
                            VocabularyHelpers.startCoroutineIn(activity.scope, new CardSelectionTask(activity, cardCode, null));
                            return;
                        }
                        // With an empty table there is nothing to match, so the status is read
                        // again and rendered at once to show the new selection.
                        status = activity.gameStatus;
                        if (status == null) {
                            return;
                        }
                    }
                    activity.renderStatus(status);
                }
                return;
            }
            case 1: {
                CuarentaGameActivity activity = (CuarentaGameActivity) target;
                CollectionOption option = (CollectionOption) argument;
                int defaultState = CuarentaGameActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(option, "$opt");
                // The picker must already be set up; an unset collectionOverlay throws
                // UninitializedPropertyAccessException.
                View overlay = activity.collectionOverlay;
                if (overlay == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("collectionOverlay");
                    throw null;
                }
                overlay.setVisibility(8);
                List<String> cards = option.getCards();
                List<String> consecutiveAvailable = option.getConsecutiveAvailable();
                // Consecutive cards come first, then the option's own cards, and a null
                // consecutive list counts as empty. For example consecutive [X, Y] and cards [Z]
                // collect [X, Y, Z]; a null consecutive list collects just [Z].
                activity.collectCards(CollectionsKt.plus(consecutiveAvailable == null ? CollectionsKt.emptyList() : consecutiveAvailable, cards));
                return;
            }
            case 2:
                // Joins using the code of the game row that was tapped.
                CuarentaLobbyActivity.joinGame((CuarentaLobbyActivity) target, ((MyGameItem) argument).getCode());
                return;
            case 3: {
                EditText input = (EditText) target;
                EditProfileActivity act = (EditProfileActivity) argument;
                int defaultState = EditProfileActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(act, "this$0");
                // The input is trimmed, and a blank result falls back to currentName. For example
                // "  abc  " saves "abc", while "   " saves the existing name again.
                String newName = StringsKt.trim(input.getText().toString()).toString();
                if (newName.length() == 0) {
                    newName = act.currentName;
                }
                // The save runs in a coroutine on the activity's scope rather than inside the
                // click.
                VocabularyHelpers.startCoroutineIn(act.scope, new ProfileNameSaveTask(act, newName, null));
                return;
            }
            case 4: {
                EventBrowseActivity activity = (EventBrowseActivity) target;
                FootballFixtureItem fixture = (FootballFixtureItem) argument;
                int viewType = FixtureViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(fixture, "$f");
                // Find the league group that contains this fixture
                Iterator it2 = activity.contextItems.iterator();
                Object groupObj = null;
                // The label lets a match in the inner loop leave both loops at once, so the first
                // group with a fixture of the same id wins.
                search:
                while (it2.hasNext()) {
                    Object group = it2.next();
                    List<FootballFixtureItem> fixtures = ((FootballLeagueGroup) group).getFixtures();
                    // Groups without fixtures are skipped before any iterator is created.
                    if (fixtures instanceof Collection && fixtures.isEmpty()) {
                        continue;
                    }
                    Iterator<FootballFixtureItem> it3 = fixtures.iterator();
                    while (it3.hasNext()) {
                        if (it3.next().getId() == fixture.getId()) {
                            groupObj = group;
                            break search;
                        }
                    }
                }
                // groupObj stays null when no group contains the fixture, which yields an empty
                // channel list and the toast below.
                FootballLeagueGroup league = (FootballLeagueGroup) groupObj;
                List channels = league != null ? league.getChannels() : null;
                if (channels == null) {
                    channels = CollectionsKt.emptyList();
                }
                // The channel count picks one of three outcomes: none shows a toast, one opens
                // that channel directly, and two or more open a picker dialog.
                if (channels.isEmpty()) {
                    Toast.makeText(activity, "No hay canales disponibles", Toast.LENGTH_SHORT).show();
                } else if (channels.size() == 1) {
                    int channelId = ((FootballChannel) CollectionsKt.first(channels)).getId();
                    String matchTitle = fixture.getHomeTeam() + " vs " + fixture.getAwayTeam();
                    // The match title passed on is built as home team, " vs ", away team, the same
                    // text the picker dialog uses as its title.
                    VocabularyHelpers.startCoroutineIn(activity.scope, new OpenChannelRequest(activity, channelId, matchTitle, null));
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                            .setTitle(fixture.getHomeTeam() + " vs " + fixture.getAwayTeam());
                    // Names are added in channel order, and the same channel list goes to
                    // DialogChoiceListener along with the fixture.
                    ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault(channels, 10));
                    for (Iterator it4 = channels.iterator(); it4.hasNext(); ) {
                        names.add(((FootballChannel) it4.next()).getName());
                    }
                    // The Cancel button has no listener, so it only closes the dialog.
                    builder.setItems((CharSequence[]) names.toArray(new String[0]), new DialogChoiceListener(activity, channels, fixture, 0))
                            .setNegativeButton("Cancelar", null)
                            .show();
                }
                return;
            }
            case 5: {
                CatalogAdapter adapter = (CatalogAdapter) target;
                LearningSeriesEpisode ep = (LearningSeriesEpisode) argument;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(ep, "$ep");
                // The adapter branches only forward the captured item to the adapter's callback
                // and change no state of their own.
                adapter.listener.invoke(ep);
                return;
            }
            case 6: {
                CatalogAdapter adapter = (CatalogAdapter) target;
                Channel2 ch = (Channel2) argument;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(ch, "$ch");
                adapter.listener.invoke(ch);
                return;
            }
            case 7: {
                PhoneCourseDetailActivity activity = (PhoneCourseDetailActivity) target;
                LearningCourseSeason season = (LearningCourseSeason) argument;
                int i16 = PhoneCourseDetailActivity.ZERO;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(season, "$s");
                // Switches the course detail to the tapped season by its season number.
                activity.selectSeason(season.getSeasonNumber());
                return;
            }
            case 8: {
                CatalogAdapter adapter = (CatalogAdapter) target;
                LearningCourseEpisode ep = (LearningCourseEpisode) argument;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(ep, "$ep");
                adapter.listener.invoke(ep);
                return;
            }
            case 9: {
                CatalogAdapter adapter = (CatalogAdapter) target;
                LearningCourseCard card = (LearningCourseCard) argument;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(card, "$c");
                adapter.listener.invoke(card);
                return;
            }
            case 10: {
                PhoneEventActivity activity = (PhoneEventActivity) target;
                Integer catId = (Integer) argument;
                int i19 = PhoneEventActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A null catId is stored as is. The chips are rebuilt before filtering so the
                // highlight and the list both reflect the same selection.
                activity.selectedCategoryId = catId;
                activity.buildCategoryChips();
                activity.applyFilters();
                return;
            }
            case 11: {
                PhoneGridActivity activity = (PhoneGridActivity) target;
                TextView allChip = (TextView) argument;
                int defaultState = PhoneGridActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(allChip, "$allChip");
                // Passes no category together with the All chip view.
                activity.selectCategory(null, allChip);
                return;
            }
            case 12: {
                CatalogAdapter adapter = (CatalogAdapter) target;
                SeriesItem series = (SeriesItem) argument;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(series, "$item");
                adapter.listener.invoke(series);
                return;
            }
            case 13: {
                CatalogAdapter adapter = (CatalogAdapter) target;
                LearningSeriesEpisode episode = (LearningSeriesEpisode) argument;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(episode, "$ep");
                adapter.listener.invoke(episode);
                return;
            }
            case 14: {
                SeasonInfo season = (SeasonInfo) target;
                PhoneSeriesDetailActivity activity = (PhoneSeriesDetailActivity) argument;
                int defaultState = PhoneSeriesDetailActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(season, "$season");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Tapping the season already shown does nothing, so no reload or list reset
                // happens.
                if (!(season.getSeasonNumber() == activity.currentSeason)) {
                    int newSeason = season.getSeasonNumber();
                    // The earlier episode load is cancelled before any state is reset. The loaded
                    // flag, season, label, list, spinner, auto-play flag and focus index are all
                    // reset before the new load starts.
                    activity.cancelEpisodeLoad();
                    activity.episodesLoaded = false;
                    activity.currentSeason = newSeason;
                    TextView seasonTab = activity.seasonLabel;
                    if (seasonTab != null) {
                        // The label field may be null, in which case only the list is reset;
                        // season 3 shows "Temporada 3".
                        seasonTab.setText("Temporada " + newSeason);
                    }
                    activity.clearEpisodeList();
                    activity.showEpisodeLoading();
                    activity.autoPlayPending = false;
                    activity.focusedEpisodeIndex = -1;
                    VocabularyHelpers.startCoroutineIn(activity.scope, new SeasonEpisodesLoadTask(activity, newSeason, null));
                }
                return;
            }
            case 15: {
                TextView textView = (TextView) target;
                PlayerActivity playerActivity = (PlayerActivity) argument;
                int defaultFlags = PlayerActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(textView, "$this_apply");
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                CharSequence text = textView.getText();
                // Saves only when the view shows text that is not blank; null, empty or
                // whitespace-only text skips the save.
                if (text != null && !StringsKt.isBlank(text)) {
                    playerActivity.saveLearningWord();
                }
                return;
            }
            case 16: {
                View panel = (View) target;
                TextView debugText = (TextView) argument;
                int zeroValue = ProfileActivity.ZERO_VALUE;
                // The panel toggles: when it is GONE it is filled and shown, otherwise it is
                // hidden.
                if (panel.getVisibility() == 8) {
                    ArrayList logs = DebugLogger.logs;
                    List snapshot;
                    // The shared log list is copied while holding its lock, and the copy is
                    // formatted outside it.
                    synchronized (logs) {
                        snapshot = CollectionsKt.toList(logs);
                    }
                    if (snapshot.isEmpty()) {
                        debugText.setText("(sin eventos)");
                    } else {
                        // A limit of -1 means no limit, so every entry appears on its own line and
                        // the "..." marker is never added.
                        debugText.setText(CollectionsKt.joinToString(snapshot, "\n", "", "", -1, "...", null));
                    }
                    panel.setVisibility(0);
                    ((ScrollView) panel).post(new ScrollOrFocusRunnable(panel, 0));
                } else {
                    panel.setVisibility(8);
                }
                return;
            }
            case 17: {
                ProviderSearchActivity activity = (ProviderSearchActivity) target;
                KeyItem key = (KeyItem) argument;
                int zeroValue = ProviderSearchActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(key, "$key");
                String action = key.action;
                // The hash code selects a candidate action and equals confirms it. An unknown
                // action leaves the query unchanged, but the display refresh and search logic
                // below still run.
                switch (action.hashCode()) {
                    case -1106172890:
                        if (action.equals("letter")) {
                            Locale locale = Locale.ROOT;
                            // Locale.ROOT keeps lowercasing independent of the device language; a
                            // label "A" appends "a".
                            String lowerCase = key.label.toLowerCase(locale);
                            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                            activity.query.append(lowerCase);
                        }
                        break;
                    case 94746189:
                        if (action.equals("clear")) {
                            StringBuilder sb2 = activity.query;
                            Intrinsics.checkNotNullParameter(sb2, "<this>");
                            sb2.setLength(0);
                        }
                        break;
                    case 109637894:
                        // Space is added only after some text and backspace acts only on a
                        // non-empty query, so neither acts on an empty query.
                        if (action.equals("space") && activity.query.length() > 0) {
                            activity.query.append(" ");
                        }
                        break;
                    case 1353507967:
                        if (action.equals("backspace") && activity.query.length() > 0) {
                            StringBuilder sb3 = activity.query;
                            sb3.deleteCharAt(sb3.length() - 1);
                        }
                        break;
                }
                activity.updateQueryDisplay();
                Job existingJob = activity.searchJob;
                if (existingJob != null) {
                    // Every key press cancels the previous search job, so at most one search for
                    // the latest text remains.
                    existingJob.cancel((CancellationException) null);
                }
                String queryText = activity.query.toString();
                Intrinsics.checkNotNullExpressionValue(queryText, "toString(...)");
                String queryStr = StringsKt.trim(queryText).toString();
                int length = queryStr.length();
                // hasResults is cleared on every key, before either path below.
                activity.hasResults = false;
                // Searches start from two characters
                if (length < 2) {
                    // Queries shorter than two characters after trimming start no job; the results
                    // refresh and the spinner is hidden. For example "a " trims to "a", which has
                    // length 1.
                    activity.refreshResults();
                    View spinner = activity.spinner;
                    if (spinner == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("spinner");
                        throw null;
                    }
                    spinner.setVisibility(8);
                } else {
                    // The job is kept in searchJob so the next key press can cancel it.
                    activity.searchJob = VocabularyHelpers.startCoroutineIn(activity.scope, new ProviderSearchDelay(activity, queryStr, null));
                }
                return;
            }
            case 18: {
                ChannelResultAdapter adapter = (ChannelResultAdapter) target;
                Channel channel = (Channel) argument;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(channel, "$channel");
                // Forwards the tapped channel to the adapter's onChannelClick callback.
                adapter.onChannelClick.invoke(channel);
                return;
            }
            case 19: {
                TabBarController controller = (TabBarController) target;
                SectionTab tab = (SectionTab) argument;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(tab, "$tab");
                // Tapping the tab that is already active does nothing.
                if (!Intrinsics.areEqual(tab.key, (String) controller.activeSection)) {
                    Cancelable cancelable = (Cancelable) controller.onSectionSelected;
                    if (cancelable != null) {
                        // The pending section callback is cancelled before navigating, even when
                        // the key maps to no screen.
                        cancelable.cancel();
                    }
                    String id = tab.key;
                    KeyEvent.Callback ctx = controller.hostActivity;
                    Intent intent = null;
                    // Exactly five keys map to screens, matched by hash code and then confirmed
                    // with equals; any other key leaves the intent null, so nothing starts.
                    switch (id.hashCode()) {
                        case -1539207822:
                            if (id.equals("mizedflix")) {
                                intent = new Intent((Activity) ctx, MyPellanorActivity.class);
                            }
                            break;
                        case -1360334095:
                            if (id.equals("cinema")) {
                                intent = new Intent((Activity) ctx, CinemaBrowseActivity.class);
                            }
                            break;
                        case -1184092571:
                            if (id.equals("inicio")) {
                                intent = new Intent((Activity) ctx, HomeBrowseActivity.class);
                            }
                            break;
                        case -791592051:
                            if (id.equals("aprende")) {
                                intent = new Intent((Activity) ctx, AprendeHubActivity.class);
                            }
                            break;
                        case 109326716:
                            if (id.equals("serie")) {
                                intent = new Intent((Activity) ctx, SeriesBrowseActivity.class);
                            }
                            break;
                    }
                    if (intent != null) {
                        Activity act = (Activity) ctx;
                        act.startActivity(intent);
                        // The current screen finishes so tabs replace each other instead of
                        // stacking. The zero transition that follows turns off the switch
                        // animation.
                        act.finish();
                        act.overridePendingTransition(0, 0);
                    }
                }
                return;
            }
            case 20: {
                CatalogAdapter adapter = (CatalogAdapter) target;
                NinosItem showItem = (NinosItem) argument;
                int i23 = LandscapeCardHolder.viewType;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(showItem, "$item");
                adapter.listener.invoke(showItem);
                return;
            }
            case 21: {
                PosterRowAdapter adapter = (PosterRowAdapter) target;
                SeriesItem series = (SeriesItem) argument;
                int i24 = PosterViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(series, "$item");
                adapter.listener.invoke(series);
                return;
            }
            case 22: {
                CategoryAdapter adapter = (CategoryAdapter) target;
                RecyclerView.ViewHolder holder2 = (CategoryViewHolder) argument;
                int i25 = CategoryViewHolder.TYPE_CATEGORY;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder2, "this$1");
                int prevIndex = adapter.selectedIndex;
                // selectedIndex is updated before both rows are notified, so the old row redraws
                // unhighlighted and the new row redraws highlighted.
                int newIndex = holder2.getBindingAdapterPosition();
                adapter.selectedIndex = newIndex;
                adapter.notifyItemChanged(prevIndex);
                adapter.notifyItemChanged(newIndex);
                // Index 0 is the "all" entry, so categories start at 1
                Category selectedCategory = newIndex == 0 ? null : (Category) CollectionsKt.getOrNull(adapter.items, newIndex - 1);
                adapter.onSelect.invoke(selectedCategory);
                return;
            }
            case 23: {
                ChannelCategoryAdapter adapter = (ChannelCategoryAdapter) target;
                RecyclerView.ViewHolder holder3 = (ChannelCategoryViewHolder) argument;
                int i26 = ChannelCategoryViewHolder.DEFAULT_TYPE;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder3, "this$1");
                int prevIndex = adapter.selectedIndex;
                int newIndex = holder3.getBindingAdapterPosition();
                adapter.selectedIndex = newIndex;
                adapter.notifyItemChanged(prevIndex);
                adapter.notifyItemChanged(newIndex);
                // The same position mapping applies: position 0 selects no category, and position
                // 1 selects categories[0].
                ChannelCategory selectedCategory = newIndex == 0 ? null : (ChannelCategory) CollectionsKt.getOrNull(adapter.categories, newIndex - 1);
                adapter.onCategorySelected.invoke(selectedCategory);
                return;
            }
            case 24: {
                MediaAdapter adapter = (MediaAdapter) target;
                Channel channel = (Channel) argument;
                int i27 = ChannelStripViewHolder.defaultValue;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(channel, "$channel");
                // Forwards the tapped channel to the adapter's callbacks.
                adapter.callbacks.invoke(channel);
                return;
            }
            case 25: {
                CatalogAdapter adapter = (CatalogAdapter) target;
                Episode episode = (Episode) argument;
                int i28 = EpisodeCardHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(episode, "$episode");
                adapter.listener.invoke(episode);
                return;
            }
            case 26: {
                DiscoverAdapter adapter = (DiscoverAdapter) target;
                ProviderInfo provider = (ProviderInfo) argument;
                int i29 = ProviderViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(provider, "$provider");
                // Forwards the tapped provider to onProviderClick.
                adapter.onProviderClick.invoke(provider);
                return;
            }
            case 27: {
                SeriesCardAdapter adapter = (SeriesCardAdapter) target;
                SeriesItem series = (SeriesItem) argument;
                int i30 = LandscapeCardHolder2.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(series, "$item");
                // Forwards the tapped series to the adapter's listener.
                adapter.listener.invoke(series);
                return;
            }
            case 28: {
                MediaAdapter adapter = (MediaAdapter) target;
                SeriesItem series = (SeriesItem) argument;
                int i31 = LandscapeViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(series, "$item");
                // Forwards the tapped series to the adapter's callbacks.
                adapter.callbacks.invoke(series);
                return;
            }
            default: {
                CatalogAdapter adapter = (CatalogAdapter) target;
                NinosItem showItem = (NinosItem) argument;
                int i32 = LandscapeCardHolder3.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(showItem, "$item");
                // Kinds with no case of their own reach here and forward the captured item to the
                // adapter's listener.
                adapter.listener.invoke(showItem);
                return;
            }
        }
    }
}
