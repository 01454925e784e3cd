/*
 * Tests two update paths against a server whose version record each test rewrites:
 * FilerDownLoadUtil's own offer dialog, and AppConfig.checkVersion's alert dialog. serveVersion
 * restarts the server on edited seed data, which drops its logins, so tests log in again after it.
 * bindDownloadService must run before a download is confirmed, so FileDownloader can reach its
 * service inside this JVM. waitRunning moves the looper clock forward while polling, and
 * dropStaticState clears the library statics after each test.
 */
package com.yd.hday.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alsabex.base.json.FastJsonUtil;
import com.alsabex.base.util.FilerDownLoadUtil;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sun.net.httpserver.HttpServer;
import com.yd.hday.AppTestBase;
import com.yd.hday.R;
import com.yd.hday.entity.UserDataInfo;
import com.yd.hday.entity.VersionInfo;
import com.yd.hday.http.ApiClient;
import com.yd.hday.http.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.server.ShopServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The update check of FilerDownLoadUtil (main screen, personal data) and AppConfig.checkVersion. */
public class UpdateCheckJobTest extends AppTestBase {

    /** Restarts the server stand-in on a copy of its data whose latest version is code / isconstraint. */
    private void serveVersion(int code, int isconstraint) throws Exception {
        // A fresh temporary directory leaves the seed file on disk unchanged for other tests.
        File dir = Files.createTempDirectory("shop").toFile();
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(new File("stubs/server/data/shop.json").toPath()),
                StandardCharsets.UTF_8));
        // The version name is "1." plus the code, so code 2 yields the "1.2" the offers show; the
        // remark carries HTML markup, which the two dialogs treat differently.
        seed.getJSONObject("version").fluentPut("code", code).fluentPut("versions", "1." + code)
                .fluentPut("isconstraint", isconstraint).fluentPut("remark", "<b>修复</b>问题");
        Files.write(new File(dir, "shop.json").toPath(), seed.toJSONString().getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the system pick a free port, so the new URL must be copied into
        // ApiClient.SERVER.
        server.stop();
        server = ShopServer.start(0, dir);
        ApiClient.SERVER = server.url();
    }

    /**
     * Robolectric only records bindService: hand it FileDownloader's service binder, as Android would. Its
     * two processes share one JVM here: give the shared message flow back to the app's side. Free space too.
     */
    private static void bindDownloadService() {
        // Builds the service in this process and registers its onBind binder under its component,
        // so a later bindService call gets a working binder.
        ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class);
        Intent intent = new Intent().setComponent(name);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(name,
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get().onBind(intent));
        // Gives the shared message flow an app-side receiver again, as the existing comment on the
        // method explains.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        // Registers block counts for external storage, so a free-space query there returns
        // non-zero figures.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
    }

    /** Like waitFor, but lets the clock run: FileDownloader posts its callbacks with a delay. */
    private static void waitRunning(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of 20 ms each: about 6 s of real time, and 6 s of looper clock moved
        // forward.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Checking once more lets a condition that turned true in the last round pass.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** FileDownloader keeps its service link and FileProvider its roots (this test's storage) in statics. */
    @After
    public void dropStaticState() throws Exception {
        // Unbinding lets the next test bind a fresh service.
        FileDownloader.getImpl().unBindService();
        // The private field sCache is read by reflection; clearing it makes FileProvider build its
        // roots again for the next test's storage directory.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    private static ActivityController<PersonalDataActivity> personalData() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalDataActivity.class);
        // Passes an empty UserDataInfo as the info extra the screen reads.
        intent.putExtra("info", new UserDataInfo());
        return Robolectric.buildActivity(PersonalDataActivity.class, intent).setup();
    }

    /** The update offer of FilerDownLoadUtil that is showing, if any. */
    private static Dialog updateDialog() {
        Dialog offer = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The loop keeps the last showing dialog that has the title view, so a later offer
            // wins over an earlier one.
            offer = d.isShowing() && d.findViewById(R.id.tv_title_new) != null ? d : offer;
        }
        return offer;
    }

    private static AlertDialog alertDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null unless the newest dialog is an AlertDialog that is still showing.
        return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Waits for the download to start the install of the file saved as apkName. */
    private static void assertInstalls(PersonalDataActivity activity, String apkName) throws Exception {
        // peek leaves the intent queued, so the next line can take it.
        waitRunning(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.haoniu.xwgj.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The file must be 256 * 1024 = 262144 bytes long under tmpdir1 on external storage.
        File apk = new File(Environment.getExternalStorageDirectory(), "tmpdir1/" + apkName);
        assertEquals(256 * 1024, apk.length());
    }

    @Test
    public void personalDataVersionRowDownloadsAndInstallsNewerVersion() throws Exception {
        // Code 2 with isconstraint 0: a newer version that is not forced.
        serveVersion(2, 0);
        loginDemo();
        PersonalDataActivity activity = personalData().get();
        activity.findViewById(R.id.rllayout_app_code).performClick();
        // The progress dialog appears at once, before the server answers.
        assertEquals("正在检查更新...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        waitFor(() -> updateDialog() != null);
        Dialog offer = updateDialog();
        assertEquals("发现新版本1.2", text(offer, R.id.tv_title_new));
        // The remark's markup is stripped in this dialog.
        assertEquals("修复问题", text(offer, R.id.tv_upated_content));

        // Binding must come before confirming the offer, or the download cannot reach its service.
        bindDownloadService();
        offer.findViewById(R.id.tv_sure).performClick();
        assertFalse(offer.isShowing());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("正在下载...", text(progress, R.id.tv_title));
        assertInstalls(activity, ".apk");
        assertFalse(progress.isShowing());
        // Removes the prefix and percent sign, so a label of "下载中……100%" parses to 100.0.
        double percent = Double.parseDouble(text(progress, R.id.tv_progress).replaceAll("下载中……|%", ""));
        assertTrue(percent > 0 && percent <= 100);
        // The bar holds the integer part: a label reading 57.3 must pair with progress 57.
        assertEquals((int) percent, ((ProgressBar) progress.findViewById(R.id.pb_bar)).getProgress());
        String speed = text(progress, R.id.tv_speed);
        // Speeds have one decimal and a unit; rejecting "256.0KB/s" keeps the file size from
        // passing as a speed.
        assertTrue(speed, speed.matches("\\d+\\.\\d(B|KB|M|G)/s") && !speed.equals("256.0KB/s")); // a speed, not the size
    }

    @Test
    public void mainScreenChecksSilentlyOffersOnlyNewerCodesAndCancelExitsWhenForced() throws Exception {
        // same code (seed 1 = installed 1) at start: no toast
        ReflectionHelpers.setField(FilerDownLoadUtil.getInstance(), "info", null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The check counts as finished once info is set again.
        waitFor(() -> ReflectionHelpers.getField(FilerDownLoadUtil.getInstance(), "info") != null);
        assertNull(ShadowToast.getTextOfLatestToast());
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("silent check shows no loading dialog", d instanceof ProgressDialog);
        }
        // older code at resume (with a token; a restarted server knows no logins)
        serveVersion(0, 0);
        loginDemo();
        // Reset so a toast left over from the login is not mistaken for the check's.
        ShadowToast.reset();
        ReflectionHelpers.setField(FilerDownLoadUtil.getInstance(), "info", null);
        // Resuming the main screen runs the check again.
        main.pause().resume();
        waitFor(() -> ReflectionHelpers.getField(FilerDownLoadUtil.getInstance(), "info") != null);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(updateDialog());
        // the personal data check says so
        personalData().get().findViewById(R.id.rllayout_app_code).performClick();
        waitFor(() -> "暂无新版本".equals(ShadowToast.getTextOfLatestToast()));
        // newer code at resume: cancel closes the offer, or exits the app when the update is forced
        for (int forced = 0; forced <= 1; forced++) {
            serveVersion(2, forced);
            loginDemo();
            main.pause().resume();
            waitFor(() -> updateDialog() != null);
            Dialog offer = updateDialog();
            offer.findViewById(R.id.tv_cancel).performClick();
            // Cancel closes only the non-forced offer, and finishes the main screen only when the
            // update is forced.
            assertEquals(forced == 0, !offer.isShowing());
            assertEquals(forced == 1, main.get().isFinishing());
        }
    }

    @Test
    public void formatSpeedUnits() throws Exception {
        // formatSpeed is private, so reflection reaches it; units step by 1024, so 1536 bytes
        // gives 1.5KB/s.
        Method format = FilerDownLoadUtil.class.getDeclaredMethod("formatSpeed", float.class);
        format.setAccessible(true);
        FilerDownLoadUtil util = FilerDownLoadUtil.getInstance();
        assertEquals("512.0B/s", format.invoke(util, 512f));
        assertEquals("1.0KB/s", format.invoke(util, 1024f));
        assertEquals("1.5KB/s", format.invoke(util, 1536f));
        assertEquals("2.5M/s", format.invoke(util, 2.5f * 1024 * 1024));
        assertEquals("3.0G/s", format.invoke(util, 3f * 1024 * 1024 * 1024));
    }

    @Test
    public void checkVersionOffersNewerAndUpdatesThroughCretinAutoUpdate() throws Exception {
        serveVersion(2, 0);
        loginDemo();
        PersonalDataActivity activity = personalData().get();
        AppConfig.checkVersion(activity, false);
        // checkVersion shows its own progress message before the answer.
        assertEquals("正在检测...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        waitFor(() -> alertDialog() != null);
        AlertDialog offer = alertDialog();
        // With false the title has no version; the later call with true shows "新版本1.2".
        assertEquals("新版本", text(offer, android.support.v7.appcompat.R.id.alertTitle));
        // This dialog shows the remark raw, with its markup.
        assertEquals("<b>修复</b>问题", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        bindDownloadService();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle so the work the button posted has run.
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // This path saves the file as update.apk.
        assertInstalls(activity, "update.apk");
        assertFalse(progress.isShowing());
    }

    @Test
    public void checkVersionAnswersCurrentBadAnswerAndTheUserChoice() throws Exception {
        // The unmodified seed data offers no newer version.
        loginDemo();
        PersonalDataActivity activity = personalData().get();
        AppConfig.checkVersion(activity, false);
        waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // a server answering success without data
        HttpServer bad = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        bad.createContext("/", ex -> {
            // 19 is the byte length of the body {"code":1,"msg":""}.
            ex.sendResponseHeaders(200, 19);
            ex.getResponseBody().write("{\"code\":1,\"msg\":\"\"}".getBytes());
            ex.close();
        });
        bad.start();
        // Points the client at this server; serveVersion later points it back at the restarted
        // one.
        ApiClient.SERVER = "http://127.0.0.1:" + bad.getAddress().getPort();
        ShadowToast.reset();
        AppConfig.checkVersion(activity, false);
        waitFor(() -> "请求数据失败".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        // Both flag values give the same failure toast for a success code without data.
        AppConfig.checkVersion(activity, true);
        waitFor(() -> "请求数据失败".equals(ShadowToast.getTextOfLatestToast()));
        // stop(0) closes at once, without waiting for exchanges.
        bad.stop(0);

        // the library's own offer: cancel, or exit when forced
        serveVersion(2, 0);
        AppConfig.checkVersion(activity, true);
        waitFor(() -> alertDialog() != null);
        AlertDialog offer = alertDialog();
        assertEquals("新版本1.2", text(offer, android.support.v7.appcompat.R.id.alertTitle));
        // Negative on a non-forced offer only closes it; the screen stays.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(offer.isShowing());
        assertFalse(activity.isFinishing());
        serveVersion(2, 1);
        AppConfig.checkVersion(activity, true);
        waitFor(() -> alertDialog() != null);
        AlertDialog forced = alertDialog();
        // The same button on a forced offer finishes the activity.
        forced.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void versionInfoParsingRules() {
        // Pins the parsing: ver_number 2.9 gives code 2, and update_state 1 gives force value 2
        // and 0 gives 1. A content of 'null', or no content field, gives the default log text.
        VersionInfo v = FastJsonUtil.getObject("{ver_number:'2.9',update_state:'1',update_content:'null'}", VersionInfo.class);
        assertEquals(2, v.getVersionCodes());
        assertEquals(2, v.getIsForceUpdates());
        assertEquals("新版本，欢迎更新", v.getUpdateLogs());
        v = FastJsonUtil.getObject("{ver_number:'12',update_state:'0'}", VersionInfo.class);
        assertEquals(12, v.getVersionCodes());
        assertEquals(1, v.getIsForceUpdates());
        assertEquals("新版本，欢迎更新", v.getUpdateLogs());
    }
}
