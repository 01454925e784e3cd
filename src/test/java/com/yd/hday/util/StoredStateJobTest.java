/*
 * Checks two kinds of stored state. The first is the login token, which must be restored into
 * Constant.TOKEN when the app starts with both in-memory copies cleared. The second is Storage,
 * which keeps the token in encrypted form and caches one UserInfo in a file.
 */
package com.yd.hday.util;

import android.content.Context;

import com.alsabex.base.SelfAppContext;
import com.yd.hday.AppStartTestBase;
import com.yd.hday.activity.MainActivity;
import com.yd.hday.entity.UserInfo;
import com.yd.hday.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.*;

/** The token kept across a restart; Storage's encrypted token and cached UserInfo. */
public class StoredStateJobTest extends AppStartTestBase {

    @Test
    public void theTokenSurvivesARestart() {
        String token = loginDemo();
        // Clearing both in-memory tokens means only stored state can bring the token back during
        // startApp.
        Constant.TOKEN = "";
        SelfAppContext.TOKEN = "";
        MainActivity main = startApp().get();
        assertEquals(token, Constant.TOKEN);
        waitFor(() -> shows(fragment(main, HomeFragment.class).getView(), "￥39.90"));
    }

    @Test
    public void storageKeepsTheTokenEncryptedAndCachesTheUserInfo() {
        Context c = RuntimeEnvironment.getApplication();
        Storage.saveToken(c, "tok-123");
        String stored = Storage.getToken();
        // The stored form must be neither empty nor contain the plain token.
        assertFalse(stored.isEmpty() || stored.contains("tok-123"));
        Storage.saveToken(c, "");
        Storage.saveToken(c, null);
        // Saving an empty or null token is ignored, leaving the earlier stored value in place.
        assertEquals(stored, Storage.getToken());

        assertNull(Storage.GetUserInfo());
        Storage.saveUsersInfo(new UserInfo());
        assertNotNull(Storage.GetUserInfo());
        for (File fd : new File("/proc/self/fd").listFiles()) { // the cache file is closed after the save and the read
            try {
                // Any descriptor still pointing at the cache file fails the test; descriptors that
                // vanish during the listing throw IOException and are skipped.
                assertFalse(Files.readSymbolicLink(fd.toPath()).toString().endsWith("school_userinfo.bean"));
            } catch (IOException gone) {
            }
        }
        Storage.ClearUserInfo();
        assertNull(Storage.GetUserInfo());
    }
}
