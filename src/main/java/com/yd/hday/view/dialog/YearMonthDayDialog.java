/*
 * Shows a date picker anchored to the bottom of the screen, with year (1901 to 2100), month and
 * day wheels, and reports the picked date as yyyy-MM-dd to a registered listener. Callers take the
 * shared instance from getInstance and call one of the YearMonthDayDialog methods; each call
 * rebuilds the whole dialog through initView with today's date preselected. The listener only has
 * to be set before confirm is tapped. The mode string picks both layout and callback: "0" edits a
 * start and an end field and requires the end to be later, "1" reads the wheels directly, and any
 * other mode returns the single start field. While the dialog is open, the type field decides
 * which text wheel moves rewrite, and month or year moves rebuild the day wheel for that month's
 * length.
 */
package com.yd.hday.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yd.hday.R;
import com.yd.hday.util.RegularCheckUtil;
import com.yd.hday.view.wheelview.WheelView;
import com.alsabex.base.Toast.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class YearMonthDayDialog {

    private Dialog dialog = null;
    private Activity mActivity;
    private Context mContext;
    private View view;
    private WheelView mWheelTime;
    private WheelView mWheelMinute;
    private WheelView mWheelRight;
    private TextView mTvCancel;
    private TextView mTvSure;
    private LinearLayout llayoutTitle;
    private LinearLayout llayoutRight;
    private TextView mTvTag;
    /**
     * Which text the wheels write into: "0" is the start field, mTvLeft, and "1" is the end field,
     * mTvRight. Tapping those fields switches it, and initView resets it to "0".
     */
    private String type = "0";
    /**
     * Chooses layout and confirm behaviour; compared against "0" and "1", and any other string
     * takes the single-field path.
     */
    private String mode = "0";
    /**
     * Labels are a number followed by one suffix character; the listeners strip that character and
     * parse the rest, so labels must keep this shape or parseInt throws.
     */
    private List<String> mListYear = new ArrayList<>();
    private List<String> mListMonth = new ArrayList<>();
    /**
     * Filled with 31 days by setData but cleared while the day wheel is positioned and on every
     * month or year change; the day wheel always works from its own separate list.
     */
    private List<String> mListDay = new ArrayList<>();
    private onYearMyClickListener yearMyClickListener;
    /**
     * Today's date from getNowTime, month 1-based; read only in initView to preselect the wheels
     * and the start text.
     */
    private int mNowYear;
    private int mNowMonth;
    private int mNowDay;
    private TextView mTvLeft;
    private TextView mTvRight;
    private View mLineLeft;
    private View mLineRight;
    private RecyclerView mRecyclerView;
    public static YearMonthDayDialog mYMDDialog;
    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * test inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static YearMonthDayDialog getInstance(){
        if (mYMDDialog == null){
            synchronized (YearMonthDayDialog.class){
                if (mYMDDialog == null){
                    mYMDDialog = new YearMonthDayDialog();
                }
            }
        }
        return mYMDDialog;
    }
    /**
     * These same-named methods are ordinary methods, not constructors. Each call builds and shows
     * a new dialog and returns the static shared instance rather than this. Without a mode the
     * dialog shows in mode "0".
     */
    public YearMonthDayDialog YearMonthDayDialog(Activity activity){
        this.mActivity = activity;
        this.mode = "0";
        initView();
        return mYMDDialog;
    }

    public YearMonthDayDialog YearMonthDayDialog(Activity activity, String mode){
        this.mActivity = activity;
        this.mode = mode;
        initView();
        return mYMDDialog;
    }

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException before
     * anything is built or shown.
     */
    public YearMonthDayDialog YearMonthDayDialog(Context context, String mode, RecyclerView recyclerView){
        this.mContext = context;
        this.mActivity = (Activity) context;
        this.mode = mode;
        this.mRecyclerView = recyclerView;
        initView();
        return mYMDDialog;
    }

    /**
     * Clears first so repeated shows do not append duplicates: 200 years give 1901 through 2100,
     * then months 1 to 12 and days 1 to 31.
     */
    private void setData(){
        mListYear.clear();
        mListMonth.clear();
        mListDay.clear();

        for (int i = 1901, j=0; j < 200; i++,j++){
            mListYear.add(i + "年");
        }

        for (int i = 1; i < 13; i++){
            mListMonth.add(i + "月");
        }

        for (int i = 1; i < 32; i++){
            mListDay.add(i + "日");
        }
    }

    /**
     * Builds and shows a new Dialog on every call and overwrites the dialog field; a dialog still
     * open from an earlier call is not dismissed here. Listeners are wired after show() returns.
     */
    private void initView(){
        // Each show starts on the start field, which the layout shows as the active one.
        type = "0";
        setData();
        getNowTime();
        view = View.inflate(mActivity, R.layout.dialog_time_interval, null);
        dialog = new Dialog(mActivity,R.style.SimpleDialogLight);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvSure = view.findViewById(R.id.tv_sure);
        mWheelTime = view.findViewById(R.id.wheel_time);
        mWheelMinute = view.findViewById(R.id.wheel_minute);
        mWheelRight = view.findViewById(R.id.wheel_right);

        mWheelRight.setVisibility(View.VISIBLE);

        llayoutTitle = view.findViewById(R.id.llayout_title);
        mTvTag = view.findViewById(R.id.tv_zhi);
        llayoutRight = view.findViewById(R.id.llayout_tag_right);
        // Mode "0" shows the title row with the tag and the end field, mode "1" hides the title
        // row, and any other mode keeps the title but hides the tag and end field.
        if (mode.equals("0")){
            mTvTag.setVisibility(View.VISIBLE);
            llayoutTitle.setVisibility(View.VISIBLE);
            llayoutRight.setVisibility(View.VISIBLE);
        }else if (mode.equals("1")){
            llayoutTitle.setVisibility(View.GONE);
        }else {
            llayoutTitle.setVisibility(View.VISIBLE);
            mTvTag.setVisibility(View.GONE);
            llayoutRight.setVisibility(View.GONE);
        }

        //显示当前的时间日期
        for (int i = 0; i < mListYear.size(); i++){
            if (mListYear.get(i).replace("年","").equals(mNowYear + "")){
                mWheelTime.setItems(mListYear,i);
            }
        }
        for (int i = 0; i < mListMonth.size(); i++){
            if (mListMonth.get(i).replace("月","").equals(mNowMonth + "")){
                mWheelMinute.setItems(mListMonth,i);
            }
        }
        // The outer loop walks mListDay only so that 31-day months can find today's index. Other
        // months clear mListDay, so the condition i < mListDay.size() fails after the first pass.
        // Example: on 2024-02-10 the leap branch builds days 1 to 29, selects index 9 and the loop
        // ends.
        for (int i = 0; i < mListDay.size(); i++){
            // Gregorian leap test: 2024 and 2000 are leap years, 2100 is not, so February gets 29
            // or 28 days.
            if ((mNowYear % 4 == 0 && mNowYear % 100 != 0) || mNowYear % 400 == 0){ //闰年
                switch (mNowMonth){
                    case 2:
                        List<String> listNum = new ArrayList<>();
                        for (int j = 1; j < 30; j++){
                            listNum.add(j + "日");
                        }
                        // Clearing here is what ends the outer loop after this pass.
                        mListDay.clear();
                        for (int j = 0; j < listNum.size(); j++){
                            if (listNum.get(j).replace("日","").equals(mNowDay + "")){
                                mWheelRight.setItems(listNum,j);
                            }
                        }
                        break;
                    case 1:
                    case 3:
                    case 5:
                    case 7:
                    case 8:
                    case 10:
                    case 12:
                        // 31-day months reuse the full list, and the loop continues until i
                        // matches today; day 15 selects index 14.
                        if (mListDay.get(i).replace("日","").equals(mNowDay + "")){
                            mWheelRight.setItems(mListDay,i);
                        }
                        break;
                    default:
                        List<String> listNumDefault = new ArrayList<>();
                        for (int j = 1; j < 31; j++){
                            listNumDefault.add(j + "日");
                        }
                        // Same early exit; April, June, September and November get days 1 to 30.
                        mListDay.clear();
                        for (int j = 0; j < listNumDefault.size(); j++){
                            if (listNumDefault.get(j).replace("日","").equals(mNowDay + "")){
                                mWheelRight.setItems(listNumDefault,j);
                            }
                        }
                        break;
                }
            }else {
                // Common years take the same paths, except that February stops at 28 days.
                switch (mNowMonth){
                    case 2:
                        List<String> listNum = new ArrayList<>();
                        for (int j = 1; j < 29; j++){
                            listNum.add(j + "日");
                        }
                        mListDay.clear();
                        for (int j = 0; j < listNum.size(); j++){
                            if (listNum.get(j).replace("日","").equals(mNowDay + "")){
                                mWheelRight.setItems(listNum,j);
                            }
                        }
                        break;
                    case 1:
                    case 3:
                    case 5:
                    case 7:
                    case 8:
                    case 10:
                    case 12:
                        if (mListDay.get(i).replace("日","").equals(mNowDay + "")){
                            mWheelRight.setItems(mListDay,i);
                        }
                        break;
                    default:
                        List<String> listNumDefault = new ArrayList<>();
                        for (int j = 1; j < 31; j++){
                            listNumDefault.add(j + "日");
                        }
                        mListDay.clear();
                        for (int j = 0;j < listNumDefault.size(); j++){
                            if (listNumDefault.get(j).replace("日","").equals(mNowDay + "")){
                                mWheelRight.setItems(listNumDefault,j);
                            }
                        }
                        break;
                }
            }
        }

        mTvLeft= view.findViewById(R.id.tv_time_left);
        mTvRight = view.findViewById(R.id.tv_time_right);
        mLineLeft = view.findViewById(R.id.time_left);
        mLineRight = view.findViewById(R.id.time_minute);
        // Zero-padded (e.g. "2024-03-05") like the text the wheel listeners write.
        mTvLeft.setText(String.format("%d-%02d-%02d", mNowYear, mNowMonth, mNowDay));

        // Anchors the dialog to the bottom edge and stretches it to the full screen width.
        Window window = dialog.getWindow();//得到Dialog的window
        window.setGravity(Gravity.BOTTOM); //设置窗口显示底部


        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;//设置宽度，充满屏幕
        windowParams.y = 0;
        window.setAttributes(windowParams);
        RegularCheckUtil.animation(0,view,dialog);
        // Back press and touches outside do not close it; it closes through cancel, through the
        // listener, which receives the Dialog, or through dissmissDialog.
        dialog.setCancelable(false);
        dialog.show();

        // Only marks the start field active by colour and routes later wheel moves to it; the
        // start text keeps its value.
        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvLeft.setTextColor(mActivity.getResources().getColor(R.color.blue));
                mLineLeft.setBackgroundColor(mActivity.getResources().getColor(R.color.blue));

                mTvRight.setTextColor(mActivity.getResources().getColor(R.color.black_overlay));
                mLineRight.setBackgroundColor(mActivity.getResources().getColor(R.color.black_overlay));
                type = "0";
            }
        });
        // Unlike the start field, this also overwrites the end text from the shared wheels. After
        // picking a start of 2024-03-05, tapping here writes 2024-03-05 as the end too, which mode
        // "0" rejects until a later date is picked.
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvLeft.setTextColor(mActivity.getResources().getColor(R.color.black_overlay));
                mLineLeft.setBackgroundColor(mActivity.getResources().getColor(R.color.black_overlay));

                mTvRight.setTextColor(mActivity.getResources().getColor(R.color.blue));
                mLineRight.setBackgroundColor(mActivity.getResources().getColor(R.color.blue));
                // The end field is seeded, zero-padded, from the wheels' current positions.
                String yearStr = mWheelTime.getSelectedItem().replace("年", "");
                String monthStr = mWheelMinute.getSelectedItem().replace("月", "");
                String dayStr = mWheelRight.getSelectedItem().replace("日", "");
                mTvRight.setText(String.format("%s-%02d-%02d", yearStr, Integer.parseInt(monthStr), Integer.parseInt(dayStr)));
                type = "1";
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegularCheckUtil.animation(1,YearMonthDayDialog.this.view,dialog);
            }
        });

        // Without a listener, confirm does nothing; with one, it never dismisses the dialog
        // itself, and each callback gets the Dialog so the caller can close it.
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (yearMyClickListener != null){
                    if (mode.equals("0")){
                        // Both texts must parse as yyyy-MM-dd and the end must be strictly later.
                        // Start and end both 2024-03-05 give a difference of zero, so the toast
                        // shows and no callback runs; an end text that does not parse also stops
                        // here.
                        boolean compare = TimeCompare(mTvLeft.getText().toString().trim(), mTvRight.getText().toString().trim());
                        if (!compare) {
                            ToastUtil.toast("结束时间不能小于起始时间！");
                            return;
                        }
                        // Passes the range joined into one text, plus the start and end dates
                        // separately.
                        yearMyClickListener.onModeZero(mTvLeft.getText().toString().trim() + " 至 " + mTvRight.getText().toString().trim(),dialog,
                                mTvLeft.getText().toString().trim(), mTvRight.getText().toString().trim());
                    }else if (mode.equals("1")){
                        // Mode "1" ignores both texts and reads the wheels, padding to two digits:
                        // month 3 and day 5 of 2024 give "2024-03-05".
                        String monthStr = mWheelMinute.getSelectedItem().replace("月", "");
                        String dayStr = mWheelRight.getSelectedItem().replace("日", "");
                        if (Integer.parseInt(monthStr) < 10){
                            monthStr = 0 + monthStr;
                        }
                        if (Integer.parseInt(dayStr) < 10){
                            dayStr = 0 + dayStr;
                        }
                        yearMyClickListener.onModeOne(mWheelTime.getSelectedItem().replace("年", "") + "-" + monthStr + "-" + dayStr,dialog);
                    }else {
                        // Other modes report only the start text, which the wheels keep in sync.
                        yearMyClickListener.onModeOther(mTvLeft.getText().toString().trim(),dialog);
                    }
                }
            }
        });

        //选择年
        mWheelTime.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            // A year change rewrites the active field as year-month-01 and rebuilds the day wheel
            // for the month on the month wheel.
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                //year
                String monthStr = mWheelMinute.getSelectedItem().replace("月", "");
                String yearStr = item.replace("年", "");
                // The day wheel is reset to day 1 below, so the text takes day 1 too.
                String dayStr = "1";
                int month = Integer.parseInt(monthStr);
                int year = Integer.parseInt(yearStr);
                int day = Integer.parseInt(dayStr);

                // Year labels are four digits, so only the month and day padding changes the text,
                // turning 3 into "03".
                if (year < 10){
                    yearStr = 0 + yearStr;
                }
                if (month < 10){
                    monthStr = 0 + monthStr;
                }
                if (day < 10){
                    dayStr = 0 + dayStr;
                }

                // type "0" writes the start field; any other value writes the end field.
                if (type.equals("0")){
                    mTvLeft.setText(yearStr + "-" + monthStr + "-" + dayStr);
                }else {
                    mTvRight.setText(yearStr + "-" + monthStr + "-" + dayStr);
                }

                // Rebuilds the day wheel for the new year and keeps it at day 1, the day the text
                // above carries: going from 2024-02-29 to 2023 writes "2023-02-01".
                List<String> list = new ArrayList<>();
                // Day counts: 31 for the seven long months, 29 or 28 for February by the leap
                // test, 30 for the rest. The year 2100 is not a leap year, so its February gets
                // 28.
                if((year % 4 == 0 && year % 100 != 0) || year % 400 == 0){ //闰年
                    switch (month){
                        case 1:
                        case 3:
                        case 5:
                        case 7:
                        case 8:
                        case 10:
                        case 12:
                            for (int i = 1;i < 32;i++){
                                list.add(i + "日");
                            }
                            mListDay.clear();
                            mWheelRight.setItems(list, 0);
                            break;
                        case 2:
                            for (int i = 1;i < 30;i++){
                                list.add(i + "日");
                            }
                            mListDay.clear();
                            mWheelRight.setItems(list, 0);
                            break;
                        default:
                            for (int i = 1;i < 31;i++){
                                list.add(i + "日");
                            }
                            mListDay.clear();
                            mWheelRight.setItems(list, 0);
                            break;
                    }
                }else { //平年
                    switch (month){
                        case 1:
                        case 3:
                        case 5:
                        case 7:
                        case 8:
                        case 10:
                        case 12:
                            for (int i = 1;i < 32;i++){
                                list.add(i + "日");
                            }
                            mListDay.clear();
                            mWheelRight.setItems(list, 0);
                            break;
                        case 2:
                            for (int i = 1;i < 29;i++){
                                list.add(i + "日");
                            }
                            mListDay.clear();
                            mWheelRight.setItems(list, 0);
                            break;
                        default:
                            for (int i = 1;i < 31;i++){
                                list.add(i + "日");
                            }
                            mListDay.clear();
                            mWheelRight.setItems(list, 0);
                            break;
                    }
                }
            }
        });

        // A month change mirrors the year listener but takes the new month from the event and the
        // year from its wheel, then rewrites the active field and rebuilds the day wheel.
        mWheelMinute.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                //month
                String monthStr = item.replace("月", "");
                String yearStr = mWheelTime.getSelectedItem().replace("年", "");
                // The day wheel is reset to day 1 below, so the text takes day 1 too.
                String dayStr = "1";
                int month = Integer.parseInt(monthStr);
                int year = Integer.parseInt(yearStr);
                int day = Integer.parseInt(dayStr);

                if (year < 10){
                    yearStr = 0 + yearStr;
                }
                if (month < 10){
                    monthStr = 0 + monthStr;
                }
                if (day < 10){
                    dayStr = 0 + dayStr;
                }

                // Tests against "1" where the year listener tests "0"; since type is only ever set
                // to "0" or "1", both pick the same field.
                if (type.equals("1")){
                    mTvRight.setText(yearStr + "-" + monthStr + "-" + dayStr);
                }else {
                    mTvLeft.setText(yearStr + "-" + monthStr + "-" + dayStr);
                }
                // Same rebuild as for a year change. Moving from January 31 to February writes
                // "-02-01" as the day wheel returns to 1.
                List<String> list = new ArrayList<>();
                // Choosing February while the year wheel shows 2024 gives 29 days; with 2023 it
                // gives 28.
                if((year % 4 == 0 && year % 100 != 0) || year % 400 == 0){ //闰年
                    switch (month){
                        case 1:
                        case 3:
                        case 5:
                        case 7:
                        case 8:
                        case 10:
                        case 12:
                            for (int i = 1;i < 32;i++){
                                list.add(i + "日");
                            }
                            mListDay.clear();
                            mWheelRight.setItems(list, 0);
                            break;
                        case 2:
                            for (int i = 1;i < 30;i++){
                                list.add(i + "日");
                            }
                            mListDay.clear();
                            mWheelRight.setItems(list, 0);
                            break;
                        default:
                            for (int i = 1;i < 31;i++){
                                list.add(i + "日");
                            }
                            mListDay.clear();
                            mWheelRight.setItems(list, 0);
                            break;
                    }
                }else { //平年
                    switch (month){
                        case 1:
                        case 3:
                        case 5:
                        case 7:
                        case 8:
                        case 10:
                        case 12:
                            for (int i = 1;i < 32;i++){
                                list.add(i + "日");
                            }
                            mListDay.clear();
                            mWheelRight.setItems(list, 0);
                            break;
                        case 2:
                            for (int i = 1;i < 29;i++){
                                list.add(i + "日");
                            }
                            mListDay.clear();
                            mWheelRight.setItems(list, 0);
                            break;
                        default:
                            for (int i = 1;i < 31;i++){
                                list.add(i + "日");
                            }
                            mListDay.clear();
                            mWheelRight.setItems(list, 0);
                            break;
                    }
                }
            }
        });

        // A day change leaves the wheels as they are and only rewrites the active field from all
        // three; day 5 with March 2024 gives "2024-03-05".
        mWheelRight.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                //day
                String monthStr = mWheelMinute.getSelectedItem().replace("月", "");
                String yearStr = mWheelTime.getSelectedItem().replace("年", "");
                String dayStr = item.replace("日", "");
                int month = Integer.parseInt(monthStr);
                int year = Integer.parseInt(yearStr);
                int day = Integer.parseInt(dayStr);

                if (year < 10){
                    yearStr = 0 + yearStr;
                }
                if (month < 10){
                    monthStr = 0 + monthStr;
                }
                if (day < 10){
                    dayStr = 0 + dayStr;
                }

                if (type.equals("1")){
                    mTvRight.setText(yearStr + "-" + monthStr + "-" + dayStr);
                }else {
                    mTvLeft.setText(yearStr + "-" + monthStr + "-" + dayStr);
                }
            }
        });
    }


    /**
     * Read only when confirm is tapped, so it may be set before or after showing, and it stays set
     * on the shared instance across later shows.
     */
    public void setYearMyClickListener(onYearMyClickListener click){
        this.yearMyClickListener = click;
    }

    /**
     * One callback per mode; the dialog is still open when any of them runs.
     */
    public interface onYearMyClickListener{
        void onModeZero(String timeMsg,Dialog dialog,String regular_pay_date,String regular_pay_end_date);

        void onModeOne(String time,Dialog dialog);

        void onModeOther(String time,Dialog dialog);

    }

    /**
     * Parses both dates at midnight with yyyy-MM-dd and divides the millisecond gap into minutes.
     * One day later gives 1440 and true, the same day gives 0 and false, and a parse failure
     * prints the trace and returns false.
     */
    private boolean TimeCompare(String startTime, String nowTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long diff;
        try {
            Date startDate = sdf.parse(startTime);
            Date endDate = sdf.parse(nowTime);
            diff = (endDate.getTime() - startDate.getTime()) / (1000 * 60);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        if (diff > 0) {
            return true;
        }
        return false;
    }

    /**
     * 获取当前时间
     */
    private void getNowTime() {
        Calendar calendar = Calendar.getInstance();
        mNowYear = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so January's 0 becomes 1 to match the month labels.
        mNowMonth = calendar.get(Calendar.MONTH)+1;
        mNowDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Dismisses this object's dialog only when the shared instance exists. The shared instance is
     * not cleared, so getInstance keeps returning the same object.
     */
    public YearMonthDayDialog dissmissDialog(){
        if (mYMDDialog != null){
            if (dialog != null){
                dialog.dismiss();
            }
        }
        return mYMDDialog;
    }
}
