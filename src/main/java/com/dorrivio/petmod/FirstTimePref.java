/*
 * Remembers in private SharedPreferences whether the app has run before: getFIRST returns true
 * until saveFIRST stores false. getInstance caches one shared instance built from the first
 * Context passed in.
 */
package com.dorrivio.petmod;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstTimePref {
    private SharedPreferences sharedPreferences;
    private Context context;
    private static String PREF_NAME = "first";
    private static String FIRST = "first_pref";
    public static FirstTimePref firsttime=null;
    public FirstTimePref(Context context) {
        this.context = context;
        this.sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
    public static FirstTimePref getInstance(Context context){
        if(firsttime == null){
            firsttime = new FirstTimePref(context);
        }
        return firsttime;
    }
    public void saveFIRST(){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(FIRST,false);
        // commit writes synchronously, so the flag is stored before saveFIRST returns.
        editor.commit();
    }
    public boolean getFIRST(){
        return sharedPreferences.getBoolean(FIRST,true);
    }
}
