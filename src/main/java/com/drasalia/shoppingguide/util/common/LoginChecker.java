package com.drasalia.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the sign-in service: the user signed in through UserLoginActivity is kept in
 * SharedPreferences; no user stored means signed out.
 */
public class LoginChecker {

    private static final String PREFS = "login_user";
    private static final String KEY_NAME = "user_name";

    /**
     * Both reading and saving go through this one private file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Signed in means some name is stored, whatever its text.
     */
    public static boolean isLoggedIn(Context context) {
        return getUserName(context) != null;
    }

    /**
     * 当前登录用户名，未登录时为 null
     */
    public static String getUserName(Context context) {
        return prefs(context).getString(KEY_NAME, null);
    }

    /**
     * Putting a null name removes the key, which counts as signed out afterwards.
     */
    public static void saveUser(Context context, String name) {
        // apply writes to disk in the background, but a getUserName call right after already sees
        // the new name.
        prefs(context).edit().putString(KEY_NAME, name).apply();
    }
}
