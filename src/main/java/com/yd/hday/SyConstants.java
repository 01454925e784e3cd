/*
 * Process-wide mutable statics hold the signed-in user's session values, phone-verification
 * switches and profile object, shared by any code that reads or writes them. Two helpers build H5
 * page addresses by appending the path and then the token as a query parameter.
 */
package com.yd.hday;

import com.yd.hday.entity.UserDataInfo;

public class SyConstants  {
    public static String mSycredit2="";
    public static String mSyToken="";
    public static String mSyPhone="";
    public static String mSyNickName="";
    public static String SP_NAME="SP_Sy";
    public static String ip="";
    public static String WXAPPID="YOUR_WX_APP_ID";
    public static boolean isPhoneTrue=false;
    /**
     * 是否开启手机验证
     */
    public static int isPhoneSW=0;
    public static int isComputer=0;
    public static UserDataInfo mUserDataInfo;


    /**
     * 拼接H5页面地址，并附带token
     */
    public static String setUrl(String path,String token){
        return "https://www.h5-portal.example/h5/index.html#/"+path+"?token="+token;
    }
    /**
     * Unlike setUrl, adds no slash after the hash, so the path must bring its own: path "/home"
     * and token "t" end in "#/home?token=t".
     */
    public static String setHomeUrl(String path,String token){
        return "https://www.h5-portal.example/h5/index.html#"+path+"?token="+token;
    }



}
