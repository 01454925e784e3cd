package com.yd.hday.util;

import android.content.Context;
import android.view.View;

import com.alsabex.base.SelfAppContext;
import com.yd.hday.AppStartTestBase;
import com.yd.hday.R;
import com.yd.hday.activity.MainActivity;
import com.yd.hday.entity.UserInfo;
import com.yd.hday.fragment.HomeFragment;
import com.yd.hday.fragment.ShopCarFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: the token kept across a restart; Storage's encrypted token and cached UserInfo. */
public class StoredStateJobTest extends AppStartTestBase {

    @Test
    public void theTokenSurvivesARestart() {
        String token = loginDemo();
        // A new process starts with no token in memory.
        Constant.TOKEN = "";
        SelfAppContext.TOKEN = "";
        MainActivity main = startApp().get();
        assertEquals(token, Constant.TOKEN);
        View home = fragment(main, HomeFragment.class).getView();
        waitFor(() -> shows(home, "￥39.90"));
        main.findViewById(R.id.btn_shop_car).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        waitFor(() -> shows(fragment(main, ShopCarFragment.class).getView(), "维生素C咀嚼片"));
    }

    @Test
    public void storageKeepsTheTokenEncryptedAndCachesTheUserInfo() {
        Context c = RuntimeEnvironment.getApplication();
        Storage.saveToken(c, "tok-123");
        String stored = Storage.getToken();
        assertFalse(stored.isEmpty());
        assertFalse(stored.contains("tok-123"));
        Storage.saveToken(c, "");
        Storage.saveToken(c, null);
        assertEquals(stored, Storage.getToken());
        Storage.saveToken(c, "tok-456");
        assertNotEquals(stored, Storage.getToken());

        assertNull(Storage.GetUserInfo());
        Storage.saveUsersInfo(new UserInfo());
        assertNotNull(Storage.GetUserInfo());
        Storage.ClearUserInfo();
        assertNull(Storage.GetUserInfo());
    }
}
