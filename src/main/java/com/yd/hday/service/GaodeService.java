/*
 * Runs once per start to turn the device's position into a city. onStartCommand gets the
 * LocationManager and calls startLocation, which uses a last known location or waits for one
 * update. onLocation then resolves the city on a worker thread and posts the event from the main
 * thread. If no location is available, no provider is on, or permission is missing, the service
 * stops without posting anything.
 */
package com.yd.hday.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.yd.hday.util.EventMassage;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Locale;

/**
 * 定位服务: 取得一次位置(最近一次的GPS/网络定位, 没有就请求一次定位), 用Geocoder转成城市,
 * 发出一次 GAODE_POSITIONING 事件(Bundle: lat, lon, city), 然后停止自己.
 */
public class GaodeService extends Service {

    /**
     * GPS is tried before network, both for the last known location and for choosing which
     * provider to listen to.
     */
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private LocationManager mLocationManager;
    private Geocoder mGeocoder;
    /**
     * Read and written only on the main thread, since both the direct path and the listener's
     * looper are main, so one flag is enough to accept only the first location.
     */
    private boolean isLocated = false;

    private final LocationListener mListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mGeocoder = new Geocoder(this, Locale.getDefault());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Later starts while the service is alive find the manager already set and do nothing, so
        // one run serves repeated starts.
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            startLocation();
        }
        return START_NOT_STICKY;
    }

    private void startLocation() {
        try {
            for (String provider : PROVIDERS) {
                Location last = mLocationManager.getLastKnownLocation(provider);
                if (last != null) {
                    onLocation(last);
                    return;
                }
            }
            for (String provider : PROVIDERS) {
                if (mLocationManager.isProviderEnabled(provider)) {
                    // Zero minimum time and distance ask for the first update as soon as possible;
                    // updates come on the main looper, and only the first is used.
                    mLocationManager.requestLocationUpdates(provider, 0, 0, mListener, Looper.getMainLooper());
                    return;
                }
            }
        } catch (SecurityException e) {
            //没有定位权限
            e.printStackTrace();
        }
        // Reached only when no location and no enabled provider were found or permission was
        // refused; no event is posted in that case.
        stopSelf();
    }

    /**
     * 只处理第一次定位: 在子线程查城市, 回到主线程发事件并停止服务
     */
    private void onLocation(final Location location) {
        if (isLocated) {
            return;
        }
        isLocated = true;
        mLocationManager.removeUpdates(mListener);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Geocoder lookups can block on the network, so this runs off the main thread; the
                // Location object is read again after the lookup to fill the bundle.
                final String city = getCity(location.getLatitude(), location.getLongitude());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Bundle b = new Bundle();
                        b.putDouble("lat", location.getLatitude());
                        b.putDouble("lon", location.getLongitude());
                        b.putString("city", city);
                        EventMassage<Bundle> massage = new EventMassage<>();
                        massage.setTag(EventMassage.GAODE_POSITIONING);
                        massage.setData(b);
                        EventBus.getDefault().post(massage);
                        stopSelf();
                    }
                });
            }
        }).start();
    }

    /**
     * 城市名, 查不到时为""
     */
    private String getCity(double lat, double lon) {
        if (!Geocoder.isPresent()) {
            return "";
        }
        try {
            List<Address> list = mGeocoder.getFromLocation(lat, lon, 1);
            if (list != null && list.size() > 0 && list.get(0).getLocality() != null) {
                return list.get(0).getLocality();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onDestroy() {
        if (mLocationManager != null) {
            // Removes the listener if the service is stopped before a location arrives, so updates
            // do not keep running after destroy.
            mLocationManager.removeUpdates(mListener);
        }
        super.onDestroy();
    }
}
