package com.yd.hday;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.*;
import android.widget.TextView;

import com.yd.hday.activity.*;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.*;
import java.util.function.Predicate;


import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as a user does (splash, then MainActivity) and closes what it started after the test. */
public abstract class AppStartTestBase extends AppTestBase {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeActivities() {
        for (ActivityController<?> c : opened) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    protected ActivityController<MainActivity> startApp() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        opened.add(welcome);
        shadowOf(welcome.get().getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        opened.add(main);
        // MainActivity asks for its permissions at start.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main.get()).getNextStartedActivity().getAction());
        return main;
    }

    protected static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        return type.cast(main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /** The shown views under root that match, in order. */
    protected static List<View> find(View root, Predicate<View> match) {
        List<View> out = new ArrayList<>();
        if (root.getVisibility() == View.VISIBLE) {
            if (match.test(root)) {
                out.add(root);
            }
            for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), match));
            }
        }
        return out;
    }

    protected static List<View> texts(View root, String text) {
        return find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text));
    }

    protected static boolean shows(View root, String text) {
        return !texts(root, text).isEmpty();
    }

    /** Taps the text as a user would: the nearest view from the text up that listens for clicks. */
    protected static void tap(View root, String text) {
        View v = texts(root, text).get(0);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(v.getContext().getMainLooper()).idle();
    }

    /** The url of the web page (DisayActivity) the last action opened. */
    protected static String openedUrl() {
        Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DisayActivity.class.getName(), it.getComponent().getClassName());
        return it.getStringExtra("url");
    }
}
