package com.yd.hday;

import android.os.Looper;

import com.yd.hday.http.ApiClient;
import com.yd.hday.http.ResultListener;
import com.yd.hday.util.Constant;
import com.alsabex.base.SelfAppContext;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.server.ShopServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test gets a fresh shop server stand-in on 127.0.0.1 and the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String DEMO_PHONE = "13800000000";
    public static final String DEMO_PWD = "123456";
    protected ShopServer server;

    @Before
    public void startServer() {
        // Screens of earlier tests stay registered on EventBus and would answer this test's events;
        // Robolectric also drops the posted work that re-enables ButterKnife's debounced clicks.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        server = ShopServer.start(0, new File("stubs/server/data"));
        ApiClient.SERVER = server.url();
        Constant.TOKEN = "";
        SelfAppContext.TOKEN = "";
    }

    @After
    public void stopServer() {
        server.stop();
        ApiClient.SERVER = "";
    }

    /** Runs the main looper until done holds (work from OkHttp's threads lands there), at most 10 s. */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Logs the demo account in through the app's client and keeps its token as the app does. */
    public static String loginDemo() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", DEMO_PHONE);
        map.put("pwd", DEMO_PWD);
        map.put("type", 2);
        final String[] token = new String[1];
        ApiClient.requestNetHandle(RuntimeEnvironment.getApplication(),
                "https://app-server.example/proStorage/public/xwgj/index.aindex/login", "", map, new ResultListener() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        token[0] = com.alsabex.base.json.FastJsonUtil.getString(data, "token");
                    }

                    @Override
                    public void onFailure(String msg) {
                        token[0] = "";
                    }
                });
        waitFor(() -> token[0] != null);
        SelfAppContext.TOKEN = token[0];
        Constant.saveLoginToken(RuntimeEnvironment.getApplication());
        return token[0];
    }
}
