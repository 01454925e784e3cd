package com.yd.hday.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;

import static com.yd.hday.activity.RegisterJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 10 and 11: personal data (from the member tab's avatar) and the nickname, and the rows' rules.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalDataJobTest extends AppTestBase {

    /** Taps one of PhotoDialog's two options (1 or 2) on the dialog a row opened. */
    private static void choose(Activity page, int row, int option) {
        page.findViewById(row).performClick();
        shadowOf(page.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(option == 1 ? R.id.tv_photo_one : R.id.tv_photo_two).performClick();
    }

    /** Whether the image view shows a picture whose middle is colour (within JPEG's error). */
    private static boolean shows(ImageView view, int colour) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        return Math.abs(Color.red(c) - Color.red(colour)) + Math.abs(Color.green(c) - Color.green(colour))
                + Math.abs(Color.blue(c) - Color.blue(colour)) < 40;
    }

    private static void writePng(OutputStream out, int colour) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Test
    public void personalDataEdits() throws IOException {
        loginDemo();
        MainActivity main = VipJobTest.openMemberTab("演示商户");
        Intent intent = VipJobTest.open(main, R.id.img_heard);
        ActivityController<PersonalDataActivity> controller = Robolectric.buildActivity(PersonalDataActivity.class, intent).setup();
        PersonalDataActivity page = controller.get();
        waitFor(() -> "1990-5-20".equals(text(page, R.id.tv_user_birthday)));
        assertEquals(DEMO_PHONE, text(page, R.id.tv_user_phone));
        assertEquals("演示商户", text(page, R.id.tv_user_nikename));
        assertEquals("男", text(page, R.id.tv_user_sex));
        assertEquals("广东省 深圳市", text(page, R.id.tv_user_address));
        assertEquals("V1.0", text(page, R.id.tv_rllayout_app_code));

        choose(page, R.id.rllayout_user_sex, 2);
        waitFor(() -> "女".equals(text(page, R.id.tv_user_sex)));

        page.findViewById(R.id.rllayout_user_birthday).performClick();
        Dialog wheels = ShadowDialog.getLatestDialog();
        YearMonthDayDialogTest.tap(wheels.findViewById(R.id.wheel_time), -2);
        wheels.findViewById(R.id.tv_sure).performClick();
        Calendar now = Calendar.getInstance();
        String birthday = String.format("%d-%02d-01", now.get(Calendar.YEAR) - 2, now.get(Calendar.MONTH) + 1);
        waitFor(() -> birthday.equals(text(page, R.id.tv_user_birthday)));

        // avatar from the gallery, then from the camera; each returned image shows
        ImageView avatar = page.findViewById(R.id.img_user_heard);
        choose(page, R.id.rllayout_img_heard, 2);
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picked = new File(page.getCacheDir(), "red.png");
        writePng(new FileOutputStream(picked), Color.RED);
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> shows(avatar, Color.RED));
        choose(page, R.id.rllayout_img_heard, 1);
        ShadowActivity.IntentForResult shot = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File dir = page.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        writePng(new FileOutputStream(new File(dir, output.getLastPathSegment())), Color.BLUE);
        shadowOf(page).receiveResult(shot.intent, Activity.RESULT_OK, null);
        waitFor(() -> shows(avatar, Color.BLUE));

        // a page opened with the old profile refreshes from the server
        PersonalDataActivity again = Robolectric.buildActivity(PersonalDataActivity.class, intent).setup().get();
        waitFor(() -> birthday.equals(text(again, R.id.tv_user_birthday)));
        assertEquals("女", text(again, R.id.tv_user_sex));

        // closing posts MODIFY_PERSONAL: the member tab reloads the new avatar
        page.findViewById(R.id.ib_return).performClick();
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
        waitFor(() -> shows(main.findViewById(R.id.img_heard), Color.BLUE));
    }

    @Test
    public void nicknameChange() {
        loginDemo();
        PersonalDataActivity page = Robolectric.buildActivity(PersonalDataActivity.class,
                VipJobTest.open(VipJobTest.openMemberTab("演示商户"), R.id.img_heard)).setup().get();
        page.findViewById(R.id.rllayout_user_nikename).performClick();
        ModifyNikeNameActivity nick = Robolectric.buildActivity(ModifyNikeNameActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        EditText field = nick.findViewById(R.id.et_modify_nikename);
        assertEquals("演示商户", field.getText().toString());
        field.setText("  ");
        nick.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入修改昵称", ShadowToast.getTextOfLatestToast());
        field.setText(" 小明 ");
        nick.findViewById(R.id.tv_right).performClick();
        waitFor(nick::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小明", text(page, R.id.tv_user_nikename));
    }

    private static PersonalDataActivity open(UserDataInfo info) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalDataActivity.class);
        return Robolectric.buildActivity(PersonalDataActivity.class, intent.putExtra("info", info)).setup().get();
    }

    private static UserDataInfo info(String gender, String province, String city, String y, String m, String d) {
        UserDataInfo info = new UserDataInfo();
        info.setGender(gender);
        info.setProvince(province);
        info.setCity(city);
        info.setBirthyear(y);
        info.setBirthmonth(m);
        info.setBirthday(d);
        return info;
    }

    /** Sex 0/1/2 (also as 2.0), address and birthday as the rows show them; no profile: 数据异常. */
    @Test
    public void rowRules() {
        String[][] cases = {
                {"0", "未设置", "广东省", null, "广东省", "2000", "5", "", "2000-5"},
                {"2.0", "女", "", "深圳市", "深圳市", null, "5", "6", "-5-6"},
                {"7", "", "广东省", "深圳市", "广东省 深圳市", "2000", null, "6", "2000-6"},
                {null, "", null, null, "", null, null, null, ""}};
        for (String[] c : cases) {
            PersonalDataActivity page = open(info(c[0], c[2], c[3], c[5], c[6], c[7]));
            assertEquals(c[1], text(page, R.id.tv_user_sex));
            assertEquals(c[4], text(page, R.id.tv_user_address));
            assertEquals(c[8], text(page, R.id.tv_user_birthday));
        }
        // the member tab's avatar before its profile came
        PersonalDataActivity none = open(null);
        assertTrue(ShadowToast.showedToast("数据异常"));
        assertTrue(none.isFinishing());
    }
}
