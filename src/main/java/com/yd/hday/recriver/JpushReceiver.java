/*
 * Receives push-service broadcasts and acts on them by action string, logging every broadcast's
 * extras first through printBundle. A custom message becomes a local notification through
 * receivingNotification. A tapped notification goes to startAppDialog, which opens MainActivity if
 * the mPackage process is running and otherwise starts that package through its launch intent.
 * Other actions are only logged.
 */
package com.yd.hday.recriver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.yd.hday.R;
import com.yd.hday.activity.MainActivity;
import com.yd.hday.util.SystemUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义的极光推送消息接收器
 */
public class JpushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    /**
     * Package name used both for the running check and for looking up the launch intent.
     */
    private String mPackage = "com.haoniu.xwgj";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));


        // Each test calls equals on the literal, so a broadcast with a null action matches no
        // branch and lands in the final else.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {


        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            // The message text is logged, then the same bundle is turned into a local
            // notification.
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
//     进入消息处理
            receivingNotification(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知" + "EXTRA_EXTRA: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知" );
//     用户点击通知后打开应用
            startAppDialog(context, bundle, 1);
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // A missing connection extra reads as false.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * @param context  上下文
     * @param bundle   推送过来的信息
     */
    private void startAppDialog(Context context, Bundle bundle, int appState) {

        if (SystemUtils.isAppRunning(context,mPackage)) {
            Log.i("NotificationReceiver", "the app process is alive");
            Intent thisIntent = new Intent(context, MainActivity.class);
            // NEW_TASK is required to start an activity from a receiver's context. startActivities
            // puts the first intent at the bottom of the stack and the last on top, so the flag
            // goes on the first intent.
            thisIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent intent = new Intent(context, MainActivity.class);
            context.startActivities(new Intent[]{thisIntent, intent});
        } else {
            Log.i("NotificationReceiver", "the app process is dead");
            // Uses the package's launcher intent; RESET_TASK_IF_NEEDED plus NEW_TASK starts its
            // task or brings the existing one forward.
            Intent killedIntent = context.getPackageManager().getLaunchIntentForPackage(mPackage);
            killedIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(killedIntent);
        }


    }


    // 打印所有的 intent extra数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Known int and boolean keys are read with their typed getters, because getString returns
        // null for those types; every other key is read as a string.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty extra string is logged and skipped, so it adds nothing to the output.
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Each field of the extra's JSON object becomes its own line under the extra
                    // key; for example, {"id":"7"} adds "key:cn.jpush.android.EXTRA, value: [id -
                    // 7]".
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON is logged and the loop continues, so that extra is left out
                    // of the output.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    //   把收到的自定义消息显示为通知
    private void receivingNotification(Context context, Bundle bundle) {
        // The notification's text is the custom message and its title is the pushed title extra.
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        bundle.getString("cn.jpush.android.EXTRA");
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContentText(message);


// 设置通知小ICON
        mBuilder.setSmallIcon(R.mipmap.xw_logo);
// 设置通知标题
        mBuilder.setContentTitle(bundle.getString("cn.jpush.android.TITLE"));


        // Only the default sound is requested. Because the ID is fixed at 1, each new message
        // replaces the previous notification instead of adding another.
        mBuilder.setDefaults(Notification.DEFAULT_SOUND);
// 设置通知的ID
        int mNotificationId = 1;
// 获取构建好的通知
        Notification notification = mBuilder.build();
// 发送该通知
        mNotificationManager.notify(mNotificationId, notification);

    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }
}
