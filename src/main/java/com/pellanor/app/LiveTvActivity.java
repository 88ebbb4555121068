/*
 * Drives a TV-remote live-channel screen built around one ExoPlayer whose PlayerView moves between
 * a small home preview area and a full-screen content area, with overlays for a channel list
 * ("lista"), a favorites/recents side panel, an OSD and a channel info banner. setViewMode is the
 * central switch: it shows or hides overlays, cancels pending hide tasks, reparents the player and
 * places focus, while dispatchKeyEvent routes each key-down to a handler chosen by viewMode.
 * playChannel is the one path that starts playback: it bumps playToken, cancels the previous
 * stream job, empties the player, fills the banner and hands the channel to LiveTvStreamLoader.
 * Helper classes built with this activity read and write its public fields, and lifecycle methods
 * stop the stream in onStop and replay it in onStart through streamPaused.
 */
package com.pellanor.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.e_2;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.q_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pellanor.app.models.Channel;
import com.pellanor.app.models.ChannelCategory;
import com.pellanor.app.models.ChannelEpg;
import com.pellanor.app.models.EpgProgram;

import j.b3_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import java.util.concurrent.CancellationException;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import m1.i_2;

import kotlinx.coroutines.Job;

import kotlinx.coroutines.CoroutineScope;

import ui.AdultUnlockRefresher;
import app.ui.ChannelClickHandler;
import app.ui.ChannelEpgContinuation;
import app.ui.ChannelListScrollRunnable;
import app.ui.ConfirmDialogClickListener;
import app.ui.DebugLogger;
import app.ui.DismissClickListener;
import app.ui.LiveTvChannelStripUpdater;
import app.ui.LiveTvChannelsLoader2;
import app.ui.LiveTvChannelsLoader3;
import app.ui.LiveTvClickListener;
import app.ui.LiveTvPageLoader;
import app.ui.LiveTvStreamLoader;
import app.ui.LiveTvTask;
import app.ui.LiveTvUiUpdater;
import app.ui.PlaybackTracker;
import ui.PlayedChannelTask;
import ui.PlayerFactory;
import app.ui.PlayerListener2;
import app.ui.PosterLoadCallback;
import ui.ProfileFocusStyler;
import app.ui.ScreenMode;
import app.ui.SearchEditorActionListener;
import ui.SilentRefreshLoader;
import app.ui.TabBarController;

import app.ui2.ChannelAdapter;
import app.ui2.ChannelCategoryAdapter;
import app.ui2.MediaAdapter;

/**
 * Fields are public because the listener, task and loader classes constructed with `this` read and
 * change them directly.
 */
public final class LiveTvActivity extends Activity {

    // Data
    public DefaultBandwidthMeter bandwidthMeter;
    /**
     * Built in code, not inflated; it is added to the spinner's parent only when that parent is a
     * ViewGroup, so it can stay detached.
     */
    public TextView loadingText;
    /**
     * Full channel list; a channel's position here plus one is the number shown in the OSD and the
     * banner. setAllChannels swaps the whole list reference.
     */
    public List<Channel> channels = new ArrayList<>();
    /**
     * Zapping list used while viewMode is FAVORITES or RECENTS, as chosen by getActiveChannels.
     */
    public List<Channel> favoritesAndRecents = CollectionsKt.emptyList();
    /**
     * Emptied every time setViewMode enters HOME; while non-empty in FULLSCREEN, zapping walks
     * this list instead of channels.
     */
    public List<Channel> channelStripChannels = CollectionsKt.emptyList();
    /**
     * Its first element is what onResume replays after a return and what OK on the preview area
     * plays when nothing is streaming.
     */
    public List<Channel> lastPlayedChannels = CollectionsKt.emptyList();
    /**
     * Membership decides the star text in the OSD and the single item in the favorite dialog.
     */
    public Set<Integer> favoriteIds = new LinkedHashSet<>();
    public Set<Integer> channelIdSet = new LinkedHashSet<>();
    /**
     * Holds the channel actually played, which is the mapped channel when one exists, while the
     * adapters and banner use the id and details of the channel passed in.
     */
    public Channel currentChannel;
    /**
     * One of "popular", "favorites", "recents" or "live"; selectTab sets it and the fullscreen OK
     * key uses it to pick which panel opens.
     */
    public String stripMode = "popular";
    /**
     * A positive value is treated as a running stream; every streamController.stop() here is
     * paired with resetting it to 0.
     */
    public int streamId;
    public String selectedConnectionId;

    // State
    public ScreenMode viewMode = ScreenMode.HOME;
    /**
     * Records which side panel was opened; it falls back to HOME whenever viewMode becomes HOME.
     */
    public ScreenMode sectionMode = ScreenMode.HOME;
    /**
     * Set by onNewIntent when no lista extra is present and consumed exactly once by the next
     * onResume.
     */
    public boolean returning;
    /**
     * Set only by onStop when a stream was running, cleared by onStart before replaying
     * currentChannel.
     */
    public boolean streamPaused;
    /**
     * Zero disables the silent refresh in onResume; any positive value enables it once more than
     * 30 minutes have passed.
     */
    public long lastRefreshTime;
    /**
     * Starts false; onResume compares it with the stored preference to detect a change.
     */
    public boolean isAdultUnlocked;

    /**
     * Keyed by the id of the channel passed to playChannel. A channel with no entry triggers an
     * EPG fetch; a channel with an entry but no current program does not fetch again.
     */
    public final LinkedHashMap<Integer, ChannelEpg> channelEpgCache = new LinkedHashMap<>();

    // Scope
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
    /**
     * Kept so the next playChannel can cancel it before starting another stream load.
     */
    public Job streamLoadJob;
    /**
     * Incremented on every playChannel and handed to LiveTvStreamLoader, so each call's token
     * differs from the tokens of all earlier calls.
     */
    public int playToken;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final LiveTvTask mainHandlerTask = new LiveTvTask(this, 0);
    /**
     * Every timed overlay task is posted on this handler; onDestroy removes all its callbacks and
     * messages at once.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Reset to 0 only when playChannel switches to a different channel id; replaying the same
     * channel keeps the count.
     */
    public int channelRetries;
    public final int MAX_CHANNEL_RETRIES = 3;
    public Integer lastPlayedChannelId;
    /**
     * stop() is called whenever streamId is cleared and shutdown() once in onDestroy.
     */
    public final PlaybackTracker streamController = new PlaybackTracker();

    /**
     * Each task is a separate LiveTvTask instance told apart by its index, so removeCallbacks on
     * one never cancels another.
     */
    public final LiveTvTask channelSwitchTask = new LiveTvTask(this, 1);
    public final LiveTvTask osdHideTask = new LiveTvTask(this, 2);
    public final LiveTvTask sidePanelHideTask = new LiveTvTask(this, 3);
    public final LiveTvTask listaHideTask = new LiveTvTask(this, 4);
    public final LiveTvTask infoHideTask = new LiveTvTask(this, 5);

