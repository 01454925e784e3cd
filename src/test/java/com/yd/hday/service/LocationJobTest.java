/*
 * Checks that a fix handed to the location service becomes a city name on the home screen's
 * address bar, and that the service is then stopped. The test first seeds the GPS last-known
 * location and starts the app. It then builds the service from the intent the app started and
 * gives the service's geocoder one address. Only after that does it run startCommand, so the
 * lookup sees the seeded data.
 */
package com.yd.hday.service;

import android.app.Application;
import android.content.*;
import android.location.*;
import android.view.View;

import com.yd.hday.*;
import com.yd.hday.activity.MainActivity;
import com.yd.hday.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The location service's fix reaches the home address bar; the service is stopped. */
public class LocationJobTest extends AppStartTestBase {
    @Test
    public void theCityOfTheFixShowsOnHomeAndTheServiceIsStopped() {
        Application app = RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        ActivityController<MainActivity> main = startApp();
        Intent started = shadowOf(app).getNextStartedService();
        ServiceController<GaodeService> service = Robolectric.buildService(GaodeService.class, started).create();
        Address shenzhen = new Address(Locale.CHINA);
        shenzhen.setLocality("深圳市");
        // The service's private geocoder field is reached by reflection, so its shadow can return
        // a single address whose locality is what the home bar should show.
        shadowOf((Geocoder) ReflectionHelpers.getField(service.get(), "mGeocoder")).setFromLocation(Collections.singletonList(shenzhen));
        service.startCommand(0, 1);
        View address = fragment(main.get(), HomeFragment.class).getView().findViewById(R.id.tv_address);
        waitFor(() -> shows(address, "深圳市"));
        // After handling one fix, the service must stop itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // MainActivity stops it on CLOSE_GAODE_POSITIONING, and again when it closes.
        assertTrue(started.filterEquals(shadowOf(app).getNextStoppedService()));
        main.pause().stop().destroy();
        // The second stop comes from destroying MainActivity; filterEquals matches it against the
        // original start intent.
        assertTrue(started.filterEquals(shadowOf(app).getNextStoppedService()));
    }
}
