/*
 * Drives the push receiver end to end: each push service intent is broadcast to the app's own
 * package, and the test checks what the receiver leaves behind, namely a posted notification, a
 * started activity, or log lines under the JPush tag. The push helper builds each broadcast and
 * drains the main looper, so the receiver has finished before any assertion runs. The first test
 * depends on call order. The opened-notification broadcast is sent once with no running tasks. It
 * is sent again after a task topped by the main screen is installed, and each resulting start is
 * read from the queue in turn.
 */
package com.yd.hday.recriver;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.yd.hday.AppTestBase;
import com.yd.hday.R;
import com.yd.hday.activity.MainActivity;
import com.yd.hday.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * JpushReceiver, reached through broadcasts of the push service's actions.
 */
public class JpushJobTest extends AppTestBase {
    /**
     * The Robolectric application every helper call goes through; broadcasts, system services and
     * the started-activity queue are all reached via it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void push(String action, String... extras) {
        // Every broadcast carries notification id 5, so the receiver's dump of extras always has
        // one integer entry; setPackage limits delivery to this app's receivers.
        Intent intent = new Intent(action).setPackage(app.getPackageName()).putExtra("cn.jpush.android.NOTIFICATION_ID", 5);
        // Extras come as alternating key/value pairs, e.g. (MESSAGE, text, TITLE, title) gives two
        // putExtra calls; an odd count would read past the end of the array.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        app.sendBroadcast(intent);
        // Idling the main looper runs the receiver's onReceive before the caller asserts on its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void customMessageBecomesNotificationAndOpenedOneOpensTheApp() {
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE", "满100减20", "cn.jpush.android.TITLE", "优惠");
        // The custom message is expected under notification id 1, not the id 5 that the broadcast
        // carries.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("满100减20", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("优惠", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(R.mipmap.xw_logo, n.getSmallIcon().getResId());

        // the app not running: its launcher entry
        push("cn.jpush.android.intent.NOTIFICATION_OPENED");
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        // The flags are compared as a whole value, so any extra flag on the launch intent fails
        // the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED, launch.getFlags());

        // the app running: the main screen
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        // With the shadow activity manager listing a task topped by MainActivity, the receiver is
        // expected to take its running-app branch.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        push("cn.jpush.android.intent.NOTIFICATION_OPENED");
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void otherActionsOnlyLogAndExtraJsonIsListedByKey() {
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "cn.jpush.android.EXTRA", "{\"orderId\":\"7\",\"type\":\"pay\"}");
        push("cn.jpush.android.intent.REGISTRATION", "cn.jpush.android.REGISTRATION_ID", "r1", "cn.jpush.android.EXTRA", "");
        push("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK", "cn.jpush.android.EXTRA", "not json");
        // None of these three actions starts a screen or posts a notification; they only write to
        // the log.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        String log = ShadowLog.getLogsForTag("JPush").toString();
        // The extra JSON is logged one key per line as 'key - value' in brackets, so both keys of
        // the first broadcast must appear.
        assertTrue(log, log.contains("key:cn.jpush.android.EXTRA, value: [orderId - 7]"));
        assertTrue(log, log.contains("key:cn.jpush.android.EXTRA, value: [type - pay]"));
        // An empty extra string is logged as having no extra data instead of being parsed.
        assertTrue(log, log.contains("This message has no Extra data"));
        assertTrue(log, log.contains("key:cn.jpush.android.REGISTRATION_ID, value:r1"));
        assertTrue(log, log.contains("key:cn.jpush.android.NOTIFICATION_ID, value:5"));
        assertTrue(log, log.contains("Get message extra JSON error!"));
        // Text that is not JSON must produce the parse-error line and must never be logged as a
        // value in either format.
        assertTrue(log, !log.contains("value:not json") && !log.contains("value: [not json"));
    }
}
