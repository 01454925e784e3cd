package com.yd.hday.service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.TextView;

import com.yd.hday.AppStartTestBase;
import com.yd.hday.R;
import com.yd.hday.activity.MainActivity;
import com.yd.hday.fragment.HomeFragment;
import com.yd.hday.util.EventMassage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: the location service's fix reaches the home address bar; the service is stopped. */
public class LocationJobTest extends AppStartTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private final List<Bundle> fixes = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMassage msg) {
        if (EventMassage.GAODE_POSITIONING.equals(msg.getTag())) {
            fixes.add((Bundle) msg.getData());
        }
    }

    private static Location fix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    @Test
    public void theCityOfTheFixShowsOnHomeAndTheServiceIsStopped() {
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix());
        ActivityController<MainActivity> main = startApp();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GaodeService.class.getName(), started.getComponent().getClassName());
        ServiceController<GaodeService> service = Robolectric.buildService(GaodeService.class, started).create();
        Address shenzhen = new Address(Locale.CHINA);
        shenzhen.setLocality("深圳市");
        shadowOf((Geocoder) ReflectionHelpers.getField(service.get(), "mGeocoder")).setFromLocation(Collections.singletonList(shenzhen));
        service.startCommand(0, 1);

        TextView address = fragment(main.get(), HomeFragment.class).getView().findViewById(R.id.tv_address);
        waitFor(() -> "深圳市".equals(address.getText().toString()));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(GaodeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        main.pause().stop().destroy();
        assertEquals(GaodeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void withoutProvidersTheServiceStopsAndWithoutALastFixTheFirstNewFixIsPostedOnce() {
        EventBus.getDefault().register(this);
        try {
            shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
            shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
            ServiceController<GaodeService> none = Robolectric.buildService(GaodeService.class).create().startCommand(0, 1);
            assertTrue(shadowOf(none.get()).isStoppedBySelf());

            shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            ServiceController<GaodeService> waiting = Robolectric.buildService(GaodeService.class).create().startCommand(0, 1);
            assertTrue(fixes.isEmpty());
            shadowOf(lm).simulateLocation(fix());
            waitFor(() -> fixes.size() == 1);
            assertEquals(22.54, fixes.get(0).getDouble("lat"), 1e-9);
            assertEquals(114.06, fixes.get(0).getDouble("lon"), 1e-9);
            assertEquals("", fixes.get(0).getString("city"));
            assertTrue(shadowOf(waiting.get()).isStoppedBySelf());
            shadowOf(lm).simulateLocation(fix());
            shadowOf(app.getMainLooper()).idle();
            assertEquals(1, fixes.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
