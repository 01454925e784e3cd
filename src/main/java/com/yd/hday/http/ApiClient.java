/*
 * Sends each request as an asynchronous POST through one shared OkHttpClient. requestNetHandle
 * optionally shows a dialog, rewrites the host, builds the body with buildBody and enqueues the
 * call. Every outcome (bad URL, network failure, non-2xx status, unparsable JSON or a server code)
 * goes through deliver, which moves to the main thread, closes the dialog and calls the listener.
 * Success means only that code equals Constant.CODESUCCESS, and the data field is handed over as a
 * JSON string.
 */
package com.yd.hday.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.yd.hday.util.Constant;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求: POST表单(有文件时为multipart), 回复 {"code","msg","data"}, 回调都在主线程
 */
public class ApiClient {

    /** When not empty (e.g. "http://127.0.0.1:8080"), replaces scheme, host and port of every request, keeping path and query; system property hday.server. */
    public static String SERVER = System.getProperty("hday.server", "");

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * @param loadingText 不为空时请求期间显示加载框
     * @param params      可为null; 值为文字/数字, 或File(上传)
     */
    public static void requestNetHandle(final Context context, String url, String loadingText,
                                        Map<String, ?> params, final ResultListener listener) {
        ProgressDialog dialog = null;
        // The dialog is created only for a live Activity, because a ProgressDialog needs an
        // Activity window; other contexts get no dialog, and loading stays null.
        if (!TextUtils.isEmpty(loadingText) && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new ProgressDialog(context);
            dialog.setMessage(loadingText);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        final ProgressDialog loading = dialog;

        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl != null && !TextUtils.isEmpty(SERVER)) {
            HttpUrl server = HttpUrl.parse(SERVER);
            if (server != null) {
                // An unparsable SERVER leaves the URL as given; a parsed one with no explicit port
                // uses its scheme's default, for example 80 for http.
                httpUrl = httpUrl.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
            }
        }
        if (httpUrl == null) {
            deliver(context, loading, listener, false, false, "网络异常", null);
            return;
        }

        Request request = new Request.Builder().url(httpUrl).post(buildBody(params)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(context, loading, listener, false, false, "网络异常", null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    body = response.body().string();
                } catch (IOException e) {
                    deliver(context, loading, listener, false, false, "网络异常", null);
                    return;
                } finally {
                    // The body is read to a string inside the try, so closing in finally happens
                    // after the read and runs on every path, releasing the connection.
                    response.close();
                }
                JSONObject object;
                try {
                    // OrderedField keeps the key order of nested objects, so the data
                    // re-serialized below keeps the server's field order.
                    object = JSON.parseObject(body, Feature.OrderedField);
                } catch (Exception e) {
                    object = null;
                }
                if (object == null || !object.containsKey("code")) {
                    deliver(context, loading, listener, false, false, "数据异常", null);
                    return;
                }
                int code;
                try {
                    code = object.getIntValue("code");
                } catch (Exception e) {
                    deliver(context, loading, listener, false, false, "数据异常", null);
                    return;
                }
                String msg = object.getString("msg");
                if (code == Constant.CODESUCCESS) {
                    Object data = object.get("data");
                    // data becomes text three ways: absent or null gives "", a string is passed as
                    // is, and an object or array is serialized back to JSON, so {"a":1} arrives as
                    // the string {"a":1}.
                    String text = data == null ? "" : data instanceof String ? (String) data : JSON.toJSONString(data);
                    deliver(context, loading, listener, true, false, msg, text);
                } else {
                    // Any other code is a failure carrying the server's msg; only CODETOKENERROR
                    // also sets tokenError, which makes deliver clear the stored token.
                    deliver(context, loading, listener, false, code == Constant.CODETOKENERROR, msg, null);
                }
            }
        });
    }

    /**
     * A single File value switches the whole body to multipart; otherwise the params, or an empty
     * form when params is null, are sent url-encoded.
     */
    private static RequestBody buildBody(Map<String, ?> params) {
        boolean hasFile = false;
        if (params != null) {
            for (Object value : params.values()) {
                if (value instanceof File) {
                    hasFile = true;
                }
            }
        }
        if (hasFile) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof File) {
                    File file = (File) value;
                    // The part's content type is guessed from the file name, so photo.jpg gives
                    // image/jpeg, with application/octet-stream as the fallback when the name is
                    // unknown.
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                    builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(mediaType, file));
                } else {
                    builder.addFormDataPart(entry.getKey(), value == null ? "" : String.valueOf(value));
                }
            }
            return builder.build();
        }
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                Object value = entry.getValue();
                builder.add(entry.getKey(), value == null ? "" : String.valueOf(value));
            }
        }
        return builder.build();
    }

    /**
     * 在主线程: 关闭加载框, token失效时清除token, 页面未销毁时回调结果, 最后onFinsh
     */
    private static void deliver(final Context context, final ProgressDialog loading, final ResultListener listener,
                                final boolean success, final boolean tokenError, final String msg, final String data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // loading is non-null only when context was an Activity, which makes the cast
                // valid; a finishing Activity's dialog is left as is.
                if (loading != null && loading.isShowing() && !((Activity) context).isFinishing()) {
                    loading.dismiss();
                }
                if (tokenError) {
                    // The token is cleared before the destroyed check, so it is cleared even when
                    // no callback runs.
                    Constant.clearLoginToken(context);
                }
                // A destroyed Activity gets neither the result nor onFinsh; a non-Activity context
                // always gets both.
                if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                    return;
                }
                if (success) {
                    listener.onSuccess(data, msg);
                } else {
                    listener.onFailure(msg);
                }
                listener.onFinsh();
            }
        });
    }
}