    /**
     * Milliseconds; the side panel reuses this same 5 s value for its own auto-hide.
     */
    private static final int LISTA_HIDE_DELAY = 5000;
    private static final int OSD_HIDE_DELAY = 5000;
    /**
     * The channel info banner is rescheduled to this 3 s task on every playChannel.
     */
    private static final int INFO_HIDE_DELAY = 3000;

    // Lista pagination
    public int currentPage = 1;
    public int totalPages = 1;
    /**
     * Set true by loadChannels before the page loader launches; exposed as
     * getPendingRestore/setPendingRestore.
     */
    public boolean isLoadingPage;

    // Stream type
    public String currentStreamType = "live";

    // All views
    public ExoPlayer player;
    public View topNavBar, sectionTabsScroll;
    public LinearLayout sectionTabsContainer;
    public FrameLayout contentArea;
    public PlayerView playerView;
    public View homeOverlay, listaOverlay, sidePanelOverlay, osdOverlay, channelInfoOverlay;
    public ProgressBar globalLoading;
    public View miniPlayerArea, miniPlayerPlayOverlay;
    public TextView lblPopular, lblFav, lblRecent, channelStripTitle;
    public RecyclerView channelStrip;
    public MediaAdapter channelStripAdapter;

    // Lista views
    public RecyclerView listaCategoryList, listaChannelList;
    public EditText listaSearch;
    public ProgressBar listaLoading;
    public ChannelCategoryAdapter listaCategoryAdapter;
    public ChannelAdapter listaChannelAdapter;
    public List listaCategoriesFull = CollectionsKt.emptyList();

    // Side panel views
    public TextView sidePanelTitle, sidePanelEmpty;
    public RecyclerView sidePanelChannelList;
    public ChannelAdapter sidePanelAdapter;

    // OSD views
    public ImageView osdChannelLogo;
    public TextView osdChannelName, osdChannelNumber, osdFavorite;

    // Channel Info Banner
    public ImageView infoChannelLogo;
    public TextView infoChannelName, infoChannelCategory, infoChannelNumber, infoChannelEpg;

