/*
 * Lets a WebView serve some static files from the app's assets instead of the network. Both
 * overloads strip a fixed site prefix from the request URL, pick a MIME type from the file
 * extension (png, gif, jpg, js, html, css or a font type), and open the remaining path with the
 * AssetManager. The resulting WebResourceResponse is returned. When no extension matches or the
 * asset cannot be opened, the caller's own response comes back unchanged. The request-based
 * overload does this only from Lollipop on; the string overload has no version check.
 */
package com.yd.hday.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;

public class ResourUtil {

    /**
     * Lint's NewApi warning is suppressed because WebResourceRequest.getUrl is only reached inside
     * the Lollipop check below.
     */
    @SuppressLint("NewApi")
    public static WebResourceResponse shouldInterceptRequest(WebResourceResponse webResourceResponse, WebView view, WebResourceRequest request) {
        WebResourceResponse localResponse=webResourceResponse;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Cleared so that the null test at the end means no asset was served; in that case the
            // caller's response is returned instead.
            localResponse = null;
            // The string includes scheme, host and any query string. A query after the file name
            // makes every endsWith test below fail, so such a request falls back to the caller's
            // response.
            String url = request.getUrl().toString();
            // The extension tests are separate ifs, but a URL has only one ending, so at most one
            // branch builds a response. Stripping the prefix keeps the suffix, so later tests
            // still see the same ending.
            if(url.endsWith(".png")){
                String start="https://assets.example/";
                // Removing the prefix turns the URL into a path relative to the assets folder: the
                // prefix followed by img/logo.png becomes img/logo.png. If the prefix is absent,
                // replace leaves the URL as it is, and the whole URL is used as the asset path.
                url=    url.replace(start,"");
                try {
                    // AssetManager.open throws an IOException when no asset has that path. The
                    // catch below only prints it and leaves localResponse null, so the caller's
                    // response is returned.
                    InputStream open = view.getContext().getAssets().open(url);
                    if(open!=null){
                        // The open stream becomes the response body, so it stays open for the
                        // WebView to read.
                        localResponse=new WebResourceResponse("image/png","UTF-8",open);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(url.endsWith(".gif")){
                String start="https://assets.example/";
                url=    url.replace(start,"");
                try {
                    InputStream open = view.getContext().getAssets().open(url);
                    if(open!=null){
                        localResponse=new WebResourceResponse("image/gif","UTF-8",open);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(url.endsWith(".jpg")){
                String start="https://assets.example/";
                url=    url.replace(start,"");
                try {
                    InputStream open = view.getContext().getAssets().open(url);
                    if(open!=null){
                        localResponse=new WebResourceResponse("image/jpg","UTF-8",open);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if(url.endsWith(".js")){
                String start="https://assets.example/";
                url=    url.replace(start,"");
                try {
                    InputStream open = view.getContext().getAssets().open(url);
                    if(open!=null){
                        localResponse=new WebResourceResponse("application/x-javascript","UTF-8",open);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if(url.endsWith(".html")){
                String start="https://assets.example/";
                url=    url.replace(start,"");
                try {
                    InputStream open = view.getContext().getAssets().open(url);
                    if(open!=null){
                        localResponse=new WebResourceResponse("text/html","UTF-8",open);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(url.endsWith(".css")){
                String start="https://assets.example/";
                url=    url.replace(start,"");
                try {
                    InputStream open = view.getContext().getAssets().open(url);
                    if(open!=null){
                        localResponse=new WebResourceResponse("text/css","UTF-8",open);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Every font and svg suffix is served with the same font MIME type.
            if(url.endsWith(".otf")||url.endsWith(".eot")||url.endsWith(".svg")||url.endsWith(".ttf")||url.endsWith(".woff")||url.endsWith(".woff2")||url.endsWith(".svg")){
                String start="https://assets.example/";
                url=    url.replace(start,"");
                try {
                    InputStream open = view.getContext().getAssets().open(url);
                    if(open!=null){
                        localResponse=new WebResourceResponse("application/x-font-ttf","UTF-8",open);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Either no branch matched or the asset could not be opened. The method falls back to
            // what the caller passed in, which may itself be null.
            if(localResponse==null){
                return  webResourceResponse;
            }
            return localResponse;
        }else {
            // Before Lollipop the request object is not read at all, and the caller's response is
            // returned as is.
            return  webResourceResponse;
        }



    }

    /**
     * Variant that takes the URL as a string and runs the same extension chain without an
     * API-level check. localResponse starts as the caller's response, so when nothing matches that
     * response is returned directly.
     */
    public static  WebResourceResponse shouldInterceptRequest(WebResourceResponse webResourceResponse,WebView view, String url){
        WebResourceResponse localResponse=webResourceResponse;
        if(url.endsWith(".png")){
            String start="https://assets.example/";
            url=    url.replace(start,"");
            try {
                InputStream open = view.getContext().getAssets().open(url);
                if(open!=null){
                    localResponse=new WebResourceResponse("image/png","UTF-8",open);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if(url.endsWith(".gif")){
            String start="https://assets.example/";
            url=    url.replace(start,"");
            try {
                InputStream open = view.getContext().getAssets().open(url);
                if(open!=null){
                    localResponse=new WebResourceResponse("image/gif","UTF-8",open);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if(url.endsWith(".jpg")){
            String start="https://assets.example/";
            url=    url.replace(start,"");
            try {
                InputStream open = view.getContext().getAssets().open(url);
                if(open!=null){
                    localResponse=new WebResourceResponse("image/jpg","UTF-8",open);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if(url.endsWith(".js")){
            String start="https://assets.example/";
            url=    url.replace(start,"");
            try {
                InputStream open = view.getContext().getAssets().open(url);
                if(open!=null){
                    localResponse=new WebResourceResponse("application/x-javascript","UTF-8",open);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if(url.endsWith(".html")){
            String start="https://assets.example/";
            url=    url.replace(start,"");
            try {
                InputStream open = view.getContext().getAssets().open(url);
                if(open!=null){
                    localResponse=new WebResourceResponse("text/html","UTF-8",open);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if(url.endsWith(".css")){
            String start="https://assets.example/";
            url=    url.replace(start,"");
            try {
                InputStream open = view.getContext().getAssets().open(url);
                if(open!=null){
                    localResponse=new WebResourceResponse("text/css","UTF-8",open);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        if(url.endsWith(".otf")||url.endsWith(".eot")||url.endsWith(".svg")||url.endsWith(".ttf")||url.endsWith(".woff")||url.endsWith(".woff2")||url.endsWith(".svg")){
            String start="https://assets.example/";
            url=    url.replace(start,"");
            try {
                InputStream open = view.getContext().getAssets().open(url);
                if(open!=null){
                    localResponse=new WebResourceResponse("application/x-font-ttf","UTF-8",open);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if(localResponse==null){
            return  webResourceResponse;
        }
        return localResponse;
    }
}
