package com.yd.hday;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yd.hday.activity.DisayActivity;
import com.yd.hday.activity.MainActivity;
import com.yd.hday.activity.WelcomeActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user does (WelcomeActivity, its countdown, then the MainActivity it opens, which asks for its permissions) and
 * closes every activity it started after the test, so no screen stays subscribed to EventBus.
 */
public abstract class AppStartTestBase extends AppTestBase {
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** Robolectric drops queued work between tests, so a debounced click's re-enabling may not have run. */
    @Before
    public void enableClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void closeActivities() {
        for (ActivityController<? extends Activity> c : opened) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    /** The splash counts down, opens MainActivity and closes itself. */
    protected ActivityController<MainActivity> startApp() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        opened.add(welcome);
        shadowOf(welcome.get().getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        opened.add(main);
        // MainActivity asks for its permissions at start; later tests look at what the user opens.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main.get()).getNextStartedActivity().getAction());
        return main;
    }

    protected static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The first shown TextView under root whose trimmed text is text, or null. */
    protected static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().trim().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static boolean shows(View root, String text) {
        return findText(root, text) != null;
    }

    /** Taps the text as a user would: the nearest view with a click listener, from the text up. */
    protected static void tap(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no " + text, v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(v.getContext().getMainLooper()).idle();
    }

    /** The url of the web page the last action opened (DisayActivity). */
    protected static String openedUrl() {
        Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing opened", it);
        assertEquals(DisayActivity.class.getName(), it.getComponent().getClassName());
        return it.getStringExtra("url");
    }
}
