/*
 * Reaches the main screen the way a launch does. The splash is set up, the main looper is advanced
 * a second so any start the splash posted runs, and next builds whichever activity was started.
 */
package com.vallavo.refuseapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as a user does, and follows the screens it opens. */
final class Screens {
    static MainActivity main() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // If the splash waits longer than 1000 ms, nothing has been started yet, and next gets a
        // null intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return next(splash, MainActivity.class);
    }

    /** Builds the activity that {@code from} last started, checking it is a {@code type}. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The new activity is built with the same intent so its extras reach it. setup runs
        // create, start and resume.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