    /**
     * 24-hour clock in the device locale; formats EPG start and end times for the banner.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    // Inserts the sports events category after the last category whose name contains "EVENTO"
    public static final ArrayList addEventsCategory(LiveTvActivity activity, List list) {
        ChannelCategory eventsCategory = new ChannelCategory(-999, "\u26bd Eventos Deportivos", null, Boolean.FALSE);
        ArrayList result = (ArrayList) CollectionsKt.toMutableList(list);
        // Starting the iterator at size() makes hasPrevious/previous walk from the last element
        // toward the first, so the last match wins.
        ListIterator iterator = result.listIterator(result.size());
        int insertAfter = -1;
        while (iterator.hasPrevious()) {
            if (StringsKt.contains(((ChannelCategory) iterator.previous()).getName(), "EVENTO", true)) {
                // After previous(), nextIndex() equals the index of the element just returned.
                // Example: names [A, EVENTOS 1, B, Eventos 2, C] stop at "Eventos 2", index 3.
                insertAfter = iterator.nextIndex();
                break;
            }
        }
        if (insertAfter >= 0) {
            // Continuing the example, the new category is inserted at index 4, giving [A, EVENTOS
            // 1, B, Eventos 2, new, C].
            result.add(insertAfter + 1, eventsCategory);
        } else {
            result.add(eventsCategory);
        }
        return result;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this window is showing, and hides the status and navigation
        // bars in sticky immersive mode.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
        setContentView(R.layout.activity_live_tv);

        // Bind views
        topNavBar = findViewById(R.id.topNavBar);
        sectionTabsScroll = findViewById(R.id.sectionTabsScroll);
        sectionTabsContainer = (LinearLayout) findViewById(R.id.sectionTabsContainer);
        contentArea = (FrameLayout) findViewById(R.id.contentArea);
        playerView = (PlayerView) findViewById(R.id.playerView);
        homeOverlay = findViewById(R.id.homeOverlay);
        listaOverlay = findViewById(R.id.listaOverlay);
        sidePanelOverlay = findViewById(R.id.sidePanelOverlay);
        osdOverlay = findViewById(R.id.osdOverlay);
        channelInfoOverlay = findViewById(R.id.channelInfoOverlay);
        globalLoading = (ProgressBar) findViewById(R.id.globalLoading);
        bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();

        // Loading text below spinner
        loadingText = new TextView(this);
        loadingText.setTextColor(0xAAFFFFFF);
        loadingText.setTextSize(12f);
        loadingText.setVisibility(View.GONE);
        // Add to the parent of globalLoading
        ViewParent loadingParent = globalLoading.getParent();
        ViewGroup gvParent = loadingParent instanceof ViewGroup ? (ViewGroup) loadingParent : null;
        if (gvParent != null) {
            FrameLayout.LayoutParams ltParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER);
            // Raw pixels, not dp, so the gap below the spinner shrinks on denser screens.
            ltParams.topMargin = 200;
            gvParent.addView(loadingText, ltParams);
        }
        miniPlayerArea = findViewById(R.id.miniPlayerArea);
        miniPlayerPlayOverlay = findViewById(R.id.miniPlayerPlayOverlay);
        findViewById(R.id.homeRightPanel);
        lblPopular = (TextView) findViewById(R.id.lblPopular);
        lblFav = (TextView) findViewById(R.id.lblFav);
        lblRecent = (TextView) findViewById(R.id.lblRecent);
        channelStripTitle = (TextView) findViewById(R.id.channelStripTitle);


        // Search button
        findViewById(R.id.btnSearch).setOnClickListener(new LiveTvClickListener(this, 0));

        // Profile button with color
        TextView btnProfile = (TextView) findViewById(R.id.btnProfile);
        btnProfile.setOnClickListener(new LiveTvClickListener(this, 1));
        // Mode 0 is MODE_PRIVATE. A missing name becomes "Perfil" and a missing colour "blue"; the
        // emoji, when stored, is prefixed with a space before the name.
        SharedPreferences prefs = getSharedPreferences("pellanor_app", 0);
        String pName = prefs.getString("profile_name", null);
        if (pName == null) pName = "Perfil";
        String pColor = prefs.getString("profile_avatar", "blue");
        if (pColor == null) pColor = "blue";
        String pEmoji = prefs.getString("profile_emoji", null);
        // Density converts the 6 dp corner radius to pixels; the eight array slots are the x and y
        // radii of the four corners.
        float prDp = getResources().getDisplayMetrics().density;
        Map profileColors = ProfileSelectorActivity.colors;
        int colorHex = ProfileSelectorActivity.avatarColor(pColor);
        // Passed with the profile colour to ProfileFocusStyler, which receives both colours for
        // focus changes.
        int accentColor = Color.parseColor("#E50914");
        btnProfile.setText(pEmoji != null ? pEmoji + " " + pName : pName);
        btnProfile.setTextSize(13f);
        GradientDrawable profileBg = new GradientDrawable();
        profileBg.setShape(GradientDrawable.RECTANGLE);
        float[] radii = new float[8];
        for (int i = 0; i < 8; i++) radii[i] = prDp * 6;
        profileBg.setCornerRadii(radii);
        profileBg.setColor(colorHex);
        btnProfile.setBackground(profileBg);
        btnProfile.setOnFocusChangeListener(new ProfileFocusStyler(btnProfile, accentColor, colorHex));

        // Section tabs
        TabBarController sectionTabs = new TabBarController(this, sectionTabsContainer, "vivo",
            new PosterLoadCallback(1, this), 8);
        sectionTabs.buildTabs(scope);

        // ExoPlayer with media audio attributes and audio focus handling
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
            .build();
        ExoPlayer player = PlayerFactory.createPlayer(this);
        player.setAudioAttributes(audioAttributes, true); // true = handleAudioFocus
        playerView.setPlayer(player);
        // The built-in controls are off; all remote input reaches the player logic through
        // dispatchKeyEvent instead.
        playerView.setUseController(false);
        player.addListener(new PlayerListener2(this, player));
        // Stored only after the listener is attached, so later null checks on player see a fully
        // set-up instance.
        this.player = player;

        // Home overlay listeners
        miniPlayerArea.setOnClickListener(new LiveTvClickListener(this, 5));
        // Posted so LiveTvUiUpdater 7 runs after the preview area has been laid out.
        miniPlayerArea.post(new LiveTvUiUpdater(this, 7));

        findViewById(R.id.btnLive).setOnClickListener(new LiveTvClickListener(this, 6));
        findViewById(R.id.btnPopular).setOnClickListener(new LiveTvClickListener(this, 7));
        findViewById(R.id.btnFav).setOnClickListener(new LiveTvClickListener(this, 8));
        findViewById(R.id.btnRecent).setOnClickListener(new LiveTvClickListener(this, 9));

        // Channel strip
        channelStrip = (RecyclerView) findViewById(R.id.channelStrip);
        // The strip adapter runs in MODE_CHANNEL_STRIP; item clicks go to ChannelClickHandler
        // index 0.
        channelStripAdapter = new MediaAdapter(new ChannelClickHandler(this, 0), null, MediaAdapter.MODE_CHANNEL_STRIP);
        e_2.n(0, channelStrip);
        channelStrip.setAdapter(channelStripAdapter);

        // Lista views
        listaCategoryList = (RecyclerView) findViewById(R.id.listaCategoryList);
        listaChannelList = (RecyclerView) findViewById(R.id.listaChannelList);
        listaSearch = (EditText) findViewById(R.id.listaSearch);
        listaLoading = (ProgressBar) findViewById(R.id.listaLoading);

        // Lista adapters
        listaCategoryAdapter = new ChannelCategoryAdapter(new ChannelClickHandler(this, 1));
        e_2.n(1, listaCategoryList);
        listaCategoryList.setAdapter(listaCategoryAdapter);

        // Both lista and side panel adapters take two handlers, one per callback, told apart by
        // index.
        listaChannelAdapter = new ChannelAdapter(new ChannelClickHandler(this, 2), new ChannelClickHandler(this, 3));
        e_2.n(1, listaChannelList);
        listaChannelList.setAdapter(listaChannelAdapter);

        listaChannelList.addOnScrollListener(
            new androidx.recyclerview.widget.m_2(3, this));

        // Lista search
        listaSearch.addTextChangedListener(new b3_2(this, 1));
        listaSearch.setOnEditorActionListener(new SearchEditorActionListener(this, 0));

        // Side panel
        sidePanelTitle = (TextView) findViewById(R.id.sidePanelTitle);
        sidePanelChannelList = (RecyclerView) findViewById(R.id.sidePanelChannelList);
        sidePanelEmpty = (TextView) findViewById(R.id.sidePanelEmpty);
        sidePanelAdapter = new ChannelAdapter(new ChannelClickHandler(this, 4), new ChannelClickHandler(this, 5));
        e_2.n(1, sidePanelChannelList);
        sidePanelChannelList.setAdapter(sidePanelAdapter);

        // OSD views
        osdChannelLogo = (ImageView) findViewById(R.id.osdChannelLogo);
        osdChannelName = (TextView) findViewById(R.id.osdChannelName);
        osdChannelNumber = (TextView) findViewById(R.id.osdChannelNumber);
        osdFavorite = (TextView) findViewById(R.id.osdFavorite);
        findViewById(R.id.osdZapUp).setOnClickListener(new LiveTvClickListener(this, 2));
        findViewById(R.id.osdZapDown).setOnClickListener(new LiveTvClickListener(this, 3));
        osdFavorite.setOnClickListener(new LiveTvClickListener(this, 4));

        // Channel info banner views
        infoChannelLogo = (ImageView) findViewById(R.id.infoChannelLogo);
        infoChannelName = (TextView) findViewById(R.id.infoChannelName);
        infoChannelCategory = (TextView) findViewById(R.id.infoChannelCategory);
        infoChannelNumber = (TextView) findViewById(R.id.infoChannelNumber);
        infoChannelEpg = (TextView) findViewById(R.id.infoChannelEpg);

        // Start
        globalLoading.setVisibility(View.VISIBLE);
        miniPlayerPlayOverlay.setVisibility(View.VISIBLE);
        i_2.A(scope, new LiveTvChannelsLoader2(this, null));
        focusTabs();
    }

    // ── Tabs ──
    public final void focusTabs() { sectionTabsContainer.postDelayed(new LiveTvUiUpdater(this, 5), 200); }

    /**
     * Three labels turn red and bold for their own mode and grey otherwise; "live" only raises the
     * Live button to full alpha. Any mode other than live, favorites or recents titles the strip
     * "Canales Populares".
     */
    public final void selectTab(String mode) {
        stripMode = mode;
        lblPopular.setTextColor(mode.equals("popular") ? 0xFFE50914 : 0xFFAAAAAA);
        lblPopular.setTypeface(null, mode.equals("popular") ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        lblFav.setTextColor(mode.equals("favorites") ? 0xFFE50914 : 0xFFAAAAAA);
        lblFav.setTypeface(null, mode.equals("favorites") ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        lblRecent.setTextColor(mode.equals("recents") ? 0xFFE50914 : 0xFFAAAAAA);
        lblRecent.setTypeface(null, mode.equals("recents") ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        ((TextView) findViewById(R.id.btnLive)).setAlpha(mode.equals("live") ? 1f : 0.8f);
        channelStripTitle.setText(
            mode.equals("live") ? "Canales en Vivo" : mode.equals("favorites") ? "Favoritos" : mode.equals("recents") ? "Recientes" : "Canales Populares"
        );
        // The strip contents for the new mode are filled asynchronously, after the labels have
        // already changed.
        i_2.A(scope, new LiveTvChannelStripUpdater(this, mode, null));
    }

    // ── OSD ──
    public final void updateOsd() {
        Channel ch = currentChannel;
        if (ch == null) return;
        osdChannelName.setText(ch.getName());
        int currentIndex = -1;
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getId() == ch.getId()) { currentIndex = i; break; }
        }
        osdChannelNumber.setText(currentIndex >= 0 ? ("Canal " + (currentIndex + 1)) : "");
        String logoUrl = ch.getLogoUrl();
        if (logoUrl != null && !logoUrl.isEmpty()) {
            osdChannelLogo.setVisibility(View.VISIBLE);
            // The application context is used for Glide, so the load is not tied to this
            // activity's lifecycle.
            Glide.with(getApplicationContext()).load(ch.getLogoUrl()).fitCenter().into(osdChannelLogo);
        } else {
            osdChannelLogo.setVisibility(View.GONE);
        }
        boolean isFav = favoriteIds.contains(ch.getId());
        osdFavorite.setText(isFav ? "★ Favorito" : "☆ Favorito");
    }

    /**
     * The overlay stays VISIBLE during the 200 ms fade until LiveTvUiUpdater 1 runs, so LEFT/RIGHT
     * during the fade calls hideOsd again.
     */
    public final void hideOsd() {
        osdOverlay.animate().alpha(0f).setDuration(200).withEndAction(
            new LiveTvUiUpdater(this, 1)).start();
    }

    // ── View mode state machine ──
    public final void setViewMode(ScreenMode mode) {
        ScreenMode prev = viewMode;
        viewMode = mode;
        DebugLogger.log("MODE", prev + " → " + mode + " | ctx=" + sectionMode + " stream=" + streamId + " ch=" + (currentChannel != null ? currentChannel.getName() : null));
        // Clearing the strip list makes getActiveChannels fall back to channels until something
        // fills it again.
        if (mode == ScreenMode.HOME) {
            sectionMode = ScreenMode.HOME;
            channelStripChannels = CollectionsKt.emptyList();
        }
        boolean isHome = mode == ScreenMode.HOME;
        topNavBar.setVisibility(isHome ? View.VISIBLE : View.GONE);
        sectionTabsScroll.setVisibility(isHome ? View.VISIBLE : View.GONE);
        homeOverlay.setVisibility(mode == ScreenMode.HOME ? View.VISIBLE : View.GONE);
        listaOverlay.setVisibility(mode == ScreenMode.LISTA ? View.VISIBLE : View.GONE);
        // Show the mini-player play overlay on HOME when nothing is streaming
        if (mode == ScreenMode.HOME && streamId <= 0) {
            miniPlayerPlayOverlay.setVisibility(View.VISIBLE);
        }

        // Leaving LISTA cancels its auto-hide so the task cannot fire in another mode.
        if (mode != ScreenMode.LISTA) uiHandler.removeCallbacks(listaHideTask);
        // Only FAVORITES and RECENTS keep the side panel through a mode change;
        // openSidePanel(HOME) shows it separately without changing viewMode.
        switch (mode) {
            case FAVORITES:
            case RECENTS:
                sidePanelOverlay.setVisibility(View.VISIBLE);
                break;
            default:
                uiHandler.removeCallbacks(sidePanelHideTask);
                sidePanelOverlay.setVisibility(View.GONE);
                break;
        }
        // The OSD exists only in FULLSCREEN, so any other mode hides it and drops its pending
        // hide.
        if (mode != ScreenMode.FULLSCREEN) {
            osdOverlay.setVisibility(View.GONE);
            uiHandler.removeCallbacks(osdHideTask);
        }
        reparentPlayer(mode);
        switch (mode) {
            case HOME:
                focusTabs();
                break;
            case FULLSCREEN:
                playerView.requestFocus();
                break;
            case LISTA:
                // With no current channel, LiveTvUiUpdater 2 is posted 100 ms later on the
                // category list.
                if (currentChannel == null) {
                    listaCategoryList.postDelayed(new LiveTvUiUpdater(this, 2), 100);
                }
                break;
            case FAVORITES:
            case RECENTS:
                sidePanelChannelList.postDelayed(new LiveTvUiUpdater(this, 3), 100);
                break;
            default:
                break;
        }
    }

    // ── Favorites dialog ──
    public final void showFavoriteDialog(Channel channel) {
        String[] items = {favoriteIds.contains(Integer.valueOf(channel.getId())) ? "★ Quitar de Favoritos"
                : "☆ Agregar a Favoritos"};
        new AlertDialog.Builder(this).setTitle(channel.getName())
                .setItems((CharSequence[]) items, new q_2(this, 1, channel)).setNegativeButton("Cancelar", null).show();
    }

    // ── Lista ──
    public final void openLista(boolean fromCurrentChannel) {
        setViewMode(ScreenMode.LISTA);
        loadChannels(1);
        if (fromCurrentChannel) {
            uiHandler.removeCallbacks(listaHideTask);
            uiHandler.postDelayed(listaHideTask, LISTA_HIDE_DELAY);
        } else {
            uiHandler.removeCallbacks(listaHideTask);
        }
    }

    /**
     * The spinner appears only for page 1, so later pages load without covering the list.
     */
    public final void loadChannels(int page) {
        if (page == 1) { listaLoading.setVisibility(View.VISIBLE); }
        isLoadingPage = true;
        i_2.A(scope, new LiveTvPageLoader(page, this, null));
    }

    // ── Side Panel ──
    public final void openSidePanel(ScreenMode mode) {
        sectionMode = mode;
        if (mode == ScreenMode.FAVORITES || mode == ScreenMode.RECENTS) setViewMode(mode);
        else sidePanelOverlay.setVisibility(View.VISIBLE);
        String title = "";
        switch (mode) {
            case HOME: title = "Populares"; break;
            case FAVORITES: title = "Favoritos"; break;
            case RECENTS: title = "Recientes"; break;
            default: break;
        }
        sidePanelTitle.setText(title);
        // Starts 300 px off to the left and slides in over 200 ms; hideSidePanel reverses the same
        // distance.
        sidePanelOverlay.setTranslationX(-300f);
        sidePanelOverlay.animate().translationX(0f).setDuration(200).start();
        // The panel's channels load asynchronously, after the title and animation are already set.
        i_2.A(scope, new LiveTvChannelsLoader3(mode, this, null));
        scheduleSidePanelHide();
    }

    /**
     * The overlay stays visible during the 200 ms slide until LiveTvUiUpdater 6 runs at its end.
     */
    public final void hideSidePanel() {
        sidePanelOverlay.animate().translationX(-300f).setDuration(200).withEndAction(new LiveTvUiUpdater(this, 6)).start();
    }

    /**
     * Searches the lista adapter for currentChannel's id, which is the mapped id when playChannel
     * used a mapping; no match or a non-linear layout manager leaves the list as it is.
     */
    public static final void scrollToCurrentChannel(LiveTvActivity activity) {
        Channel ch = activity.currentChannel;
        if (ch == null) return;
        int targetId = ch.getId();
        int found = -1;
        for (int i = 0; i < activity.listaChannelAdapter.channels.size(); i++) {
            Channel c = (Channel) activity.listaChannelAdapter.channels.get(i);
            if (c.getId() == targetId) { found = i; break; }
        }
        if (found < 0) return;
        RecyclerView.LayoutManager lm = activity.listaChannelList.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            // The row is placed 80 px below the top, and 150 ms later ChannelListScrollRunnable
            // runs for the same position, after the scroll has had time to lay out.
            llm.scrollToPositionWithOffset(found, 80);
            activity.listaChannelList.postDelayed(new ChannelListScrollRunnable(activity, found, 0), 150);
        }
    }

