/*
 * Shows short toasts through an application context stored by init, which must run before the
 * first show.
 */
package com.drasalia.shoppingguide.ui.widget.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private static Context context;

    public static void init(Context ctx) {
        // The application context keeps the static field from holding on to an activity.
        context = ctx.getApplicationContext();
    }

    public static void show(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
