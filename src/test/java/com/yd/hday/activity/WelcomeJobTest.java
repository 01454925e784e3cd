/*
 * Starts the splash through the package's launch intent, then moves the looper clock forward. At 3
 * s nothing has happened; by 5 s the splash has started MainActivity and is finishing.
 */
package com.yd.hday.activity;

import android.content.Intent;

import com.yd.hday.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash counts down 4 s, opens MainActivity and closes itself. */
public class WelcomeJobTest extends AppTestBase {

    @Test
    public void splashHandsOverToMainAfterFourSeconds() {
        // Resolving the launch intent confirms the manifest makes the splash the entry screen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();

        // Only 3 s have passed, so no screen has started and the splash stays open.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // 2 more seconds take the clock to 5 s, past the 4 s countdown.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
