/*
 * Exercises small shared helpers used by the app's screens: two wheel dialogs, the countdown
 * timer, the AES helper, the map and base64 helpers of both base activities, the delayed and
 * login-checking click listeners, and the request-time formatter. The test class itself implements
 * the dialog and timer listener interfaces. Every callback appends to one list, and each assertion
 * compares that list with the expected sequence, clearing it between sections. Dialogs are fetched
 * as the latest one shown, and the main looper is idled so wheels are laid out before any touch.
 */
package com.yd.hday.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.alsabex.base.activity.LoginActivity;
import com.yd.hday.AppTestBase;
import com.yd.hday.R;
import com.yd.hday.activity.ModifyNikeNameActivity;
import com.yd.hday.base.MyBaseActivity;
import com.yd.hday.view.dialog.YearMonthDayDialog;
import com.yd.hday.view.dialog.schoolDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The helper dialogs and calls the app's screens use.
 */
public class HelpersJobTest extends AppTestBase implements schoolDialog.onMyClickListener,
        YearMonthDayDialog.onYearMyClickListener, CountDownTimerUtil.onTimingClickListener {
    /**
     * A shared record of callbacks; onMyClick and onModeOther add two entries each: the value,
     * then whether the dialog was still showing.
     */
    private final List<String> picked = new ArrayList<>();

    /** Taps the wheel's row below the middle, as a user picks the next entry, and lets it settle. */
    private static void tapNextRow(View wheel) {
        // A point 40sp below the centre is meant to fall on the row after the selected one, so the
        // touch picks the next entry.
        float y = wheel.getHeight() / 2f + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, wheel.getResources().getDisplayMetrics());
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, wheel.getWidth() / 2f, y, 0));
        // One simulated second lets the wheel's scroll settle before the selection is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public void onMyClick(String item, Dialog dialog) {
        // Recording isShowing proves the dialog is still open when the pick is handed over; the
        // cancel button closes it afterwards.
        picked.addAll(Arrays.asList(item, "" + dialog.isShowing()));
    }

    public void onModeZero(String timeMsg, Dialog dialog, String start, String end) {
        picked.add("zero");
    }

    public void onModeOne(String time, Dialog dialog) {
        picked.add("one");
    }

    public void onModeOther(String time, Dialog dialog) {
        picked.addAll(Arrays.asList(time, "" + dialog.isShowing()));
    }

    public void onTiming(long seconds) {
        picked.add("" + seconds);
    }

    public void onFinish() {
        picked.add("finish");
    }

    @Test
    public void wheelDialogsHandThePickToTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The three entries start on the first, so one tap forward selects the second, which the
        // sure button then reports.
        new schoolDialog(Arrays.asList("北京大学", "清华大学", "复旦大学"), activity).setOnMyClickListener(this);
        Dialog school = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        tapNextRow(school.findViewById(R.id.wheel));
        school.findViewById(R.id.tv_sure).performClick();
        assertEquals(Arrays.asList("清华大学", "true"), picked);
        school.findViewById(R.id.tv_cancel).performClick();
        assertFalse(school.isShowing());

        // YearMonthDayDialog, a mode other than 0 and 1: the picked date of the left field (mode 0: YearMonthDayDialogTest)
        picked.clear();
        Calendar now = Calendar.getInstance();
        // Calling dissmissDialog on the singleton clears any dialog left from another test before
        // a new one is built in mode 2.
        YearMonthDayDialog.getInstance().dissmissDialog().YearMonthDayDialog(activity, "2").setYearMyClickListener(this);
        Dialog single = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // Outside mode 0, the right-hand field is hidden, so only one date is picked.
        assertEquals(View.GONE, single.findViewById(R.id.llayout_tag_right).getVisibility());
        tapNextRow(single.findViewById(R.id.wheel_time));
        single.findViewById(R.id.tv_sure).performClick();
        // A new year puts the day wheel back on day 1.
        String date = String.format("%d-%02d-01", now.get(Calendar.YEAR) + 1, now.get(Calendar.MONTH) + 1);
        assertEquals(Arrays.asList(date, "true"), picked);
    }

    @Test
    public void helperCallsWork() throws Exception {
        // A 3000 ms timer with a 1000 ms step reports 3, 2, 1 and 0 seconds and then finish, all
        // within four simulated seconds.
        CountDownTimerUtil.getInstance().setTimer(3000, 1000).setOnTimingClickListener(this);
        CountDownTimerUtil.getInstance().startTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(Arrays.asList("3", "2", "1", "0", "finish"), picked);
        // set and started again while one runs: the earlier countdown stops
        picked.clear();
        CountDownTimerUtil.getInstance().setTimer(3000, 1000).startTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The singleton keeps the listener set earlier, so ticks still reach picked. Restarting
        // after 1.5 s, once 3 and 2 have arrived, drops the first run, leaving only the second
        // run's ticks and one finish.
        CountDownTimerUtil.getInstance().setTimer(3000, 1000).startTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(Arrays.asList("3", "2", "3", "2", "1", "0", "finish"), picked);

        // AESCipher: AES/ECB of the text under the key padded with '0', as Base64 (how the server reads the mobile)
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // A 16-byte key makes this AES-128; decrypting with the JDK cipher checks the helper's
        // output format independently of its own decrypt.
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY0000".getBytes("UTF-8"), "AES"));
        String sealed = AESCipher.encrypt(DEMO_PHONE, null);
        // The MIME decoder accepts line breaks inside the Base64 text as well as plain output.
        assertEquals(DEMO_PHONE, new String(aes.doFinal(Base64.getMimeDecoder().decode(sealed)), "UTF-8"));
        byte[] plain = DEMO_PHONE.getBytes("UTF-8");
        // The byte-array overloads taking a key must round-trip, so that decrypt of encrypt
        // returns the original bytes.
        assertArrayEquals(plain, AESCipher.decrypt(AESCipher.encrypt(plain, "k", null), "k", null));

        // both base activities: the map wrapped as JSON under one key, and the base64 helpers
        Map<String, Object> map = Collections.singletonMap("a", (Object) 1);
        MyBaseActivity shop = Robolectric.buildActivity(ModifyNikeNameActivity.class).get();
        com.alsabex.base.activity.MyBaseActivity login = Robolectric.buildActivity(LoginActivity.class).get();
        // The one-entry map becomes the JSON text {"a":1}, under SearchData for showMap and under
        // portal for SwShowMap; the login base activity must produce identical maps.
        assertEquals(Collections.singletonMap("SearchData", "{\"a\":1}"), shop.showMap(map));
        assertEquals(Collections.singletonMap("portal", "{\"a\":1}"), shop.SwShowMap(map));
        assertEquals(shop.showMap(map), login.showMap(map));
        assertEquals(shop.SwShowMap(map), login.SwShowMap(map));
        File png = new File("stubs/server/data/files/nav.png");
        String encoded = MyBaseActivity.encodeBase64File(png.getPath());
        // The encoded file must decode back to the exact bytes on disk, and both base classes must
        // produce the same string.
        assertArrayEquals(Files.readAllBytes(png.toPath()), Base64.getMimeDecoder().decode(encoded));
        assertEquals(encoded, com.alsabex.base.activity.MyBaseActivity.encodeBase64File(png.getPath()));
        // A positive width shows the string decodes into a real bitmap in each activity.
        assertTrue(shop.base64Img(encoded).getWidth() > 0);
        assertTrue(login.base64Img(encoded).getWidth() > 0);

        // click listeners: a repeat within 2 ms is dropped; no login token shows 请登录
        picked.clear();
        View view = new View(shop);
        view.setOnClickListener(new onDelayClickListener() {
            protected void onDelayClick(View v) {
                picked.add("delay");
            }
        });
        view.performClick();
        // The back-to-back click is dropped. Sleeping 5 ms, longer than the window, lets the third
        // click through, so two delay entries result.
        view.performClick();
        Thread.sleep(5);
        view.performClick();
        assertEquals(Arrays.asList("delay", "delay"), picked);
        view.setOnClickListener(new OnIsLoginClickListener() {
            protected void onIsLoginClick(View v) {
                picked.add("login");
            }
        });
        // An empty token blocks the callback and shows the login toast, while a non-empty one lets
        // it run. The token is emptied again so later code starts logged out.
        Constant.TOKEN = "";
        view.performClick();
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        Constant.TOKEN = "t";
        view.performClick();
        Constant.TOKEN = "";
        assertEquals(Arrays.asList("delay", "delay", "login"), picked);
    }

    @Test
    public void formatTimeRanges() throws Exception {
        // The exact values 1000, 60000 and 3600000 print in ms, while 1500 prints as 1.5s and
        // 90000 as 1.5m.
        assertEquals("网络请求耗时  800ms", SaveFileNetworkRequestRecordUtil.formatTime(800));
        assertEquals("网络请求耗时  1000ms", SaveFileNetworkRequestRecordUtil.formatTime(1000));
        assertEquals("网络请求耗时  1.5s", SaveFileNetworkRequestRecordUtil.formatTime(1500));
        assertEquals("网络请求耗时  60000ms", SaveFileNetworkRequestRecordUtil.formatTime(60000));
        assertEquals("网络请求耗时  1.5m", SaveFileNetworkRequestRecordUtil.formatTime(90000));
        assertEquals("网络请求耗时  3600000ms", SaveFileNetworkRequestRecordUtil.formatTime(3600000));
        // saveData appends the time from start to end, as text only
        SaveFileNetworkRequestRecordUtil.saveData(1000, 1800, "u");
        String log = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "网络访问时间.txt").toPath()), "UTF-8");
        // saveData(1000, 1800, ...) gives 800 ms; the file must end with that entry plus a blank
        // line and contain no NUL characters.
        assertTrue(log, log.endsWith("网络接口：u请求成功耗时：网络请求耗时  800ms\n\n") && !log.contains("\0"));
    }
}
