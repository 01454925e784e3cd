/*
 * Calls ApiClient.requestNetHandle directly against the test server and checks each outcome: a
 * success, a refusal with the server's message, a token error, a reply that is not JSON, an
 * unreachable server, and a file upload. Result records what the listener was told and on which
 * thread. call() starts a request without waiting, so a test can look at the loading dialog first,
 * while post() uses the application context with no loading text and waits until onFinsh has run.
 * Callbacks are compared with the test thread, which is the main looper thread under Robolectric.
 */
package com.yd.hday.http;

import android.app.Activity;
import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alsabex.base.SelfAppContext;
import com.alsabex.base.json.FastJsonUtil;
import com.yd.hday.AppTestBase;
import com.yd.hday.util.Constant;
import com.yd.hday.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * ApiClient's branches against the real server stand-in: the app's own addresses, rewritten to it.
 */
public class ApiClientTest extends AppTestBase {
    /**
     * Base address of the actions the tests name after it, such as login, memberinfo and
     * uploadimg.
     */
    private static final String BASE = "https://api.example/proStorage/public/xwgj/index.aindex/";

    /** What one request's listener was told, and on which thread. */
    private static class Result extends ResultListener {
        String data;
        String msg;
        boolean success;
        /**
         * Set by onFinsh, which runs after success and failure alike, so it is the flag the tests
         * wait on.
         */
        boolean finished;
        /**
         * Thread that ran the last success or failure callback, compared with the test thread to
         * show delivery on the main thread.
         */
        Thread thread;

        @Override
        public void onSuccess(String data, String msg) {
            this.data = data;
            this.msg = msg;
            success = true;
            thread = Thread.currentThread();
        }

        @Override
        public void onFailure(String msg) {
            // data is not touched on failure, so it stays null, as the refusal test checks.
            this.msg = msg;
            thread = Thread.currentThread();
        }

        @Override
        public void onFinsh() {
            finished = true;
        }
    }

    private static Result call(android.content.Context context, String url, String loading, Map<String, ?> params) {
        Result r = new Result();
        // Returns at once; the listener is called later, once the reply is handled.
        ApiClient.requestNetHandle(context, url, loading, params, r);
        return r;
    }

    private static Result post(String url, Map<String, ?> params) {
        Result r = call(RuntimeEnvironment.getApplication(), url, "", params);
        waitFor(() -> r.finished);
        return r;
    }

    private static Map<String, Object> tokenMap() {
        // A new map on each call, so adding the file entry to one map changes no other request.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Constant.TOKEN);
        return map;
    }

    @Test
    public void successGivesDataAndMessageOnTheMainThreadWhileTheLoadingDialogShows() {
        loginDemo();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Result r = call(activity, "https://api.shop.example/proStorage/public/app/index.aindex/memberinfo",
                "正在加载...", tokenMap());
        // While the request is pending, the dialog shown for the loading text is the latest one.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading != null && loading.isShowing());
        waitFor(() -> r.finished);
        assertTrue(r.success);
        assertEquals("获取成功", r.msg);
        assertEquals("演示商户", FastJsonUtil.getString(r.data, "nickname"));
        // order_0 is the 2 that the member tab shows as its first badge.
        assertEquals("2", FastJsonUtil.getString(r.data, "order_0"));
        assertSame(Thread.currentThread(), r.thread);
        assertFalse(loading.isShowing());

        // a null params map sends none: category needs none; the doubled slash the app uses still reaches the action
        Result category = post("https://api.shop.example/proStorage//public/app/index.aindex/category", null);
        assertTrue(category.success);
        // The reply's cate array lists the categories, with 保健食品 first.
        assertEquals("保健食品", JSON.parseObject(category.data).getJSONArray("cate").getJSONObject(0).getString("name"));
    }

    @Test
    public void refusalGivesTheServersMessageAndKeepsTheToken() {
        String token = loginDemo();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", DEMO_PHONE);
        map.put("pwd", "wrong");
        map.put("type", 2);
        Result r = post(BASE + "login", map);
        assertFalse(r.success);
        assertEquals("手机号或密码错误", r.msg);
        assertNull(r.data);
        assertSame(Thread.currentThread(), r.thread);
        // A plain refusal leaves the stored login alone, both the field and the saved preference.
        assertEquals(token, Constant.TOKEN);
        assertEquals(token, SPUtils.getInstance(RuntimeEnvironment.getApplication()).getString("token", ""));
    }

    @Test
    public void tokenErrorClearsTheStoredToken() {
        // Saves a token the server does not know as the login before the request.
        SelfAppContext.TOKEN = "stale";
        Constant.saveLoginToken(RuntimeEnvironment.getApplication());
        Result r = post(BASE + "memberinfo", tokenMap());
        assertFalse(r.success);
        assertEquals("登录已过期", r.msg);
        // A token error empties the token in Constant, in SelfAppContext and in the saved
        // preferences.
        assertEquals("", Constant.TOKEN);
        assertEquals("", SelfAppContext.TOKEN);
        assertEquals("", SPUtils.getInstance(RuntimeEnvironment.getApplication()).getString("token", ""));
    }

    @Test
    public void noAnswerOrNoJsonGivesAShortMessage() {
        // the stand-in answers its image addresses with a PNG, not JSON
        Result notJson = post("https://api.example/files/avatar.png", null);
        assertFalse(notJson.success);
        // Only the message's presence and a length of at most 10 characters are fixed, not its
        // text.
        assertTrue(notJson.msg != null && !notJson.msg.isEmpty() && notJson.msg.length() <= 10);

        server.stop();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With the server stopped the connection fails; the Activity context makes a loading
        // dialog show, and it must be dismissed after the failure too.
        Result down = call(activity, BASE + "login", "正在登录", new HashMap<String, Object>());
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> down.finished);
        assertFalse(down.success);
        assertTrue(down.msg != null && !down.msg.isEmpty() && down.msg.length() <= 10);
        assertSame(Thread.currentThread(), down.thread);
        assertFalse(loading.isShowing());
    }

    @Test
    public void aFileValueIsUploadedAndTheServerKeepsIt() throws Exception {
        loginDemo();
        File image = new File("stubs/server/data/files/goods.png");
        Map<String, Object> map = tokenMap();
        // A File value in the params map is sent as an uploaded file.
        map.put("file", image);
        Result r = post(BASE + "uploadimg", map);
        assertTrue(r.msg, r.success);
        String img = FastJsonUtil.getString(r.data, "img");
        // The reply names where the server now serves the image: under its /files/ path, ending in
        // .png.
        assertTrue(img, img.startsWith(server.url() + "/files/") && img.endsWith(".png"));
        // Fetches that address with a separate OkHttpClient and compares the bytes with the file
        // sent.
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url(img).build()).execute()) {
            assertArrayEquals(Files.readAllBytes(image.toPath()), served.body().bytes());
        }
        Result member = post(BASE + "memberinfo", tokenMap());
        // The member profile now carries the uploaded image as its avatar.
        assertEquals(img, FastJsonUtil.getString(member.data, "avatar"));
    }
}
