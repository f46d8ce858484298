/*
 * Keeps small values in Android SharedPreferences files. Each call opens the named preference file
 * in private mode, writes with a synchronous commit, or reads with a fixed fallback. Strings,
 * booleans and ints all go in as strings, so the int getters parse text. writePref and readPref
 * instead store real ints in one fixed file. today() formats the current date and touches no
 * preferences.
 */
package com.zenvovan.tbkit.database;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MySharedPreference {
    String fileName;
    /**
     * Shared static handle. Most methods overwrite it with whichever file they last opened, so its
     * value depends on the most recent call.
     */
    static SharedPreferences mPreferences;

    public static SharedPreferences getmPreferences(Context context,String pref) {
        mPreferences=context.getSharedPreferences(pref,Context.MODE_PRIVATE );
        return mPreferences;
    }

    public static void saveStringInPreference(Context context, String pref, String key, String value){
        mPreferences=context.getSharedPreferences(pref,Context.MODE_PRIVATE );
        SharedPreferences.Editor editor=mPreferences.edit();
        editor.putString(key,value);
        editor.commit();
    }
    /**
     * The Boolean is stored as its text form, "true" or "false" (or "null" for a null Boolean).
     * Read it back with getStringValue.
     */
    public static void saveBooleanInPreference(Context context, String pref, String key, Boolean value){
        mPreferences=context.getSharedPreferences(pref,Context.MODE_PRIVATE );
        SharedPreferences.Editor editor=mPreferences.edit();
        editor.putString(key, String.valueOf(value));
        editor.commit();
    }
    public static String getStringValue(Context context, String pref, String key){
        mPreferences=context.getSharedPreferences(pref,Context.MODE_PRIVATE );
        // Returns "DEFAULT" when the key is absent, so callers must compare against that text
        // rather than null.
        return mPreferences.getString(key, "DEFAULT");
    }
    /**
     * Stored as text so getIntValue and getIntValue1 can parse it back, e.g. 7 becomes "7".
     */
    public static void saveIntInPreference(Context context, String pref, String key, int value){
        mPreferences=context.getSharedPreferences(pref,Context.MODE_PRIVATE );
        SharedPreferences.Editor editor=mPreferences.edit();
        editor.putString(key, String.valueOf(value));
        editor.commit();
    }

    public static int getIntValue(Context context, String pref, String key){
        mPreferences=context.getSharedPreferences(pref,Context.MODE_PRIVATE );
        // An absent key parses the fallback and returns 420. A stored non-numeric string, such as
        // a saved boolean, makes parseInt throw NumberFormatException.
        return Integer.parseInt(mPreferences.getString(key,"420"));
    }
    public static void deletePref(Context context,String pref){
        SharedPreferences  settings = context.getSharedPreferences(pref, Context.MODE_PRIVATE);
        settings.edit().clear().commit();
        System.out.println("prefs deleted successfull.");


    }
    /**
     * Same as getIntValue, but an absent key yields 0.
     */
    public static int getIntValue1(Context context, String pref, String key){
        mPreferences=context.getSharedPreferences(pref,Context.MODE_PRIVATE );
        return Integer.parseInt(mPreferences.getString(key,"0"));
    }
    /**
     * Stores a real int in the fixed file "PATIENT". Reading the same key with the string getters
     * would fail, because the stored type differs.
     */
    public  static void writePref(Context context, String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences("PATIENT",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    public  static int  readPref(Context context, String key) {

        SharedPreferences preferences =context.getSharedPreferences("PATIENT",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Returns 0 when the key has never been written.
        int countfinal = preferences.getInt(key, 0);
        editor.commit();
        return countfinal;
    }
    public static String today(){
        Date date = Calendar.getInstance().getTime();

// Display a date in day, month, year format
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        return formatter.format(date);


    }
}
