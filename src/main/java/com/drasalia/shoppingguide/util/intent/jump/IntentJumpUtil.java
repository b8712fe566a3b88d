/*
 * Picks the activity class from the bean's type and starts it, passing only the bean's title and
 * url as extras.
 */
package com.drasalia.shoppingguide.util.intent.jump;

import android.content.Context;
import android.content.Intent;

import com.drasalia.shoppingguide.aapush.bean.IntentDataBean;
import com.drasalia.shoppingguide.page.mrbj.HalfFareNewActivity;
import com.drasalia.shoppingguide.page.pin.PinActivity;
import com.drasalia.shoppingguide.page.pin.PinWebActivity;
import com.drasalia.shoppingguide.page.rank.SnapUpNewActivity;

/**
 * Opens the page a jump names: type 1 web page, 2 half fare, 3 ranking, 4 group buy.
 */
public class IntentJumpUtil {

    public static void jump(IntentDataBean bean, Context context) {

        Class<?> target;
        switch (bean.getType()) {
            case 1:
                target = PinWebActivity.class;
                break;
            case 2:
                target = HalfFareNewActivity.class;
                break;
            case 3:
                target = SnapUpNewActivity.class;
                break;
            case 4:
                target = PinActivity.class;
                break;
            // Any other type, including 0 or a negative one, starts nothing and returns without
            // error.
            default:
                return;
        }
        Intent intent = new Intent(context, target);
        // The extras go under the keys intent_title and intent_url whatever the target, so every
        // target screen receives the same two values.
        intent.putExtra("intent_title", bean.getTitle());
        intent.putExtra("intent_url", bean.getUrl());
        context.startActivity(intent);
    }
}
