/*
 * Callback base for network requests: success delivers data and a message, failure a message, and
 * onFinsh is an optional no-op hook.
 */
package com.yd.hday.http;

public abstract class ResultListener {
    public abstract void onSuccess(String data, String msg);

    public abstract void onFailure(String msg);

    public void onFinsh() {
    }

}
