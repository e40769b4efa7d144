/*
 * Holds the server base address, a debug switch and a bundle key constant. It also holds mutable
 * static fields that any class can read or overwrite; nothing here synchronizes access, so each
 * value is whatever the last writer stored.
 */
package com.example.zhangkai.autozb.utils;

import android.net.Uri;

public class AppConst {

    public static final boolean DEBUG = true;//debug模式

    public static String BaseUrl="https://www.appserver.example/";

    public static String WXPRICE="";

    public static String OFFPRICE="";

    public static String ORDERID="";

    public static String TYPE="";

    public static Long startTime=0l;

    public static String currentDay="-1";

    public static double LNGLOCTIONS;

    public static double LATLOCTIONS;

    public static String LOCATION;

    public static String PROVINCE;

    public static String CITY;

    public static int POSITION;

    public static Uri HEADURI;

    public static int APPWITH;
    public static int HEIGHT;

    /**
     * Unlike startTime, this field is left null until assigned, so unboxing it before then throws
     * NullPointerException.
     */
    public static Long NowDate;
    public static int RADIOINDEX;
    public static boolean BAIDUMAP;
    public static boolean GAODEMAP;
    public static boolean TENCENTMAP;

    public static String UPDATEPATH;

    public static String PHONETYPE;

    public static final String BUNDLE_ANIMATION_TYPE = "animation_type";
}
