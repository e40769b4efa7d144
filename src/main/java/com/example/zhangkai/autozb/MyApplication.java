package com.example.zhangkai.autozb;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.SpUtils;

/**
 * The app's Application: the login token and the default car, kept across starts.
 * The system property "autozb.baseUrl", where it is set, points the app at another server.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private static String token;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        String baseUrl = System.getProperty("autozb.baseUrl");
        if (baseUrl != null) {
            AppConst.BaseUrl = baseUrl;
        }
        token = SpUtils.getToken(this);
    }

    /**
     * The token of the logged-in user, or null.
     */
    public static String getToken() {
        if (token == null) {
            token = SpUtils.getToken(instance);
        }
        return token;
    }

    /**
     * Reads the token again from storage, after a logout or a new login stored it.
     */
    public static void setToken() {
        token = SpUtils.getToken(instance);
    }

    private static SharedPreferences car() {
        return instance.getSharedPreferences("DefaultCar", Context.MODE_PRIVATE);
    }

    public static String getDefaultCarID() {
        return car().getString("carID", null);
    }

    public static void setDefaultCarID(String carID) {
        car().edit().putString("carID", carID).commit();
    }

    public static String getDefaultCarLogo() {
        return car().getString("carLogo", null);
    }

    public static void setDefaultCarLogo(String carLogo) {
        car().edit().putString("carLogo", carLogo).commit();
    }

    public static String getDefaultCarName() {
        return car().getString("carName", null);
    }

    public static void setDefaultCarName(String carName) {
        car().edit().putString("carName", carName).commit();
    }

    public static String getDefaultCarIDCard() {
        return car().getString("idCard", null);
    }

    public static void setDefaultCarIDCard(String idCard) {
        car().edit().putString("idCard", idCard).commit();
    }

    public static int getCarModifyFlag() {
        return car().getInt("modifyFlag", 0);
    }

    public static void setCarModifyFlag(int modifyFlag) {
        car().edit().putInt("modifyFlag", modifyFlag).commit();
    }
}
