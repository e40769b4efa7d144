/*
 * Stores single app-wide values in SharedPreferences, using one private preferences file per value
 * whose name is the same as its key, so each setter and getter pair only has to agree on that one
 * string. Setters write synchronously with commit and ignore its result. Getters return null, 0 or
 * false when nothing has been written yet. The pairs share no state beyond these files, so a value
 * written by one call is read by any later call from any Context of the app.
 */
package com.example.zhangkai.autozb.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    /**
     * Overwrites any earlier token. Passing null removes the key, because putString with a null
     * value acts as remove.
     */
    public static void setToken(Context context,String token) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("token", Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("token", token);
        // commit blocks the calling thread until the write is stored, so a getter called right
        // after sees the value. Its success flag is discarded.
        edit.commit();

    }

    /**
     * Returns null both when no token was ever saved and after setToken(null).
     */
    public static String getToken(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("token", Context.MODE_PRIVATE);

        String token = sharedPreferences.getString("token", null);

        return token;

    }

    /**
     * 设置手机号码
     * @param context
     * @param phoneNumber
     */
    public static void setPhoneNumber(Context context,String phoneNumber){

        // Kept in its own file, apart from the order phone number, so the two never overwrite each
        // other.
        SharedPreferences sharedPreferences = context.getSharedPreferences("phoneNumber",Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("phoneNumber",phoneNumber);
        edit.commit();

    }

    /**
     * Reads the value written by setPhoneNumber, or null if there is none.
     */
    public static String getPhoneNumber(Context context){

        SharedPreferences sharedPreferences = context.getSharedPreferences("phoneNumber",Context.MODE_PRIVATE);

        String phoneNumber = sharedPreferences.getString("phoneNumber", null);

        return phoneNumber;

    }



    public static void setOrderPhoneNumber(Context context,String phoneNumber){

        // Uses a key and file separate from phoneNumber, so writing one leaves the other
        // untouched.
        SharedPreferences sharedPreferences = context.getSharedPreferences("OrderPhoneNumber",Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("OrderPhoneNumber",phoneNumber);
        edit.commit();

    }

    /**
     * Returns null until setOrderPhoneNumber has been called with a non-null value.
     */
    public static String getOrderPhoneNumber(Context context){

        SharedPreferences sharedPreferences = context.getSharedPreferences("OrderPhoneNumber",Context.MODE_PRIVATE);

        String phoneNumber = sharedPreferences.getString("OrderPhoneNumber", null);

        return phoneNumber;

    }




    /**
     * 获取主页的系统
     * @return
     */
    public static String getSystem(Context context){

        // Reads the string under the System key, or null if setSystem was never called.
        SharedPreferences sharedPreferences = context.getSharedPreferences("System",Context.MODE_PRIVATE);

        String System = sharedPreferences.getString("System", null);

        return System;

    }

    /**
     * The parameter named System shadows java.lang.System inside this method, so System.out and
     * similar calls would not compile here.
     */
    public static void setSystem(Context context,String System){

        SharedPreferences sharedPreferences = context.getSharedPreferences("System",Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("System",System);
        edit.commit();

    }

    /**
     * Null when setUserName has not stored a name.
     */
    public static String getUserName(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("UserName",Context.MODE_PRIVATE);

        String UserName = sharedPreferences.getString("UserName", null);

        return UserName;

    }

    /**
     * A null name removes the stored entry instead of saving a null string.
     */
    public static void setUserName(Context context,String UserName){

        SharedPreferences sharedPreferences = context.getSharedPreferences("UserName",Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("UserName",UserName);
        edit.commit();

    }

    /**
     * The order name is stored apart from UserName, so the two values are independent.
     */
    public static  String getOrderName(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("OrderName",Context.MODE_PRIVATE);

        String OrderName = sharedPreferences.getString("OrderName", null);

        return OrderName;

    }

    /**
     * Follows the same commit pattern as the other setters, and the last call wins.
     */
    public static void setOrderName(Context context,String OrderName){

        SharedPreferences sharedPreferences = context.getSharedPreferences("OrderName",Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("OrderName",OrderName);
        edit.commit();

    }

    /**
     * The user address is separate from UserDetailsStreat and UserNetAddress, and each has its own
     * file.
     */
    public static void setUserAddress(Context context,String UserAddress){

        SharedPreferences sharedPreferences = context.getSharedPreferences("UserAddress",Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("UserAddress",UserAddress);
        edit.commit();

    }

    /**
     * Null when no address has been saved.
     */
    public static String getUserAddress(Context context){


        SharedPreferences sharedPreferences = context.getSharedPreferences("UserAddress",Context.MODE_PRIVATE);

        String UserAddress = sharedPreferences.getString("UserAddress", null);

        return UserAddress;

    }

    /**
     * NetAddress and UserNetAddress are different keys in different files, so setting one does not
     * change what getUserNetAddress returns.
     */
    public static void setNetAddress(Context context,String address){

        SharedPreferences sharedPreferences = context.getSharedPreferences("NetAddress",Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("NetAddress",address);
        edit.commit();

    }

    /**
     * Returns whatever setNetAddress last committed, or null.
     */
    public static String getNetAddress(Context context){


        SharedPreferences sharedPreferences = context.getSharedPreferences("NetAddress",Context.MODE_PRIVATE);

        String NetAddress = sharedPreferences.getString("NetAddress", null);

        return NetAddress;

    }

    /**
     * The key spelling UserDetailsStreat must match the getter exactly; a different spelling would
     * read an empty file and return null.
     */
    public static void setUserDetailsStreat(Context context,String UserDetailsStreat){

        SharedPreferences sharedPreferences = context.getSharedPreferences("UserDetailsStreat",Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("UserDetailsStreat",UserDetailsStreat);
        edit.commit();

    }

    /**
     * Null until setUserDetailsStreat stores a value.
     */
    public static String getUserDetailsStreat(Context context){


        SharedPreferences sharedPreferences = context.getSharedPreferences("UserDetailsStreat",Context.MODE_PRIVATE);

        String UserDetailsStreat = sharedPreferences.getString("UserDetailsStreat", null);

        return UserDetailsStreat;

    }


    /**
     * Written under UserNetAddress and read back only by getUserNetAddress.
     */
    public static void setUserNetAddress(Context context,String address){

        SharedPreferences sharedPreferences = context.getSharedPreferences("UserNetAddress",Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("UserNetAddress",address);
        edit.commit();

    }

    /**
     * Returns null when setUserNetAddress has not run or was given null.
     */
    public static String getUserNetAddress(Context context){


        SharedPreferences sharedPreferences = context.getSharedPreferences("UserNetAddress",Context.MODE_PRIVATE);

        String Address = sharedPreferences.getString("UserNetAddress", null);

        return Address;

    }


    /**
     * The area code is stored as a String, so leading zeros survive the round trip.
     */
    public static  String getAreaCode(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("AreaCode",Context.MODE_PRIVATE);

        String AreaCode = sharedPreferences.getString("AreaCode", null);

        return AreaCode;

    }

    /**
     * Overwrites the previous area code in the AreaCode file.
     */
    public static void setAreaCode(Context context,String AreaCode){

        SharedPreferences sharedPreferences = context.getSharedPreferences("AreaCode",Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("AreaCode",AreaCode);
        edit.commit();

    }

    /**
     * Null when no PickID has been saved.
     */
    public static  String getPickID(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("PickID",Context.MODE_PRIVATE);

        String PickID = sharedPreferences.getString("PickID", null);

        return PickID;

    }

    /**
     * Stored as a String, unlike the screen sizes, which use putInt.
     */
    public static void setPickID(Context context,String PickID){

        SharedPreferences sharedPreferences = context.getSharedPreferences("PickID",Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("PickID",PickID);
        edit.commit();

    }


    /**
     * Screen width goes under the key ScreenWith with putInt, so getScreenWith must use getInt on
     * the same key; reading it as a string throws ClassCastException.
     */
    public static void setScreenWith(Context context,int ScreenWith){

        SharedPreferences sharedPreferences = context.getSharedPreferences("ScreenWith",Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("ScreenWith",ScreenWith);
        edit.commit();
    }

    /**
     * Returns 0 when nothing was stored, which cannot be told apart from a stored width of 0.
     */
    public static int getScreenWith(Context context){

        SharedPreferences sharedPreferences = context.getSharedPreferences("ScreenWith",Context.MODE_PRIVATE);

        int ScreenWith = sharedPreferences.getInt("ScreenWith", 0);

        return ScreenWith;

    }

    /**
     * Uses the same int storage as the width, in its own ScreenHeight file.
     */
    public static void setScreenHeight(Context context,int ScreenHeight){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ScreenHeight",Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("ScreenHeight",ScreenHeight);
        edit.commit();
    }

    /**
     * Defaults to 0 before setScreenHeight runs.
     */
    public static int getScreenHeight(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ScreenHeight",Context.MODE_PRIVATE);

        int ScreenHeight = sharedPreferences.getInt("ScreenHeight", 0);

        return ScreenHeight;
    }



    /**
     * Stores a boolean flag; a later call with the opposite value replaces it.
     */
    public static void setInstallAppFirst(Context context,boolean InstallAppFirst){

        SharedPreferences sharedPreferences = context.getSharedPreferences("InstallAppFirst",Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("InstallAppFirst",InstallAppFirst);
        edit.commit();
    }

    /**
     * Returns false on a fresh install, before setInstallAppFirst has ever written the flag.
     */
    public static boolean getInstallAppFirst(Context context){

        SharedPreferences sharedPreferences = context.getSharedPreferences("InstallAppFirst",Context.MODE_PRIVATE);

        boolean InstallAppFirst = sharedPreferences.getBoolean("InstallAppFirst", false);

        return InstallAppFirst;

    }

    /**
     * The location is kept as one string, or null when it was never set.
     */
    public static  String getLocation(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("Location",Context.MODE_PRIVATE);

        String Location = sharedPreferences.getString("Location", null);

        return Location;

    }

    /**
     * Like the other setters, it commits synchronously, and a null Location clears the entry.
     */
    public static void setLocation(Context context,String Location){

        SharedPreferences sharedPreferences = context.getSharedPreferences("Location",Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("Location",Location);
        edit.commit();

    }

}
