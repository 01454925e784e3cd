/*
 * Exercises PersonalDataActivity with the demo account logged in on the ShopServer, opened from
 * the avatar on the member tab that VipJobTest opens. One test edits sex, birthday and avatar
 * through the page's dialogs and a gallery result, then checks that a second page and the member
 * tab pick up the server's new data. Another changes the nickname through ModifyNikeNameActivity.
 * rowRules passes UserDataInfo objects straight through the "info" extra to pin how each row
 * formats missing or odd values, and native graphics lets showsRed read real pixels.
 */
package com.yd.hday.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.yd.hday.AppTestBase;
import com.yd.hday.R;
import com.yd.hday.entity.UserDataInfo;
import com.yd.hday.fragment.VipJobTest;
import com.yd.hday.view.dialog.YearMonthDayDialogTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.util.Calendar;

import static com.yd.hday.activity.RegisterJobTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Personal data (from the member tab's avatar), the nickname, and the rows' rules. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalDataJobTest extends AppTestBase {

    /** Taps one of PhotoDialog's two options (1 or 2) in the dialog the row opens. */
    private static void choose(Activity page, int row, int option) {
        // Idling the looper lets the dialog appear before ShadowDialog.getLatestDialog is read;
        // any option other than 1 picks the second choice.
        page.findViewById(row).performClick();
        shadowOf(page.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(option == 1 ? R.id.tv_photo_one : R.id.tv_photo_two).performClick();
    }

    /** Whether the view shows a picture whose middle is red (within JPEG's error). */
    private static boolean showsRed(ImageView view) {
        // Before the upload completes, the view may hold another kind of drawable; returning false
        // then keeps waitFor polling.
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        // Pure red (255, 0, 0) passes, and a compressed copy drifting to (230, 10, 20) still
        // passes because 10 + 20 < 40.
        return Color.red(c) > 220 && Color.green(c) + Color.blue(c) < 40;
    }

    @Test
    public void personalDataEdits() throws IOException {
        loginDemo();
        MainActivity main = VipJobTest.openMemberTab("演示商户");
        Intent intent = VipJobTest.open(main, R.id.img_heard);
        // The controller is kept so the page can be driven through pause, stop and destroy at the
        // end, which Robolectric does not do on its own after finish.
        ActivityController<PersonalDataActivity> controller = Robolectric.buildActivity(PersonalDataActivity.class, intent).setup();
        PersonalDataActivity page = controller.get();
        int[] rows = {R.id.tv_user_phone, R.id.tv_user_nikename, R.id.tv_user_sex, R.id.tv_user_address,
                R.id.tv_user_birthday, R.id.tv_rllayout_app_code};
        String[] shown = {DEMO_PHONE, "演示商户", "男", "广东省 深圳市", "1990-5-20", "V1.0"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(shown[i], text(page, rows[i]));
        }

        // Option 2 of the sex dialog sets 女; the row changes only once the server has answered,
        // hence waitFor.
        choose(page, R.id.rllayout_user_sex, 2);
        waitFor(() -> "女".equals(text(page, R.id.tv_user_sex)));

        page.findViewById(R.id.rllayout_user_birthday).performClick();
        Dialog wheels = ShadowDialog.getLatestDialog();
        YearMonthDayDialogTest.tap(wheels.findViewById(R.id.wheel_time), -2);
        wheels.findViewById(R.id.tv_sure).performClick();
        Calendar now = Calendar.getInstance();
        // Calendar months count from 0, so + 1 gives the shown month, which %02d pads (3 becomes
        // 03); the year is two back and the day is 01.
        String birthday = String.format("%d-%02d-01", now.get(Calendar.YEAR) - 2, now.get(Calendar.MONTH) + 1);
        waitFor(() -> birthday.equals(text(page, R.id.tv_user_birthday)));

        // avatar from the gallery: the uploaded image shows
        ImageView avatar = page.findViewById(R.id.img_user_heard);
        choose(page, R.id.rllayout_img_heard, 2);
        // The gallery option starts an ACTION_GET_CONTENT request for a result, which the test
        // answers with a file Uri.
        IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A 48 × 48 all-red PNG in the cache dir serves as the picked image.
        File red = new File(page.getCacheDir(), "red.png");
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(red)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(red)));
        waitFor(() -> showsRed(avatar));
        // a page opened with the old profile refreshes from the server
        PersonalDataActivity again = start(PersonalDataActivity.class, intent);
        // The same intent still carries the profile read before the edits, yet the page must show
        // the new birthday and sex.
        waitFor(() -> birthday.equals(text(again, R.id.tv_user_birthday)));
        assertEquals("女", text(again, R.id.tv_user_sex));

        // closing posts MODIFY_PERSONAL: the member tab reloads the new avatar
        page.findViewById(R.id.ib_return).performClick();
        assertTrue(page.isFinishing());
        // After finish, the controller runs the page's teardown; main's avatar is then expected to
        // show the uploaded red picture.
        controller.pause().stop().destroy();
        waitFor(() -> showsRed(main.findViewById(R.id.img_heard)));
    }

    @Test
    public void nicknameChange() {
        loginDemo();
        PersonalDataActivity page = start(PersonalDataActivity.class,
                VipJobTest.open(VipJobTest.openMemberTab("演示商户"), R.id.img_heard));
        page.findViewById(R.id.rllayout_user_nikename).performClick();
        // ModifyNikeNameActivity starts from the intent the row produced and opens with the
        // current nickname.
        ModifyNikeNameActivity nick = start(ModifyNikeNameActivity.class, shadowOf(page).getNextStartedActivity());
        EditText field = nick.findViewById(R.id.et_modify_nikename);
        assertEquals("演示商户", field.getText().toString());
        // Whitespace-only input is refused with a toast, while " 小明 " is trimmed before it is
        // saved and shown on the page.
        field.setText("  ");
        nick.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入修改昵称", toast());
        field.setText(" 小明 ");
        nick.findViewById(R.id.tv_right).performClick();
        waitFor(nick::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("小明", text(page, R.id.tv_user_nikename));
    }

    /** Sex 0/1/2 (also 2.0), address and birthday as the rows show them; no profile: 数据异常. */
    @Test
    public void rowRules() {
        // Row 1: gender 0 shows 未设置, a lone province shows alone, and an empty day is dropped
        // (2000-5). Row 2: 2.0 counts as 2, an empty province is skipped, and a null year leaves a
        // leading dash (-5-6). Row 3: an unknown gender shows nothing, and a null month is dropped
        // (2000-6). Row 4: all null leaves all three rows empty.
        String[][] cases = { // gender, province, city, year, month, day -> sex, address, birthday
                {"0", "广东省", null, "2000", "5", "", "未设置", "广东省", "2000-5"},
                {"2.0", "", "深圳市", null, "5", "6", "女", "深圳市", "-5-6"},
                {"7", "广东省", "深圳市", "2000", null, "6", "", "广东省 深圳市", "2000-6"},
                {null, null, null, null, null, null, "", "", ""}};
        for (String[] c : cases) {
            UserDataInfo info = new UserDataInfo();
            info.setGender(c[0]);
            info.setProvince(c[1]);
            info.setCity(c[2]);
            info.setBirthyear(c[3]);
            info.setBirthmonth(c[4]);
            info.setBirthday(c[5]);
            // Each case opens a new page, so the rows are bound from that case's info alone.
            PersonalDataActivity page = open(info);
            assertEquals(c[6], text(page, R.id.tv_user_sex));
            assertEquals(c[7], text(page, R.id.tv_user_address));
            assertEquals(c[8], text(page, R.id.tv_user_birthday));
        }
        PersonalDataActivity none = open(null); // the member tab's avatar before its profile came
        // ShadowToast.showedToast matches any toast shown during the test, not only the latest
        // one.
        assertTrue(ShadowToast.showedToast("数据异常"));
        assertTrue(none.isFinishing());
    }

    private static PersonalDataActivity open(UserDataInfo info) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalDataActivity.class);
        return start(PersonalDataActivity.class, intent.putExtra("info", info));
    }
}
