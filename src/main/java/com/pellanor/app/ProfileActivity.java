/*
 * Builds the profile menu from R.layout.activity_profile and attaches a listener to each menu row,
 * using a coroutine scope on the main dispatcher for background work. onCreate reads device mode
 * and profile flags from the "pellanor_app" preferences, while the parental label reads
 * "adult_unlocked" from the separate "pellanor" preferences. The constructor creates the scope,
 * onCreate launches a PIN-label updater and a sync task in it, and onDestroy cancels it. While
 * keyLocked is true, onKeyDown swallows every key, including back.
 */
package com.pellanor.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import vocabulary.VocabularyHelpers;

import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlinx.coroutines.CoroutineScope;

import app.ui.DispatchClickListener;
import app.ui.LongPressListener;
import app.ui.ProfileClickListener;
import app.ui.ProfileClickListener2;
import app.ui.ProfilePinLabelUpdater2;
import ui.ProfileSyncTask;

import kotlinx.coroutines.CoroutineDispatcher;

import network.ApiProvider;

/**
 * Menú de perfil.
 *
 * Siempre usa R.layout.activity_profile.
 */
public final class ProfileActivity extends Activity {

    /**
     * Bound to the main dispatcher, so coroutines launched here start on the UI thread; onDestroy
     * cancels it.
     */
    public final CoroutineScope scope;
    /**
     * When true, onKeyDown consumes every key event before the back check runs.
     */
    public boolean keyLocked = false;
    /**
     * Cached copy of the "adult_unlocked" preference, refreshed on each updateParentalLabel call.
     */
    public boolean adultUnlocked = false;
    public String pendingUpdate = "";
    public static final int ZERO_VALUE = 0;
    public static final int DEFAULT_STATE = 0;

    public ProfileActivity() {
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        scope = CoroutineScopeKt.CoroutineScope(mainDispatcher);
    }

    /**
     * Re-reads the flag from storage instead of using the field, so the label always follows the
     * stored value; a missing key reads as false, which shows the locked text.
     */
    public final void updateParentalLabel() {
        SharedPreferences prefs = getSharedPreferences("pellanor", MODE_PRIVATE);
        adultUnlocked = prefs.getBoolean("adult_unlocked", false);
        // Needs the view tree from setContentView, so onCreate calls this only after setting the
        // layout.
        TextView subtitle = findViewById(R.id.menuParentalSubtitle);
        if (adultUnlocked) {
            subtitle.setText("Desbloqueado — toca para bloquear");
            subtitle.setTextColor(0xFFE50914);
        } else {
            subtitle.setText("Bloqueado — toca para desbloquear");
            subtitle.setTextColor(0xFF777777);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences appPrefs = getSharedPreferences("pellanor_app", MODE_PRIVATE);
        // A missing device_mode defaults to "tv", so landscape is forced unless some other mode
        // string is stored.
        boolean isTV = "tv".equals(appPrefs.getString("device_mode", "tv"));
        if (isTV) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // Keeps the screen awake; immersive sticky hides the status and navigation bars, and a
        // swipe shows them only briefly.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        setContentView(R.layout.activity_profile);

        findViewById(R.id.btnBack).setOnClickListener(new ProfileClickListener(this, 0));

        findViewById(R.id.menuFavMovies).setOnClickListener(new ProfileClickListener(this, 1));
        findViewById(R.id.menuFavSeries).setOnClickListener(new ProfileClickListener(this, 2));

        View menuParental = findViewById(R.id.menuParental);
        SharedPreferences prefsLocal = getSharedPreferences("pellanor_app", MODE_PRIVATE);
        // Defaults to true, so the parental row stays visible unless the flag is stored as false.
        boolean isMainProfile = prefsLocal.getBoolean("is_main_profile", true);
        if (!isMainProfile) menuParental.setVisibility(View.GONE);
        // Runs even when the row is hidden, which still refreshes the adultUnlocked field.
        updateParentalLabel();
        menuParental.setOnClickListener(new ProfileClickListener(this, 3));

        // PIN de perfil
        String profileName = ApiProvider.profileName;
        int profileId      = ApiProvider.profileId;
        View menuProfilePin     = findViewById(R.id.menuProfilePin);
        TextView menuProfilePinSub = findViewById(R.id.menuProfilePinSubtitle);
        // The subtitle view and profile id go to a coroutine on the main-dispatcher scope.
        VocabularyHelpers.startCoroutineIn(scope, new ProfilePinLabelUpdater2(menuProfilePinSub, profileId, null));
        menuProfilePin.setOnClickListener(new ProfileClickListener2(this, profileId, menuProfilePinSub));

        findViewById(R.id.menuChangeProfile).setOnClickListener(new ProfileClickListener(this, 4));

        findViewById(R.id.menuComprar).setOnClickListener(new ProfileClickListener(this, 5));

        findViewById(R.id.menuChangePassword).setOnClickListener(new ProfileClickListener(this, 6));

        findViewById(R.id.menuLogout).setOnClickListener(new ProfileClickListener(this, 7));

        View debugBtn   = findViewById(R.id.menuDebugLog);
        View debugScroll = findViewById(R.id.debugLogScroll);
        TextView debugLog = findViewById(R.id.debugLogText);
        debugBtn.setOnClickListener(new DispatchClickListener(debugScroll, 16, debugLog));
        debugBtn.setOnLongClickListener(new LongPressListener(debugLog, 0, this));

        int versionCode = 0;
        // Any lookup failure leaves versionCode at 0, which skips the subtitle text below; 0 is
        // still passed to the update listener.
        try { versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode; } catch (Exception ignored) {}
        TextView updateSubtitle = findViewById(R.id.menuUpdateSubtitle);
        // e.g. versionCode 42 gives "v42 — Toca para comprobar".
        if (versionCode > 0) updateSubtitle.setText("v" + versionCode + " — Toca para comprobar");
        findViewById(R.id.menuUpdateCheck).setOnClickListener(
            new ProfileClickListener2(this, updateSubtitle, versionCode));

        VocabularyHelpers.startCoroutineIn(scope, new ProfileSyncTask(this, null));
    }

    /**
     * The content URI comes from a FileProvider whose authority is the package name plus
     * ".provider"; getUriForFile throws IllegalArgumentException if no provider with that
     * authority covers the file. The read grant lets the package installer open the URI.
     */
    public static final void installApk(final ProfileActivity activity, File apkFile) {
        Uri apkUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key with no action, so back does not finish the activity
        // while locked.
        if (keyLocked) return true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onDestroy() {
        // Cancels the coroutines launched in onCreate before the activity is torn down.
        VocabularyHelpers.cancelScope(scope);
        super.onDestroy();
    }
}