    /**
     * Removing before posting restarts the 5 s countdown instead of queuing a second hide.
     */
    public final void scheduleSidePanelHide() {
        uiHandler.removeCallbacks(sidePanelHideTask);
        uiHandler.postDelayed(sidePanelHideTask, LISTA_HIDE_DELAY);
    }

    // ── Zap ──
    public final void zapNext() {
        List<Channel> list = getActiveChannels();
        if (list.isEmpty()) return;
        int idx = -1;
        for (int i = 0; i < list.size(); i++) {
            Channel c = (Channel) list.get(i);
            if (currentChannel != null && c.getId() == currentChannel.getId()) { idx = i; break; }
        }
        playChannel((Channel) list.get(idx < list.size() - 1 ? idx + 1 : 0));
        // The OSD is refreshed and its hide timer restarted only while visible; zapping never
        // opens it.
        if (osdOverlay.getVisibility() == View.VISIBLE) {
            uiHandler.removeCallbacks(osdHideTask);
            uiHandler.postDelayed(osdHideTask, OSD_HIDE_DELAY);
            updateOsd();
        }
    }

    /**
     * Wraps at the start: idx 0 plays the last channel, and a current channel not found (idx -1)
     * also plays the last one.
     */
    public final void zapPrev() {
        List<Channel> list = getActiveChannels();
        if (list.isEmpty()) return;
        int idx = -1;
        for (int i = 0; i < list.size(); i++) {
            Channel c = (Channel) list.get(i);
            if (currentChannel != null && c.getId() == currentChannel.getId()) { idx = i; break; }
        }
        playChannel((Channel) list.get(idx > 0 ? idx - 1 : list.size() - 1));
        if (osdOverlay.getVisibility() == View.VISIBLE) {
            uiHandler.removeCallbacks(osdHideTask);
            uiHandler.postDelayed(osdHideTask, OSD_HIDE_DELAY);
            updateOsd();
        }
    }

