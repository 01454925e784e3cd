/*
 * Hooks for registration, password recovery, protocol and login; each receives a context, and
 * login also a type and token.
 */
package com.alsabex.base.util;

import android.app.Activity;
import android.content.Context;

public interface ToRegister {
    void register(Context mContext);

    void forgetpassword(Context mContext);

    void protocol(Context mContext);

    void loginApp(Activity mContext,int type,String token);

}
