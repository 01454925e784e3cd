/*
 * Boots the app from its manifest launcher to the screen it settles on, with no assertions; the
 * outputs are the printed report and the saved image. A ShopServer answers the app's requests
 * through ApiClient.SERVER. The shadowed LocationManager and the service's geocoder supply a
 * location and its city. The main looper is idled by hand between steps, because Robolectric runs
 * nothing queued there until asked, and native graphics mode makes root.draw produce real pixels.
 */
package com.yd.hday;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.yd.hday.http.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stub.server.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (its host here): brings up the shop server stand-in, points the
 * app at it, launches the manifest's launcher activity, lets the splash hand over, then prints the
 * showing activity with its visible texts and saves the window as target/start.png.
 * Run: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.start(0, new File("stubs/server/data"));
        // Set before any activity exists, so every request the app makes goes to the server just
        // started.
        ApiClient.SERVER = server.url();
        Context app = RuntimeEnvironment.getApplication();
        // The device's position, as the location service would report it.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        // Stored as the GPS provider's last known location, so a read of it returns these
        // coordinates.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        // The launch intent is resolved from the manifest, so the run follows whichever activity
        // is declared as the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Advances the looper clock by 5 s so the splash's delayed hand-over runs; next is the
        // activity the splash started.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<? extends Activity> main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        // Robolectric records started services without running them: run the one MainActivity started.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service class comes from the recorded intent; create() runs its onCreate, and only
        // afterwards is mGeocoder read reflectively so its shadow can be given the address.
        android.app.Service gaode = Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                .asSubclass(android.app.Service.class), service).create().get();
        // The device's geocoder answers the fix with its city.
        android.location.Address address = new android.location.Address(java.util.Locale.CHINA);
        address.setLocality("深圳市");
        // setFromLocation makes the shadow Geocoder answer location queries with this one address.
        shadowOf((android.location.Geocoder) org.robolectric.util.ReflectionHelpers.getField(gaode, "mGeocoder"))
                .setFromLocation(java.util.Collections.singletonList(address));
        // Delivered by hand with flags 0 and start id 1, after the geocoder is primed, so whatever
        // the service asks of it gets the address.
        gaode.onStartCommand(service, 0, 1);
        // Fifty rounds of 100 ms give replies from background threads about 5 s to arrive, and
        // each round runs what they posted to the main looper; unlike waitFor, nothing stops the
        // loop early.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(splash.getMainLooper()).idle();
        }
        // The report describes the activity built from the splash's intent, not anything started
        // after it.
        Activity shown = main.get();
        System.out.println("splash finished: " + splash.isFinishing());
        System.out.println("showing: " + shown.getClass().getName());
        StringBuilder texts = new StringBuilder();
        collectTexts(shown.getWindow().getDecorView(), texts);
        System.out.println("texts:" + texts);
        View root = shown.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; PNG is lossless, so the quality
        // argument of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window saved: target/start.png");
        server.stop();
    }

    /**
     * Walks depth-first in child order and skips whole subtrees that are not VISIBLE; a TextView
     * is recorded, as " [text]", only with non-empty text and a visible rectangle on screen.
     */
    private static void collectTexts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0
                && v.getGlobalVisibleRect(new android.graphics.Rect())) {
            sb.append(" [").append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
