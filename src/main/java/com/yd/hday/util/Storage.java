/*
 * Persists the login token in preferences and a UserInfo object in a cache file. saveToken
 * encrypts the token before saving, and getToken returns the stored string unchanged, so callers
 * get the encrypted form. saveUsersInfo, GetUserInfo and ClearUserInfo share one file in the app
 * cache directory and use Java serialization.
 */
package com.yd.hday.util;

import android.content.Context;

import com.yd.hday.base.MyApplication;
import com.yd.hday.entity.UserInfo;
import com.alsabex.base.util.Preference;
import com.alsabex.base.util.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;

public class Storage {
    public static void saveToken(Context context, String token) {
        // A null or empty token is ignored, so an already stored token is kept.
        if (token == null || token.equals("")) {
            return;
        }

        // 加密
        String encryptedToken = "";
        try {
            // If encryption throws, encryptedToken stays empty, and an empty value is saved over
            // any previous token.
            encryptedToken = AESCipher.encrypt(token, context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Saved through Utils.getContext rather than the passed context, which is used only for
        // encryption.
        Preference.saveStringPreferences(Utils.getContext(), "token", encryptedToken.trim());
    }

    public static String getToken() {
        return Preference.getStringPreferences(Utils.getContext(), "token", "");
    }


    public static void ClearUserInfo() {
        File userinfogile = new File(MyApplication.getInstance().getCacheDir().getPath() + "/school_userinfo.bean");
        userinfogile.delete();
    }


    public static void saveUsersInfo(UserInfo userInfo) {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(new File(MyApplication.getInstance().getCacheDir().getPath() + "/school_userinfo.bean")));
            // UserInfo must be serializable. Otherwise writeObject throws an IOException that is
            // printed, the file is left holding no object, and a later GetUserInfo returns null.
            out.writeObject(userInfo);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) try { out.close(); } catch (IOException e) { e.printStackTrace(); }
        }

    }


    //取得用户个人信息
    public static UserInfo GetUserInfo() {
        File userinfogile = new File(MyApplication.getInstance().getCacheDir().getPath() + "/school_userinfo.bean");
        // A missing file, a directory or an unreadable file returns null before any stream is
        // opened; the read and deserialization errors caught below also end in null.
        if (!userinfogile.exists()) {
            return null;
        }
        if (userinfogile.isDirectory()) {
            return null;
        }
        if (!userinfogile.canRead()) {
            return null;
        }
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new BufferedInputStream(new FileInputStream(userinfogile)));
            return (UserInfo) ois.readObject();
        } catch (OptionalDataException e) {
            e.printStackTrace();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (ois != null) try { ois.close(); } catch (IOException e) { e.printStackTrace(); }
        }
        return null;
    }



}
