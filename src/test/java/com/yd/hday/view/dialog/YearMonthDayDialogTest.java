/*
 * Drives YearMonthDayDialog through simulated taps on its wheels. It checks the day count per
 * month and year, mode 0's rule that the end date may not come before the start, and how each new
 * show resets its state. tap converts a row offset into a touch position. pick reads the current
 * value, taps the difference and asserts that it landed, so a wrong row height fails early. show
 * dismisses the singleton's previous dialog before building a new one.
 */
package com.yd.hday.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.yd.hday.R;
import com.yd.hday.view.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** YearMonthDayDialog: the day wheel's length by month and leap year; mode 0's end-after-start check. */
@RunWith(RobolectricTestRunner.class)
public class YearMonthDayDialogTest {

    /** Taps the row rows below (negative: above) the wheel's middle, as a user picks it. */
    public static void tap(WheelView wheel, int rows) {
        // Row height is taken as 2.5 times 16sp, truncated to whole pixels; at density 1 that is
        // 40 px, so rows = -2 touches 80 px above the centre.
        float y = wheel.getHeight() / 2f + rows * (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                wheel.getResources().getDisplayMetrics()) * 2.5f);
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static int selected(Dialog dialog, int wheel) {
        // Non-digits are stripped from the selected label, so a label carrying a unit suffix still
        // parses as its number.
        return Integer.parseInt(((WheelView) dialog.findViewById(wheel)).getSelectedItem().replaceAll("\\D", ""));
    }

    private static void pick(Dialog dialog, int wheel, int value) {
        // Using the value difference as the row offset assumes consecutive values on the wheel.
        tap(dialog.findViewById(wheel), value - selected(dialog, wheel));
        assertEquals(value, selected(dialog, wheel));
    }

    /** The last day the day wheel offers. */
    private static int lastDay(Dialog dialog) {
        // 40 rows is more than any month has, so the wheel is expected to stop at its last entry,
        // which is the month's last day.
        tap(dialog.findViewById(R.id.wheel_right), 40);
        return selected(dialog, R.id.wheel_right);
    }

    private static Dialog show(String mode, YearMonthDayDialog.onYearMyClickListener listener) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YearMonthDayDialog.getInstance().dissmissDialog().YearMonthDayDialog(activity, mode).setYearMyClickListener(listener);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void dayCountsFollowMonthAndLeapYear() {
        Dialog dialog = show("1", null);
        // February is fixed first so each year change shows the leap rule: 2024 and 2000 give 29
        // days, while 2023 and 2100 give 28.
        pick(dialog, R.id.wheel_minute, 2);
        for (int[] y : new int[][]{{2024, 29}, {2023, 28}, {2000, 29}, {2100, 28}}) {
            pick(dialog, R.id.wheel_time, y[0]);
            assertEquals("February " + y[0], y[1], lastDay(dialog));
        }
        // April must offer 30 days and January 31.
        pick(dialog, R.id.wheel_minute, 4);
        assertEquals(30, lastDay(dialog));
        pick(dialog, R.id.wheel_minute, 1);
        assertEquals(31, lastDay(dialog));
    }

    @Test
    public void modeZeroNeedsEndAfterStart() {
        // A one-element array lets the anonymous listener hand the message back to the test.
        String[] got = new String[1];
        Dialog dialog = show("0", new YearMonthDayDialog.onYearMyClickListener() {
            public void onModeZero(String timeMsg, Dialog d, String start, String end) {
                got[0] = timeMsg;
            }

            public void onModeOne(String time, Dialog d) {
            }

            public void onModeOther(String time, Dialog d) {
            }
        });
        TextView start = dialog.findViewById(R.id.tv_time_left);
        TextView end = dialog.findViewById(R.id.tv_time_right);
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // Mode 0 opens with today's date in the start field.
        assertEquals(String.format("%d-%02d-%02d", year, now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)), start.getText().toString());
        end.performClick();
        // Confirming before the end date is moved forward must show the toast, skip the listener
        // and leave the dialog open.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("结束时间不能小于起始时间！", ShadowToast.getTextOfLatestToast());
        assertNull(got[0]);
        assertTrue(dialog.isShowing());

        // Moving the year wheel one ahead puts the end date a year later, which passes the check
        // and reports both dates joined by the range separator.
        pick(dialog, R.id.wheel_time, year + 1);
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals(start.getText() + " 至 " + end.getText(), got[0]);
        assertTrue(end.getText().toString().startsWith(year + 1 + "-"));
    }

    @Test
    public void eachShowStartsOnTheStartFieldInItsModeAndANewMonthStartsAtDayOne() {
        // This leaves a mode-2 dialog with its right field active; the next show, with no mode
        // argument, must open with both fields visible.
        show("2", null).findViewById(R.id.tv_time_right).performClick();
        YearMonthDayDialog.getInstance().dissmissDialog().YearMonthDayDialog(Robolectric.buildActivity(Activity.class).setup().get());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.llayout_tag_right).getVisibility());
        pick(dialog, R.id.wheel_minute, 1);
        // Going from January 31 to February must reset the day to 1, not clamp it to 28 or 29.
        pick(dialog, R.id.wheel_right, 31);
        pick(dialog, R.id.wheel_minute, 2);
        assertEquals(1, selected(dialog, R.id.wheel_right));
        assertTrue(((TextView) dialog.findViewById(R.id.tv_time_left)).getText().toString().endsWith("-02-01"));
    }
}
