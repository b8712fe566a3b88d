// Small stand-in for the unserved library com.xckj stat sdk (class under the name its callers
// use): a records an event; calls are only logged.
package com.xckj.stat.sdk.b;

import android.content.Context;
import android.util.Log;

public class i {
    private static final String TAG = "StatSdk";

    public static void a(Context context, String event, String label) {
        Log.d(TAG, "event " + event + " " + label);
    }
}
