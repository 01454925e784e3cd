/*
 * Appends network request timings to a text file at the root of external storage, and can delete
 * that file. saveData formats the current time, the URL and the elapsed time from formatTime. It
 * then calls createSDFile, which creates the file if needed and hands off to writeSDFile to append
 * the text. The singleton serves requestAllPower, the only instance method, which asks for the
 * storage permissions these writes depend on.
 */
package com.yd.hday.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SaveFileNetworkRequestRecordUtil {

    public static SaveFileNetworkRequestRecordUtil mUtils;


    /**
     * Double-checked locking: the lock is taken only while the instance is still null, so later
     * calls return the shared object without synchronizing.
     */
    public static SaveFileNetworkRequestRecordUtil getInstance() {
        if (mUtils == null) {
            synchronized (SaveFileNetworkRequestRecordUtil.class) {
                if (mUtils == null) {
                    mUtils = new SaveFileNetworkRequestRecordUtil();
                }
            }
        }
        return mUtils;
    }



    /**
     * 把毫秒转化成耗时描述（毫秒、秒或分钟）
     */
    public static String formatTime(long ms) {

        // Picks a unit by thresholds. 500 ms gives dbs 0.5 and returns 500ms. 1500 ms gives dbs
        // 1.5 and dbm 0.025, so it returns 1.5s. 90000 ms gives dbm 1.5 and dbh 0.025, so it
        // returns 1.5m. Exactly 1000 ms still counts as under a second.
        int hour = 60 * 60 * 1000;

        int mint = 60 * 1000;

        int s = 1 * 1000;

        double dbms = ms * 1.0;

        double dbs = dbms / s;

        double dbm=0;

        double dbh=0;



        //小于1s的

        if (dbs <= 1) {
            return   "网络请求耗时  " + ms + "ms";

        }


        dbm=dbms/mint;

        if (dbs > 1 && dbm < 1) {
            return   "网络请求耗时  " + dbs + "s";

        }
        

        // Exactly one minute (dbm equal to 1) passes neither the seconds test nor this one, and an
        // hour or more fails the dbh test; both cases fall through to the millisecond form at the
        // end.
        if (dbm > 1) {

            dbh= dbms / hour;

            if (dbh < 1) {
                return  "网络请求耗时  " + dbm + "m";
            }
        }

        return  "网络请求耗时  " + ms + "ms";


    }


    public static void saveData(long start,long end,String url){
        try {
            // An IOException from createSDFile is printed, and that timing entry is not written.
            createSDFile("网络访问时间.txt", new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis()))+"网络接口："+url+"请求成功耗时："+formatTime(end-start)+"\n\n");
            Log.e("=========",start+"==========="+end);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public static void deleteSDFile( ){
            // 获取SD卡路径
            String path = Environment.getExternalStorageDirectory().getPath();
            // 获取SD卡对应的存储目录
            File file = new File(path+"//"+"网络访问时间.txt");
        if ( file != null ) {
            if ( file.exists() ) {
                if ( !file.isDirectory() ) {
                    file.delete();
                }
            }
        }
    }

    private static void createSDFile(String filename, String content) throws IOException {
        // 获取SD卡路径
        String path = Environment.getExternalStorageDirectory().getPath();
        // 获取SD卡对应的存储目录
        File file = new File(path+"//"+filename);
        // 如果文件不存在就创建
        if (!file.exists()) {
            file.createNewFile();
        }
        writeSDFile(content, filename, path);
    }


    private static void writeSDFile(String content, String fileName, String path) {
        try {
            // The true flag opens the file in append mode, so each call adds to the earlier
            // entries; any exception while writing is swallowed.
            FileWriter fw = new FileWriter(path + "//" + fileName, true);
            File f = new File(path + "//" + fileName);
            // write string to file
            fw.write(content);
            FileOutputStream fos = new FileOutputStream(f, true);
            DataOutputStream dos = new DataOutputStream(fos);
            dos.close();
            System.out.println(dos);
            fw.flush();
            fw.close();
            System.out.println(fw);
        } catch (Exception e) {
        }
    }


    private static void save(String ms, Activity activity) {
    }


    /**
     * 申请存储读写权限
     */

    public void requestAllPower(Activity activity) {
        int checkSelfPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            } else {
                // Request code 1 is what the activity's permission-result callback receives; write
                // and read permissions are requested together.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        }
    }

}