    /**
     * Favorites/recents modes use their own list, FULLSCREEN uses the strip list when it has any
     * channels, and every other case uses the full list.
     */
    public final List<Channel> getActiveChannels() {
        if (viewMode == ScreenMode.FAVORITES || viewMode == ScreenMode.RECENTS) return favoritesAndRecents;
        if (viewMode == ScreenMode.FULLSCREEN && !((List) this.channelStripChannels).isEmpty()) return (List<Channel>) channelStripChannels;
        return channels;
    }

    // ── Play ──
    public final void playChannel(Channel originalCh) {
        Channel ch = originalCh;
        // A channel with a mapped channel plays that mapped channel; selection, banner, EPG and
        // both launched tasks still use the channel passed in.
        if (ch.getMappedChannel() != null) {
            Channel mapped = ch.getMappedChannel();
            ch = mapped;
            DebugLogger.log("PLAY", "EVENT MAPPED: " + originalCh.getName() + " → " + mapped.getName());
        }
        DebugLogger.log("PLAY", "playChannel: " + ch.getName() + " (id=" + ch.getId() + ") prevStream=" + streamId);
        final int thisToken = ++playToken;


        uiHandler.removeCallbacks(channelSwitchTask);

        // Retries reset only on a real channel change, so replaying the same id keeps counting
        // toward MAX_CHANNEL_RETRIES.
        if (currentChannel == null || ch.getId() != currentChannel.getId()) {
            channelRetries = 0;
        }

        // The null argument cancels with the default cancellation cause.
        if (streamLoadJob != null) streamLoadJob.cancel((CancellationException) null);

        if (player != null) {
            player.setPlayWhenReady(false);
            player.stop();
            player.clearMediaItems();
        }

        // Only a running stream is stopped; streamId drops to 0 so the rest of the code sees
        // nothing playing until the loader runs.
        if (streamId > 0) {
            streamController.stop();
            streamId = 0;
        }

        this.currentChannel = ch;
        globalLoading.setVisibility(View.VISIBLE);
        miniPlayerPlayOverlay.setVisibility(View.GONE);
        channelStripAdapter.setSelectedId(originalCh.getId());
        listaChannelAdapter.setSelectedChannel(originalCh.getId());
        sidePanelAdapter.setSelectedChannel(originalCh.getId());

        infoChannelName.setText(originalCh.getName());
        infoChannelCategory.setText(originalCh.getCategory() != null ? originalCh.getCategory().getName() : "");
        int chIdx = -1;
        // The banner number is the position in channels plus one, or empty when the channel is not
        // in that list.
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getId() == originalCh.getId()) { chIdx = i; break; }
        }
        infoChannelNumber.setText(chIdx >= 0 ? String.valueOf(chIdx + 1) : "");
        // Logo
        String logoUrl = originalCh.getLogoUrl();
        if (logoUrl != null && !logoUrl.isEmpty()) {
            infoChannelLogo.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).load(originalCh.getLogoUrl()).fitCenter().into(infoChannelLogo);
        } else {
            infoChannelLogo.setVisibility(View.GONE);
        }
        // EPG
        ChannelEpg epg = channelEpgCache.get(Integer.valueOf(originalCh.getId()));
        EpgProgram current = epg != null ? epg.getCurrent() : null;
        if (current != null && current.getTitle() != null && !current.getTitle().isEmpty()) {
            // getStart and getEnd are seconds, so they are multiplied by 1000L into the
            // milliseconds Date expects; the long literal keeps the product in 64 bits. A show
            // from 1800 s to 5400 s past an hour reads 30 minutes apart, e.g. "20:30-21:30".
            String start = timeFormat.format(new Date(current.getStart() * 1000L));
            String end = timeFormat.format(new Date(current.getEnd() * 1000L));
            infoChannelEpg.setText(current.getTitle() + "  " + start + "-" + end);
            infoChannelEpg.setVisibility(View.VISIBLE);
        } else {
            infoChannelEpg.setVisibility(View.GONE);
            // Fetches only when the channel has no cache entry at all; an entry without a usable
            // current title just hides the line.
            if (epg == null) i_2.A(scope, new ChannelEpgContinuation(this, originalCh, null));
        }

        // Alpha is reset to 1 in case a previous hide left it faded, and the 3 s hide restarts.
        channelInfoOverlay.setVisibility(View.VISIBLE);
        channelInfoOverlay.setAlpha(1f);
        uiHandler.removeCallbacks(infoHideTask);
        uiHandler.postDelayed(infoHideTask, INFO_HIDE_DELAY);

        i_2.A(scope, new PlayedChannelTask(originalCh, null));
        // The returned Job is kept so the next call can cancel it; the loader gets this call's
        // token and the channel passed in.
        streamLoadJob = i_2.A(scope, new LiveTvStreamLoader(thisToken, this, originalCh, null));
    }

    // ── Reparent ──
    public final void reparentPlayer(ScreenMode mode) {
        if (mode == ScreenMode.HOME) {
            FrameLayout mini = (FrameLayout) miniPlayerArea;
            ViewGroup currentParent = playerView.getParent() instanceof ViewGroup ?
                (ViewGroup) playerView.getParent() : null;
            if (currentParent != null && currentParent != mini) {
                currentParent.removeView(playerView);
                mini.addView(playerView, 0, new FrameLayout.LayoutParams(-1, -1));
            }
            // LiveTvUiUpdater 0 is posted after every HOME reparent, even when the view was
            // already in the preview area.
            miniPlayerArea.post(new LiveTvUiUpdater(this, 0));
        } else {
            ViewGroup currentParent = playerView.getParent() instanceof ViewGroup ?
                (ViewGroup) playerView.getParent() : null;
            if (currentParent != null && currentParent != contentArea) {
                currentParent.removeView(playerView);
                contentArea.addView(playerView, 0, new FrameLayout.LayoutParams(-1, -1));
            }
        }
    }

    // ── Key handling ──
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) return super.dispatchKeyEvent(event);

        // Side panel in FULLSCREEN
        if (viewMode == ScreenMode.FULLSCREEN && sidePanelOverlay.getVisibility() == View.VISIBLE) {
            return handleSidePanelKey(event);
        }

        switch (viewMode) {
            case HOME: return handleHomeKey(event);
            case FULLSCREEN: return handleFullscreenKey(event);
            case LISTA: return handleListaKey(event);
            case FAVORITES: case RECENTS: return handleSidePanelKey(event);
        }
        // Modes not listed in the switch get the default dispatch.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Key codes are the KeyEvent constants noted beside each case. Matched moves request focus and
     * return true; unmatched keys fall through to the default dispatch, except DOWN, which is
     * consumed even when nothing matches.
     */
    private boolean handleHomeKey(KeyEvent event) {
        int keyCode = event.getKeyCode();
        View focused = getCurrentFocus();
        switch (keyCode) {
            // BACK steps outward: nav bar to tabs, tabs to the preview area, and from anywhere
            // else it asks before leaving.
            case 4: // BACK
                if (focused != null) {
                    // From nav bar → section tabs
                    for (ViewParent p = focused.getParent(); p != null; p = p.getParent()) {
                        if (p == topNavBar) {
                            View firstTab = sectionTabsContainer.getChildAt(0);
                            if (firstTab != null) firstTab.requestFocus();
                            return true;
                        }
                    }
                }
                // From section tabs → mini player
                if (focused != null && isInSectionTabs(focused)) {
                    miniPlayerArea.requestFocus();
                    return true;
                }
                // Anywhere else → confirm exit
                new AlertDialog.Builder(this).setTitle("Salir de Nubevista")
                        .setMessage("¿Estás seguro que deseas salir?")
                        .setPositiveButton("Salir", new ConfirmDialogClickListener(this, 2))
                        .setNegativeButton("Cancelar", new DismissClickListener(0))
                        .setCancelable(true).show();
                return true;
            case 66: // ENTER
            case 23: // DPAD_CENTER
                // Prefers going fullscreen on a running stream, then the most recent played
                // channel, then the first channel; with both lists empty the key is still
                // consumed.
                if (focused != null && focused.getId() == R.id.miniPlayerArea) {
                    if (streamId > 0) { setViewMode(ScreenMode.FULLSCREEN); return true; }
                    else if (!lastPlayedChannels.isEmpty()) { playChannel((Channel) lastPlayedChannels.get(0)); return true; }
                    else if (!channels.isEmpty()) { playChannel((Channel) channels.get(0)); return true; }
                    return true;
                }
                if (focused != null && focused.getId() == R.id.btnProfile) {
                    startActivity(new Intent(this, ProfileActivity.class)); return true;
                }
                if (focused != null && focused.getId() == R.id.btnSearch) {
                    startActivity(new Intent(this, ProviderSearchActivity.class)); return true;
                }
                break;
            case 19: { // UP
                if (focused == null) break;
                // From channel strip → mini player
                for (ViewParent p = focused.getParent(); p != null; p = p.getParent()) {
                    if (p == channelStrip) { miniPlayerArea.requestFocus(); return true; }
                }
                // From mini player → section tabs
                if (focused.getId() == R.id.miniPlayerArea) {
                    View firstTab = sectionTabsContainer.getChildAt(0);
                    if (firstTab != null) firstTab.requestFocus();
                    return true;
                }
                if (isNavButton(focused)) {
                    if (focused.getId() == R.id.btnLive) {
                        // Live button → section tabs
                        View firstTab = sectionTabsContainer.getChildAt(0);
                        if (firstTab != null) firstTab.requestFocus();
                    } else {
                        // Any other nav button → Live button
                        View liveBtn = findViewById(R.id.btnLive);
                        if (liveBtn != null) liveBtn.requestFocus();
                    }
                    return true;
                }
                if (isInSectionTabs(focused)) {
                    // Section tabs → profile button
                    View profileBtn = findViewById(R.id.btnProfile);
                    if (profileBtn != null) profileBtn.requestFocus();
                    return true;
                }
                break;
            }
            case 22: // RIGHT
                if (focused != null && focused.getId() == R.id.miniPlayerArea) {
                    // From mini player → Live button
                    View tab = findViewById(R.id.btnLive);
                    if (tab != null) tab.requestFocus();
                    return true;
                }
                break;
            case 21: // LEFT
                if (focused != null) {
                    if (focused.getId() == R.id.btnLive || focused.getId() == R.id.btnPopular) {
                        miniPlayerArea.requestFocus(); return true;
                    }
                }
                break;
            case 20: { // DOWN
                if (focused == null) break;
                // Nav bar → section tabs
                for (ViewParent p2 = focused.getParent(); p2 != null; p2 = p2.getParent()) {
                    if (p2 == topNavBar) {
                        View firstTab = sectionTabsContainer.getChildAt(0);
                        if (firstTab != null) firstTab.requestFocus();
                        return true;
                    }
                }
                // From section tabs → mini player
                if (isInSectionTabs(focused)) { miniPlayerArea.requestFocus(); return true; }
                // From mini player → channel strip
                if (focused.getId() == R.id.miniPlayerArea) { channelStrip.requestFocus(); return true; }
                // From Live → Popular, other nav buttons → channel strip
                if (isNavButton(focused)) {
                    if (focused.getId() == R.id.btnLive) {
                        View popularBtn = findViewById(R.id.btnPopular);
                        if (popularBtn != null) popularBtn.requestFocus();
                        return true;
                    } else {
                        channelStrip.requestFocus(); return true;
                    }
                }
                // Consuming unmatched DOWN presses keeps the default focus search from moving
                // focus anywhere on this screen.
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * True when an ancestor is the navButtons container or when the view is one of the four nav
     * buttons by id.
     */
    public final boolean isNavButton(View v) {
        View navBar = findViewById(R.id.navButtons);
        ViewParent p = v.getParent();
        while (p != null) {
            if (p == navBar) return true;
            p = p.getParent();
        }
        return v.getId() == R.id.btnLive || v.getId() == R.id.btnPopular || v.getId() == R.id.btnFav || v.getId() == R.id.btnRecent;
    }

    /**
     * Checks ancestors only, so the tab container itself returns false; only its descendants
     * count.
     */
    public final boolean isInSectionTabs(View v) {
        ViewParent p = v.getParent();
        while (p != null) {
            if (p == sectionTabsContainer) return true;
            p = p.getParent();
        }
        return false;
    }

    /**
     * LEFT and RIGHT toggle the OSD with a 200 ms fade-in and a 5 s auto-hide; DOWN plays the next
     * index and UP the previous one.
     */
    private boolean handleFullscreenKey(KeyEvent event) {
        switch (event.getKeyCode()) {
            case 22: // RIGHT
            case 21: // LEFT
                // LEFT/RIGHT: show OSD; if already visible, hide it
                if (osdOverlay.getVisibility() == View.VISIBLE) {
                    hideOsd();
                } else {
                    updateOsd();
                    osdOverlay.setVisibility(View.VISIBLE);
                    osdOverlay.setAlpha(0f);
                    osdOverlay.animate().alpha(1f).setDuration(200).start();
                    uiHandler.removeCallbacks(osdHideTask);
                    uiHandler.postDelayed(osdHideTask, OSD_HIDE_DELAY);
                }
                return true;
            case 20: // DOWN
                zapNext();
                return true;
            case 19: // UP
                zapPrev();
                return true;
            case 4:  // BACK
                // The Live tab is selected before switching to HOME, so leaving fullscreen always
                // lands on the live strip.
                selectTab("live");
                setViewMode(ScreenMode.HOME);
                return true;
            case 66: // ENTER
            case 23: // DPAD_CENTER
                DebugLogger.log("KEY", "OK in FULLSCREEN, stripMode=" + stripMode);
                // Popular and any unknown strip mode open the side panel in HOME form; live opens
                // the lista with auto-hide.
                switch (stripMode) {
                    case "favorites": openSidePanel(ScreenMode.FAVORITES); break;
                    case "recents": openSidePanel(ScreenMode.RECENTS); break;
                    case "live": openLista(true); break;
                    default: openSidePanel(ScreenMode.HOME); break;
                }
                return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Every key-down restarts the 5 s auto-hide, so the lista stays open while the user is
     * pressing keys.
     */
    private boolean handleListaKey(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Reset auto-hide on any interaction
        uiHandler.removeCallbacks(listaHideTask);
        uiHandler.postDelayed(listaHideTask, LISTA_HIDE_DELAY);
        switch (keyCode) {
            case 4: // BACK
                // BACK cancels the timer it just restarted, because the lista is being left here.
                uiHandler.removeCallbacks(listaHideTask);
                // If lista has a playing channel, go to fullscreen;
                // otherwise go to home with Live tab selected
                if (streamId > 0) {
                    setViewMode(ScreenMode.FULLSCREEN);
                } else {
                    selectTab("live");
                    setViewMode(ScreenMode.HOME);
                }
                return true;
            case 82: { // MENU → add/remove favorite for focused channel
                View focusedChannel = listaChannelList.findFocus();
                if (focusedChannel != null) {
                    int cPos = listaChannelList.getChildAdapterPosition(focusedChannel);
                    // getOrNull covers a focused view with no adapter position (-1), which yields
                    // null and no dialog.
                    Channel c = (Channel) CollectionsKt.getOrNull(listaChannelAdapter.channels, cPos);
                    if (c != null) showFavoriteDialog(c);
                }
                return true;
            }
            // RIGHT moves from categories to channels; on a channel row it opens the same favorite
            // dialog as MENU.
            case 22: { // RIGHT
                if (listaCategoryList.hasFocus()) { listaChannelList.requestFocus(); return true; }
                if (listaChannelList.hasFocus()) {
                    View focChild = listaChannelList.findFocus();
                    if (focChild != null) {
                        int pos = listaChannelList.getChildAdapterPosition(focChild);
                        // Favorite dialog
                        Channel ch = (Channel) CollectionsKt.getOrNull(listaChannelAdapter.channels, pos);
                        if (ch != null) { showFavoriteDialog(ch); return true; }
                    }
                }
                break;
            }
            case 21: { // LEFT
                if (listaChannelList.hasFocus()) {
                    // LEFT from channel list → category item closest to the same vertical position
                    View focChild = listaChannelList.findFocus();
                    if (focChild == null) return super.dispatchKeyEvent(event);
                    // Picks the category whose center is nearest to the focused row's center.
                    // Example: a row with top 300 and height 100 gives 350; categories centered at
                    // 320 and 400 differ by 30 and 50, so the first wins.
                    int childTop = focChild.getTop();
                    int focusY = childTop + focChild.getHeight() / 2;
                    View bestCat = null;
                    int bestDiff = Integer.MAX_VALUE;
                    for (int i = 0; i < listaCategoryList.getChildCount(); i++) {
                        View cat = listaCategoryList.getChildAt(i);
                        int catTop = cat.getTop();
                        int catCenterY = catTop + cat.getHeight() / 2;
                        int diff = Math.abs(catCenterY - focusY);
                        if (diff < bestDiff) { bestDiff = diff; bestCat = cat; }
                    }
                    if (bestCat != null) { bestCat.requestFocus(); return true; }
                    // With no category rows laid out, focus goes to the category list itself.
                    listaCategoryList.requestFocus(); return true;
                }
                if (listaSearch.hasFocus()) { listaCategoryList.requestFocus(); return true; }
                break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * While the panel is hidden, UP/DOWN zap and OK reopens it. With the panel visible those keys
     * restart the 5 s hide and go on to the default dispatch, which moves through the list.
     */
    public final boolean handleSidePanelKey(KeyEvent event) {
        switch (event.getKeyCode()) {
            case 19: // UP
                if (sidePanelOverlay.getVisibility() == View.GONE) { zapPrev(); return true; }
                break;
            case 20: // DOWN
                if (sidePanelOverlay.getVisibility() == View.GONE) { zapNext(); return true; }
                break;
            case 23: // DPAD_CENTER
            case 66: // ENTER → show panel if hidden
                if (sidePanelOverlay.getVisibility() == View.GONE) {
                    sidePanelOverlay.setVisibility(View.VISIBLE);
                    sidePanelOverlay.setTranslationX(-300f);
                    sidePanelOverlay.animate().translationX(0f).setDuration(200).start();
                    sidePanelChannelList.requestFocus();
                    scheduleSidePanelHide();
                    return true;
                }
                break;
            case 4: // BACK
                // BACK first hides a visible panel; a second BACK, once it is gone, returns to
                // HOME.
                if (sidePanelOverlay.getVisibility() == View.VISIBLE) { hideSidePanel(); return true; }
                setViewMode(ScreenMode.HOME);
                return true;
            // Any other key neither zaps nor restarts the hide timer.
            default:
                return super.dispatchKeyEvent(event);
        }
        scheduleSidePanelHide();
        return super.dispatchKeyEvent(event);
    }

    // ── Lifecycle ──
    @Override
    public final void onResume() {
        super.onResume();
        // Re-read adult unlock state
        boolean wasAdult = isAdultUnlocked;
        isAdultUnlocked = getSharedPreferences("pellanor", 0).getBoolean("adult_unlocked", false);
        // The adapter and data are refreshed only when the flag changes. Because the field starts
        // false, a first resume with the preference already true also refreshes. The flag is read
        // from "pellanor", not the "pellanor_app" file used for the profile.
        if (wasAdult != isAdultUnlocked) {
            listaCategoryAdapter.adultUnlocked = isAdultUnlocked;
            listaCategoryAdapter.notifyDataSetChanged();
            i_2.A(scope, new AdultUnlockRefresher(this, null));
        }
        DebugLogger.log("LIFECYCLE", "onResume viewMode=" + viewMode + " stream=" + streamId + " returning=" + returning + " adult=" + isAdultUnlocked);
        // Return to HOME unless already in HOME, FULLSCREEN or LISTA
        if (this.viewMode != ScreenMode.HOME
                && this.viewMode != ScreenMode.FULLSCREEN
                && this.viewMode != ScreenMode.LISTA) {
            setViewMode(ScreenMode.HOME);
        }
        // A return stops whatever was playing, clears the strip selection, moves the player to the
        // preview area, then plays the most recent channel or shows the play overlay when there is
        // none.
        if (this.returning) {
            this.returning = false;
            if (streamId > 0) {
                streamController.stop();
                streamId = 0;
                if (player != null) player.stop();
                if (player != null) player.clearMediaItems();
                currentChannel = null;
                channelStripAdapter.setSelectedId(null);
            }
            reparentPlayer(ScreenMode.HOME);
            Channel ch = (Channel) CollectionsKt.firstOrNull(this.lastPlayedChannels);
            if (ch != null) playChannel(ch);
            else showMiniPlayOverlay();
        } else if (streamId > 0) {
            // With no return, a running stream just resumes, undoing onPause.
            if (player != null) player.setPlayWhenReady(true);
            miniPlayerPlayOverlay.setVisibility(View.GONE);
        } else if (globalLoading.getVisibility() != View.VISIBLE) {
            // A channel that is loading (onStart replays the one onStop stopped) keeps the overlay hidden.
            showMiniPlayOverlay();
        }
        // Refresh HOME layout
        if (viewMode == ScreenMode.HOME) {
            focusTabs();
            reparentPlayer(ScreenMode.HOME);
        }
        // Silent channel refresh when more than 30 min passed since lastRefreshTime
        long now = System.currentTimeMillis();
        // 1,800,000 ms is 30 minutes; the refresh runs on the activity scope without showing the
        // spinner.
        if (lastRefreshTime > 0 && (now - lastRefreshTime) > 1800000) {
            DebugLogger.log("DATA", "Silent refresh started");
            i_2.A(scope, new SilentRefreshLoader(this, null));
        }
    }

    public final void showMiniPlayOverlay() {
        miniPlayerPlayOverlay.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPause() {
        super.onPause();
        DebugLogger.log("LIFECYCLE", "onPause, pausing player");
        if (player != null) player.setPlayWhenReady(false);
    }
    @Override
    public final void onStart() {
        super.onStart();
        // currentChannel already holds the mapped channel, so the replay passes that channel to
        // playChannel directly.
        if (streamPaused) {
            streamPaused = false;
            if (currentChannel != null) playChannel(currentChannel);
        }
    }
    @Override
    public final void onStop() {
        super.onStop();
        DebugLogger.log("LIFECYCLE", "onStop stream=" + streamId + " — releasing");
        // streamPaused is set only when a stream was active at stop time. onStart clears it and
        // plays the channel again.
        // The player is stopped and emptied in every case.
        if (streamId > 0) { streamController.stop(); streamId = 0; streamPaused = true; }
        if (player != null) player.stop();
        if (player != null) player.clearMediaItems();
    }
    @Override
    public final void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return this intent; onResume runs after this and
        // acts on the returning flag set below.
        super.onNewIntent(intent);
        setIntent(intent);
        // With go_to_lista the lista opens on the live tab without auto-hide, and returning is
        // cleared so onResume does not replay.
        if (intent != null && intent.getBooleanExtra("go_to_lista", false)) {
            returning = false;
            selectTab("live");
            openLista(false);
        } else {
            returning = true;
            if (viewMode != ScreenMode.HOME)
                setViewMode(ScreenMode.HOME);
        }
    }
    @Override
    public final void onDestroy() {
        // Callbacks are removed first so no posted overlay task runs against views during
        // teardown; the player is released and set to null so null checks elsewhere skip it.
        uiHandler.removeCallbacksAndMessages(null);
        streamController.shutdown();
        i_2.j(scope);
        if (player != null) player.release();
        this.player = null;
        super.onDestroy();
    }

    // ── Static ──
    public static final int defaultIndex = 0;

    // ── Names the helpers use for the state above ──
    public static final int DEFAULT_STATE = 0;
    public static final int INITIAL_VALUE = 0;
    /**
     * Same LiveTvTask instance as mainHandlerTask (index 0), not a second task.
     */
    public final LiveTvTask startupTask = mainHandlerTask;
    /**
     * Same value as MAX_CHANNEL_RETRIES, 3.
     */
    public final int retryLimit = MAX_CHANNEL_RETRIES;
    /** The lista's chosen category (sent to getChannels as last_channel_id); null is every category. */
    public Integer lastChannelId;
    public final boolean getAdultUnlocked() { return isAdultUnlocked; }
    public final Map<Integer, ChannelEpg> getEpgByChannelId() { return channelEpgCache; }
    public final List<Channel> getAllChannels() { return channels; }
    public final void setAllChannels(List<Channel> list) { channels = list; }
    public final String getSavedStripMode() { return stripMode; }
    public final Set<Integer> getSelectedIds() { return channelIdSet; }
    public final int getCategoryPage() { return currentPage; }
    public final void setCategoryPage(int page) { currentPage = page; }
    public final int getChannelPage() { return totalPages; }
    public final void setChannelPage(int pages) { totalPages = pages; }
    /**
     * Reads and writes the isLoadingPage flag that loadChannels sets.
     */
    public final boolean getPendingRestore() { return isLoadingPage; }
    public final void setPendingRestore(boolean loading) { isLoadingPage = loading; }
    public final void scrollToCurrentChannel() { scrollToCurrentChannel(this); }
    /**
     * Positive steps zap forward; zero or negative steps zap backward, so moveSelection(0) calls
     * zapPrev.
     */
    public final void moveSelection(int step) { if (step > 0) zapNext(); else zapPrev(); }
    /** Focuses a lista row unless a row already has the focus (scrollToCurrentChannel gave it). */
    public final void selectChannelByIndex(int index) {
        // The runnable runs at once on the calling thread instead of being posted.
        if (!listaChannelList.hasFocus()) new ChannelListScrollRunnable(this, index, 0).run();
    }

}
