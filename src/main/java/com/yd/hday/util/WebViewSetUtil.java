/*
 * Turns on the WebView settings the pages need beyond those they set themselves: DOM storage, the
 * database API, automatic image loading and, from Lollipop on, mixed content.
 */
package com.yd.hday.util;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 网页的其余设置(页面自己已设置js, 缩放, 缓存模式, 文件访问和编码)
 */
public class WebViewSetUtil {

    public static void webSet(WebView webView) {
        WebSettings settings = webView.getSettings();
        //页面用到localStorage和数据库
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        //https页面里的http图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }
}
