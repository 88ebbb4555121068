package com.pellanor.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import network.ApiProvider;
import com.bumptech.glide.Glide;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import standin.StandInServer;

/** Ground shared by the screen tests and the start: the stand-in server on loopback, and a screen left to settle. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper for {@code ms} of its clock while the IO work finishes on its own threads. */
    public static void settle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Lets the screen settle until {@code condition} holds (at most 10 s of real time); true if it came to hold. */
    public static boolean settleUntil(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            settle(50);
        }
        return true;
    }

    /** settleUntil, for the tests that don't look at whether the condition came to hold. */
    public static void until(java.util.function.BooleanSupplier condition) {
        settleUntil(condition);
    }

    /**
     * Each test starts with Glide's caches empty, so an image shown is an image fetched, and with FileProvider's
     * paths forgotten: it keeps them in a static map, and each test has its own data folder. No picked profile is left
     * behind for the next test either.
     */
    @After
    public void forgetCaches() throws Exception {
        ApiProvider.profileId = 0;
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        glide.clearMemory();
        Thread disk = new Thread(glide::clearDiskCache);
        disk.start();
        disk.join();
        java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
    }

    /** Signs an account in as LoginFlow does once the account is current: the token in ApiProvider and in prefs. */
    public static String signIn(String username) {
        server.makeCurrent(username);
        String token = server.login(username);
        ApiProvider.setToken(token);
        ApiProvider.profileId = 0;
        prefs().edit().putString("jwt", token).apply();
        return token;
    }

    public static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pellanor_app", Context.MODE_PRIVATE);
    }

    /** Starts an activity the way the system does (created, started, resumed, visible) and lets it settle. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(1500);
        return activity;
    }

    /** Like launch, keeping the controller to drive the screen's lifecycle. */
    public static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle(1500);
        return controller;
    }

    /** The activity the app started last, started as the system does: the caller paused, then stopped under it. */
    public static <T extends Activity> ActivityController<T> openNext(ActivityController<?> caller, Class<T> type) {
        Intent intent = nextStarted();
        caller.pause();
        ActivityController<T> next = Robolectric.buildActivity(type, intent).setup();
        caller.stop();
        settle(1500);
        return next;
    }

    /** Back from top in Android's order: it finishes and pauses, the caller comes back, then top is destroyed. */
    public static void back(ActivityController<?> top, ActivityController<?> caller) {
        top.get().finish();
        top.pause();
        caller.restart().resume();
        top.stop().destroy();
        settle(1000);
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The texts a user sees on a screen, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        }
        return out;
    }
}
